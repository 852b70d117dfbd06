/*
 * Drives a four-slot home-screen widget for a Bluetooth headset, with each slot stepping through
 * its own list of options loaded from the app database. Android starts the service with a
 * "command" extra when a slot is tapped, and EventBus delivers events for slot cycling, full
 * redraws and preset-name updates. A hidden inflated layout stores, as view tags, the bean each
 * slot shows, because RemoteViews cannot be read back. Choosing an option posts a TransportCommand
 * and mirrors the value into HeadsetState. Battery, music-time and standby texts are derived from
 * HeadsetState's level and ANC mode, and every change ends by pushing remoteViews through
 * AppWidgetManager.
 */
package com.zaldevio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.bluetoothserver.HeadsetState;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.DesktopWidgetActivity2;
import com.zaldevio.global.R;
import com.zaldevio.global.WelcomeActivity;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * The four slots are, in order, the battery, style, video and jiangzao views; slot i reads its
 * options from widgets.get(i) and keeps its position in its own cursor (socIndex, modeIndex,
 * levelIndex, presetIndex).
 */
public class WidgetService2 extends BaseWidgetService {

    private BluetoothA2dp a2dpProfile3;
    private Intent serviceKillIntent;
    /**
     * Together with appWidgetManager, names the widget provider that every updateAppWidget call in
     * this service targets.
     */
    ComponentName widgetComponent;
    AppWidgetManager appWidgetManager;
    /**
     * The single RemoteViews that all methods edit in place; changes reach the home screen only
     * when it is passed to updateAppWidget.
     */
    RemoteViews remoteViews;
    /**
     * Receives MSG_REFRESH and REQUEST_BATTERY messages from this service.
     */
    Handler handler2 = new WidgetHandler(this);
    /**
     * Message code for a refresh. The same value also arrives as an EventBus command, which
     * onEventBackgroundThread forwards to handler2.
     */
    protected static final int MSG_REFRESH = 1;
    private Intent blueToothServiceIntent;
    private AppDatabaseManager widgetDao;
    private ArrayList<String> names;
    private List<List<WidgetBean>> widgets;
    private ArrayList<WidgetBean> mBeans1;
    private ArrayList<WidgetBean> mBeans2;
    private ArrayList<WidgetBean> mBeans3;
    private ArrayList<WidgetBean> mBeans4;
    private BroadcastReceiver killReceiver;
    private LinearLayout rootLayout;
    @ViewInject(R.id.ll_desktor_widget2_battary)
    private LinearLayout ll_desktor_widget2_battary;
    @ViewInject(R.id.iv_widget2_desktor_barrary)
    private ImageView iv_widget2_desktor_barrary;
    @ViewInject(R.id.tv_widget2_desktor_barrary_detail)
    private TextView tv_widget2_desktor_barrary_detail;
    @ViewInject(R.id.ll_desktor_widget2_style)
    private LinearLayout ll_desktor_widget2_style;
    @ViewInject(R.id.iv_widget2_desktor_style)
    private ImageView iv_widget2_desktor_style;
    @ViewInject(R.id.tv_widget2_desktor_style_detail)
    private TextView tv_widget2_desktor_style_detail;
    @ViewInject(R.id.ll_desktor_widget2_video)
    private LinearLayout ll_desktor_widget2_video;
    @ViewInject(R.id.iv_widget2_desktor_video)
    private ImageView iv_widget2_desktor_video;
    @ViewInject(R.id.tv_widget2_desktor_video_detail)
    private TextView tv_widget2_desktor_video_detail;
    @ViewInject(R.id.ll_desktor_widget2_jiangzao)
    private LinearLayout ll_desktor_widget2_jiangzao;
    @ViewInject(R.id.iv_widget2_desktor_jiangzao)
    private ImageView iv_widget2_desktor_jiangzao;
    @ViewInject(R.id.tv_widget2_desktor_jiangzao_detail)
    private TextView tv_widget2_desktor_jiangzao_detail;
    @ViewInject(R.id.iv_desktor_widget2_icon)
    private ImageView iv_desktor_widget2_icon;

    /**
     * Used as a handler message code in cycleWidgetSlot and as the PendingIntent request code of
     * the first slot.
     */
    private static final int REQUEST_BATTERY = 2;
    /**
     * Commands 3 to 6 select slots 0 to 3 through command - 3 in cycleWidgetSlot.
     */
    private static final int REQUEST_STYLE = 3;
    private static final int REQUEST_VIDEO = 4;
    private static final int REQUEST_JIANGZAO = 5;
    private static final int REQUEST_NOISE = 6;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private WidgetServiceKillReceiver serviceKillReceiver;

