/*
 * Runs the heart-rate sport screen: the user picks one of five sport modes and indoor or outdoor,
 * starts a session, watches live values, and can open a map of the recorded track. onCreate
 * injects the views, picks AMap or Google Map from LocationManager.getUseMap(), reads totals and
 * the stored mode, then switchSportMode relabels the menu and persists the mode, and
 * setSportRunning swaps between the idle and running layouts. Starting goes through a tour dialog,
 * a GPS check and a countdown before EventBus commands are posted. panelState (0 none, 1 settings,
 * 2 parameter picker, 3 map) decides what the back key closes. selectedIndexes holds the three
 * chosen entries of heartSportDatas, and both are read by the running layout, the picker and the
 * map overlay.
 */
package com.zaldevio.global;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.WaveView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zaldevio.bean.AnimationInfo;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.HeartDataCallback;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.fragment.HeartSportParamFragment;
import com.zaldevio.helper.WaveAnimator;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.view.RunningCircleRing;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 跑步，锻炼界面
 */
public class HeatRateSportActivity extends FillBaseActivity implements LocationSource, AMapLocationListener,
        LocationSource.OnLocationChangedListener, HeartSportParamFragment.AnimationCallback, OnMapReadyCallback {

    /**室内/室外图标是否可选中*/
    private static boolean doorSelected = true;
    /**记录面板显示状态：0：面板隐藏，1：设置面板，2：数据选择面板，3：热图面板*/
    int panelState;
    /**
     * Registered with HeartSportManager in onResume and removed in onPause, so heart data reaches
     * the screen only while it is resumed; each delivery is moved to the UI thread.
     */
    private HeartDataHandler heartDataCallback;
    /**单向运动（计步）回调*/
    private OneWayCallback oneWayCallback;
    
    /**
     * Belongs to the settings panel that showSportSettingView inflates; it is null before the
     * panel is first shown and after clearSettingView, which is why setDoor checks it for null.
     */
    private ImageView doorIcon;
    /**
     * Lives and dies with the settings panel, like doorIcon.
     */
    private TextView doorLabel;
    /**
     * Set by showSportSettingView and nulled by clearSettingView.
     */
    ImageView voiceIcon;
    TextView voiceLabel;
    /**
     * Reread from the "voide_switch" preference each time the settings panel opens.
     */
    boolean voiceOn;//语音开关

    /**
     * Becomes true only in onCreate, when the headset already reports sport with ear type 7; while
     * true the floating menu is kept hidden after a panel closes.
     */
    boolean isDeviceSportMode;//是否为耳机端的运动模式

    /**
     * Created on the first showParamsFragment call and reused afterwards; animationEnd removes it
     * from the container but keeps the reference.
     */
    private HeartSportParamFragment paramFragment;

    /**悬浮按钮*/
    @ViewInject(R.id.sport_menu_model)
    FloatingActionMenu sportMenu;

    /**
     * switchSportMode relabels these four buttons on every mode change, so together they always
     * offer the four modes other than the current one.
     */
    @ViewInject(R.id.fab1)
    private FloatingActionButton yogaFab;
    @ViewInject(R.id.fab2)
    private FloatingActionButton equipmentFab;
    @ViewInject(R.id.fab3)
    private FloatingActionButton bikeFab;
    @ViewInject(R.id.fab4)
    private FloatingActionButton runFab;
    /**进入页面时的运动模式*/
    private int lastSportMode;
    /**
     * Shown by startCountdown and hidden again when the screen returns to the idle layout.
     */
    @ViewInject(R.id.fl_sport_hint)
    FrameLayout sportHintLayout;
    @ViewInject(R.id.btn_conn_back)
    private Button backButton;

    /** 开始按钮*/
    @ViewInject(R.id.tv_sport_start)
    private Button startButton;
    /**停止、暂停按钮*/
    @ViewInject(R.id.ll_sport_stop)
    private LinearLayout stopLayout;
    /**进度圈*/
    @ViewInject(R.id.circle_sport)
    RunningCircleRing sportCircle;
    /**提示文本*/
    @ViewInject(R.id.tv_sport_tips)
    private TextView sportTipsText;

    /**运动参数*/
    @ViewInject(R.id.tv_parmas)
    TextView mainParamText;
    /**运动参数名称*/
    @ViewInject(R.id.tv_parmas_little)
    TextView mainParamSubText;

    /**
     * Touches here go to the shared SportMapTouchListener, like the other parameter areas.
     */
    @ViewInject(R.id.ll_params)
    LinearLayout paramsLayout;
    /**
     * Visible only while HeartSportParamFragment is attached; showParamsFragment shows it and
     * animationEnd hides it.
     */
    @ViewInject(R.id.fl_params_container)
    private FrameLayout paramsContainer;
    /** 热图入口*/
    @ViewInject(R.id.heart_map)
    private ImageView heartMapView;
    /**
     * Set to gpsSignalIcons[1] when an outdoor session starts; SignImageListener, bound in
     * bindListeners, updates it as the signal changes.
     */
    @ViewInject(R.id.iv_sign)
    ImageView gpsSignIcon;
    /** GPS信号*/
    @ViewInject(R.id.ll_heart_sport_gps_sign)
    private LinearLayout gpsSignLayout;
    /**
     * Turned white when a session starts.
     */
    @ViewInject(R.id.tv_gps)
    private TextView gpsText;
    /** 热图界面*/
    @ViewInject(R.id.rl_heartmap)
    RelativeLayout heartMapLayout;
    /**
     * Handled by the shared click listener.
     */
    @ViewInject(R.id.iv_map_location)
    private ImageView mapLocationButton;
    /** 动画容器*/
    @ViewInject(R.id.ll_sport_all)
    private RelativeLayout sportAllLayout;
    /**
     * Always created and given lifecycle calls, but hidden when AMap is in use.
     */
    private MapView googleMapView;

    /**
     * True only when LocationManager.getUseMap() returns 1; it selects the visible map view, the
     * route drawer and the camera move in revealMap.
     */
    boolean useGoogleMap;

    /**定位相关*/
    private AMapLocationClient locationClient;//定位
    /**
     * Built once in activate together with locationClient.
     */
    private AMapLocationClientOption locationOption;


    /**
     * startCountdown sets it to "3"; CountdownHandler carries on from there.
     */
    @ViewInject(R.id.tv_sport_hint)
    TextView countdownText;
    /**
     * While true, the back key is swallowed when no panel is open.
     */
    boolean isCountdown;

    /**
     * Receives the activity lifecycle calls; when Google Map is in use it is hidden but still
     * active.
     */
    private com.amap.api.maps.MapView amapView;

    /**
     * Taken from amapView in initAMap at the end of onCreate; drawPolyline and revealMap draw on
     * it and move its camera.
     */
    AMap aMap;

    /**
     * Shows the value of selectedIndexes slot 1; oneWaySecond writes the formatted time here when
     * that slot holds data index 2.
     */
    @ViewInject(R.id.tv_parmas_left)
    TextView leftParamText;
    /**
     * Gets the name of selectedIndexes slot 1 in the running layout or after a choice in the
     * picker.
     */
    @ViewInject(R.id.tv_parmasleft_little)
    TextView leftParamSubText;

    /**
     * Shows the value of selectedIndexes slot 2.
     */
    @ViewInject(R.id.tv_parmas_right)
    TextView rightParamText;
    /**
     * Gets the name of selectedIndexes slot 2.
     */
    @ViewInject(R.id.tv_parmasright_little)
    TextView rightParamSubText;

    /**
     * Hidden while idle and shown when a session runs.
     */
    @ViewInject(R.id.ll_parmas_left)
    LinearLayout leftParamsLayout;
    /**
     * Hidden while idle and shown when a session runs.
     */
    @ViewInject(R.id.ll_parmas_right)
    private LinearLayout rightParamsLayout;

    /**
     * Map overlay box for slot 0; its touches open the parameter picker through the shared touch
     * listener.
     */
    @ViewInject(R.id.ll_map_left)
    LinearLayout mapLeftLayout;
    /**
     * Receives the formatted time when slot 0 holds data index 2.
     */
    @ViewInject(R.id.tv_top_left)
    TextView topLeftText;
    /**
     * Shows the name of selectedIndexes slot 0.
     */
    @ViewInject(R.id.tv_bottom_left)
    TextView bottomLeftText;

    /**
     * Map overlay box for slot 1.
     */
    @ViewInject(R.id.ll_map_right)
    LinearLayout mapRightLayout;
    /**
     * Receives the formatted time when slot 1 holds data index 2.
     */
    @ViewInject(R.id.tv_top_right)
    TextView topRightText;
    /**
     * Shows the name of selectedIndexes slot 1.
     */
    @ViewInject(R.id.tv_bottom_right)
    TextView bottomRightText;
    /**
     * Touch-handled by the shared listener, which closes the map panel.
     */
    @ViewInject(R.id.heart_map_close)
    private ImageView mapCloseButton;	//关闭地图

    /**
     * Divider shown only together with the left and right parameter areas.
     */
    @ViewInject(R.id.view_params_line)
    private View paramsLine;

    /**当前选择的三个参数（主参数、左参数、右参数）的索引*/
    int[] selectedIndexes;
    /**轨迹最后一个点的纬度*/
    double lastLatitude;
    /**轨迹最后一个点的经度*/
    double lastLongitude;
    
    /**
     * 0, 1 or 2 for the blue, red and black skins; each sport mode keeps three menu icons and
     * picks one by this value.
     */
    private int skinIndex;
    /**热图展开、收起动画时长*/
    int animDuration = 600;
    /**距离档位*/
    private int[] distanceLevels = new int[] { 10, 25, 50, 100, 200, 500, 1000,2000,5000,10000,20000,30000,50000,100000,200000,500000,1000000};
    /**记录画线时的颜色，总共三种颜色*/
    private int[] trackColors = new int[] { Color.parseColor("#ff5242"), Color.parseColor("#ffe94a"), Color.parseColor("#5de800") };
    /**低速阈值*/
    private int lowSpeedThreshold = 2;
    /**中速阈值*/
    private int midSpeedThreshold = 5;

    /**
     * Its border comes from borderWidth and borderColor in onCreate.
     */
    @ViewInject(R.id.wave)
    private WaveView waveView;
    /**
     * Started in onResume and cancelled in onPause, so the wave moves only while the screen is in
     * front.
     */
    private WaveAnimator waveAnimator;
    /**波浪边框宽度*/
    private int borderWidth = 0;
    /**波浪边框颜色*/
    private int borderColor = Color.parseColor("#f4f4f4");

    /**设置按钮*/
    @ViewInject(R.id.iv_sport_set)
    ImageView settingButton;
    /**运动设置界面*/
    @ViewInject(R.id.rl_bottom_setting)
    RelativeLayout bottomSettingLayout;
    /**半透明遮罩*/
    @ViewInject(R.id.sport_mask)
    View maskView;

    /** 当前运动模式*/
    int sportMode = 0;
    /**当前运动模式对应的存储关键字*/
    String sportModeKey = null;

    /**是否室内运动*/
    static boolean isIndoor = false;
    /**GPS信号强度图标*/
    int gpsSignalIcons[] = new int[]{R.mipmap.gps_signal0, R.mipmap.gps_signal1, R.mipmap.gps_signal2, R.mipmap.gps_signal3, R.mipmap.gps_signal4};
    /**存储不同模式下总里程和热量*/
    private int[] totalDistanceCalr = null;

    /**
     * Stays null until onMapReady runs asynchronously after getMapAsync.
     */
    private GoogleMap googleMap;

    /**
     * Replaced by moveCameraTo, which centres on the given point at zoom 16.
     */
    public CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(new LatLng(-33.891614, 151.276417))
            .zoom(15.5f)
            .tilt(40)
            .build();

    /**可选运动参数数据*/
    SparseArray<AnimationInfo> heartSportDatas = null;

    /**倒计时handler*/
    private Handler handler = new CountdownHandler(HeatRateSportActivity.this);

    /**触摸监听*/
    private View.OnTouchListener touchListener = new SportMapTouchListener(this);
    /**点击监听*/
    private View.OnClickListener clickListener = new SportClickListener(this);

    /**GPS信号是否良好*/
    private boolean gpsSignalGood = false;

    /**
     * The order matters: views must be injected before any annotated field is touched, totals must
     * be loaded before switchSportMode reads them, and the sport-data load must finish before
     * setSportRunning(true) reads the selected names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heatrate_sport);

        EventBus.getDefault().register(this);
        // Fills every @ViewInject field from the layout set just above; before this call those
        // fields are null.
        x.view().inject(this);

        amapView = (com.amap.api.maps.MapView) findViewById(R.id.sport_map);
        // The map view must get onCreate with the saved state before it is used; initAMap later
        // reads its map.
        amapView.onCreate(savedInstanceState);

        googleMapView = (MapView) findViewById(R.id.google_map_sport);
        // Asynchronous: googleMap stays null until onMapReady is called.
        googleMapView.getMapAsync(this);
        googleMapView.onCreate(savedInstanceState);

        // 判断使用的地图
        int useMapType = LocationManager.getUseMap();
        // Any value other than 1 keeps AMap.
        if (useMapType == 1) {
            useGoogleMap = true;
        }

        if (useGoogleMap) {
            amapView.setVisibility(View.GONE);
        } else {
            googleMapView.setVisibility(View.GONE);
        }

        // Only a starting value; switchSportMode below overwrites it and stores it again.
        sportModeKey = PrefsUtils.getString(this, "sportmode");

        // isIndoor is static, so this stored flag replaces whatever value an earlier instance
        // left.
        isIndoor = PrefsUtils.getBoolean(this, "sportheartdoor");

        // Queues a SportDataLoader on the shared executor, so the data it loads is not ready when
        // onCreate returns.
        loadDataInBackground();

        // 设置波浪边框宽度与颜色
        waveView.setBorder(borderWidth, borderColor);
        // The animator runs only between onResume and onPause.
        waveAnimator = new WaveAnimator(waveView);

        sportMenu.setVisibility(View.VISIBLE);
        // 心跳数据回调
        heartDataCallback = new HeartDataHandler();
        // 设置获取计步数据的回调
        oneWayCallback = new OneWayCallback();

        sportMode = PrefsUtils.getInt(this, "SPORT_MODEL_MENU");
        // Kept so startSportCommand can log a mode change made on this screen.
        lastSportMode = sportMode;

        String skinName = PrefsUtils.getString(this, "skin");
        // A missing skin counts as blue; a name other than the three listed keeps skinIndex at its
        // field default of 0 and leaves the menu text colour unchanged.
        if (skinName == null) {
            skinName = "blue";
        }

        switch (skinName) {
            case "blue":
                skinIndex = 0;
                sportMenu.setMenuTextColor(0xff069adc);
                break;
            case "red":
                skinIndex = 1;
                sportMenu.setMenuTextColor(0xffdc0723);
                break;
            case "black":
                skinIndex = 2;
                sportMenu.setMenuTextColor(0xff262626);
                break;
        }

        // switchSportMode indexes totalDistanceCalr, so the totals must be loaded before it runs.
        loadTotalDistance();

        // 选择运动模式，例如跑步、健身
        switchSportMode(sportMode);
        // 绑定监听
        bindListeners();

        // A headset already in sport mode skips the start flow and opens straight into the running
        // layout with the menu locked.
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();

        // 判断当前是否耳机运动模式
        if (deviceInfo.isSport() && deviceInfo.getEarType() == 7) {
            // The running state names the selected parameters, so they are loaded here first
            // rather than left to the background load.
            new SportDataLoader(this).run();
            setSportRunning(true);
            sportMenu.setIsTouch(true);
            sportMenu.setVisibility(View.GONE);
            isDeviceSportMode = true;
        } else {
            // With no session running, only the main parameter area is shown.
            rightParamsLayout.setVisibility(View.GONE);
            leftParamsLayout.setVisibility(View.GONE);
            paramsLine.setVisibility(View.GONE);
        }

        // Permission requests do not block, so initAMap runs at once whether or not they are
        // granted.
        requestLocationPermissions();
        initAMap();
    }

    private void loadTotalDistance() {
        // The parser returns one total per mode index; switchSportMode shows the entry for the
        // current mode divided by 1000.
        String json = PrefsUtils.getString(this, "total_calr_and_distance");
        totalDistanceCalr = JsonDataParser.getInstance().getTotalDistanceAndCalr(json);
    }

    /** 耗时方法，需要在子线程中执行*/
    private void loadDataInBackground() {
        // Runs on the executor from AppStateAccessor; setDoor calls this again after every
        // indoor/outdoor change.
        AppStateAccessor.getInstance().getExecutorServe(this).execute(new SportDataLoader(HeatRateSportActivity.this));
    }

    /**
     * 根据运动模式切换悬浮按钮和参数显示
     * @param sportMode 运动模式
     */
    void switchSportMode(int sportMode) {
        // Each case picks the menu icon for the current skin, labels the four buttons with the
        // other modes, sets the preference key and calls setDoor. Walk and run keep the current
        // indoor choice and leave it changeable, cycling forces outdoor, and equipment and yoga
        // force indoor, all three locked. Unknown modes fall into the walk branch with modeIndex
        // 0, so a stored 7 is shown as walking and saved back as 0.
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // 未知模式按步行处理，索引为0
        int modeIndex = 0;
        switch (sportMode) {
            case 1:
                // A skinIndex outside 0 to 2 leaves the menu icon unchanged.
                switch (skinIndex) {
                    case 0:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_run2);
                        break;
                    case 1:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_run2_1);
                        break;
                    case 2:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_run2_2);
                        break;
                }
                sportMenu.setMenuText(getString(R.string.sport_menu_run));

                yogaFab.setLabelText(getString(R.string.sport_menu_yoga));
                yogaFab.setImageResource(R.mipmap.sport_mode_yoga1);

                equipmentFab.setLabelText(getString(R.string.sport_menu_equipment));
                equipmentFab.setImageResource(R.mipmap.sport_mode_equipment1);

                bikeFab.setLabelText(getString(R.string.sport_menu_bike));
                bikeFab.setImageResource(R.mipmap.sport_mode_bike1);

                runFab.setLabelText(getString(R.string.sport_menu_hike));
                runFab.setImageResource(R.mipmap.sport_mode_hike1);

                sportModeKey = "sportheartrun";

                // Passing !isIndoor keeps the current choice, and true makes the icon selectable.
                setDoor(!isIndoor, true);

                // When the headset is in sport mode, the sub text is left to the running layout,
                // which shows the selected parameter names instead.
                if (!deviceInfo.isSport()) {
                    mainParamSubText.setText(getString(R.string.total_distance_run));
                }

                modeIndex = sportMode;
                break;
            // Default sits before case 0, so any unknown mode runs the walking branch.
            default:
            case 0:
                switch (skinIndex) {
                    case 0:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_hike2);
                        break;
                    case 1:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_hike2_1);
                        break;
                    case 2:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_hike2_2);
                        break;
                }

                sportMenu.setMenuText(getString(R.string.sport_menu_hike));

                yogaFab.setLabelText(getString(R.string.sport_menu_yoga));
                yogaFab.setImageResource(R.mipmap.sport_mode_yoga1);

                equipmentFab.setLabelText(getString(R.string.sport_menu_equipment));
                equipmentFab.setImageResource(R.mipmap.sport_mode_equipment1);

                bikeFab.setLabelText(getString(R.string.sport_menu_bike));
                bikeFab.setImageResource(R.mipmap.sport_mode_bike1);

                runFab.setLabelText(getString(R.string.sport_menu_run));
                runFab.setImageResource(R.mipmap.sport_mode_run1);

                sportModeKey = "sportheartwalk";

                setDoor(!isIndoor, true);

                if (!deviceInfo.isSport()) {
                    mainParamSubText.setText(getString(R.string.total_distance_walk));
                }

                break;
            case 2:
                switch (skinIndex) {
                    case 0:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_bike2);
                        break;
                    case 1:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_bike2_1);
                        break;
                    case 2:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_bike2_2);
                        break;
                }

                sportMenu.setMenuText(getString(R.string.sport_menu_bike));

                yogaFab.setLabelText(getString(R.string.sport_menu_yoga));
                yogaFab.setImageResource(R.mipmap.sport_mode_yoga1);

                equipmentFab.setLabelText(getString(R.string.sport_menu_equipment));
                equipmentFab.setImageResource(R.mipmap.sport_mode_equipment1);

                bikeFab.setLabelText(getString(R.string.sport_menu_run));
                bikeFab.setImageResource(R.mipmap.sport_mode_run1);

                runFab.setLabelText(getString(R.string.sport_menu_hike));
                runFab.setImageResource(R.mipmap.sport_mode_hike1);

                sportModeKey = "sportheartbicycle";

                // Cycling is always treated as outdoor, and the choice cannot be changed.
                setDoor(true, false);

                if (!deviceInfo.isSport()) {
                    mainParamSubText.setText(getString(R.string.total_distance_bicycle));
                }

                modeIndex = sportMode;
                break;
            case 3:
                switch (skinIndex) {
                    case 0:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_equipment2);
                        break;
                    case 1:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_equipment2_1);
                        break;
                    case 2:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_equipment2_2);
                        break;
                }

                sportMenu.setMenuText(getString(R.string.sport_menu_equipment));

                yogaFab.setLabelText(getString(R.string.sport_menu_yoga));
                yogaFab.setImageResource(R.mipmap.sport_mode_yoga1);

                equipmentFab.setLabelText(getString(R.string.sport_menu_bike));
                equipmentFab.setImageResource(R.mipmap.sport_mode_bike1);

                bikeFab.setLabelText(getString(R.string.sport_menu_run));
                bikeFab.setImageResource(R.mipmap.sport_mode_run1);

                runFab.setLabelText(getString(R.string.sport_menu_hike));
                runFab.setImageResource(R.mipmap.sport_mode_hike1);

                sportModeKey = "sporthearthickey";

                if (!deviceInfo.isSport()) {
                    mainParamSubText.setText(getString(R.string.total_calr_qixie));
                }

                // Equipment is always indoor, and the choice cannot be changed.
                setDoor(false,false);

                modeIndex = sportMode;
                break;
            case 4:
                switch (skinIndex) {
                    case 0:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_yoga2);
                        break;
                    case 1:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_yoga2_1);
                        break;
                    case 2:
                        sportMenu.setMenuResource(R.mipmap.sport_mode_yoga2_2);
                        break;
                }

                sportMenu.setMenuText(getString(R.string.sport_menu_yoga));

                yogaFab.setLabelText(getString(R.string.sport_menu_equipment));
                yogaFab.setImageResource(R.mipmap.sport_mode_equipment1);

                equipmentFab.setLabelText(getString(R.string.sport_menu_bike));
                equipmentFab.setImageResource(R.mipmap.sport_mode_bike1);

                bikeFab.setLabelText(getString(R.string.sport_menu_run));
                bikeFab.setImageResource(R.mipmap.sport_mode_run1);

                runFab.setLabelText(getString(R.string.sport_menu_hike));
                runFab.setImageResource(R.mipmap.sport_mode_hike1);

                sportModeKey = "SPORTheartwoja";

                if (!deviceInfo.isSport()) {
                    mainParamSubText.setText(getString(R.string.total_calr_wojia));
                }

                setDoor(false,false);

                modeIndex = sportMode;
                break;
        }

        DecimalFormat df = new DecimalFormat("#.##");
        // The total must have an entry at modeIndex; "#.##" keeps at most two decimals and drops
        // trailing zeros, so 12340 shows "12.34" and 5000 shows "5".
        mainParamText.setText(df.format(totalDistanceCalr[modeIndex] / 1000.0f));

        // This also writes modeIndex back into the sportMode field, turning an unknown mode into
        // 0.
        notifySportMode(modeIndex);

        // The normalised mode and its key are stored, so the next screen and shouldShowHeartMap
        // read the same values.
        PrefsUtils.setInt(this, "SPORT_MODEL_MENU", modeIndex);
        PrefsUtils.setString(this, "sportmode", sportModeKey);
    }

    /**
     * 记录当前模式，耳机不在运动状态且模式不同时通知耳机切换模式
     */
    private void notifySportMode(int sportMode) {
        // The field is updated even when no command is sent.
        this.sportMode = sportMode;

        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();

        // The command is posted only when the headset is not in sport mode and its activity mode
        // differs, so selecting the mode it already has sends nothing.
        if (!deviceInfo.isSport() && deviceInfo.getActivityMode() != sportMode) {
            EventBus.getDefault().post(new TransportCommand(46, this.sportMode));
        }
    }

    /**
     * Pausing stops the wave, map views, heart listener and location client. The step listener and
     * the GPS sign listener are removed only when the activity is finishing; otherwise the step
     * listener stays registered and onResume registers it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        waveAnimator.cancel();
        amapView.onPause();
        googleMapView.onPause();
        HeartSportManager.getInstance().unRegeistCaratProHeartListener(heartDataCallback);
        // Stops and destroys the location client; onResume may build a new one through activate.
        deactivate();

        if (isFinishing()) {
            SportDataManager.getInstance().unRegistOnWayListener(oneWayCallback);

            //解除注册事件
            LocationManager.getInstance().setOnSignChange(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the AMap view is given the bundle here.
        amapView.onSaveInstanceState(outState);
    }

    /**
     * Every onPause step is undone here, except that the location client is started only when the
     * headset is not in sport mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        waveAnimator.start();
        amapView.onResume();
        googleMapView.onResume();

        if(!FiilManager.getInstance().getDeviceInfo().isSport()){
            // activate creates a client only when none exists.
            activate(this);
        }
        SportDataManager.getInstance().registOneWayListener(oneWayCallback);
        HeartSportManager.getInstance().regeistCaratProHeartListener(heartDataCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // When the window goes away and the headset is not in sport mode, the screen is reset to
        // idle.
        if (!FiilManager.getInstance().getDeviceInfo().isSport()) {
            setSportRunning(false);
        }
    }

    /** 绑定监听*/
    private void bindListeners() {

        // Most views share the single clickListener and touchListener, which tell views apart
        // themselves; the start button and the ring each get their own listener.
        backButton.setBackgroundResource(R.drawable.btn_back);
        backButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        maskView.setOnClickListener(clickListener);
        bottomSettingLayout.setOnClickListener(clickListener);
        paramsLayout.setOnTouchListener(touchListener);
        heartMapView.setOnTouchListener(touchListener);
        leftParamsLayout.setOnTouchListener(touchListener);
        rightParamsLayout.setOnTouchListener(touchListener);
        sportMenu.setClosedOnTouchOutside(true);
        sportMenu.setOnClickTouchListener(new FabMenuListener(this));
        yogaFab.setOnClickListener(clickListener);
        equipmentFab.setOnClickListener(clickListener);
        bikeFab.setOnClickListener(clickListener);
        runFab.setOnClickListener(clickListener);
        mapLocationButton.setOnClickListener(clickListener);
        // The running controls start hidden; setSportRunning(true) or startCountdown shows them.
        stopLayout.setVisibility(View.GONE);
        sportCircle.setVisibility(View.GONE);
        sportTipsText.setVisibility(View.GONE);
        //设置开始按钮触摸监听
        startButton.setOnTouchListener(new SportStartTouchListener(this));
        //设置圆圈动画结束监听
        sportCircle.setTargetPercent(100);
        // A target of 100 percent is the point at which RingFinishListener is called.
        sportCircle.setFinishListener(new RingFinishListener(this));
        amapView.setOnTouchListener(touchListener);
        mapCloseButton.setOnTouchListener(touchListener);
        mapLeftLayout.setOnTouchListener(touchListener);
        mapRightLayout.setOnTouchListener(touchListener);
        //设置GPS信号变化
        LocationManager.getInstance().setOnSignChange(new SignImageListener(this));
    }

    /**
     * 上传当前运动模式
     */
    public void uploadDataMode() {
        // Every mode logs code 22403 with its name; walking and running also log indoor or outdoor
        // under their own codes. A mode outside 0 to 4 logs a null name.
        String sportMode = null;
        switch (this.sportMode) {
            case 0:
                sportMode = "步行";
                saveLog("22405", isIndoor ? "室内" : "室外");
                break;
            case 1:
                sportMode = "跑步";
                saveLog("22404", isIndoor ? "室内" : "室外");
                break;
            case 2:
                sportMode = "骑行";
                break;
            case 3:
                sportMode = "器械";
                break;
            case 4:
                sportMode = "瑜伽";
                break;
        }
        // 上传运动类型
        saveLog("22403",sportMode);
    }

    /**开始运动*/
    public void startSport(View view) {

        // Only a stored value of 0 goes through the dialog.
        int userIDforEAR = PrefsUtils.getInt(HeatRateSportActivity.this, "userIDforEAR");

        // A stored userIDforEAR of 0 shows the tour dialog first. Continuing from it is handled by
        // EnjoyDialogClickListener2.
        if (userIDforEAR == 0) {
            DialogHelper.getInstance().enjoyKeep(
                    this,
                    getString(R.string.tour_sport_hint),
                    getString(R.string.umeng_common_action_continue),
                    getString(R.string.cancel),
                    new EnjoyDialogClickListener2(this, view));
        } else {
            startSportCommand(view);
        }
    }

    public void startSportCommand(View view) {

        // Outdoors with GPS off, a dialog offers the location settings and nothing starts; indoor
        // sessions skip both this check and the signal check.
        if (!FileUtils.isGPSOpen(this) && !isIndoor) {
            DialogHelper.getInstance().profitHeatsetDataFail(this,
                    getString(R.string.tour_sport_hint),
                    getString(R.string.open_gps), 8, new LocationSettingsClickListener(this));
        } else {
            if (checkGpsSignal()) {
                startSportCommand();
            }
        }
    }

    /** 开始运动*/
    public void startSportCommand() {
        // The two extra commands are posted only for a Gaia-connected trial device; command 36 is
        // posted in every case before the layout switches to running.
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();

        if (deviceInfo.isGaiaConnect() && deviceInfo.isTrial()) {
            EventBus.getDefault().post(new CommandInfo(446));
            EventBus.getDefault().post(new TransportCommand(52));
        }

        EventBus.getDefault().post(new TransportCommand(36));

        LogUtils.e("定位成功+运动页面  开始");

        setSportRunning(true);

        // The new mode name comes first, so entering in mode 0 and starting in mode 1 logs
        // modeName(1) followed by modeName(0).
        if (lastSportMode != sportMode) {
            saveLog("22406", modeName(sportMode) + "," + modeName(lastSportMode));
        }
    }

    /**检查GPS信号，室外运动时弹出信号弱提示*/
    private boolean checkGpsSignal() {

        if (isIndoor) {//室内运动不检查GPS信号
            return true;
        }

        // Returns at once with the latest satellite reading. With a weak signal the dialog asks
        // instead, and its buttons (EnjoyDialogCommandClickListener) start the sport or not.
        if (!gpsSignalGood) {
            DialogHelper.getInstance().enjoyKeep(this,
                    getString(R.string.gps_sign_weak),
                    getString(R.string.start_now),
                    getString(R.string.try_again_later),
                    new EnjoyDialogCommandClickListener(this));
        }
        // gpsSignalGood comes from the last AMap location result, so it stays false until a fix
        // with at least two satellites has arrived.
        return gpsSignalGood;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void animationEnd() {
        // Called by HeartSportParamFragment once its closing animation ends; the fragment is
        // removed but the reference kept for reuse.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        paramsContainer.setVisibility(View.GONE);
        transaction.remove(paramFragment);
        transaction.commit();
        if (!isDeviceSportMode) {
            sportMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void animationStart(int[] ids, AnimationInfo info, int newIndex, int index) {

        // Example: with {2,0,5}, index 1 and newIndex 4 give {2,4,5}, saved as "2:4:5". The check
        // flags are then rebuilt by clearing all entries and marking the three chosen ones.
        selectedIndexes[index] = newIndex;
        // Reads keys 0 to size()-1, so the loaded array is expected to use contiguous keys from 0.
        for (int i = 0; i < heartSportDatas.size(); i++) {
            heartSportDatas.get(i).setCheck(false);
        }
        for (int i = 0; i < selectedIndexes.length; i++) {
            heartSportDatas.get(selectedIndexes[i]).setCheck(true);
        }

        String valueString = selectedIndexes[0] + ":" + selectedIndexes[1] + ":" + selectedIndexes[2];

        // Outdoor choices are saved under the current mode's key, but all indoor modes share a
        // single key.
        if (!isIndoor) {
            // 室外
            PrefsUtils.setString(this, sportModeKey, valueString);
        } else {
            PrefsUtils.setString(this, "sportheartrunindoor", valueString);
        }
        // Every view id passed in gets the chosen entry's name, so one choice can relabel both a
        // running-layout slot and its map-overlay twin.
        for (int i = 0; i < ids.length; i++) {
            int vid = ids[i];
            switch (vid) {
                case R.id.ll_params:
                    mainParamSubText.setText(info.getName());
                    break;
                case R.id.ll_parmas_left:
                    leftParamSubText.setText(info.getName());
                    break;
                case R.id.ll_parmas_right:
                    rightParamSubText.setText(info.getName());
                    break;
                case R.id.ll_map_left:
                    bottomLeftText.setText(info.getName());
                    break;
                case R.id.ll_map_right:
                    bottomRightText.setText(info.getName());
                    break;
            }
        }

    }

    @Override
    public void activate(OnLocationChangedListener listener) {

        // Runs only when no client exists; repeated calls do nothing until deactivate sets the
        // field back to null. The listener argument is not kept; results arrive in
        // onLocationChanged(AMapLocation).
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationClient.setLocationListener(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            locationOption.setNeedAddress(true);
            //设置是否只定位一次
            locationOption.setOnceLocation(true);
            //设置是否强制刷新WIFI
            locationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            locationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {

        // Safe to call twice; the second call only sets null again.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            // A null result leaves the last reading. For example, a fix reporting 2 satellites
            // makes the signal good, and one reporting 1 makes it weak for checkGpsSignal.
            gpsSignalGood = amapLocation.getSatellites() > 1;//卫星数大于1视为信号良好
        }

    }

    /**
     * Required by OnLocationChangedListener and does nothing.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Until this runs, drawGoogleRoute and moveCameraTo cannot use googleMap.
        googleMap = map;
    }


    void showParamsFragment(int ids[], int x, int y, int newIndex, int index) {
        // State 2 makes the back key close the picker through paramFragment.cloce().
        panelState = 2;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (paramFragment == null) {
            paramFragment = new HeartSportParamFragment();
        }
        paramsContainer.setVisibility(View.VISIBLE);

        Bundle b = new Bundle();
        b.putInt("x", x);
        b.putInt("y", y);
        //记录id集合
        b.putIntArray("id", ids);
        //记录当前选择值
        b.putInt("newIndex", newIndex);
        //记录当前参数的位置
        b.putInt("index", index);
        // The tap position, the ids to relabel, the current choice and the slot index are handed
        // over in one bundle under these keys.
        paramFragment.setBinder(b);
        transaction.replace(R.id.fl_params_container, paramFragment);
        transaction.commit();
    }

    /**
     * 显示热图
     */
    void revealMap(int x, int y) {
        // Above Lollipop the panel grows as a circle from the tap point; on Lollipop and older it
        // simply appears.
        heartMapLayout.setVisibility(View.VISIBLE);
        sportMenu.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            // The end radius is the diagonal of the container, for example right 1080 and bottom
            // 1920 give about 2203, enough to cover it from any point inside.
            Animator animator = ViewAnimationUtils.createCircularReveal(
                    heartMapLayout,
                    x,
                    y,
                    0,
                    (float) Math.hypot(sportAllLayout.getRight(),
                            sportAllLayout.getBottom()));
            animator.setDuration(animDuration);
            animator.start();
        }


        // The map overlay shows slot 0 on the left and slot 1 on the right.
        bottomRightText.setText(heartSportDatas.get(selectedIndexes[1]).getName());
        bottomLeftText.setText(heartSportDatas.get(selectedIndexes[0]).getName());

        // The route is drawn once here; later position updates go to LocationChangeListener.
        if (useGoogleMap) {
            drawGoogleRoute();
        } else {
            drawPolyline();
        }

        //注册：地图位置改变
        LocationManager.getInstance().setOnLocationChange(new LocationChangeListener(this));

        List<String> points = LocationManager.getInstance().getPoints();

        if (points != null) {
            List<Double> lats = new ArrayList<>();//纬度集合

            List<Double> lons = new ArrayList<>();//经度集合

            for (int i = 0; i < points.size(); i++) {
                // Entries are comma-separated with longitude first, so "10.5,20.25,3.0" gives
                // latitude 20.25 and longitude 10.5.
                String info[] = points.get(i).split(",");

                double lat = Double.parseDouble(info[1]);
                double lon = Double.parseDouble(info[0]);

                lats.add(lat);
                lons.add(lon);
            }

            // A non-null but empty point list returns here, before the camera move; the location
            // listener is registered above either way.
            if (lats.size() == 0) {
                // A null list skips the whole block, and an empty one returns here, so the camera
                // stays where it was.
                return;
            }
			
			// 保存最后点
            lastLatitude = lats.get(lats.size() - 1);
            lastLongitude = lons.get(lons.size() - 1);
			
            if (useGoogleMap) {
                moveCameraTo(lastLatitude, lastLongitude);
            } else {
                // AMap is moved in two steps: centre on the last point, then zoom to 16.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(lats.get(lats.size() - 1), lons.get(lons.size() - 1))));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
            }
        }
    }


    /*===============================  地图相关START   ==========================================*/

    /** 画线*/
    final void drawPolyline() {
		
		// 轨迹位置
        List<String> points = LocationManager.getInstance().getPoints();
        // An empty or missing track leaves the map untouched, including earlier drawings.
        if (points == null || points.size() <= 0) {
            return;
        }
		
		// 清除地图上的点
        aMap.clear();
		
        // 设置画笔属性
        PolylineOptions polylineOptions = new PolylineOptions();
		
		// 线条宽度
        polylineOptions.width(20);

        List<Double> lats = new ArrayList<>();//纬度集合

        List<Double> lons = new ArrayList<>();//经度集合

        List<Float> speeds = new ArrayList<>();

		// 把保存的经纬度拆分，添加到下面的集合中
        for (int i = 0; i < points.size(); i++) {
            String info[] = points.get(i).split(",");

            double lat = Double.parseDouble(info[1]);
            double lon = Double.parseDouble(info[0]);
            // Each entry here needs a third field, the speed; revealMap reads only the first two.
            float  speed = Float.parseFloat(info[2]);

            lats.add(lat);
            lons.add(lon);
            speeds.add(speed);
        }

        List<Integer> colors = new ArrayList<>();
		
		// 把每个位置对应的颜色设置进去
        for (int i = 0; i < lats.size(); i++) {
            // 添加入轨迹集合
            polylineOptions.add(new com.amap.api.maps.model.LatLng(lats.get(i), lons.get(i)));

            if (i > speeds.size() - 1) {
                colors.add(trackColors[0]);
            } else {
                float speed = speeds.get(i);

                // Example: a speed of 1.5 takes the first colour, 3 the second, and 5 the third,
                // because 5 is not below midSpeedThreshold.
                if (speed < lowSpeedThreshold) {
                    colors.add(trackColors[0]);
                } else if (speed < midSpeedThreshold) {
                    colors.add(trackColors[1]);
                } else {
                    colors.add(trackColors[2]);
                }
            }

            // A one-point track gets both the start and the end marker at the same position.
            if (i == 0) {
                //开始点标志
                BitmapDescriptor startDes = BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_start);
                com.amap.api.maps.model.LatLng startLL = new com.amap.api.maps.model.LatLng(lats.get(i), lons.get(i));
                MarkerOptions startOptions = new MarkerOptions().position(startLL)
                        .draggable(true)
                        .icon(startDes)
                        .anchor(0.5f,0.5f)
                        .setFlat(true);

                aMap.addMarker(startOptions);
            }

            if (i == lats.size() - 1) {
                //结束点标志
                BitmapDescriptor endDes = BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_location);
                com.amap.api.maps.model.LatLng endLL = new com.amap.api.maps.model.LatLng(lats.get(i), lons.get(i));
                MarkerOptions endOptions = new MarkerOptions().position(endLL)
                        .draggable(true)
                        .icon(endDes)
                        .setFlat(true)
                        .anchor(0.5f,0.5f);

                aMap.addMarker(endOptions);
            }
        }
		
        //线条颜色数值
        polylineOptions.colorValues(colors);
        //渐变色
        polylineOptions.useGradient(true);
        // 添加到地图上
        aMap.addPolyline(polylineOptions);
    }

    final void drawGoogleRoute() {
        // Parses the same point format as drawPolyline, but the line keeps the library's default
        // style with no colours set.
        List<String> points = LocationManager.getInstance().getPoints();
        if (points == null || points.size() <= 0) {
            return;
        }
        // Clears the old route before redrawing, as drawPolyline does.
        googleMap.clear();

        List<Double> lats = new ArrayList<>();//纬度集合

        List<Double> lons = new ArrayList<>();//经度集合

        List<Float> speeds = new ArrayList<>();

        for (int i = 0; i < points.size(); i++) {
            String info[] = points.get(i).split(",");

            double lat = Double.parseDouble(info[1]);
            double lon = Double.parseDouble(info[0]);
            float  speed = Float.parseFloat(info[2]);

            lats.add(lat);
            lons.add(lon);
            speeds.add(speed);
        }

        com.google.android.gms.maps.model.PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions();
        for (int i = 0; i < lats.size(); i++) {
            polylineOptions.add(new LatLng(lats.get(i), lons.get(i)));
            if (i == 0) {
                LatLng latlng = new LatLng(lats.get(0), lons.get(0));
                com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_start);
                if (googleMap != null) {
                    googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latlng).icon(icon));
                }
            }
            if (i == lats.size() - 1) {
                LatLng latlng = new LatLng(lats.get(lats.size() - 1), lons.get(lons.size() - 1));
                com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_location);
                if (googleMap != null) {
                    googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latlng).icon(icon));
                }
            }
        }
        googleMap.addPolyline(polylineOptions);
    }

    /** 谷歌地图视角移动到指定位置*/
    void moveCameraTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Replaces the public cameraPosition field; the earlier tilt is not kept, only target and
        // zoom 16.
        cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16f).build();
        animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    private void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        // Runs with a null callback when called through the single-argument overload.
        googleMap.animateCamera(update, callback);
    }

    /**请求地图定位权限*/
    final void requestLocationPermissions() {

        // Each permission is checked and requested on its own, with request codes 1 and 2, so both
        // dialogs can be asked for in one call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    2);
        }
    }

    /**结束地图动画*/
    public void endMapAnimation(int x, int y) {

        // Reverses revealMap: updates stop first, then the circle shrinks to the given point and
        // MapRevealEndListener finishes the hiding; on Lollipop and older the panel hides at once.
        if (heartMapLayout == null) {
            return;
        }

        // Stops position updates before the map is hidden.
        LocationManager.getInstance().setOnLocationChange(null);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            Animator animator = ViewAnimationUtils.createCircularReveal(
                    heartMapLayout,
                    x,
                    y,
                    (float) Math.hypot(sportAllLayout.getRight(),
                            sportAllLayout.getBottom()),
                    0);
            animator.setDuration(animDuration);
            animator.addListener(new MapRevealEndListener(this));
            animator.start();
        } else {
            heartMapLayout.setVisibility(View.GONE);
        }
    }


    /** 单向运动回调*/
    class OneWayCallback implements StepCountCallback {
        /**
         * Gives code handed this callback a direct path to the outer activity.
         */
        final HeatRateSportActivity activity = HeatRateSportActivity.this;
        private OneWayCallback() {
        }

        @Override
        public void countDown() {
            // Callbacks may arrive off the UI thread, so the map refresh is posted to it.
            runOnUiThread(new MapRefreshRunnable(this));
        }

        @Override
        public void oneWayMode(boolean isOneWay) {
            // The one-way state change is applied on the UI thread.
            runOnUiThread(new ConnectStateRunnable(this, isOneWay));
        }

        /**
         * Ignored unless the headset reports sport mode. A call off the UI thread (the service's
         * background event thread) is handed to the UI thread, which alone may change the views.
         */
        @Override
        public void oneWaySecond(final long time) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oneWaySecond(time);
                    }
                });
                return;
            }
            if (!FiilManager.getInstance().getDeviceInfo().isSport()) {
                return;
            }

            String timeString = HeartSportManager.getInstance().formatTime(time);
            // Only slots holding data index 2 get the time. Slot 0 updates the main value and the
            // map's top-left, slot 1 the left value and the map's top-right, and slot 2 only the
            // right value; with {2,5,7} just the main and top-left texts change.
            for (int i = 0; i < selectedIndexes.length; i++) {
                if (selectedIndexes[i] == 2) {
                    switch (i) {
                        case 0:
                            mainParamText.setText(timeString);
                            topLeftText.setText(timeString);
                            break;

                        case 1:
                            leftParamText.setText(timeString);
                            topRightText.setText(timeString);
                            break;

                        case 2:
                            rightParamText.setText(timeString);
                            break;
                    }
                }
            }
        }

        /**
         * The remaining step callbacks are empty, so step counts do not change this screen.
         */
        @Override
        public void detailStep() {

        }

        @Override
        public void totalStep(int totalStep) {

        }

        @Override
        public void OnwWayStep(int currentStep, int calorie) {
        }
    }

    class HeartDataHandler implements HeartDataCallback {

        /**
         * Exposes the outer activity to code that gets this handler.
         */
        final HeatRateSportActivity activity = HeatRateSportActivity.this;
        private HeartDataHandler() {
        }

        @Override
        public void setHeartData(ArrayList<String> heartDatas, ArrayList sportDatas) {
            // Both lists are passed unchanged to HeartDataUpdater on the UI thread.
            runOnUiThread(new HeartDataUpdater(this, heartDatas, sportDatas));
        }
    }


    /*===============================  地图相关END  ==========================================*/
    @Override
    protected void onDestroy() {
        // The map views are destroyed last, after the EventBus subscription ends, so no more
        // commands reach this instance.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        clickListener = null;

        amapView.onDestroy();
        googleMapView.onDestroy();
    }

    /**
     * Required by the fragment callback and does nothing.
     */
    @Override
    public void clickItem() {
    }

    /**
     * Used only for the mode-change log; unknown values give the walking name, and modes 3 and 4
     * use longer names than uploadDataMode does.
     */
    private String modeName(int sportMode) {
        switch (sportMode) {
            case 0:return "步行";
            case 1:return "跑步";
            case 2:return "骑行";
            case 3:return "健身器材";
            case 4:return "健身操和瑜伽";
        }
        return "步行";
    }

    /**运动设置界面*/
    final void showSportSettingView() {

        // Every call inflates a new panel and adds it to bottomSettingLayout; hideParamsPanel
        // removes it, so a second call without that would stack two panels.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_sport_setting, null);

        // 设置界面设置按钮
        ImageView setButton = (ImageView) view.findViewById(R.id.iv_sportset_set);
        setButton.setOnClickListener(clickListener);

        LinearLayout doorLayout = (LinearLayout) view.findViewById(R.id.ll_sportset_run);
        doorIcon = (ImageView) view.findViewById(R.id.lv_sportset_run);
        doorLabel = (TextView) view.findViewById(R.id.tv_sportset_run);

        LinearLayout voiceLayout = (LinearLayout) view.findViewById(R.id.ll_sportset_voice);
        voiceIcon = (ImageView) view.findViewById(R.id.lv_sportset_voice);
        voiceLabel = (TextView) view.findViewById(R.id.tv_sportset_voice);
        LinearLayout settingLayout = (LinearLayout) view.findViewById(R.id.ll_sportset_set);

        doorLayout.setOnClickListener(clickListener);
        voiceLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);

        // The result of this call is not used.
        FiilManager.getInstance().getDeviceInfo().isSport();

        // In one-way mode the label shows one-way for both indoor and outdoor, while the icon
        // still shows which of the two is set.
        if (!isIndoor) {
            // 运动模式为 室外
            if (HeartSportManager.getInstance().isComeOneWay()) {
                doorLabel.setText(getString(R.string.sport_one_way));
            } else {
                doorLabel.setText(getString(R.string.sport_outdoor));
            }
            doorIcon.setBackgroundResource(R.drawable.sport_set_outdoor);
        } else {
            // 运动模式为 室内
            if (HeartSportManager.getInstance().isComeOneWay()) {
                doorLabel.setText(getString(R.string.sport_one_way));
            } else {
                doorLabel.setText(getString(R.string.sport_indoor));
            }
            doorIcon.setBackgroundResource(R.drawable.sport_set_indoor);
        }

        // doorSelected holds the last setDoor choice: selectable for walking and running, not for
        // the other modes; in headset sport mode it is always shown unselected.
        doorIcon.setSelected(doorSelected);

        if (isDeviceSportMode) {
            doorIcon.setSelected(false);
        }

        voiceOn = PrefsUtils.getBoolean(this, "voide_switch");
        // 设置语音提示
        if (!voiceOn) {
            voiceIcon.setBackgroundResource(R.mipmap.sport_voice_open);
            voiceLabel.setText(getString(R.string.sport_voice_open));
        } else {
            voiceIcon.setBackgroundResource(R.mipmap.sport_voice_close);
            voiceLabel.setText(getString(R.string.sport_voice_close));
        }

        // The panel is 180 dp high and fills the width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(180.0F));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Above Lollipop the panel reveal starts from a layout listener once the view has been
            // measured.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new CircularRevealLayoutListener(this, view));
        }
        view.setLayoutParams(lp);

        bottomSettingLayout.addView(view);
    }

    /** 隐藏设置面板*/
    final void hideParamsPanel() {
        // The panel views are cleared first so setDoor stops updating them; state 0 means the back
        // key no longer closes a panel.
        clearSettingView();
        maskView.setVisibility(View.GONE);
        bottomSettingLayout.setVisibility(View.GONE);
        if (!isDeviceSportMode) {
            sportMenu.setVisibility(View.VISIBLE);
        }
        panelState = 0;
    }

    /** 清空设置面板里面的各个View绑定，最后remove*/
    private void clearSettingView() {
        doorIcon = null;
        doorLabel = null;
        voiceIcon = null;
        voiceLabel = null;
        bottomSettingLayout.removeAllViews();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {

        // Each open panel consumes the back key and closes; with none open the key goes through
        // unless a countdown is running.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        if (panelState == 1) {
            // 隐藏面板
            hideParamsPanel();
        } else if (panelState == 2) {
            // 关闭参数面板
            if (paramFragment != null) {
                paramFragment.cloce();
            }
            panelState = 0;
        } else if (panelState == 3) {
            // 隐藏地图动画
            endMapAnimation(heartMapLayout.getWidth(), heartMapLayout.getHeight());
            panelState = 0;
        } else {
            // 倒计时中
            if (isCountdown) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    public void setRecordStatus() {
        // Only resets the panel state; no view changes.
        this.panelState = 0;
    }

    /**切换室外、室内模式*/
    public void setDoor(boolean b, boolean canSet) {
        // True for b means outdoor. doorSelected and isIndoor are static, so the result outlives
        // this activity instance, and the flag is stored under "sportheartdoor".
        doorSelected = canSet;

        if (b) {
            // 设置室外
            if (doorIcon != null) {
                doorIcon.setBackgroundResource(R.drawable.sport_set_outdoor);
                doorIcon.setSelected(canSet);
            }
            if (doorLabel !=null) {
                // Unlike showSportSettingView, this always shows the plain outdoor or indoor
                // label, even in one-way mode.
                doorLabel.setText(getString(R.string.sport_outdoor));
            }
            isIndoor = false;
        } else {
            // 设置室内
            if (doorIcon != null) {
                doorIcon.setBackgroundResource(R.drawable.sport_set_indoor);
                doorIcon.setSelected(canSet);
            }
            if (doorLabel != null) {
                doorLabel.setText(getString(R.string.sport_indoor));
            }
            isIndoor = true;
        }

        PrefsUtils.setBoolean(this, "sportheartdoor", isIndoor);

        // The selected parameters are stored per indoor/outdoor key, so they are reloaded after
        // every change.
        loadDataInBackground();
    }

    public SparseArray<AnimationInfo> getHeartSportDatas() {
        return heartSportDatas;
    }

    public void setHeartSportDatas(SparseArray<AnimationInfo> heartSportDatas) {
        this.heartSportDatas = heartSportDatas;
    }

    public void oneWayFinish() {
        // Returns to the idle layout and resets the ring to 0 so the next start fills it from
        // empty.
        startButton.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.GONE);
        sportCircle.setVisibility(View.GONE);
        sportCircle.setCurrentPercent(0);
        sportTipsText.setVisibility(View.GONE);
        setSportRunning(false);
    }

    /** 屏幕点击开始后倒数3 2 1*/
    final void startCountdown() {
        // Message 3 fires after one second; CountdownHandler takes it from there. isCountdown
        // stays true to block the back key.
        startButton.setVisibility(View.GONE);
        stopLayout.setVisibility(View.VISIBLE);
        sportCircle.setVisibility(View.VISIBLE);
        sportHintLayout.setVisibility(View.VISIBLE);
        sportTipsText.setVisibility(View.VISIBLE);
        isCountdown = true;
        sportCircle.setIsCountdown(isCountdown);
        countdownText.setText("3");
        // 启动倒数计时，交给handler处理
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    /**显示运动中的各种控件*/
    final void showRunningState() {
        // Unlike setSportRunning, this only shows the running controls and touches no labels or
        // menu.
        startButton.setVisibility(View.GONE);
        stopLayout.setVisibility(View.VISIBLE);
        sportCircle.setVisibility(View.VISIBLE);
        sportTipsText.setVisibility(View.VISIBLE);
    }

    private void initAMap() {
        // Must follow amapView.onCreate, which onCreate calls first.
        aMap = amapView.getMap();
        setupAMapSettings();
    }

    private void setupAMapSettings() {
        // With this activity as location source, the map calls activate and deactivate; the
        // built-in location button is hidden.
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /** 切换运动中、未运动的界面*/
    void setSportRunning(boolean isRunning) {
        // Nothing is changed once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        if (isRunning) {
            // The map entry appears only for the mode and indoor combinations that
            // shouldShowHeartMap allows.
            if (shouldShowHeartMap()) {
                heartMapView.setVisibility(View.VISIBLE);
            }

            sportMenu.setIsTouch(isRunning);
            sportMenu.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            stopLayout.setVisibility(View.VISIBLE);
            sportCircle.setVisibility(View.VISIBLE);
            sportTipsText.setVisibility(View.VISIBLE);
            rightParamsLayout.setVisibility(View.VISIBLE);
            leftParamsLayout.setVisibility(View.VISIBLE);
            paramsLine.setVisibility(View.VISIBLE);
            gpsText.setTextColor(0xffffffff);
            // Equipment and yoga hide the GPS row; other indoor modes leave it as it was, and
            // other outdoor modes show it at the second signal icon.
            boolean isHideGps = (sportMode == 3)| (sportMode == 4);

            if (isHideGps) {
                gpsSignLayout.setVisibility(View.GONE);
            } else if (!isIndoor) {
                gpsSignLayout.setVisibility(View.VISIBLE);
                gpsSignIcon.setImageResource(gpsSignalIcons[1]);
            }

            mainParamText.setText("---");

            // Needs heartSportDatas and selectedIndexes to be loaded, which is why onCreate runs
            // the loader synchronously before opening in the running state.
            mainParamSubText.setText(heartSportDatas.get(selectedIndexes[0]).getName());
            leftParamSubText.setText(heartSportDatas.get(selectedIndexes[1]).getName());
            rightParamSubText.setText(heartSportDatas.get(selectedIndexes[2]).getName());

            bottomRightText.setText(heartSportDatas.get(selectedIndexes[1]).getName());
            bottomLeftText.setText(heartSportDatas.get(selectedIndexes[0]).getName());
        } else {
            heartMapView.setVisibility(View.GONE);
            // Going idle closes any panel state and runs switchSportMode again, which stores the
            // mode and may send the mode command to the headset.
            panelState = 0;
            sportMenu.setIsTouch(isRunning);

            sportMenu.setVisibility(View.VISIBLE);
            gpsSignLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            stopLayout.setVisibility(View.GONE);
            sportCircle.setVisibility(View.GONE);
            sportTipsText.setVisibility(View.GONE);
            sportHintLayout.setVisibility(View.GONE);
            paramsLine.setVisibility(View.GONE);
            rightParamsLayout.setVisibility(View.GONE);
            leftParamsLayout.setVisibility(View.GONE);

            switchSportMode(sportMode);
        }
    }

    private int calcDistanceIndex(double curLatitude, double curLongitude, double previousLatitude, double previousLongitude) {
        // The straight-line distance in metres is truncated to an int before matching against
        // distanceLevels.
        int distance = (int) AMapUtils.calculateLineDistance(
                new com.amap.api.maps.model.LatLng(curLatitude, curLongitude),
                new com.amap.api.maps.model.LatLng(previousLatitude, previousLongitude));
        LogUtils.e("" + distance);
        int nowIndex = 0;

        // The index is the i for which levels[i-1] < distance < levels[i]; for example 30 m falls
        // between 25 and 50 and gives 2.
        for (int i = 1; i < distanceLevels.length; i++) {
            if (distance > distanceLevels[i-1] && distance < distanceLevels[i]) {
                if (i < 0) {
                    nowIndex = 0;
                } else if (i > distanceLevels.length) {
                    nowIndex = distanceLevels.length;
                } else {
                    nowIndex = i;
                }
            }

        }
        // A distance on a level exactly, at 10 m or less, or at 1000000 m or more matches no
        // interval and returns the array length, 17; for example 25 m gives 17.
        if (nowIndex == 0) {
            nowIndex =distanceLevels.length;
        }

        return nowIndex;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo info) {

        // Delivered on the main thread; command 6 closes the screen, 43 reapplies the mode stored
        // in preferences, and any other command is ignored.
        switch (info.getCommand()) {
            case 6:
                finish();
                break;
            case 43:
                sportMode = PrefsUtils.getInt(this, "SPORT_MODEL_MENU");
                switchSportMode(sportMode);
                break;
        }
    }
    
    private boolean shouldShowHeartMap() {
        // Reads preferences rather than fields; the locals hide the fields of the same names.
        boolean isIndoor = PrefsUtils.getBoolean(this, "sportheartdoor");
        String sportMode = PrefsUtils.getString(this, "sportmode");

        if (sportMode == null) {
            sportMode = "sportheartwalk";
        }
        // && binds tighter than ||, so the result is true for walking or running outdoors, or for
        // cycling when not in one-way mode; a missing mode counts as walking.
        return (sportMode.equals("sportheartwalk") && !isIndoor) ||
                sportMode.equals("sportheartrun") && !isIndoor ||
                sportMode.equals("sportheartbicycle") &&
                        !HeartSportManager.getInstance().isComeOneWay();
    }
}
