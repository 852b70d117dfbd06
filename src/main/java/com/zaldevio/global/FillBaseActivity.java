/*
 * Base screen for the app's activities. onCreate sets a translucent status bar, prepares the
 * request header, the ContextHolder and the share API, and registers the activity in
 * ActivityStack; onPause and onDestroy undo that registration. saveLog reports an analytics event
 * and queues it in the static actionLogs list shared by all instances. uploadActionLogs drains
 * that queue into one "|"-joined batch: it sends the batch when online and appends it to a local
 * log file when not. onStop flushes pending logs and burn data once the app has left the
 * foreground, and the remaining methods are helpers for subclasses: status bar padding,
 * permissions, third-party logout, unzipping and percentages.
 */
package com.zaldevio.global;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.seldato.skin.manager.base.BaseFragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.zaldevio.application.FiilApplication;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.handler.ContextHolder;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.response.HttpReqHeader;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.ActivityStack;
import com.zaldevio.utils.AppConstants2;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.LogUploadState;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.ZipUtils;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnState;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class FillBaseActivity extends BaseFragmentActivity implements AppConstants2 {

    /**
     * One request client built with four fixed endpoints; action log batches go out through
     * doActionLog and log files through doUpload, both with contextHolder.
     */
    protected ApiRequest serverClient = ApiRequest.getInstance("https://intl-server.example/core.fill", "https://intl-server.example/up.fill", "https://intl-server.example/actionLog.fill", "http://ms.cn-server.example/core.do");

    /**
     * Created in onCreate and set to null in onPause once the activity is finishing; it is passed
     * to every serverClient call made here.
     */
    protected ContextHolder contextHolder = null;

    /**
     * Static, so events queued by any screen are batched together; uploadActionLogs empties it
     * each time it runs.
     */
    public static List<String> actionLogs = new ArrayList<String>();

    protected LayoutInflater inflater;
    protected Toolbar toolbar;//App通用的Toolbar
    /**
     * Static and reused: saveLog clears it before filling it, so an "isLog1" key from an earlier
     * two-part event never carries over to the next one.
     */
    public static Map<String, String> logParams = new HashMap<String, String>();

    /**
     * Timestamp for entries written to the local action log while offline; the pattern yields 17
     * digits down to the millisecond.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private Map<String, String> thirdInfo;

    /**
     * Passed to deleteOauth in thirdLogout to receive the result of revoking the WEIXIN
     * authorisation.
     */
    private UMAuthListener authListener = new ShareAuthListener(this);// 授权登陆回调
    private UMShareAPI shareApi;// 友盟第三方登录接口
    /**
     * When true, onStop skips the "20004" event; it is changed only through setLogDisabled.
     */
    private boolean logDisabled;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全局状态栏处理代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Zero clears any system UI flags, so the decor view starts with default visibility
            // while the translucent flag lets content draw under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        // End状态栏

        HttpReqHeader.getInstance().init(this);

        inflater = LayoutInflater.from(this);
        contextHolder = new ContextHolder(this);
        // Up to ten minutes (600000 ms) in the background still counts as the same analytics
        // session.
        MobclickAgent.setSessionContinueMillis(1000 * 60 * 10);
        shareApi = UMShareAPI.get(this);// 友盟第三方登录接口
        // getActivitySize in onStop depends on this registry; removal happens in onPause when
        // finishing and again in onDestroy.
        ActivityStack.addActivity(this);

    }

    /**
     * Requires a layout containing R.id.rl_title. Only from KitKat on, where content draws under
     * the translucent status bar, is the title bar handed the status bar height, and post runs
     * HeightAdjustRunnable later on the UI thread rather than inside the caller.
     */
    protected void adjustTitlePadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup rl = (ViewGroup) findViewById(R.id.rl_title);
            int statusBarHeight = getStatusBarHeight();
            rl.post(new HeightAdjustRunnable(this, rl, statusBarHeight));
        }
    }

    //通过反射获取状态栏高度
    protected int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Reads the platform's internal dimension id through reflection; any failure, such as
            // a missing class or field, is caught and the method returns 0, so callers get no
            // padding instead of a crash.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 保存日志到服务器
     */
    public void saveLog(String pram, String valueParam) {
        logParams.clear();
        // How valueParam is split: "3,5" gives isLog=3 and isLog1=5, "1,2,3" has three parts and
        // is stored whole as isLog, and null or "" gives isLog="".
        if (valueParam != null && !valueParam.equals("")) {
            String[] logs = valueParam.split(",");
            if (logs.length == 2) {
                logParams.put("isLog", logs[0]);
                logParams.put("isLog1", logs[1]);
            } else {
                logParams.put("isLog", valueParam);
            }
        } else {
            logParams.put("isLog", "");
        }

        // Reported to analytics under the event id pram with a value of 0.
        MobclickAgent.onEventValue(this, pram, logParams, 0);
        // The queue entry is "pram:value", or just pram when valueParam is null;
        // saveLog("22419","4") queues "22419:4", while "" queues "22419:".
        actionLogs.add(pram + (valueParam == null ? "" : ":" + valueParam));
        if (actionLogs.size() > 0) {
            // Each call therefore sends the queue right away, together with anything earlier calls
            // left in it.
            uploadActionLogs();
        }
    }

    private void uploadActionLogs() {
        if (actionLogs == null || actionLogs.size() == 0) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer();
        // Joins the entries with "|" and no trailing separator, so ["20004", "22419:4"] becomes
        // "20004|22419:4".
        for (int i = 0; i < actionLogs.size(); i++) {
            if (i == actionLogs.size() - 1) {
                sb.append(actionLogs.get(i));
            } else {
                sb.append(actionLogs.get(i) + "|");
            }
        }
        // The queue is cleared before the send or the local write, so a batch is handed off once
        // and the next call does not resend it.
        actionLogs.clear();

        params.put("p", sb.toString());
        if (NetworkUtils.isConnected(getApplicationContext())) { // 网络连接
            // The batch goes out with request code 111.
            serverClient.doActionLog(contextHolder, 111, params);

            // The local action log is checked only while LogUploadState reports no upload yet. The
            // flag is set afterwards whether or not the file was large enough, so this check runs
            // once until something resets the flag.
            if (!LogUploadState.isUpdate()) {
                long file_size = LogUploadState.getFileSize(LogUtils.getActionLogPath());
                // The size is converted to KB. A 3072-byte file gives 3.0, which is above 2, so it
                // is uploaded with request code 112; a 1024-byte file gives 1.0 and is not.
                float change = file_size / 1024.0f;
                if (change > 2) {
                    // params is reused, so the "p" batch that was already sent is removed before
                    // the upload fields are added.
                    params.clear();
                    params.put("uptype", "1");
                    params.put("upfile", LogUtils.getActionLogPath());
                    serverClient.doUpload(contextHolder, 112, params);
                }
                LogUploadState.setUpdate(true);
            }
        } else { // 网络未连接
            // While offline the batch is appended to the local action log instead, as
            // "[timestamp&&&request header&&&params json]".
            LogUtils.apendActionLog("[" + dateFormat.format(new Date()) + "&&&" + HttpReqHeader.getInstance().toString()
                    + "&&&" + JSONArray.toJSON(params).toString() + "]");
            LogUtils.e("数值++" + JSONArray.toJSON(params).toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finishing (a rotation) never passed the removal in onPause.
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // For device ear types 6, 7 and 11, every resume posts TransportCommand 55 on the default
        // EventBus.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7 || FiilManager.getInstance().getDeviceInfo().getEarType() == 6 || FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
            EventBus.getDefault().post(new TransportCommand(55));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Cleanup happens only when the activity is really going away; a pause to go to another
        // screen keeps these references.
        if (isFinishing()) {
            ActivityStack.removeActivity(this);
            // The holder's context is cleared before the field is dropped, because the same holder
            // object was handed to serverClient calls. From here on contextHolder and inflater are
            // null.
            contextHolder.setContext(null);
            contextHolder = null;
            inflater = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs only when the whole app has gone to the background, not when moving between its own
        // screens.
        if (!FileUtils.isAppOnForeground(this)) {
            EventBus.getDefault().post(new TransportCommand(56));
            // A finishing activity skips this flush. A stopped one sends event 20004 unless
            // logDisabled is set, commits BurnManager's pending data over HTTP and locally, then
            // drains actionLogs.
            if (!isFinishing()) {
                if (!logDisabled) {
                    saveLog("20004", null);
                }

                BurnManager.getInstance().commitHttp();
                BurnManager.getInstance().commitLocal();
                uploadActionLogs();
                // Event 20515 is added only when ActivityStack still holds screens and BurnState
                // reports playback.
                if (ActivityStack.getActivitySize() != 0 && BurnState.isPlaying()) {
                    saveLog("20515", null);
                }
            }
        }
    }

    protected void unzipAndDelete(File localFile, String savePath, Handler handler, int code, int currentValue) {
        try {
            ZipUtils.upZipFile(localFile, savePath);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.getInstanse(this).showToast("加载失败");
        }
        // The archive is deleted whether or not extraction succeeded; on an IOException the user
        // only sees a failure toast.
        localFile.delete();
    }

    protected void setLogDisabled(boolean disabled) {
        this.logDisabled = disabled;
    }

    /**
     * 第三方登录退出
     */
    public void thirdLogout() {
        // 第三方退出 清除第三方帐号缓存信息
        thirdInfo = AppStateAccessor.getInstance().getThreeInfo(this);
        // The map returned by getThreeInfo is cleared in place.
        thirdInfo.clear();
        PrefsUtils.setString(this, "bind_heatset_info", "");
        // Resets the stored user id to 0, which the history and heart rate screens later send as
        // uid; the heart-wear flag becomes false and the recent ear value -1.
        PrefsUtils.setInt(this, "userIDforEAR", 0);
        // 清空心率和运动数据
        HealthyInfoHelper.getInstance().setEmptyData();
        PrefsUtils.setBoolean(this, "F007_HEART_WEAR", false);
        PrefsUtils.setInt(this, "RECENTLY_EAR", -1);

        // Removes the cached head image under the file root's image folder if it is present.
        String filePath = FileUtils.getFileRoot() + "image" + File.separator + "headImg.png"; // 拼成全路径
        File file = new File(filePath);
        if (file != null && file.exists()) {
            file.delete();
        }

        clearThirdarty();
        // The last step revokes the WEIXIN authorisation, and its result goes to authListener.
        shareApi.deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    public void clearThirdarty() {
        // Stores null under each third-party key; the first key uses the base context and the rest
        // use the application context.
        PrefsUtils.setString(getBaseContext(), "third_acc", null);
        PrefsUtils.setString(getApplicationContext(), "third_name", null);
        PrefsUtils.setString(getApplicationContext(), "third_photo", null);
        PrefsUtils.setString(getApplicationContext(), "third_sex", null);
        PrefsUtils.setString(getApplicationContext(), "third_acctype", null);
        PrefsUtils.setString(getApplicationContext(), "third_token", null);
        PrefsUtils.setString(getApplicationContext(), "third_info", null);
    }

    /***************************
     * 授权代码区域
     ************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that UMShareAPI receives the results of the authorisation screens it
        // started.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /*********************
     * 换肤代码区域
     ****************/
    public void skinChage() {
        Intent intent = new Intent(this, ChangeSkinActivity.class);
        startActivity(intent);
    }

    /**
     * 判断权限，未授予时申请
     * permi 权限
     * return true-表示权限已开启 false-表示没有该权限
     */
    protected boolean requestPermissionIfNeeded(int r, String permi) {
        // From Android M on, this returns true only when the permission is already granted.
        // Otherwise it starts a request with code r and returns false, and the user's answer
        // arrives later in onRequestPermissionsResult. Below M it only checks the install-time
        // grant and never asks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getBaseContext().checkSelfPermission(permi) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permi}, r);
                return false;
            } else {
                return true;
            }
        } else {
            // 低版本权限授予
            boolean permission = getPackageManager().checkPermission(permi,
                    getPackageName()) == PackageManager.PERMISSION_GRANTED;
            return permission;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A second request while one is open comes back at once with no results.
        int i = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivity.getActiveNetworkInfo();
        // Having no active network also switches the app's fill mode to LOGIN_NO_NET; a connected
        // result leaves the mode unchanged.
        if (mNetworkInfo == null) {
            AppStateAccessor.getInstance().setFillMode(this, FiilApplication.FillMode.LOGIN_NO_NET);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rounds to two decimals. For example, 1 of 3 gives "33.33" and returns 33.33f.
     */
    protected float percentOf(float value, float totalValue) {
        try {
            // Locale.US gives "." as the decimal point so that Float.valueOf can parse the text.
            // Grouping is also on, so results of 1000 and above fail to parse and return 0; for
            // example, 15 of 1 formats as "1,500".
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(2);
            String format = nf.format(value / totalValue * 100);
            return Float.valueOf(format);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