    /**
     * Music-time labels indexed by battery level minus one. Level 4 gives music[3] = "12.8h", and
     * each level adds 3.2h. A level from 1 to 10 is needed to stay in range.
     */
    private String[] music = {"3.2h", "6.4h", "9.6h", "12.8h", "16h", "19.2h", "22.4h", "25.6h", "28.8h", "32h"};
    /**
     * Standby labels on the same level scale as music, growing by 61.6h per level. They are used
     * when the ANC mode is neither 1 nor 3.
     */
    private String[] standby = {"61.6h", "123.2h", "184.8h", "246.4h", "308h", "369.6h", "431.2h", "492.8h", "554.4h", "616h"};

    public WidgetService2() {
    }

    /**
     * Binding returns a ServiceBinder so that clients can reach the list accessors and DAO helpers
     * below on this same instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // 将当前服务绑定给调用者
        return new ServiceBinder();
    }

    /**
     * getService returns the running outer instance, not a copy, so callers share its names and
     * widgets lists.
     */
    public class ServiceBinder extends Binder {

        public WidgetService2 getService() {
            return WidgetService2.this;
        }
    }

    boolean isRunning = false;

    /**
     * Setup order matters. The layout must be injected before initStyle reads and writes slot
     * tags, and remoteViews must exist before setupClickIntents and initStyle fill it.
     * appWidgetManager and widgetComponent are needed by initStyle's final updateAppWidget.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Registering first lets WidgetEvent posts that arrive during the rest of setup reach
        // onEventBackgroundThread.
        EventBus.getDefault().register(this);
        startBlueToothService();
        widgetDao = new AppDatabaseManager(this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // This inflated view is never shown; it exists only so its TextViews can hold the
        // WidgetBean tags for each slot.
        View layoutView = mInflater.inflate(R.layout.desktop_widget2, null);
        // The xUtils injector fills every @ViewInject field from layoutView. The tag-based slot
        // state depends on these fields being non-null.
        x.view().inject(this, layoutView);
        loadWidgetData();
        registerReceivers();
        appWidgetManager = AppWidgetManager.getInstance(this);
        widgetComponent = new ComponentName(this, Widget2Receiver.class);
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.desktop_widget2);
        // Click targets must be attached before the first updateAppWidget; otherwise the pushed
        // views would have no tap actions.
        setupClickIntents();
        initStyle();

        // Kept for onDestroy, which broadcasts it before unregistering serviceKillReceiver. It
        // uses the same action that serviceKillReceiver is registered for.
        serviceKillIntent = new Intent("com.fengeek.receiver.WidgetServiceKillReceiver");
        // Analytics calls are wrapped so that any exception they throw cannot abort service
        // creation.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("isLog", "4*2 widget");
            MobclickAgent.onEventValue(this, "11202", map, 0);
            logEvent("11202", "4*2 widget");
        } catch (Exception e) {

        }
        try {
            logEvent("11203", "widget已启动");
            Map<String, String> map = new HashMap<String, String>();
            map.put("isLog", "widget已启动");
            MobclickAgent.onEventValue(this, "11203", map, 0);
        } catch (Exception e) {

        }
        // Clears anything queued, then asks for the first refresh 3000 ms after creation rather
        // than immediately.
        handler2.removeCallbacksAndMessages(null);
        handler2.sendEmptyMessageDelayed(MSG_REFRESH, 3000);
    }

    /**
     * Starts BlueToothService alongside this one. onDestroy may stop it again through the same
     * intent.
     */
    private void startBlueToothService() {
        blueToothServiceIntent = new Intent(this, BlueToothService.class);
        startService(blueToothServiceIntent);
    }

