/*
 * Runs the launch splash screen: onCreate requests remote configuration, injects the views, starts
 * the store-address download, copies two skin assets, logs startup events and starts the Bluetooth
 * service, while onResume reloads cached splash entries from preferences, picks a random image and
 * video, sets the login state and posts delayed messages to the handler. A splash entry is kept
 * only when it is inside its start/end window, its per-URL preference is "100" or an expiry time
 * already passed, and its cached file exists. enterNextPage chooses between the first-run guide,
 * the login screen and enterMainOrBind, and launchDone keeps each forward launch to a single
 * start. Storage and phone-state permissions are checked first, and the grant result or the next
 * button drives that path. Video plays into the SurfaceView through one MediaPlayer, which onPause
 * releases when the activity is finishing.
 */
package com.zaldevio.global;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.zaldevio.application.FiilApplication;
import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.bean.UrlImageVideo;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.doorstore.DoorStoreData;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.helper.WelcomeHelper;
import com.zaldevio.response.HttpReqHeader;
import com.zaldevio.utils.AppDataManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.VoiceConfig;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 启动页面(动态变换背景)
 */
public class WelcomeActivity extends FillBaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by x.view().inject in onCreate, so they stay null until
     * setContentView and inject have run; initViews depends on that order.
     */
    @ViewInject(R.id.surfaceview)
    SurfaceView surfaceView;
    @ViewInject(R.id.fl_splash)
    FrameLayout splashFrame;
    @ViewInject(R.id.iv_splash_voice)
    Button voiceButton;
    @ViewInject(R.id.iv_splash_skip)
    Button skipButton;
    @ViewInject(R.id.iv_splash_image1)
    ImageView splashImage1;
    @ViewInject(R.id.iv_splash_image2)
    ImageView splashImage2;
    @ViewInject(R.id.sv_splash)
    ScrollView splashScroll;
    @ViewInject(R.id.welcome_next_btn)
    Button nextButton;
    @ViewInject(R.id.rl_splash_bg)
    RelativeLayout splashLayout;
    @ViewInject(R.id.welcome_permission_ll)//请求权限的ll
    LinearLayout permissionLayout;
    /**
     * Request code passed by requestPermissions2 and matched in handlePermissionResult; results
     * under any other code are ignored there.
     */
    private final static int PERMISSION_REQUEST = 1;

    /**
     * Set true by loadSplashData once at least one cached image qualifies; onResume then posts
     * message 1 in preference to 2 or 3.
     */
    private Boolean hasImageSplash = false;
    Boolean hasVideoSplash = false;
    /**
     * imagePaths and imageIds are appended together in loadSplashData, so imageIndex addresses the
     * same entry in both.
     */
    List<String> imagePaths = new ArrayList<String>();
    /**
     * videoPaths, videoUrls, videoIds and videoVoiceClosable are appended in the same step for
     * each qualifying video, so one videoIndex reads matching values from all four.
     */
    private List<String> videoPaths = new ArrayList<String>();
    private List<String> videoUrls = new ArrayList<String>();
    List<Integer> videoVoiceClosable = new ArrayList<Integer>();
    List<Integer> imageIds = new ArrayList<Integer>();
    List<Integer> videoIds = new ArrayList<Integer>();
    private String[] imageUrls = null;
    private String[] videoUrlArray = null;
    /**
     * Chosen by pickRandomIndexes; each stays at its previous value (0 at first) when its list is
     * empty.
     */
    int imageIndex = 0;
    int videoIndex = 0;

    /**
     * Cached images live here under the MD5 string of their URL with no extension; videos under
     * videoDir use the same name plus ".mp4".
     */
    private final String imageDir = FileUtils.getFileRoot() + "image" + File.separator;
    private final String videoDir = FileUtils.getFileRoot() + "video" + File.separator;
    /**
     * True means muted: tapping the voice button while it is false sets volume 0 and stores true.
     * Persisted under "videovoice" so the choice carries over to the next launch.
     */
    boolean videoVoiceOn;
    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms, three hours; buildExpireTime adds it to now when a video
     * is skipped, which keeps that video out of the rotation for three hours.
     */
    private long splashDuration = 3 * 60 * 60 * 1000;
    private File videoFile;
    MediaPlayer mediaPlayer;
    /**
     * Playback position in ms saved when the surface is destroyed mid-play; 0 means there is
     * nothing to restore.
     */
    private int seekPosition = 0;
    private File filesDir;
    /**
     * Set once in onCreate as "yyyy-MM-dd HH:mm:ss". Because that pattern is fixed-width and
     * zero-padded, plain String.compareTo orders these values in time, which loadSplashData relies
     * on.
     */
    private String currentTime;
    long splashStartTime;

    private List<UrlImageVideo> splashItems;
    private String splashData;
    /**
     * Stays 0 until onResume sets 1 or 2; enterNextPage launches nothing while it is 0.
     */
    private int loginState;// 用户登录的情况1 未登录2 已第三方登录
    private com.zaldevio.handler.WelcomeHandler configHelper;
    /**
     * Set after each forward launch so a repeated call cannot start a second screen after
     * finish().
     */
    private boolean launchDone;// 已完成跳转
    private HealthyInfoHelper deviceManager;
    private List<BoundSingle> boundList;
    private Intent loginIntent;
    /**
     * Time of the last permission request, used to spot denials that return in under 500 ms.
     */
    private long permissionRequestTime;

    private SurfaceCallback surfaceCallback = new SurfaceCallback();
    /**
     * Refilled only by checkPermissions on API 23 and above; below that it keeps its empty initial
     * array, so the permission gate in onResume never holds.
     */
    private String[] pendingPermissions = new String[0];//申请的权限
    /**
     * Index 0 is storage write and index 1 is phone state, matching the order in which
     * checkPermissions adds them to pendingPermissions.
     */
    private int[] permissionStatus = new int[2];//权限状态：0已获取，1未获取

    /**
     * Receives the delayed messages 1 to 4 posted by onResume and onClick and is also handed to
     * the store-address download; onPause clears and nulls it when finishing.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new WelcomeHandler(this);

    DisplayMetrics displayMetrics;
    /**
     * Screen size in pixels, filled in uploadActionLogs from the default display.
     */
    int screenWidth;
    int screenHeight;
    private OnMapReadyCallback mapReadyCallback = new MapReadyListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A MAIN/LAUNCHER intent arriving when this activity is not the task root means the app
        // already has a running task, so the splash finishes at once instead of stacking on top of
        // it.
        if (!isTaskRoot()) {// 屏蔽再次返回到启动界面
            final Intent mainIntent = getIntent();
            final String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }


        boundList = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // This one handler object receives the config request here and the ear-model, bound and
        // third-party registration requests sent later from onResume and bindThirdParty.
        configHelper = new com.zaldevio.handler.WelcomeHandler(this);
        HashMap<String, String> configData = new HashMap<String, String>();//获取最新配置文件
        serverClient.getConfigParams(configHelper, configData);


        OnlineConfigAgent.getInstance().updateOnlineConfig(this);//更新配置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView must come before x.view().inject, and inject before initViews, or the
        // annotated view fields are still null.
        setContentView(R.layout.activity_welcome);
        x.view().inject(this);
        HttpReqHeader.getInstance().init(this);
        // Read before onResume sets the voice button label, so the label matches the stored mute
        // state.
        videoVoiceOn = PrefsUtils.getBoolean(this.getApplicationContext(), "videovoice");// 上次的音量是否关
        isNetworkConnected();
        // filesDir must be set before the download call on the next line, which receives it.
        initFilesDir();
        DoorStoreData.downLoadDoorStoreAddress(this.getApplicationContext(), handler, filesDir, 0);// 下载门店地址
        initViews();//初始化控件以及监听
        requestPermissionIfNeeded(0, Manifest.permission.ACCESS_FINE_LOCATION);
        deviceManager = HealthyInfoHelper.getInstance();
        deviceManager.setContext(getApplicationContext());

        // Also sets currentTime, which loadSplashData needs in onResume for its window and expiry
        // checks; onCreate always runs before onResume.
        uploadActionLogs();
        // A missing map fragment or a failed cast is caught and ignored, so the splash still
        // starts without the map callback.
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.google_map_welcome);
            mapFragment.getMapAsync(mapReadyCallback);
        } catch (Exception e) {

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All decisions happen in handlePermissionResult; the loops after it only log each
        // permission name and result code.
        handlePermissionResult(requestCode, grantResults);
        if (permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                LogUtils.e("授权+" + permissions[i]);
            }
        }
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                LogUtils.e("授权2+++" + grantResults[i]);
            }
        }

    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // The result length shows what was requested: 2 means storage and phone state in that
        // order, 1 means only the permission flagged in permissionStatus.
        switch (requestCode) {
            case PERMISSION_REQUEST:
                if (grantResults.length == 2) {
                    // The flow moves on only when both are granted; a partial grant keeps the user
                    // on this page.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        enterNextPage();
                    } else {
                        // A denial arriving less than 500 ms after requestPermissions2 opens this
                        // app's details screen in system settings so the permission can be granted
                        // there; a slower denial stays on this page.
                        if (System.currentTimeMillis() - permissionRequestTime < 500) {
                            Uri packageUri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                            startActivity(intent);
                        }

                    }
                    // Event 30002 names what was refused; for example storage granted and phone
                    // state denied gives grantResults {0, -1}, which skips the first two branches
                    // and logs "信息".
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        saveLog("30002", "存储和信息");
                    } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        saveLog("30002", "存储");
                    } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        saveLog("30002", "信息");
                    }
                } else if (grantResults.length == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        enterNextPage();
                    } else {
                        if (System.currentTimeMillis() - permissionRequestTime < 500) {
                            Uri packageUri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                            startActivity(intent);
                        }
                        // permissionStatus from the last checkPermissions identifies the single
                        // request: storage when index 0 is 1, otherwise phone state.
                        if (permissionStatus[0] == 1) {// 0 代表不需要，1 代表需要申请
                            saveLog("30002", "存储");
                        } else if (permissionStatus[1] == 1) {
                            saveLog("30002", "手机");
                        }
                    }
                }
        }

    }

    private void uploadActionLogs() {
        // Display metrics, skin asset copies, the formatted start time, the analytics calls and
        // the Bluetooth service start all run once from onCreate through this method.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        WelcomeHelper.getWelcomeHelp().downloadAssetsFile(WelcomeActivity.this, "RedFantacy.skin");
        WelcomeHelper.getWelcomeHelp().downloadAssetsFile(WelcomeActivity.this, "BlackFantacy.skin");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentTime = sdf.format(new Date(System.currentTimeMillis()));

        initAnalytics();
        startBluetoothService();
    }

    private void initViews() {
        // The surface callback restores a saved playback position when the surface is recreated;
        // see SurfaceCallback.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(surfaceCallback);
        splashScroll.setOnTouchListener(new TouchBlocker(this));
        // Created once and reused by every playVideo call; onPause releases it only when the
        // activity is finishing.
        mediaPlayer = new MediaPlayer();
        voiceButton.getParent().requestDisallowInterceptTouchEvent(true);
        splashImage1.setOnClickListener(this);
        splashImage2.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    final void enterNextPage() {//已经授权
        // Until "isFirstApp" is set (by the guide or the login screen), a launch goes to the
        // first-run guide, whose agreement tick leads on to the login screen.
        if(!PrefsUtils.getBoolean(WelcomeActivity.this, "isFirstApp")){
            // Event 20002 is logged with getIdfa's value before the guide opens; finish() takes
            // the splash off the back stack.
            saveLog("20002", HttpReqHeader.getInstance().getIdfa());
            Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.alpha_h_l);
            finish();
        }else {
            // onResume sets 1 when no third-party account is stored and 2 when one is; before that
            // it is 0, which falls through to default.
            switch (loginState) {
                case 1:// 未登录
                    // launchDone stops a repeated call from starting LoginActivity a second time.
                    if (!launchDone) {
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.alpha_h_l);
                        finish();
                        launchDone = true;
                    }
                    break;
                case 2:// 已第三方登录
                    enterMainOrBind();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entries are loaded before the random pick because pickRandomIndexes draws its range from
        // the lists filled here.
        loadSplashData();
        pickRandomIndexes();
        if (videoPaths.size() > 0) {
            // The voice label is set only when the chosen video's voiceCanClosed value is 1.
            if (videoVoiceClosable.get(videoIndex) == 1) {//是否可以关闭声音
                if (videoVoiceOn) {
                    voiceButton.setText(getResources().getString(R.string.welcom_openvoice));
                } else {
                    voiceButton.setText(getResources().getString(R.string.welcom_closevoice));
                }
            }
            LogUtils.i("数值 +++加载视频+++++++++++++");

        }
        String thirdAcc = PrefsUtils.getString(getApplication(), "third_acc");
        if (thirdAcc != null) {
            // Accounts starting with "onGG" have their third-party data cleared and are then
            // handled as not logged in.
            if (thirdAcc.startsWith("onGG")) {// 以onGG开头的账号清除第三方数据，按未登录处理
                clearThirdarty();
                thirdAcc = null;
            }
        }

        checkPermissions();//判断权限
        // While permissions are still missing only message 4 is posted, after 2 s, and login
        // handling waits; otherwise message 1 or 2 follows after 1 s for a cached image or video,
        // or message 3 after 2 s when neither exists, images taking priority.
        if (pendingPermissions.length > 0) {
            handler.sendEmptyMessageDelayed(4, 2000);
        } else {//已经获取权限了
            if (hasImageSplash) {
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (hasVideoSplash) {
                handler.sendEmptyMessageDelayed(2, 1000);
            } else {
                handler.sendEmptyMessageDelayed(3, 2000);
            }
            if (TextUtils.isEmpty(thirdAcc)) {// 没有第三方账号
                LogUtils.i("自定义视图启动页面++没有用户acc为空");
                saveLog("20104", "no");
                // loginState 1 marks the user as not logged in; the ear-model request goes out
                // only when online, and offline posts message 3 after 2 s.
                loginState = 1;
                if (NetworkUtils.isConnected(this)) {
                    HashMap<String, String> getEarData = new HashMap<String, String>();
                    serverClient.getEarModel(configHelper, getEarData);//获取耳机模式
                } else {
                    handler.sendEmptyMessageDelayed(3, 2000);
                }
            } else {// 已第三方登录
                LogUtils.i("自定义视图启动页面++不是第一次登录，有用户的数据，，，开始获取绑定耳机");
                saveLog("20104", PrefsUtils.getString(this, "uer_login_plat"));//有登录第三方
                // bindThirdParty sends the bound and registration requests; the number of devices
                // stored in "bind_heatset_info" is then logged as event 20105, or 0 when the
                // parsed list is null.
                loginState = 2;
                bindThirdParty();
                if (NetworkUtils.isConnected(this)) {
                    HashMap<String, String> getEarData = new HashMap<String, String>();
                    serverClient.getEarModel(configHelper, getEarData);
                }
                String devices = PrefsUtils.getString(this, "bind_heatset_info");
                List<BoundSingle> devicesList = BoundSingleManager.getInstance(this).getBoundList(devices);

                Map<String, String> map = new HashMap();
                map.put("isLog", "1");
                //本地绑定的耳机数量
                if (devicesList != null) {
                    saveLog("20105", String.valueOf(devicesList.size()));
                    MobclickAgent.onEventValue(this, "20105", map, devicesList.size());
                } else {
                    saveLog("20105", String.valueOf(0));
                    MobclickAgent.onEventValue(this, "20105", map, 0);
                }

            }
        }
        // Offline with all permissions held posts another message 3 after 2 s regardless of login
        // state, so the not-logged-in offline case queues two.
        if (!NetworkUtils.isConnected(this) && pendingPermissions.length == 0) {//已经获取权限了，没有网络
            handler.sendEmptyMessageDelayed(3, 2000);
        }
        WelcomeHelper.getWelcomeHelp().saveStart(this);
        // Version names containing "beta" get an extra WelcomeHelper step after the start is
        // saved.
        if (FileUtils.getVersionName(this).contains("beta")) {// 内测版本
            WelcomeHelper.getWelcomeHelp().dealBetaGoogle(this);
        }
    }

    private void checkPermissions() {
        // Below API 23 the check is skipped, so pendingPermissions and permissionStatus keep their
        // earlier values, empty and zeros from their initializers.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            List<String> permissions = new ArrayList<>();
            if (permission1 != PackageManager.PERMISSION_GRANTED) {//没有权限
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionStatus[0] = 1;
            } else {
                permissionStatus[0] = 0;
            }
            if (permission2 != PackageManager.PERMISSION_GRANTED) {//没有权限
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                permissionStatus[1] = 1;
            } else {
                permissionStatus[1] = 0;
            }
            if (permissions.size() > 0) {//代表有权限申请
                // For example storage granted and phone state missing gives pendingPermissions
                // {READ_PHONE_STATE} and permissionStatus {0, 1}.
                pendingPermissions = new String[permissions.size()];
                for (int i = 0; i < permissions.size(); i++) {
                    pendingPermissions[i] = permissions.get(i);
                }
            } else {
                pendingPermissions = new String[0];
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown runs only when finishing, so a pause for another app keeps the player, views
        // and queued handler messages for onResume.
        if (isFinishing()) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
            AppDataManager.getInstance().setContext(null);
            surfaceCallback = null;
            splashScroll.setOnTouchListener(null);
            // release frees the player's resources; the field is then nulled, which the skip
            // branch of onClick checks before pausing.
            mediaPlayer.release();
            mediaPlayer = null;
            splashImage1.setOnClickListener(null);
            splashImage2.setOnClickListener(null);
            voiceButton.setOnClickListener(null);
            skipButton.setOnClickListener(null);
            configHelper.setContext(null);
            skipButton = null;
            configHelper = null;
            surfaceView = null;
            splashFrame = null;
            splashImage1 = null;
            splashImage2 = null;
            voiceButton = null;
            splashScroll = null;
            // Dropping all callbacks and messages stops any delayed message 1 to 4 from arriving
            // at a finished activity; it has to run before the handler field is nulled.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            System.gc();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initFilesDir() {
        filesDir = getFilesDir();// 获取files目录
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_splash_skip:// 跳过
                // Event 20014 logs the current video's id; usetime is measured from
                // splashStartTime.
                saveLog("20014", String.valueOf(videoIds.get(videoIndex)));
                long usetime = (System.currentTimeMillis() - splashStartTime);
                if (usetime > 0) {
                    long time = usetime / 1000;
                    // Only skips after 1 to 9 whole seconds are logged as 20015: 4,500 ms gives 4
                    // and logs "id,4", while 800 ms gives 0 and 12,000 ms gives 12, and neither is
                    // logged.
                    if (time > 0 && time < 10) {
                        saveLog("20015", String.valueOf(videoIds.get(videoIndex)) + "," + String.valueOf(time));
                    }
                }
                // Stores now plus splashDuration under the video URL, so loadSplashData leaves
                // that video out until this time has passed and logs the remaining minutes
                // instead.
                PrefsUtils.setString(this.getApplicationContext(), videoUrls.get(videoIndex), buildExpireTime());
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }

                // Message 3 is sent without delay, after the player has been paused.
                handler.sendEmptyMessage(3);
                LogUtils.i("图片视频+handler.sendEmptyMessage(3)+跳过视频，跳过");
                break;
            case R.id.iv_splash_voice:// 声音是否开启
                // videoVoiceOn true means muted, so this branch unmutes with volume 1 and stores
                // false; the else branch mutes with volume 0, stores true and logs event 20016
                // with the video id.
                if (videoVoiceOn) {// 当前是关闭的
                    voiceButton.setText(getResources().getString(R.string.welcom_closevoice));
                    videoVoiceOn = false;
                    mediaPlayer.setVolume(1f, 1f);
                    PrefsUtils.setBoolean(this.getApplicationContext(), "videovoice", false);
                } else {// 当前是打开的
                    voiceButton.setText(getResources().getString(R.string.welcom_openvoice));
                    videoVoiceOn = true;
                    mediaPlayer.setVolume(0f, 0f);
                    PrefsUtils.setBoolean(this.getApplicationContext(), "videovoice", true);

                    saveLog("20016", String.valueOf(videoIds.get(videoIndex)));

                }
                break;
            case R.id.welcome_next_btn:

                // Permissions are rechecked at tap time; when all are already held, this tap
                // requests nothing.
                checkPermissions();
                if (pendingPermissions.length > 0) {
                    requestPermissions2();
                }


                break;
            case R.id.fl_splash:// 图片的点击事件

                break;

        }
    }

    private void requestPermissions2() {
        LogUtils.e("授权+开始授权");
        ActivityCompat.requestPermissions(WelcomeActivity.this, pendingPermissions, PERMISSION_REQUEST);
        // requestPermissions returns before the dialog is answered, so this timestamp starts the
        // 500 ms window checked in handlePermissionResult.
        permissionRequestTime = System.currentTimeMillis();
    }

    /**
     * 随机选择播放数组
     */
    private void pickRandomIndexes() {
        // nextInt(n) returns 0 to n−1, so three cached videos give videoIndex 0, 1 or 2; an empty
        // list leaves the index as it was.
        if (imagePaths.size() > 0) {
            Random imageRandom = new Random();
            imageIndex = imageRandom.nextInt(imagePaths.size());
        }

        if (videoPaths.size() > 0) {
            Random videoRandom = new Random();
            videoIndex = videoRandom.nextInt(videoPaths.size());
        }
    }

    /**
     * 加载上次请求的数据
     */
    private void loadSplashData() {
        // The preference holds a JSON object whose "data" array is parsed by fastjson into
        // UrlImageVideo entries; null means nothing was stored and the lists are left unchanged.
        splashData = PrefsUtils.getString(this.getApplicationContext(), "splashData");
        if (splashData != null) {
            LogUtils.i("数值++++进入获取的值啊" + splashData.toString());
            try {
                JSONObject itemObject = new JSONObject(splashData);
                JSONArray itemArray = itemObject.getJSONArray("data");
                String jsonArray = itemArray.toString();
                splashItems = JSON.parseArray(jsonArray, UrlImageVideo.class);
                for (UrlImageVideo temp : splashItems) {
                    // Type 1 carries a comma-separated imageURLs string and type 2 a
                    // comma-separated vedioURL string; entries of any other type are passed over.
                    if (temp.getType() == 1) {// 图片
                        imageUrls = temp.getImageURLs().split(",");
                        // An entry counts only when currentTime is strictly after startDate and
                        // strictly before endDate, so a value equal to either bound leaves it out.
                        if (currentTime.compareTo(temp.getStartDate()) > 0) {
                            if (currentTime.compareTo(temp.getEndDate()) < 0) {// 在显示时间内
                                for (int sizeimg = 0; sizeimg < imageUrls.length; ++sizeimg) {
                                    // Empty pieces from the split, such as one left by a trailing
                                    // comma, are skipped.
                                    if (!"".equals(imageUrls[sizeimg])) {
                                        String cacheTime = PrefsUtils.getString(this.getApplicationContext(), imageUrls[sizeimg]);
                                        // A null per-URL preference means that URL has no cache
                                        // record, so it is left out.
                                        if (cacheTime != null) {
                                            // An image qualifies when its record is "100" or a
                                            // time already before currentTime; a time still ahead
                                            // leaves it out without logging, unlike the video
                                            // branch.
                                            if ("100".equals(cacheTime)) {// 100表示永不过期
                                                String name = Md5Util.getMD5Str(imageUrls[sizeimg]);
                                                String filePath = imageDir + name;
                                                File file = new File(filePath);
                                                // The file must also exist on disk, so a recorded
                                                // download that was later deleted is not shown.
                                                if (file.exists()) {
                                                    imagePaths.add(filePath);
                                                    imageIds.add(temp.getDid());
                                                    hasImageSplash = true;
                                                }
                                            } else if (currentTime.compareTo(cacheTime) > 0) {// 已过缓存时间
                                                String name = Md5Util.getMD5Str(imageUrls[sizeimg]);
                                                String filePath = imageDir + name;
                                                File file = new File(filePath);
                                                if (file.exists()) {
                                                    imagePaths.add(filePath);
                                                    imageIds.add(temp.getDid());
                                                    hasImageSplash = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    } else if (temp.getType() == 2) {// 视频
                        videoUrlArray = temp.getVedioURL().split(",");
                        if (currentTime.compareTo(temp.getStartDate()) > 0) {
                            if (currentTime.compareTo(temp.getEndDate()) < 0) {
                                for (int index = 0; index < videoUrlArray.length; ++index) {
                                    if (!"".equals(videoUrlArray[index])) {
                                        String cacheTime = PrefsUtils.getString(this.getApplicationContext(), videoUrlArray[index]);
                                        if (cacheTime != null) {// 利用null控制缓存的数据是否存在，内容为缓存到期时间。与上面图片时间一致。
                                            if ("100".equals(cacheTime)) {// 100表示永不过期
                                                String name = Md5Util.getMD5Str(videoUrlArray[index]);
                                                // The path is videoDir plus the MD5 of the URL plus
                                                // ".mp4"; all four video lists grow in the same step
                                                // to keep their indexes aligned.
                                                String filePath = videoDir + name + ".mp4";
                                                File file = new File(filePath);
                                                if (file.exists()) {
                                                    videoUrls.add(videoUrlArray[index]);
                                                    videoIds.add(temp.getDid());
                                                    videoVoiceClosable.add(temp.getVoiceCanClosed());
                                                    videoPaths.add(filePath);
                                                    hasVideoSplash = true;
                                                }
                                            } else if (currentTime.compareTo(cacheTime) > 0) {// 已过缓存时间
                                                String name = Md5Util.getMD5Str(videoUrlArray[index]);
                                                String filePath = videoDir + name + ".mp4";
                                                File file = new File(filePath);
                                                if (file.exists()) {
                                                    videoUrls.add(videoUrlArray[index]);
                                                    videoIds.add(temp.getDid());
                                                    videoVoiceClosable.add(temp.getVoiceCanClosed());
                                                    videoPaths.add(filePath);
                                                    hasVideoSplash = true;
                                                }
                                            } else {//没有到过期时间，统计剩余分钟数
                                                // Reached while the stored time is still ahead; the
                                                // whole minutes left go to saveLog and MobclickAgent
                                                // as event 20017.
                                                int minute = minutesUntil(cacheTime);
                                                saveLog("20017", String.valueOf(minute));
                                                Map<String, String> map = new HashMap();
                                                map.put("isLog", "1");
                                                MobclickAgent.onEventValue(this, "20017", map, minute);

                                            }
                                        }
                                    }


                                }
                            }

                        }
                    }
                }
            } catch (JSONException e1) {
                // An org.json failure on the stored string is printed here, and the lists keep
                // whatever they held before.
                e1.printStackTrace();
            }
        }


    }

    /**
     * Both strings are parsed with the same pattern and the gap is cut to whole minutes by integer
     * division: 10:00:00 to 11:30:59 on the same day is 5,459,000 ms, giving 90. A parse failure
     * returns 0.
     */
    private int minutesUntil(String endtime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long useMinutes = 0;
        try {
            long startTime = sdf.parse(currentTime).getTime();
            long endTime = sdf.parse(endtime).getTime();
            useMinutes = (endTime - startTime) / 1000 / 60;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return (int) useMinutes;
    }

    private void initAnalytics() {
        // AppDataManager keeps this activity as its context until onPause sets it to null on
        // finish; event 20009 records VoiceConfig's language value.
        AppDataManager.getInstance().setContext(this).isUpdateSuccess();
        String localProfile = VoiceConfig.getInstance().getLanagerSpecific(this);
        saveLog("20009", localProfile);
    }

    private String buildExpireTime() {
        // Formatting and then parsing the current time drops its milliseconds, so the result is a
        // whole-second value in the pattern loadSplashData compares against; a parse failure
        // returns the current time unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        try {
            long currentTimestamp = sdf.parse(currentTime).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimestamp + splashDuration);// 缓存周期
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return currentTime;
        }
    }

    /**
     * 播放视频
     */
    final void playVideo() {
        try {
            // videoIndex must point into videoPaths; a missing file sends message 3 at once and
            // plays nothing.
            videoFile = new File(videoPaths.get(videoIndex));
            if (!videoFile.exists()) {
                handler.sendEmptyMessage(3);
                return;
            }
            LogUtils.i("图片视频+视频的播放+" + videoPaths.get(videoIndex));
            // reset puts a reused player back to idle, which setDataSource requires after any
            // earlier playback or stop.
            mediaPlayer.reset();// 重置为初始状态
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            try {
                mediaPlayer.setDataSource(videoFile.getAbsolutePath());
                // prepare is synchronous, so start can follow directly; a failure in this inner
                // block is printed and start is still called, with its own failure caught by the
                // outer try.
                mediaPlayer.prepare();// 进行缓冲
                mediaPlayer.setOnPreparedListener(new VideoSizeAdjuster(this));
                mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Surface监听
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // After surfaceDestroyed saved a position, a recreated surface replays the same file
            // through playVideo and seeks back to it; resetting seekPosition makes the restore
            // happen once.
            if (seekPosition > 0 && videoFile != null) {
                playVideo();
                mediaPlayer.seekTo(seekPosition);
                seekPosition = 0;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The position is saved only while playing, so a paused or finished player leaves
            // seekPosition at 0 and nothing is restored later.
            if (mediaPlayer.isPlaying()) {
                seekPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
        }

    }


    private void bindThirdParty() {// 已绑定第三方的账户登录
        HashMap<String, String> reqMap = new HashMap<String, String>();
        // Two requests go out together, bound with oper "2" and uid from "third_acc", then
        // regThirdParty with the stored profile fields, and both answer through configHelper.
        reqMap.put("oper", String.valueOf(2));
        reqMap.put("uid", PrefsUtils.getString(this.getApplicationContext(), "third_acc"));
        serverClient.bound(configHelper, reqMap);

        Map<String, String> params = new HashMap<String, String>();
        params.put("acc", PrefsUtils.getString(this.getApplicationContext(), "third_acc"));
        params.put("name", PrefsUtils.getString(this.getApplicationContext(), "third_name"));
        params.put("photo", PrefsUtils.getString(this.getApplicationContext(), "third_photo"));
        params.put("sex", PrefsUtils.getString(this.getApplicationContext(), "third_sex"));
        params.put("acctype", PrefsUtils.getString(this.getApplicationContext(), "third_acctype"));
        params.put("token", PrefsUtils.getString(this.getApplicationContext(), "third_token"));
        params.put("info", PrefsUtils.getString(this.getApplicationContext(), "third_info"));
        serverClient.regThirdParty(configHelper, params);
    }

    //获取绑定耳机成功之后的信息的
    public void gainBoundEarSuccecc(List<BoundSingle> boundList) {
        // Replaces the list that enterMainOrBind reads and marks the user as logged in through a
        // third party.
        this.boundList = boundList;
        loginState = 2;
    }

    //获取绑定耳机失败的信息的数据
    public void gainBoundEarFail(int nums) {

    }

    private void enterMainOrBind() {// 已第三方登录
        String devices = PrefsUtils.getString(this, "bind_heatset_info");
        // A non-empty "bind_heatset_info" replaces boundList; otherwise the list from an earlier
        // gainBoundEarSuccecc call, or the empty list from onCreate, stays.
        if (devices != null && !"".equals(devices)) {
            boundList = BoundSingleManager.getInstance(this).getBoundList(devices);
            gainBoundEarSuccecc(boundList);
        }
        //本地记录绑定的耳机
        WelcomeHelper.getWelcomeHelp().saveBound(this, boundList);
        int lastFillMode = PrefsUtils.getInt(this, "RECENTLY_EAR");

        // A positive "RECENTLY_EAR" value opens MainActivity directly with it as "choose_main" and
        // the bound list is not consulted.
        if (lastFillMode > 0) {

            if (!launchDone) {
                saveLog("20201", String.valueOf(lastFillMode));
                AppStateAccessor.getInstance().setFillMode(this, FiilApplication.FillMode.LOGIN_NORMAL);
                Intent intent = new Intent(this, MainActivity.class);//记录未关闭页面前的耳机
                intent.putExtra("choose_main", lastFillMode);
                startActivity(intent);
                finish();
                launchDone = true;
            }

        } else {
            if (!launchDone) {
                if (boundList != null) {
                    for (int i = 0; i < boundList.size(); i++) {
                        int type = boundList.get(i).getType();
                        // The non-short-circuit | yields the same result as ||, true for any type
                        // from 1 to 9; for example types [0, 12, 5] pass over the first two and
                        // open MainActivity with choose_main 5.
                        boolean request = type == 1 | type == 2 | type == 3 | type == 4
                                | type == 8 | type == 5 | type == 6 | type == 7
                                | type == 9;
                        if (request) {
                            AppStateAccessor.getInstance().setFillMode(this, FiilApplication.FillMode.LOGIN_NORMAL);
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("choose_main", type);
                            startActivity(intent);
                            LogUtils.i("自定义视图启动页面++666666666");
                            finish();
                            launchDone = true;
                            return;
                        }
                    }
                }
                // Reached when no bound device has a type from 1 to 9 or the list is null: both
                // 20106 events are logged and ChooseEarphoneActivity opens with enterChoose 4.
                saveLog("20106", "未绑定耳机");
                saveLog("20106", "无上次记录");
                LogUtils.i("自定义视图启动页面++44444444444");
                Intent intent = new Intent(this, ChooseEarphoneActivity.class);
                intent.putExtra("enterChoose", 4);
                startActivity(intent);

                finish();
                launchDone = true;
            }
        }
    }


    /**
     * 启动蓝牙的服务
     */
    private void startBluetoothService() {
        // startService starts the service rather than binding it, so the service is not tied to
        // this activity's lifetime once it finishes.
        Intent intent = new Intent(this, BlueToothService.class);
        WelcomeActivity.this.startService(intent);
    }
}
