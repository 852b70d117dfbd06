/*
 * Lets the user pick a headset model from a scrollable list of tappable rows and then name it in a
 * dialog. onCreate injects the views, wires click and touch listeners, reads a cached model list
 * from preferences, and registers a receiver for wired-plug and Bluetooth connection changes,
 * which onDestroy unregisters. A row click marks the row selected and then opens either an
 * "already exists" dialog or the naming dialog, depending on whether a Gaia-connected device
 * reports the matching ear type and on the launch flag. The chosen ear type and dialog are handed
 * to listener objects. Touch handling records the first row pressed in pressedViewName, and
 * resetSelected and resetPressed clear that record.
 */
package com.lorvinor;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.FillBaseActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.VoiceConfig;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * 创建耳机页面：选择耳机型号并命名
 */
public class CreateEarphoneActivity extends FillBaseActivity implements View.OnClickListener, View.OnTouchListener {

    // 布局控件
    @ViewInject(R.id.tv_head_title)
    private TextView titleView;
    @ViewInject(R.id.btn_head_back)
    private Button backButton;
    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.ll_create_wireless)
    private LinearLayout wirelessLayout;
    @ViewInject(R.id.ll_create_bestie)
    private LinearLayout bestieLayout;
    @ViewInject(R.id.ll_create_carat)
    private LinearLayout caratLayout;
    @ViewInject(R.id.ll_create_diva)
    private LinearLayout divaLayout;
    @ViewInject(R.id.iv_create_fiilw)
    ImageView wirelessImage;
    @ViewInject(R.id.iv_create_fiilb)
    ImageView fiilbImage;
    @ViewInject(R.id.iv_create_diva)
    ImageView divaImage;
    @ViewInject(R.id.iv_create_carat)
    ImageView caratImage;
    @ViewInject(R.id.tv_create_fiilw1)
    private TextView wirelessText;
    @ViewInject(R.id.tv_create_fiilb1)
    private TextView fiilbText;
    @ViewInject(R.id.tv_create_fiild1)
    private TextView divaText1;
    @ViewInject(R.id.tv_create_fiild3)
    private TextView divaText3;
    @ViewInject(R.id.tv_create_fiild4)
    private TextView divaText4;
    @ViewInject(R.id.tv_create_carat1)
    private TextView caratText;

    // 编辑框布局控件
    EditText nameEdit;
    private Button cancelButton;
    private Button okButton;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    int stateCode;
    // 跳转标志
    int flag;
    // 按下的耳机类型
    int pressedEarType;
    // 已连接耳机地址
    private String fiilAddress;
    // 防止短时间内重复点击
    boolean clickLocked;
    BurnManager burnManager = BurnManager.getInstance();
    // 耳机已存在提示 Dialog
    android.support.v7.app.AlertDialog profitDialog;
    // 支持的耳机型号
    private List<ListEarInfo> earInfoList;
    // 多语言
    private String language;
    // 点击的View
    private String pressedViewName;
    /**
     * Built with this activity. onCreate sends it message 0 when a device is already
     * Gaia-connected, and each locked row click posts message 2 to it 500 ms later.
     */
    Handler handler = new CreateEarphoneHandler(this);


    /**
     * Clears the selected state of the four row layouts and their texts. It also forgets
     * pressedViewName, so handleTouch can record the next ACTION_DOWN.
     */
    final void resetSelected() {
        wirelessLayout.setSelected(false);
        bestieLayout.setSelected(false);
        caratLayout.setSelected(false);
        divaLayout.setSelected(false);
        wirelessText.setSelected(false);
        fiilbText.setSelected(false);
        divaText1.setSelected(false);
        divaText3.setSelected(false);
        divaText4.setSelected(false);
        caratText.setSelected(false);
        pressedViewName = null;
    }


    /**
     * Same as resetSelected but for the pressed state. It also empties pressedViewName, which lets
     * a new press be recorded.
     */
    final void resetPressed() {
        wirelessLayout.setPressed(false);
        bestieLayout.setPressed(false);
        caratLayout.setPressed(false);
        divaLayout.setPressed(false);
        wirelessText.setPressed(false);
        fiilbText.setPressed(false);
        divaText1.setPressed(false);
        divaText3.setPressed(false);
        divaText4.setPressed(false);
        caratText.setPressed(false);
        pressedViewName = null;
    }

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private HeadsetPlugReceiver headsetPlugReceiver;


    /**
     * 创建Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.burn_create_earphone);
        // 初始化注入
        org.xutils.x.view().inject(this);

        Intent mIntent = getIntent();
        // Defaults to 0 when the extra is absent. Only the value 2 changes behaviour: a click on a
        // model that matches the connected device then shows the exists dialog instead of the
        // naming dialog.
        flag = mIntent.getIntExtra("flag", 0);
        // 已连接耳机地址
        fiilAddress = mIntent.getStringExtra("fiiladdress");

        // Must run after inject, because it uses the injected title, button and row views.
        uploadActionLogs();

        // 重置选中状态
        resetSelected();

        if (flag != 1) {
            switch (flag) {
                case 2:
                    break;
                default:
                    break;
            }
        }
        // 已连接时通知 handler
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            // Message 0 is sent only when the device already reports a Gaia connection at creation
            // time.
            handler.sendEmptyMessage(0);
        }


        // 注册广播接收者：有线耳机插拔、蓝牙连接状态变化
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetPlugFilter = new IntentFilter();
        // These literals equal AudioManager.ACTION_HEADSET_PLUG and
        // BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED, the constants onReceive compares the
        // action against, so both must stay in step.
        headsetPlugFilter.addAction("android.intent.action.HEADSET_PLUG");
        headsetPlugFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetPlugReceiver, headsetPlugFilter);

        // The scroll view's touch listener is given the activity, so it can reach pressedViewName
        // and the reset methods.
        scrollView.setOnTouchListener(new SelectionTouchListener(this));
    }


    // 初始化标题、点击监听与型号信息
    private void uploadActionLogs() {
        // 标题
        titleView.setText(getResources().getString(R.string.burncreate_tittle));
        // 点击事件
        backButton.setOnClickListener(this);
        // Each row gets both a click listener and this activity as touch listener. onTouch
        // returning false lets the row's own handling see the event and fire onClick.
        wirelessLayout.setOnClickListener(this);
        bestieLayout.setOnClickListener(this);
        divaLayout.setOnClickListener(this);
        caratLayout.setOnClickListener(this);
        // 点击效果
        wirelessLayout.setOnTouchListener(this);
        bestieLayout.setOnTouchListener(this);
        divaLayout.setOnTouchListener(this);
        caratLayout.setOnTouchListener(this);
        // 判断多语言赋值
        language = VoiceConfig.getInstance().getLanager(CreateEarphoneActivity.this);

        // Starts as an empty list, so earInfoList is non-null even when there is no cached string
        // or parsing fails early.
        earInfoList = new ArrayList<>();
        // 读取缓存的耳机型号
        String earModel = PrefsUtils.getString(this, "getearmodel");
        // A cached string is parsed. Without one, the Diva row is simply shown.
        if (earModel != null) {
            // 解析型号
            getEarModelSucc(earModel);
        } else {
            divaLayout.setVisibility(View.VISIBLE);
        }

        // The Diva row ends up visible whichever branch ran above.
        divaLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 获取型号成功的结果
     */
    public void getEarModelSucc(String json) {
        // Expects {"data": {"<language>": [ {type, isclick, ...}, ... ]}}. A missing key or
        // malformed text raises org.json's JSONException, which is printed, and earInfoList then
        // keeps the empty list from uploadActionLogs.
        try {
            JSONObject jsonObject = new JSONObject(json);
            //将json字符串转换成jsonObject对象
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            JSONArray jsonArray = jsonObject1.getJSONArray(language);
            //使用fastjson解析json 的字符串(转JavaBean对象)
            earInfoList = JSON.parseArray(jsonArray.toString(), ListEarInfo.class);
            for (ListEarInfo ear : earInfoList) {
                // For example, an entry with type 8 and isclick 0 makes the Diva row visible.
                // Entries of other types are parsed into earInfoList but change nothing here.
                if (ear.getType() == 8) {
                    int isClick = ear.getIsclick();
                    if (isClick == 0) {
                        divaLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        LogUtils.i("数值++onClick(View v)点击事件的问题+");
        // Read once per click, so all branches below test the same connection and ear type.
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // Each row has a fixed ear type: wireless 2, bestie 3, carat 6, diva 8. It is passed as
        // showCreateDialog's second argument, while the first argument, which, is 2 for bestie and
        // 1 for the rest.
        switch (v.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.ll_create_wireless:
                // While clickLocked is set, taps on this row are ignored.
                if (clickLocked) {
                    break;
                }
                wirelessLayout.setSelected(true);
                wirelessImage.setSelected(true);
                wirelessText.setSelected(true);
                // Example: a Gaia-connected device reporting ear type 2 with flag 2 shows the
                // exists dialog with type 1. With any other flag it opens the naming dialog with
                // profitAlert true. Without a matching device, profitAlert is false.
                if (deviceInfo.isGaiaConnect() && (deviceInfo.getEarType() == 2)) {
                    if (flag == 2) {
                        showProfitDialog(1);
                    } else {
                        showCreateDialog(1, 2, true);
                    }
                } else {
                    showCreateDialog(1, 2, false);
                }
                saveLog("20505", "Wireless");
                // The lock is set after the dialog is shown, and message 2 is queued for 500 ms
                // later.
                clickLocked = true;
                handler.sendEmptyMessageDelayed(2, 500);
                break;
            case R.id.ll_create_bestie:
                // This row checks no lock, sets none, and always passes profitAlert false,
                // whatever the device state.
                bestieLayout.setSelected(true);
                fiilbImage.setSelected(true);
                fiilbText.setSelected(true);
                showCreateDialog(2, 3, false);
                saveLog("20505", "driifter");
                break;
            case R.id.ll_create_carat:
                if (clickLocked) {
                    break;
                }
                caratLayout.setSelected(true);
                caratImage.setSelected(true);
                caratText.setSelected(true);
                // The carat row matches only device ear type 6.
                if (deviceInfo.isGaiaConnect() && (deviceInfo.getEarType() == 6)) {
                    if (flag == 2) {
                        showProfitDialog(6);
                    } else {
                        showCreateDialog(1, 6, true);
                    }
                } else {
                    showCreateDialog(1, 6, false);
                }
                saveLog("20505", "carat");
                clickLocked = true;
                handler.sendEmptyMessageDelayed(2, 500);
                break;
            case R.id.ll_create_diva:
                if (clickLocked) {
                    break;
                }
                divaLayout.setSelected(true);
                divaImage.setSelected(true);
                divaText1.setSelected(true);
                divaText3.setSelected(true);
                divaText4.setSelected(true);
                // Diva accepts a device reporting either 8 or 5. For example, type 5 with flag 2
                // still shows the Diva exists message, because 8 is passed.
                if (deviceInfo.isGaiaConnect() && (deviceInfo.getEarType() == 8 || deviceInfo.getEarType() == 5)) {
                    if (flag == 2) {
                        showProfitDialog(8);
                    } else {
                        showCreateDialog(1, 8, true);
                    }
                } else {
                    showCreateDialog(1, 8, false);
                }

                saveLog("20505", "Diva");
                clickLocked = true;
                handler.sendEmptyMessageDelayed(2, 500);

                break;
        }
    }


    /**
     * 页面销毁的回调函数
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(headsetPlugReceiver);
    }


    /**
     * 显示创建耳机名称的输入框
     */
    private void showCreateDialog(int which, int earType, Boolean profitAlert) {
        // Every call inflates a new view and overwrites nameEdit, cancelButton and okButton, so
        // these fields always point at the most recent dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 创建自定义布局
        View dialogView = getLayoutInflater().inflate(R.layout.burn_creat_dialog, null);
        // 初始化控件
        nameEdit = (EditText) dialogView.findViewById(R.id.et_create);
        cancelButton = (Button) dialogView.findViewById(R.id.burn_creat_cancel);
        okButton = (Button) dialogView.findViewById(R.id.burn_creat_ok);
        // The ear type picks a default name, used as both hint and text, with the cursor placed at
        // its end. Example: earType 6 loads the carat string with the selection at its length. An
        // unmatched type leaves the field blank, and onClick here passes only 2, 3, 6 or 8.
        switch (earType) {
            case 1:
                nameEdit.setHint(getResources().getString(R.string.burncreate_fiil));
                nameEdit.setText(getResources().getString(R.string.burncreate_fiil));
                nameEdit.setSelection(getResources().getString(R.string.burncreate_fiil).length());
                break;
            case 3:
                nameEdit.setHint(getResources().getString(R.string.burncreate_bestie));
                nameEdit.setText(getResources().getString(R.string.burncreate_bestie));
                nameEdit.setSelection(getResources().getString(R.string.burncreate_bestie).length());
                break;
            case 2:
                nameEdit.setHint(getResources().getString(R.string.burncreate_wireless));
                nameEdit.setText(getResources().getString(R.string.burncreate_wireless));
                nameEdit.setSelection(getResources().getString(R.string.burncreate_wireless).length());
                break;
            case 4:
                nameEdit.setHint(getResources().getString(R.string.burncreate_f004));
                nameEdit.setText(getResources().getString(R.string.burncreate_f004));
                nameEdit.setSelection(getResources().getString(R.string.burncreate_f004).length());
                break;
            case 8:
                nameEdit.setHint(getResources().getString(R.string.burncreate_diva));
                nameEdit.setText(getResources().getString(R.string.burncreate_diva));
                nameEdit.setSelection(getResources().getString(R.string.burncreate_diva).length());
                break;
            case 6:
                nameEdit.setHint(getResources().getString(R.string.burncreate_carat));
                nameEdit.setText(getResources().getString(R.string.burncreate_carat));
                nameEdit.setSelection(getResources().getString(R.string.burncreate_carat).length());
                break;
        }
        builder.setView(dialogView);
        // Not cancelable, so the back key and outside taps do not close it. Only the listeners
        // attached to the two buttons act on it.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // 传递：耳机类型、
        okButton.setOnClickListener(new CreateBurnSigleClickListener(this, earType, which, profitAlert,
                alertDialog));

        // Cancel receives the ear type and the dialog, which lets it undo that row's selection.
        cancelButton.setOnClickListener(new ResetSelectionClickListener(this, earType, alertDialog));
    }


    /**
     * 显示耳机已存在的提示框
     */
    private void showProfitDialog(int earType) {
        // A support-library dialog, kept in profitDialog rather than a local variable.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // 创建自定义布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_profit_alert, null);
        // 初始化控件
        TextView title = (TextView) dialogView.findViewById(R.id.tv_profit_title);
        TextView message = (TextView) dialogView.findViewById(R.id.tv_profit_message);
        TextView ok = (TextView) dialogView.findViewById(R.id.tv_profit_ok);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // Only the message and the OK text are used. The title view is hidden.
        title.setVisibility(View.GONE);
        // Types 8 and 6 get model-specific text. Type 1 and any other value fall back to the
        // generic exists message.
        switch (earType) {
            case 1:
                message.setText(getResources().getString(R.string.burncreate_exist));
                break;
            case 8:
                message.setText(getResources().getString(R.string.burncreate_exist_diva));
                break;
            case 6:
                message.setText(getResources().getString(R.string.burncreate_exist_carat));
                break;
            default:
                message.setText(getResources().getString(R.string.burncreate_exist));
                break;
        }
        profitDialog = builder.create();
        profitDialog.show();

        // 给[确定]按钮添加点击事件监听器
        ok.setOnClickListener(new RetryClickListener(this));
    }


    /**
     * 有线耳机及蓝牙耳机的检查
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        final CreateEarphoneActivity activity = CreateEarphoneActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When BlueUtil reports no connected headset, the device flag is cleared and the
            // stored address is set to empty. Otherwise the interrupted burn state is cleared and
            // a ContendFiilDelayThread is started with this receiver.
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                LogUtils.i("BURN--蓝牙适配器连接状态发生变化，判断是否为蓝牙耳机掉线...BurnEarn");
                if (!BlueUtil.isConnHeadSet()) {
                    LogUtils.i("BURN--蓝牙耳机失去连接，此时暂停煲机...");
                    DeviceState.setFiil(false);
                    DeviceState.setIsFiilAddress("");
                } else {
                    BurnState.setInterrupted(false);
                    new ContendFiilDelayThread(this).start();
                }
            } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                // 有线设备状态改变，进入此判断
                if (intent.hasExtra("state")) {
                    // For this broadcast, state 0 means unplugged and 1 plugged. An intent without
                    // "state" is ignored. On unplug, the message is logged only when no Gaia
                    // connection is active.
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        } else {
                            LogUtils.i("BURN--有线耳机断开连接,此时暂停煲机...BurnEarn");
                        }
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        LogUtils.i("BURN--有线耳机已连接...");
                        // Plugging in a wired headset clears the interrupted burn state.
                        BurnState.setInterrupted(false);
                    }
                }
            }
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each row is mapped to its layout id name for handleTouch. Touches on any other view are
        // consumed by returning true.
        switch (v.getId()) {
            case R.id.ll_create_wireless:
                return handleTouch(event, "ll_create_wireless");
            case R.id.ll_create_bestie:
                return handleTouch(event, "ll_create_bestie");
            case R.id.ll_create_diva:
                return handleTouch(event, "ll_create_diva");

            case R.id.ll_create_carat:
                return handleTouch(event, "ll_create_carat");
            default:
                return true;
        }
    }


    /**
     * Records the first ACTION_DOWN, but only while pressedViewName is empty, and maps the name to
     * pressedEarType. Trace: a down on carat stores "ll_create_carat" and type 6 and returns
     * false. An up on carat returns false, so the click fires. An up on another row returns true.
     * "ll_create_fiil" and "ll_create_f004" never arrive from onTouch.
     */
    private Boolean handleTouch(MotionEvent event, String viewName) {
        if (pressedViewName == null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下的View
            pressedViewName = viewName;
            switch (viewName) {
                case "ll_create_fiil":
                    pressedEarType = 1;
                    break;
                case "ll_create_wireless":
                    pressedEarType = 2;
                    break;
                case "ll_create_bestie":
                    pressedEarType = 3;
                    break;
                case "ll_create_f004":
                    pressedEarType = 4;
                    break;
                case "ll_create_carat":
                    pressedEarType = 6;
                    break;
                case "ll_create_diva":
                    pressedEarType = 8;
                    break;
            }
            LogUtils.i("数值++点击的下沉效果++down");
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 在按下的同一个 View 上抬起时不拦截事件
            if (pressedViewName != null && pressedViewName.equals(viewName)){
                return false;
            } else {
                LogUtils.i("数值++点击的下沉效果++up");
            }
        }

        // Move and cancel events are consumed here, as is a down while another row is recorded or
        // an up on a different row.
        return true;
    }
}