    /**
     * Registers three receivers. onDestroy unregisters each one that is non-null, so registration
     * and teardown stay paired.
     */
    private void registerReceivers() {
        if (killReceiver == null) {
            killReceiver = new WidgetServiceKillReceiver();
        }
        IntentFilter filterKill = new IntentFilter("COM.FENGEEK.RECEIVER.WIDGETSERVICEKILLRECEIVER");
        registerReceiver(killReceiver, filterKill);
        // One receiver handles both wired plug events and Bluetooth adapter connection-state
        // changes; onReceive tells them apart by action.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);// wired headset plug and
        // unplug
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetPlugReceiver, filter);
        serviceKillReceiver = new WidgetServiceKillReceiver();
        IntentFilter filterServiceKill = new IntentFilter("com.fengeek.receiver.WidgetServiceKillReceiver");
        registerReceiver(serviceKillReceiver, filterServiceKill);
    }

    /**
     * Puts an EQ bean (low, ziran or high) into the first slot, checked from slot 0 to slot 3,
     * whose current tagged bean has the style_set style. The tag itself is left unchanged. All
     * four slot tags must already be set.
     */
    private void updateStyleSlot(WidgetBean mWidgetBean) {
        WidgetBean mLl1Bean = (WidgetBean) tv_widget2_desktor_barrary_detail.getTag();
        WidgetBean mLl2Bean = (WidgetBean) tv_widget2_desktor_style_detail.getTag();
        WidgetBean mLl3Bean = (WidgetBean) tv_widget2_desktor_video_detail.getTag();
        WidgetBean mLl4Bean = (WidgetBean) tv_widget2_desktor_jiangzao_detail.getTag();

        // The else-if chain means at most one slot is rewritten, even if several slots hold
        // style_set beans.
        if (resources.getString(R.string.style_set).equals(mLl1Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_barrary, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.style_set).equals(mLl2Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_style, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.style_set).equals(mLl3Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_video, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.style_set).equals(mLl4Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_jiangzao, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, mWidgetBean.getName());
        }
    }

    /**
     * Same search as updateStyleSlot, but it matches voide_set and receives the 3D presets (close,
     * keting, small, big) from onEventBackgroundThread.
     */
    private void updateVoiceSlot(WidgetBean mWidgetBean) {
        WidgetBean mLl1Bean = (WidgetBean) tv_widget2_desktor_barrary_detail.getTag();
        WidgetBean mLl2Bean = (WidgetBean) tv_widget2_desktor_style_detail.getTag();
        WidgetBean mLl3Bean = (WidgetBean) tv_widget2_desktor_video_detail.getTag();
        WidgetBean mLl4Bean = (WidgetBean) tv_widget2_desktor_jiangzao_detail.getTag();

        if (resources.getString(R.string.voide_set).equals(mLl1Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_barrary, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.voide_set).equals(mLl2Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_style, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.voide_set).equals(mLl3Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_video, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.voide_set).equals(mLl4Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_jiangzao, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, mWidgetBean.getName());
        }
    }

    /**
     * Same search again, matching zao_set, for the noise presets jiangzao, putong and jianting.
     */
    private void updateNoiseSlot(WidgetBean mWidgetBean) {
        WidgetBean mLl1Bean = (WidgetBean) tv_widget2_desktor_barrary_detail.getTag();
        WidgetBean mLl2Bean = (WidgetBean) tv_widget2_desktor_style_detail.getTag();
        WidgetBean mLl3Bean = (WidgetBean) tv_widget2_desktor_video_detail.getTag();
        WidgetBean mLl4Bean = (WidgetBean) tv_widget2_desktor_jiangzao_detail.getTag();

        if (resources.getString(R.string.zao_set).equals(mLl1Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_barrary, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.zao_set).equals(mLl2Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_style, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.zao_set).equals(mLl3Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_video, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, mWidgetBean.getName());
        } else if (resources.getString(R.string.zao_set).equals(mLl4Bean.getStyle())) {
            remoteViews.setImageViewResource(R.id.iv_widget2_desktor_jiangzao, mWidgetBean.getDesktorImage());
            remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, mWidgetBean.getName());
        }
    }

    /**
     * Builds the tap actions for the widget. The icon opens WelcomeActivity, the settings view
     * opens DesktopWidgetActivity2, and each of the four slots restarts this service with its own
     * command.
     */
    private void setupClickIntents() {
        Intent jumpIntent = new Intent(this, WelcomeActivity.class);
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes 6 and 1 keep the two activity PendingIntents distinct from each other and
        // from the service ones.
        PendingIntent pendingjumpIntent = PendingIntent.getActivity(this, 6, jumpIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_desktor_widget2_icon, pendingjumpIntent);
        // jump to settings
        Intent settingIntent = new Intent(this, DesktopWidgetActivity2.class);
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingSetting = PendingIntent.getActivity(this, 1, settingIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_widget_setting2, pendingSetting);
        // 第一部分
        Intent intent3 = new Intent(this, WidgetService2.class);
        intent3.putExtra("command", REQUEST_STYLE);
        PendingIntent pending2 = PendingIntent.getService(this, REQUEST_BATTERY, intent3, 0);
        remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget2_battary, pending2);
        // 第二部分
        Intent intent2 = new Intent(this, WidgetService2.class);
        intent2.putExtra("command", REQUEST_VIDEO);
        PendingIntent pendingStyle = PendingIntent.getService(this, REQUEST_STYLE, intent2, 0);
        remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget2_style, pendingStyle);
        // 第三部分
        Intent intent4 = new Intent(this, WidgetService2.class);
        intent4.putExtra("command", REQUEST_JIANGZAO);
        PendingIntent pendingJiangZao = PendingIntent.getService(this, 4, intent4, 0);
        remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget2_video, pendingJiangZao);
        // 第四部分
        Intent intent5 = new Intent(this, WidgetService2.class);
        intent5.putExtra("command", REQUEST_NOISE);
        PendingIntent pendingVideo = PendingIntent.getService(this, 5, intent5, 0);
        remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget2_jiangzao, pendingVideo);
    }

    /**
     * Called both when the service is first started and on each slot tap through the
     * PendingIntents built in setupClickIntents.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips command handling, but the current remoteViews is still pushed below.
        if (intent != null) {
            int command = intent.getIntExtra("command", -1);
            switch (command) {
                case REQUEST_STYLE:
                    cycleWidgetSlot(REQUEST_STYLE);
                    break;
                case REQUEST_VIDEO:
                    cycleWidgetSlot(REQUEST_VIDEO);
                    break;
                case REQUEST_JIANGZAO:
                    cycleWidgetSlot(REQUEST_JIANGZAO);
                    break;
                case REQUEST_NOISE:
                    cycleWidgetSlot(REQUEST_NOISE);
                    break;
                default:
                    break;
            }
            // Rebroadcasts the command, including -1 when the extra is absent. This service is
            // itself subscribed, so it also receives the event in onEventBackgroundThread.
            EventBus.getDefault().post(new WidgetEvent(command, false, true));
        }
        // Runs even for unknown commands, so any start re-applies the latest views to the
        // home-screen widget.
        appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 过滤掉关闭的
     *
     * @param command
     */
    private void cycleWidgetSlot(int command) {
        // If the lists have not been loaded, nothing changes and nothing is pushed.
        if (widgets == null) {
            return;
        }
        // Commands 3 to 6 map to lists 0 to 3. Example: a tap on the video slot sends 5, which
        // reads widgets.get(2).
        List<WidgetBean> mCycle = widgets.get(command - 3);
        WidgetBean mbeans = null;
        // Each branch advances its own cursor and wraps to 0 past the end. An unchecked bean is
        // skipped by recursing, which advances once more. With checks [1,0,1] and the cursor at 0,
        // the next tap moves to 1 (unchecked), then to 2 (shown); the tap after that wraps to 0.
        if (command == REQUEST_STYLE) {
            socIndex = socIndex + 1;
            if (socIndex < mCycle.size()) {
                mbeans = mCycle.get(socIndex);
                // Only beans with isCheck == 1 are shown; the recursive call returns before any
                // view or tag is touched.
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_barrary, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, mbeans.getName());
                // The tag records which bean this slot now shows, for the text updaters and the
                // update*Slot methods.
                tv_widget2_desktor_barrary_detail.setTag(mbeans);
                applyPreset(mbeans);
            } else {
                // After a wrap, bean 0 is tried first; if it is unchecked, the recursion continues
                // from index 1.
                socIndex = 0;
                mbeans = mCycle.get(0);
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_barrary, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, mbeans.getName());
                tv_widget2_desktor_barrary_detail.setTag(mbeans);
                applyPreset(mbeans);
            }
        } else if (command == REQUEST_VIDEO) {
            modeIndex = modeIndex + 1;
            if (modeIndex < mCycle.size()) {
                mbeans = mCycle.get(modeIndex);
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_style, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, mbeans.getName());
                tv_widget2_desktor_style_detail.setTag(mbeans);
                applyPreset(mbeans);
            } else {
                modeIndex = 0;
                mbeans = mCycle.get(0);
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_style, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, mbeans.getName());
                tv_widget2_desktor_style_detail.setTag(mbeans);
                applyPreset(mbeans);
            }
        } else if (command == REQUEST_JIANGZAO) {
            levelIndex = levelIndex + 1;
            if (levelIndex < mCycle.size()) {
                mbeans = mCycle.get(levelIndex);
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_video, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, mbeans.getName());
                tv_widget2_desktor_video_detail.setTag(mbeans);
                applyPreset(mbeans);
            } else {
                levelIndex = 0;
                mbeans = mCycle.get(0);
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_video, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, mbeans.getName());
                tv_widget2_desktor_video_detail.setTag(mbeans);
                applyPreset(mbeans);
            }
        } else if (command == REQUEST_NOISE) {
            presetIndex = presetIndex + 1;
            if (presetIndex < mCycle.size()) {
                mbeans = mCycle.get(presetIndex);
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_jiangzao, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, mbeans.getName());
                tv_widget2_desktor_jiangzao_detail.setTag(mbeans);
                applyPreset(mbeans);
            } else {
                presetIndex = 0;
                mbeans = mCycle.get(0);
                if (mbeans.getIsCheck() != 1) {
                    cycleWidgetSlot(command);
                    return;
                }
                remoteViews.setImageViewResource(R.id.iv_widget2_desktor_jiangzao, mbeans.getDesktorImage());
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, mbeans.getName());
                tv_widget2_desktor_jiangzao_detail.setTag(mbeans);
                applyPreset(mbeans);
            }
        }
        // The derived texts are recomputed only while connected, because they read HeadsetState's
        // battery level and ANC mode.
        if (HeadsetState.isGaiaConnected()) {
            updateBatteryText();
            updateMusicText();
            updateStandbyText();
        }
        // Drops every pending message before queuing an immediate refresh and a REQUEST_BATTERY
        // message, so earlier delayed work, including the 3000 ms start-up refresh, does not run
        // on top.
        handler2.removeCallbacksAndMessages(null);
        handler2.sendEmptyMessage(MSG_REFRESH);
        handler2.sendEmptyMessage(REQUEST_BATTERY);
        appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
        // While connected, the style of the chosen bean picks the message type. A pending message
        // of that type is removed from handler2 before mbeans is handed to sendDelayedMessage.
        if (HeadsetState.isGaiaConnected()) {
            if (resources.getString(R.string.ele_set).equals(mbeans.getStyle())) {
                handler2.removeMessages(TYPE_FIRST);
                sendDelayedMessage(handler, mbeans, TYPE_FIRST);
            } else if (resources.getString(R.string.voide_set).equals(mbeans.getStyle())) {
                handler2.removeMessages(TYPE_THIRD);
                sendDelayedMessage(handler, mbeans, TYPE_THIRD);
            } else if (resources.getString(R.string.style_set).equals(mbeans.getStyle())) {
                handler2.removeMessages(TYPE_SECOND);
                sendDelayedMessage(handler, mbeans, TYPE_SECOND);
            } else if (resources.getString(R.string.zao_set).equals(mbeans.getStyle())) {
                handler2.removeMessages(TYPE_FOURTH);
                sendDelayedMessage(handler, mbeans, TYPE_FOURTH);
            }
        }
    }

    /**
     * Only while connected, matches the bean name against preset strings and posts a
     * TransportCommand(group, value), mirroring the value into HeadsetState. Group 1 with 0 to 3
     * covers close, keting, small and big (setVal3D); group 0 covers ziran 0, low 1, high 2
     * (setEq); group 2 covers jiangzao 1, putong 2, jianting 3 (setValANC).
     */
    private void applyPreset(WidgetBean mbeans) {
        if (HeadsetState.isGaiaConnected()) {
            // A name that matches none of these strings, such as the soc or time slots, sends
            // nothing.
            if (resources.getString(R.string.close).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(1, 0));
                HeadsetState.setVal3D(0);
            } else if (resources.getString(R.string.keting).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(1, 1));
                HeadsetState.setVal3D(1);
            } else if (resources.getString(R.string.small).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(1, 2));
                HeadsetState.setVal3D(2);
            } else if (resources.getString(R.string.big).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(1, 3));
                HeadsetState.setVal3D(3);
            } else if (resources.getString(R.string.low).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(0, 1));
                HeadsetState.setEq(1);
            } else if (resources.getString(R.string.ziran).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(0, 0));
                HeadsetState.setEq(0);
            } else if (resources.getString(R.string.high).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(0, 2));
                HeadsetState.setEq(2);
            } else if (resources.getString(R.string.jiangzao).equals(mbeans.getName())) {
                // The ANC value set here decides which label table updateStandbyText and
                // updateMusicText use next.
                EventBus.getDefault().post(new TransportCommand(2, 1));
                HeadsetState.setValANC(1);
            } else if (resources.getString(R.string.putong).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(2, 2));
                HeadsetState.setValANC(2);
            } else if (resources.getString(R.string.jianting).equals(mbeans.getName())) {
                EventBus.getDefault().post(new TransportCommand(2, 3));
                HeadsetState.setValANC(3);
            }
        }
    }

    /**
     * Runs on the main thread, like onStartCommand, which also writes remoteViews and the slot
     * cursors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(final WidgetEvent widgetEvent) {
        // Redraw, refresh and cycling are mutually exclusive, but the name handling below runs for
        // every event.
        int command = widgetEvent.getCommand();
        // Command 10 asks for a full redraw from the stored check states; a battery report
        // (command 1) refreshes only the battery and time texts.
        if (command == 10) {
            Log.e("TAG", "2-收到消息");
            initStyle();
        } else if (command == MSG_REFRESH) {
            handler2.sendEmptyMessage(MSG_REFRESH);
        } else if (widgetEvent.isWidget1()) {
            switch (command) {
                case REQUEST_STYLE:
                    cycleWidgetSlot(REQUEST_STYLE);
                    break;
                case REQUEST_VIDEO:
                    cycleWidgetSlot(REQUEST_VIDEO);
                    break;
                case REQUEST_JIANGZAO:
                    cycleWidgetSlot(REQUEST_JIANGZAO);
                    break;
                case REQUEST_NOISE:
                    cycleWidgetSlot(REQUEST_NOISE);
                    break;
                default:
                    break;
            }
        }
        // A named event looks up the bean by name in the database. The name's preset group decides
        // which slot updater rewrites the matching slot, and the widget is pushed only if the
        // lookup found a bean.
        String widgetBeanName=widgetEvent.getName();
        if(!TextUtils.isEmpty(widgetBeanName)&&widgetDao!=null){
            Log.e("TAG",widgetBeanName+"widgetService2");
            WidgetBean mbeans= widgetDao.getWidgetBeanByName(widgetBeanName);
            if(mbeans!=null){
                // Names outside the three preset groups still reach updateAppWidget, which then
                // only re-pushes the current views.
                if(resources.getString(R.string.low).equals(widgetBeanName)||resources.getString(R.string.ziran).equals(widgetBeanName)||resources.getString(R.string.high).equals(widgetBeanName)) {
                    updateStyleSlot(mbeans);
                }else  if(resources.getString(R.string.close).equals(widgetBeanName)||resources.getString(R.string.keting).equals(widgetBeanName)||resources.getString(R.string.small).equals(widgetBeanName)||resources.getString(R.string.big).equals(widgetBeanName)) {
                    updateVoiceSlot(mbeans);
                }else  if(resources.getString(R.string.jiangzao).equals(widgetBeanName)||resources.getString(R.string.putong).equals(widgetBeanName)||resources.getString(R.string.jianting).equals(widgetBeanName)) {
                    updateNoiseSlot(mbeans);
                }
                appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
            }

        }
    }

    /**
     * Rebuilds every slot from stored check states, then refreshes the derived texts while
     * connected, and pushes the result.
     */
    @Override
    public void initStyle() {
        if (widgets == null) {
            onCreate();
        }
        // 显示本地存储的样式
        for (int i = 0; i < widgets.size(); i++) {
            // Within each list, the first checked bean wins: it is shown, tagged, and becomes the
            // cursor, so the next tap starts after it.
            List<WidgetBean> mbeansList = widgets.get(i);
            for (int j = 0; j < mbeansList.size(); j++) {
                WidgetBean mbeans = mbeansList.get(j);
                // If no bean in a list is checked, that slot keeps its earlier views, tag and
                // cursor. Lists after index 3 match no branch.
                if (mbeans.getIsCheck() == 1) {
                    if (i == 0) {
                        remoteViews.setImageViewResource(R.id.iv_widget2_desktor_barrary, mbeans.getDesktorImage());
                        remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, mbeans.getName());
                        tv_widget2_desktor_barrary_detail.setTag(mbeans);
                        socIndex = j;
                        break;
                    } else if (i == 1) {
                        remoteViews.setImageViewResource(R.id.iv_widget2_desktor_style, mbeans.getDesktorImage());
                        remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, mbeans.getName());
                        tv_widget2_desktor_style_detail.setTag(mbeans);
                        modeIndex = j;
                        break;
                    } else if (i == 2) {
                        remoteViews.setImageViewResource(R.id.iv_widget2_desktor_video, mbeans.getDesktorImage());
                        remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, mbeans.getName());
                        tv_widget2_desktor_video_detail.setTag(mbeans);
                        levelIndex = j;
                        break;
                    } else if (i == 3) {
                        remoteViews.setImageViewResource(R.id.iv_widget2_desktor_jiangzao, mbeans.getDesktorImage());
                        remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, mbeans.getName());
                        tv_widget2_desktor_jiangzao_detail.setTag(mbeans);
                        presetIndex = j;
                        break;
                    }
                }
            }
        }
        // Runs after the loop, because the text updaters read the tags it has just set.
        if (HeadsetState.isGaiaConnected()) {
            handler2.removeMessages(MSG_REFRESH);
            handler2.sendEmptyMessage(MSG_REFRESH);
            updateBatteryText();
            updateMusicText();
            updateStandbyText();
        }
        // Pushes the views even when disconnected, which shows the plain bean names.
        appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
    }

    /**
     * Writes the battery percentage into the first slot whose bean name equals soc. Level e
     * becomes (e - 1) * 10 percent; for example, e = 6 shows ele_set followed by "50%". Level 0
     * shows the plain soc label instead.
     */
    final void updateBatteryText() {

        WidgetBean ll1Bean = (WidgetBean) tv_widget2_desktor_barrary_detail.getTag();
        WidgetBean ll2Bean = (WidgetBean) tv_widget2_desktor_style_detail.getTag();
        WidgetBean ll3Bean = (WidgetBean) tv_widget2_desktor_video_detail.getTag();
        WidgetBean ll4Bean = (WidgetBean) tv_widget2_desktor_jiangzao_detail.getTag();

        // Level 0 is treated as unknown. Every other level is shown as a percentage.
        if (HeadsetState.getElectricity() != 0) {
            if (resources.getString(R.string.soc).equals(ll1Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.ele_set) + (HeadsetState.getElectricity() - 1) * 10 + "%");
            } else if (resources.getString(R.string.soc).equals(ll2Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.ele_set) + (HeadsetState.getElectricity() - 1) * 10 + "%");
            } else if (resources.getString(R.string.soc).equals(ll3Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.ele_set) + (HeadsetState.getElectricity() - 1) * 10 + "%");
            } else if (resources.getString(R.string.soc).equals(ll4Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.ele_set) + (HeadsetState.getElectricity() - 1) * 10 + "%");
            }
        } else {
            if (resources.getString(R.string.soc).equals(ll1Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.soc));
            } else if (resources.getString(R.string.soc).equals(ll2Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.soc));
            } else if (resources.getString(R.string.soc).equals(ll3Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.soc));
            } else if (resources.getString(R.string.soc).equals(ll4Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.soc));
            }
        }
    }

    /**
     * Standby text for the first slot named standby_time. The ANC mode picks the table: 1 uses
     * standbyHourLabels, 3 uses talkHourLabels, and any other value uses standby. Each table is
     * indexed by level - 1.
     */
    final void updateStandbyText() {

        WidgetBean ll1Bean = (WidgetBean) tv_widget2_desktor_barrary_detail.getTag();
        WidgetBean ll2Bean = (WidgetBean) tv_widget2_desktor_style_detail.getTag();
        WidgetBean ll3Bean = (WidgetBean) tv_widget2_desktor_video_detail.getTag();
        WidgetBean ll4Bean = (WidgetBean) tv_widget2_desktor_jiangzao_detail.getTag();

        if (HeadsetState.getElectricity() != 0) {
            if (resources.getString(R.string.standby_time).equals(ll1Bean.getName())) {
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.standby) + standbyHourLabels[HeadsetState.getElectricity() - 1]);
                } else if (HeadsetState.getValANC() == 3) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.standby) + talkHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    // Example: ANC 2 at level 3 shows standby followed by "184.8h".
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.standby) + standby[HeadsetState.getElectricity() - 1]);
                }
            } else if (resources.getString(R.string.standby_time).equals(ll2Bean.getName())) {
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.standby) + standbyHourLabels[HeadsetState.getElectricity() - 1]);
                } else if (HeadsetState.getValANC() == 3) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.standby) + talkHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.standby) + standby[HeadsetState.getElectricity() - 1]);
                }
            } else if (resources.getString(R.string.standby_time).equals(ll3Bean.getName())) {
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.standby) + standbyHourLabels[HeadsetState.getElectricity() - 1]);
                } else if (HeadsetState.getValANC() == 3) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.standby) + talkHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.standby) + standby[HeadsetState.getElectricity() - 1]);
                }
            } else if (resources.getString(R.string.standby_time).equals(ll4Bean.getName())) {
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.standby) + standbyHourLabels[HeadsetState.getElectricity() - 1]);
                } else if (HeadsetState.getValANC() == 3) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.standby) + talkHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.standby) + standby[HeadsetState.getElectricity() - 1]);
                }
            }
        } else {
            // At level 0, the label reverts to the plain standby_time text.
            if (resources.getString(R.string.standby_time).equals(ll1Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.standby_time));
            } else if (resources.getString(R.string.standby_time).equals(ll2Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.standby_time));
            } else if (resources.getString(R.string.standby_time).equals(ll3Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.standby_time));
            } else if (resources.getString(R.string.standby_time).equals(ll4Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.standby_time));
            }
        }
    }

    /**
     * Music-time text for the first slot named music_time. ANC mode 1 uses musicHourLabels, and
     * any other mode uses the music array; both are indexed by level - 1. Level 0 restores the
     * plain label.
     */
    final void updateMusicText() {
        WidgetBean ll1Bean = (WidgetBean) tv_widget2_desktor_barrary_detail.getTag();
        WidgetBean ll2Bean = (WidgetBean) tv_widget2_desktor_style_detail.getTag();
        WidgetBean ll3Bean = (WidgetBean) tv_widget2_desktor_video_detail.getTag();
        WidgetBean ll4Bean = (WidgetBean) tv_widget2_desktor_jiangzao_detail.getTag();

        if (HeadsetState.getElectricity() != 0) {
            // 更新第一小块
            if (resources.getString(R.string.music_time).equals(ll1Bean.getName())) {
                Log.e("TAG", HeadsetState.getValANC() + "");
                // Example: ANC 2 at level 10 picks music[9] = "32h".
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.music) + musicHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.music) + music[HeadsetState.getElectricity() - 1]);
                }
            } else if (resources.getString(R.string.music_time).equals(ll2Bean.getName())) {
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.music) + musicHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.music) + music[HeadsetState.getElectricity() - 1]);
                }
            } else if (resources.getString(R.string.music_time).equals(ll3Bean.getName())) {
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.music) + musicHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.music) + music[HeadsetState.getElectricity() - 1]);
                }
            } else if (resources.getString(R.string.music_time).equals(ll4Bean.getName())) {
                if (HeadsetState.getValANC() == 1) {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.music) + musicHourLabels[HeadsetState.getElectricity() - 1]);
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.music) + music[HeadsetState.getElectricity() - 1]);
                }
            }
        } else {
            if (resources.getString(R.string.music_time).equals(ll1Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_barrary_detail, resources.getString(R.string.music_time));
            } else if (resources.getString(R.string.music_time).equals(ll2Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_style_detail, resources.getString(R.string.music_time));
            } else if (resources.getString(R.string.music_time).equals(ll3Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_video_detail, resources.getString(R.string.music_time));
            } else if (resources.getString(R.string.music_time).equals(ll4Bean.getName())) {
                remoteViews.setTextViewText(R.id.tv_widget2_desktor_jiangzao_detail, resources.getString(R.string.music_time));
            }
        }
    }

    /**
     * Queued handler work and the EventBus subscription are cleared first, so no refresh or event
     * reaches the service while it is being torn down.
     */
    @Override
    public void onDestroy() {
        handler2.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Each receiver is unregistered only if it was created, matching registerReceivers.
        if (killReceiver != null) {
            unregisterReceiver(killReceiver);
        }
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
        if (serviceKillReceiver != null) {
            // Broadcasts the kill action while serviceKillReceiver is still registered, then
            // unregisters it and clears the field so this block does not run twice.
            sendBroadcast(serviceKillIntent);
            unregisterReceiver(serviceKillReceiver);
            serviceKillReceiver = null;
        }
        // 其他界面都不在时停止蓝牙服务
        if (!PrefsUtils.getBoolean(WidgetService2.this, "isWidget_1") && !PrefsUtils.getBoolean(WidgetService2.this, "Main_Activity")) {
            // BlueToothService is left running when either preference flag is true.
            stopService(blueToothServiceIntent);
        }
        Log.e("TAG", "桌面小工具2服务关闭");
    }

    /**
     * Returns the live names list, so changes by callers affect this service directly.
     */
    public ArrayList<String> getName() {
        return names;
    }

    /**
     * Inserts at position and shifts later names along (ArrayList.add). A position greater than
     * the size throws. Only updataNameOrder persists the new order.
     */
    public void setName(int position, String string) {
        names.add(position, string);
    }

    public List<List<WidgetBean>> getWidgets() {
        return widgets;
    }

    /**
     * Inserts a slot list at position in the live widgets list. The slot each list feeds depends
     * on its index, so an insert moves later lists to the next slot.
     */
    public void setWidget(int position, List<WidgetBean> mBeans) {
        widgets.add(position, mBeans);
    }

    /**
     * Removes the first name equal to string; a missing name leaves the list unchanged.
     */
    public void removeName(String string) {
        names.remove(string);
    }

    /**
     * Removes by equality (List.remove(Object)), not by index.
     */
    public void removeWidget(ArrayList beans) {
        widgets.remove(beans);
    }

    /**
     * Writes each name's current list index to the database as its order, so calling it after
     * setName or removeName saves the reordering.
     */
    public void updataNameOrder() {
        for (int i = 0; i < names.size(); i++) {
            widgetDao.updataName(names.get(i), i);
        }
    }

    /**
     * Passes the check state straight to the database. In-memory beans keep their old isCheck
     * until widgets is loaded again.
     */
    public void updateIsCheck(int position, String name, String checkIsShow) {
        widgetDao.updataWidget(position, name, checkIsShow);
    }

    /**
     * 从数据库中加载组件数据
     */
    private void loadWidgetData() {

        // Creates the DAO if needed, so loading works even if called before onCreate assigns
        // widgetDao.
        if (widgetDao == null) {
            widgetDao = new AppDatabaseManager(this);
        }
        // Replaces both in-memory lists from the database. The outer index of widgets is the slot
        // number used throughout.
        names = widgetDao.lookupName();
        widgets = widgetDao.lookupWidget();
    }

    public void updateWidget() {

    }

    /**
     * Handles headset connectivity broadcasts registered in registerReceivers.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "耳机状态检测");
            String action = intent.getAction();
            // On an adapter connection change, a lost headset redraws the widget from stored
            // state, and a present headset is logged to analytics.
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                LogUtils.i("BURN--蓝牙适配器连接状态发生变化，判断是否为蓝牙耳机掉线...BurnEarn");
                if (!BlueUtil.isConnHeadSet()) {
                    Log.e("TAG", "蓝牙断开连接");
                    initStyle();
                } else {
                    // 头戴式耳机连通
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("isLog", "link");
                    MobclickAgent.onEventValue(WidgetService2.this, "10013", map, 0);
                    logEvent("10013", "weight连接上耳机");
                }
                // When a headset is present, clears queued handler work and asks for an immediate
                // refresh.
                if (BlueUtil.isConnHeadSet()) {
                    Log.e("TAG", "头戴式耳机连接");
                    handler2.removeCallbacksAndMessages(null);
                    handler2.sendEmptyMessage(MSG_REFRESH);
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Wired plug events, state 0 or 1, are only logged and change no widget state.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0 && !HeadsetState.isGaiaConnected()) {
                        LogUtils.i("BURN--有线耳机断开连接,此时暂停煲机...BurnEarn");
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        // 有线耳机已连接
                        LogUtils.i("BURN--有线耳机已连接...");
                    }
                }
            }
        }
    }
}
