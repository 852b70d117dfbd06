/*
 * Shows a finished workout as a scrollable share page, with a route map on top and metric cards
 * below, and composes a shareable image from it. A workout passed as the intent extra "data"
 * triggers a server request for historical averages; otherwise a device data listener is
 * registered. parseData turns the workout and an averages map into three card lists: info,
 * heart-rate and speed. It then lays out the info list two cards per row. The route is drawn on
 * either an AMap or a Google map, chosen from a stored setting and from whether the Google map is
 * already ready. compareBitmap stacks a map screenshot, a rendering of the card list and a raw
 * image resource into one bitmap and hands it to a save task.
 */
package com.zaldevio.global;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.PolygonOptions;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.ScoreInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.manager.FiilManager;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ScreenUtil;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.VoiceConfig;
import com.zaldevio.view.HeartSpeedProgressView;
import com.zaldevio.view.MapContainer;
import com.zaldevio.view.ShareItemView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the AMap screenshot listener and the Google Maps ready callback. The layout holds
 * both map views, and only one of them is left visible.
 */
public class HeartShareActivity extends FillBaseActivity implements AMap.OnMapScreenShotListener,OnMapReadyCallback{
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.iv_more_setting)
    private ImageView moreSettingIcon;
    @ViewInject(R.id.fl_transport_number)
    private FrameLayout transportNumberLayout;
    @ViewInject(R.id.iv_one_way_center)
    private ImageView oneWayCenterIcon;
    @ViewInject(R.id.ll_main_top)
    private LinearLayout mainTopLayout;
    @ViewInject(R.id.fl_share_loading)
    FrameLayout  shareLoadingLayout;
    /**
     * Keys into the averages map passed to parseData. The map's values are read with casts that
     * fix their types: Integer for heart rate, duration, step rate, speed and distance, and Double
     * for total calories.
     */
    private static final String AVG_VO2MAX_KEY = "avg_vo2max";          // 平均最大摄氧量
    private static final String COUNT_KEY = "count";                    // 次数
    private static final String AVG_DURATION_KEY = "avg_duration";      // 平均时长
    private static final String AVG_HEARTRATE_KEY = "avg_heartrate";    // 平均心率
    private static final String AVG_STEPPACE_KEY = "avg_steppace";      // 平均步频
    private static final String AVG_SPEED_KEY = "avg_speed";            // 平均速度
    private static final String AVG_TOTALCALR_KEY = "avg_totalcalr";    // 平均总热量
    private static final String AVG_TOTALDISTANS_KEY = "avg_totaldistans";  // 平均总距离

    /**
     * Loaded from R.array.share_axis at the end of onCreate. The chart builders index it with
     * values up to 12, so the array must hold at least 13 entries.
     */
    private String[] axisNames = null;


    /**
     * Sentinel that an averages value equals when there is no history to compare against. Each
     * add*Item method skips or blanks the comparison when it sees this value.
     */
    private int noValue = -1;   // 没有平均值的场景


    // 基于VO2 MAX的运动评分
    String vo2Level = null;
    /**
     * Thresholds compared with the speed field of each track point in drawAMapTrack. A speed below
     * 2 takes the first pace colour, a speed from 2 up to 5 takes the second, and anything else
     * takes the third. For example, 3.4 falls in the middle band.
     */
    private int zoneLowLimit = 2;       // 轨迹速度分区中最低速度
    private int zoneHighLimit = 5;      // 轨迹速度分区中最高速度

    @ViewInject(R.id.tv_share_map_time)
    private TextView  mapTimeText;

    @ViewInject(R.id.hspv_progress)
    private HeartSpeedProgressView speedProgressView;

    @ViewInject(R.id.iv_map_share_icon)
    private ImageView mapShareIcon;
    /**
     * 高德地图
     */
    AMap aMap;
    /**
     * Obtained together with aMap in initAMap and set back to null in onDestroy.
     */
    private UiSettings uiSettings;


    /**
     * All three lists are rebuilt by fillShareItems. onPause sets them to null when the activity
     * finishes, after which the matching refresh method returns without touching the layout.
     */
    private ArrayList<ScoreInfo> leftItems;         // 信息页的项
    private ArrayList<ScoreInfo> rightItems;        // 心率页的项
    private ArrayList<ScoreInfo> bottomItems;       // 速度页的项
    /**
     * A new popup is created on every showShareMenu call, and this field keeps only the most
     * recent one.
     */
    PopupWindow shareMenuPopup;


    /**
     * Style switches shared by every chart builder, so changing one affects all cards of that
     * kind. labelsOnlySelected is also applied to the heart-zone pie, and hasLabelsFlag is read
     * only by the distance chart.
     */
    private int strokeWidth = 2;
    private boolean showAxis = true;
    private boolean showAxisLabels = true;
    private boolean showLines = true;
    private boolean showPoints = true;
    private ValueShape lineShape = ValueShape.CIRCLE;
    private boolean lineFilled = false;
    private boolean hasLabelsFlag = false;
    private boolean lineCubic = true;
    private boolean labelsOnlySelected = false;
    private boolean showPointColor = false;

    @ViewInject(R.id.top_map)
    private MapView aMapView;
    @ViewInject(R.id.fl_share_contain)
    private LinearLayout shareContainer;

    @ViewInject(R.id.sv_heart_share)
    ScrollView shareScrollView;

    @ViewInject(R.id.map_container)
    private MapContainer mapContainer;

    @ViewInject(R.id.btn_info)
    Button infoButton;
    @ViewInject(R.id.btn_heart_rate)
    Button heartRateButton;
    @ViewInject(R.id.btn_speed)
    Button speedButton;

    @ViewInject(R.id.iv_main_menu)
    private ImageView menuIcon;

    /**
     * Comes from the intent extra on the saved-record path. Most methods below dereference it
     * without a check, so it must be set before parseData, calibrate or showShareMenu runs.
     */
    CaratProDataBean sportData;
    /**
     * Read only by calibrate, which expects an Integer under AVG_HEARTRATE_KEY. While it is null,
     * calibrate stops at its first check.
     */
    Map<String, Object> summaryMap;
    /**
     * True only when the activity was started with the "data" extra. It selects which log
     * identifiers logStartMode, logFailure and onDestroy write.
     */
    boolean fromSaved;


    /**
     * Null until onMapReady fires. fillShareItems draws on Google Maps only if this has been set
     * by the time the data is parsed.
     */
    GoogleMap googleMap;


    private com.google.android.gms.maps.MapView googleMapView;


    /**
     * Starts false and becomes true when LocationManager.getUseMap() returns 1. fillShareItems can
     * set it back to false when it falls back to AMap.
     */
    boolean useAMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_share);
        x.view().inject(this);
        adjustTitlePadding();




        // The Google map view is always created and its map requested asynchronously, even when
        // the view ends up hidden, so onMapReady can fill googleMap at any later point.
        googleMapView = (com.google.android.gms.maps.MapView) findViewById(R.id.google_map);
        googleMapView.getMapAsync(this);
        googleMapView.onCreate(savedInstanceState);

        // When useAMap is true, the AMap view is hidden and the Google view stays visible.
        // Otherwise the Google view is hidden.
        if (LocationManager.getUseMap()==1){
            useAMap=true;
        }

        if (useAMap){
            aMapView.setVisibility(View.GONE);
        }else {
            googleMapView.setVisibility(View.GONE);
        }

        mapContainer.setScrollView(shareScrollView);

        // 地图控件跟随Activity生命周期
        aMapView.onCreate(savedInstanceState);

        // Runs after aMapView.onCreate has been forwarded, so the map view has been created before
        // initAMap calls getMap on it.
        initAMap();

        // Despite its name, this call only attaches the shared click listener to the buttons and
        // header icons.
        uploadActionLogs();

        // Reuses the common header: the menu icon becomes a back arrow, and the centre icon
        // becomes a 20dp share icon. The share icon is hidden whenever the language code lacks
        // "zh_".
        menuIcon.setImageResource(R.drawable.btn_back);
        transportNumberLayout.setVisibility(View.VISIBLE);
        oneWayCenterIcon.setBackgroundResource(R.mipmap.share);
        oneWayCenterIcon.getLayoutParams().width = cn.seldato.skin.manager.util.DensityUtil.dip2px(this, 20);
        oneWayCenterIcon.getLayoutParams().height = cn.seldato.skin.manager.util.DensityUtil.dip2px(this, 20);
        if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
            oneWayCenterIcon.setVisibility(View.GONE);
        }

        titleText.setText(R.string.heart_share_info);

        // The info page is the one rendered first, so its button starts disabled. enableButtons
        // turns all three buttons back on.
        infoButton.setEnabled(false);

        // The loading overlay stays up until parseData hides it once the cards are built.
        shareLoadingLayout.setVisibility(View.VISIBLE);
        // Two entry paths exist. A parcelled workout means a stored record whose averages are
        // fetched from the server. No extra means the data will come from the device, requested
        // through an EventBus command.
        sportData = getIntent().getParcelableExtra("data");
        if (sportData != null) {
            // 从日志过来的
            fromSaved = true;
            logStartMode(sportData);
            requestRemoteData();
        } else {
            // 从设备接收
            EventBus.getDefault().post(new TransportCommand(47));
            // The listener holds this activity. onPause clears it again when the activity is
            // finishing, so no device update reaches a closing screen.
            HeartSportManager.getInstance().setOnRefrshSportData(new HeartShareDataListener(this));
        }





        // The axis names load last, but they are only read when charts are bound, which happens
        // after the cards are laid out.
        axisNames = getResources().getStringArray(R.array.share_axis);
    }

    /**
     * 记录到来的方式
     */
    void logStartMode(CaratProDataBean data) {
        // Modes 0 to 4 map to a display name. Any other mode leaves the name null, and null is
        // passed to saveLog.
        String name = null;
        switch (data.getMode()){
            case 0:
                name = "步行";
                break;
            case 1:
                name = "跑步" ;
                break;
            case 2:
                name = "骑行" ;
                break;
            case 3:
                name = "器械";
                break;
            case 4:
                name = "瑜伽";
                break;
        }
        // onCreate sets fromSaved before it calls this method, so the call from onCreate logs
        // under the saved-record identifier.
        if( fromSaved) {
            // 从列表保存信息
            saveLog("22420", name);
        } else {
            // 从设备传送
            saveLog("22413", name);
        }
    }

    /**
     * 解析后台返回的数据
     */
    public void parseData(Map<String, Object> avgDataMap) {

        // Order matters here. fillShareItems must build the card lists before refreshLeftItems
        // lays them out, and the overlay is hidden last. A second call rebuilds every list from
        // scratch and resets the counters to zero.
        fillShareItems(avgDataMap);
        refreshLeftItems();
        shareLoadingLayout.setVisibility(View.GONE);

    }




    /**
     * 设置各按钮的点击监听
     */
    private void uploadActionLogs() {
        // All six views share the single clickListener instance. As an instance-field initializer,
        // it already exists when onCreate runs, even though it is declared further down.
        infoButton.setOnClickListener(clickListener);
        heartRateButton.setOnClickListener(clickListener);
        speedButton.setOnClickListener(clickListener);
        menuIcon.setOnClickListener(clickListener);
        moreSettingIcon.setOnClickListener(clickListener);

        oneWayCenterIcon.setOnClickListener(clickListener);
    }


    /**
     * Sends a sensor calibration to the device only after three checks pass: a non-zero average
     * heart rate, at least one sign sample, and at most 5% error samples with a non-zero correct
     * value. Each failure writes a failure log and shows a toast or dialog, then returns.
     */
    void calibrate(View bottomView) {
        // If summaryMap is null, avgHeartRate stays 0, so the method always stops here with the
        // short-workout message.
        int avgHeartRate = 0;
        if (summaryMap != null) {
            avgHeartRate = (Integer) summaryMap.get(AVG_HEARTRATE_KEY);
        }
        if (avgHeartRate == 0) {
            logFailure();
            // 提示
            ToastUtils.showToast(this, getString(R.string.sport_time_little));
            return;
        }

        // 判断数据有效性
        // 首先，数据中错误的比例大于5%
        ArrayList<Integer> signs = sportData.getSigns();
        // An empty sign list fails before the ratio is computed, so the division below never has a
        // zero denominator.
        if (signs.size() == 0) {
            logFailure();
            // 提示
            ToastUtils.showToast(this, getString(R.string.correct_value_error));
            return;
        }
        boolean startJudge = true;
        float errorCount = 0;
        // Zeros before the first non-zero sample are ignored. Every zero after it counts as an
        // error. For example, [0,0,5,0,3] gives errorCount 1 and a ratio of 1/5 = 0.2, which
        // exceeds 0.05 and fails.
        for (int i = 0; i < signs.size(); i++) {
            int signText = signs.get(i);
            if (signText != 0) {
                startJudge = false;
            }
            if (signText == 0 && !startJudge) {
                errorCount++;
            }
        }
        float sp = errorCount / signs.size();
        int mode = sportData.getMode();
        // A ratio above 5% or a correct value of zero shows an alert dialog instead of a toast.
        if (sp > 0.05f || sportData.getCorrectValue() == 0) {
            // 提示
            logFailure();
            DialogHelper.getInstance().profitAlertDialog(this,
                    getString(R.string.webshop_diatittle),
                    getString(R.string.correct_value_error),
                    0);
            return;
        }


        // 开始校正
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to give a 1-based month for the device call.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int correctValue = sportData.getCorrectValue();
        // Mode 0 is sent as a walk calibration. Every other mode that reaches this point is sent
        // as a run calibration, each with its own callback class.
        if (mode == 0) {
            FiilManager.getInstance().setCalibrationWalk(correctValue, new CalibrationSensorCallback(this, year, month, day));
        } else {
            FiilManager.getInstance().setCalibrationRun(correctValue, new CalibraSensorCallback(this, year, month, day));
        }
    }

    /**
     * Writes a failure entry only for modes 0 and 1, using a different identifier for saved
     * records and device data. Other modes log nothing.
     */
    private void logFailure() {
        if (fromSaved) {
            if (sportData.getMode() == 0) {
                saveLog("22423", "失败");
            } else if (sportData.getMode() == 1) {
                saveLog("22422", "失败");
            }
        } else {
            if (sportData.getMode() == 0) {
                saveLog("22417", "失败");
            } else if (sportData.getMode() == 1) {
                saveLog("22416", "失败");
            }
        }
    }

    /**
     * Inflates the bottom menu and repurposes its rows: the first becomes calibration and the
     * second becomes delete. The other two rows and both arrows are hidden.
     */
    void showShareMenu(View bottomMenu) {
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_share_menu, null);
        RelativeLayout layoutShare = (RelativeLayout) topView.findViewById(R.id.rl_menu_warehouse_trans);
        RelativeLayout layoutEndPath = (RelativeLayout) topView.findViewById(R.id.rl_menu_warehouse_scan);
        RelativeLayout layoutReload = (RelativeLayout) topView.findViewById(R.id.rl_menu_warehouse_short);
        RelativeLayout layoutIDPath = (RelativeLayout) topView.findViewById(R.id.rl_menu_warehouse_sort);
        ImageView imageview_2 = (ImageView) topView.findViewById(R.id.iv_trans_arrow);
        ImageView imageview_4 = (ImageView) topView.findViewById(R.id.iv_scan_arrow);
        TextView titleText_1 = (TextView) topView.findViewById(R.id.tv_warehouse_transport_number);
        TextView titleText_3 = (TextView) topView.findViewById(R.id.tv_scan);
        View shareBgView = topView.findViewById(R.id.share_bg);

        titleText_1.setText(getString(R.string.sportprobencixiaozhun));
        titleText_3.setText(getString(R.string.delete_share_data));
        imageview_4.setVisibility(View.GONE);
        imageview_2.setVisibility(View.GONE);
        layoutReload.setVisibility(View.GONE);
        layoutIDPath.setVisibility(View.GONE);


        // The calibration row appears only for modes 0 and 1, and only while showTrack is true,
        // which fillShareItems sets when a route exists.
        if (sportData.getMode() == 0 || sportData.getMode() == 1) {
            //有位置信息的可以画轨迹
            if (showTrack) {
                layoutShare.setVisibility(View.VISIBLE);
            } else {
                layoutShare.setVisibility(View.GONE);
            }
        } else {
            layoutShare.setVisibility(View.GONE);
        }

        shareMenuPopup = new PopupWindow(this);
        shareMenuPopup.setContentView(topView);
        shareMenuPopup.setFocusable(true);
        shareMenuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shareMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        shareMenuPopup.setBackgroundDrawable(new BitmapDrawable());

        // Below API 21 a window animation style is used. From 21 on, a RevealOnLayoutListener is
        // attached to the content view's first global layout instead.
        if (Build.VERSION.SDK_INT < 21) {
            shareMenuPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            topView.getViewTreeObserver().addOnGlobalLayoutListener(new RevealOnLayoutListener(this, topView));
        }

        shareMenuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored at the bottom of the window that holds the given view. The
        // background view and both visible rows reuse the activity's click listener.
        shareMenuPopup.showAtLocation(bottomMenu, Gravity.BOTTOM, 0, 0);
        shareMenuPopup.setOnDismissListener(new PopupDismissListener(this));
        shareBgView.setOnClickListener(clickListener);
        layoutShare.setOnClickListener(clickListener);
        layoutEndPath.setOnClickListener(clickListener);

    }

    /**
     * 重新启用三个切换按钮
     */
    final void enableButtons() {
        infoButton.setEnabled(true);
        speedButton.setEnabled(true);
        heartRateButton.setEnabled(true);
    }


    /**
     * Lays out leftItems two per row into shareContainer, after first removing the current rows.
     * Rows are size/2 rounded up, so 5 items give 3 rows, and the last row gets item 4 on the left
     * with no right card.
     */
    final void refreshLeftItems() {
        if (leftItems == null) {
            return;
        }

        shareContainer.removeAllViews();
        // 将左右两列的数据填入矩阵
        int dataRows;
        dataRows = (leftItems.size() % 2 == 0) ? leftItems.size() / 2 : leftItems.size() / 2 + 1;

        for (int i = 0; i < dataRows; i ++) {
            ShareItemView itemView = (ShareItemView) LayoutInflater.from(this).inflate(R.layout.layout_share_item, null);
            itemView.setOnUpdateListener(new ShareItemCountListener1(this));
            if (leftItems != null) {
                itemView.setLeftData(leftItems.get(i * 2));
                // The right card is set only when index i*2+1 exists, which leaves the last row
                // half-filled for an odd count.
                if (i * 2 + 1 <= leftItems.size() - 1) {
                    itemView.setRightData(leftItems.get(i * 2 + 1));
                }
            }
            shareContainer.addView(itemView);
        }
    }

    /**
     * Same pairing as refreshLeftItems, applied to the heart-rate page list, with its own update
     * listener class.
     */
    final void refreshRightItems() {
        if (rightItems == null) {
            return;
        }
        shareContainer.removeAllViews();
        // 将左右两列的数据填入矩阵
        int dataRows;
        dataRows = (rightItems.size() % 2 == 0) ? rightItems.size() / 2 : rightItems.size() / 2 + 1;

        for (int i = 0; i < dataRows; i ++) {
            ShareItemView itemView = (ShareItemView) LayoutInflater.from(this).inflate(R.layout.layout_share_item, null);
            itemView.setOnUpdateListener(new ShareItemCountListener2(this));
            if (rightItems != null) {
                itemView.setLeftData(rightItems.get(i * 2));
                if (i * 2 + 1 <= rightItems.size() - 1) {
                    itemView.setRightData(rightItems.get(i * 2 + 1));
                }
            }
            shareContainer.addView(itemView);
        }
    }

    /**
     * 更新控件视图
     */
    final void refreshBottomItems() {
        if (bottomItems == null) {
            return;
        }
        shareContainer.removeAllViews();
        // 将左右两列的数据填入矩阵
        int dataRows;
        dataRows = (bottomItems.size() % 2 == 0) ? bottomItems.size() / 2 : bottomItems.size() / 2 + 1;

        for (int i = 0; i < dataRows; i ++) {
            ShareItemView itemView = (ShareItemView) LayoutInflater.from(this).inflate(R.layout.layout_share_item, null);
            itemView.setOnUpdateListener(new ShareItemCountListener3(this));
            if (bottomItems != null) {
                itemView.setLeftData(bottomItems.get(i * 2));
                if (i * 2 + 1 <= bottomItems.size() - 1) {
                    itemView.setRightData(bottomItems.get(i * 2 + 1));
                }
            }
            shareContainer.addView(itemView);
        }
    }

    /**
     * Scrolls so that the row holding shareItem comes into view. The scroll child must keep the
     * map container at index 0, the title row at 1 and shareContainer at 2.
     */
    void scrollToShareItem(ShareItemView shareItem, int mMapY) {
        LinearLayout scrollChild = (LinearLayout) shareScrollView.getChildAt(0); // 平常只有一个子控件时，getChild(0),子容器为ScollView下的第一个布局

        // 计算mapcontainer的高度和轨迹详情的高度和
        int mapHeight = scrollChild.getChildAt(0).getHeight();
        int nameHeight = scrollChild.getChildAt(1).getHeight();
        // 计算每个单元格的高度
        int itemHeight = cn.seldato.skin.manager.util.DensityUtil.dip2px(this, 125);

        LinearLayout shareItemsList = (LinearLayout) scrollChild.getChildAt(2); // 2 ==> shareContainer
        for (int i = 0; i < shareItemsList.getChildCount(); i++) {
            View childAt = shareItemsList.getChildAt(i);
            if (childAt.equals(shareItem)) {
                int offY = mapHeight + nameHeight + i * itemHeight;
                int bottomY = shareScrollView.getHeight();
                offY = offY > bottomY ? bottomY : offY;
                LogUtils.e(String.valueOf(offY));
                shareScrollView.smoothScrollTo(0, offY);
            }
        }
    }

    /**
     * Collapses every open row except newItem by setting its bottom view's height to 0 and marking
     * it closed, so at most the new item stays expanded.
     */
    final void closeOpenItems(View newItem) {
        int childCount = shareContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ShareItemView sv = (ShareItemView) shareContainer.getChildAt(i);
            if (sv.isOpen() && !newItem.equals(sv)) {
                View bv = sv.getBottomView();
                bv.getLayoutParams().height = 0;
                sv.requestLayout();
                sv.setOpen(false);
            }
        }
    }

    /**
     * Built at construction with a reference to this activity, and set to null in onPause when the
     * activity finishes.
     */
    private View.OnClickListener clickListener = new HeartMenuClickListener(this);



    @Override
    protected void onResume() {
        // Both map views receive the lifecycle calls whichever one is visible, since both were
        // created in onCreate.
        super.onResume();
        aMapView.onResume();
        googleMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        aMapView.onPause();
        googleMapView.onPause();

        // Only a finishing activity drops the device listener, the click listener and the card
        // lists. A pause that is not final keeps them for resuming.
        if(this.isFinishing()) {
            HeartSportManager.getInstance().setOnRefrshSportData(null);
            clickListener = null;
            shareContainer.removeAllViews();
            leftItems = null;
            rightItems =null;
            bottomItems = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        aMapView.onSaveInstanceState(outState);
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        // getMap is called only the first time. The UI settings are reapplied on every call, with
        // gestures enabled and the zoom controls, scale and location button turned off.
        if (aMap == null) {
            aMap = aMapView.getMap();
            uiSettings =   aMap.getUiSettings();
        }
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);// 当前地图属于可定位状态

        aMap.setMyLocationType(2);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(1);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // After the map views are destroyed, the per-card counters are written to a single log
        // entry. The format is "key value:" for each entry, for example "Distance1 0:Time1 0:",
        // under an identifier that depends on fromSaved.
        super.onDestroy();
        aMapView.onDestroy();
        googleMapView.onDestroy();

        aMap = null;
        uiSettings = null;

        StringBuffer buffer = new StringBuffer();
        Set<Map.Entry<String, Integer>> entrySet = summaryCounts.entrySet();
        for (Map.Entry entry: entrySet) {
            buffer.append(entry.getKey() + " " + entry.getValue() + ":");
        }
        if (fromSaved) {
            // 历史数据详情展示
            saveLog("22414", buffer.toString());
        } else {
            saveLog("22424", buffer.toString());
        }
    }

    final void requestRemoteData() {
        // 向服务器请求“平均数据”
        Map<String, String> args = new HashMap<>();
        // The user id read from preferences, the workout mode and its excode form the POST body.
        // The response goes to an AvgDataCallback that holds this activity.
        int id = PrefsUtils.getInt(this, "userIDforEAR");
        args.put("uid", String.valueOf(id));
        args.put("mode", String.valueOf(sportData.getMode()));
        args.put("excode", sportData.getExcode());

        HttpRequestManager.getInstance().requestByPost("https://sapp-intl.example/core.fill", args, 140, new AvgDataCallback(this));
    }

    /**
     * Keys are a localized card label followed by its page digit (1 info, 2 heart rate, 3 speed).
     * So the same label appears as separate keys, and the key text changes with the app language.
     */
    Map<String, Integer> summaryCounts = new HashMap<>();

    /**
     * Set by fillShareItems. It is false when there are no track points or the mode is 3 or 4, and
     * it decides whether showShareMenu offers the calibration row.
     */
    boolean showTrack = true;
    /**
     * Builds every card from sportData and the averages map. The map section is sized or hidden,
     * the counters are reset, the title time is set and the route is parsed and drawn. The
     * add*Item methods then fill leftItems, rightItems and bottomItems in a fixed order, which
     * becomes the on-screen card order.
     */
    private void fillShareItems(Map<String, Object> avgDataMap) {

        // The container is given 0 height as well as GONE, so the scroll offsets in
        // scrollToShareItem see no map height when there is no route or the mode is 3 or 4.
        if (sportData.getPoints() == null || sportData.getPoints().size() < 1) {
            // 不显示地图部分
            mapContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mapContainer.setVisibility(View.GONE);
            showTrack = false;
        } else if (sportData.getMode() == 3 ||
                sportData.getMode() == 4) {
            mapContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mapContainer.setVisibility(View.GONE);
            showTrack = false;
        } else {
            mapContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cn.seldato.skin.manager.util.DensityUtil.dip2px(this, 305)));
            mapContainer.setVisibility(View.VISIBLE);
            showTrack = true;
        }

        // Every counter is reset to 0 on each parse. These keys are what onDestroy logs.
        summaryCounts.put(getString(R.string.share_distance) + "1", 0);
        summaryCounts.put(getString(R.string.share_time) + "1", 0);
        summaryCounts.put(getString(R.string.share_heartrate) + "1", 0);
        summaryCounts.put(getString(R.string.share_calr) + "1", 0);
        summaryCounts.put(getString(R.string.share_speedrate) + "1", 0);
        summaryCounts.put(getString(R.string.share_maxvo2) + "1", 0);
        summaryCounts.put(getString(R.string.share_heartrate) + "2", 0);
        summaryCounts.put(getString(R.string.heart_rate_area) + "2", 0);
        summaryCounts.put(getString(R.string.share_calr) + "2", 0);
        summaryCounts.put(getString(R.string.share_maxvo2) + "2", 0);
        summaryCounts.put(getString(R.string.share_speedrate) + "3", 0);
        summaryCounts.put(getString(R.string.avg_speed) + "3", 0);
        summaryCounts.put(getString(R.string.share_rhythm) + "3", 0);


        //将long的日志时间转成字符串
        long formatDateLong = Long.valueOf(sportData.getStartDate());
        Date date = new Date(formatDateLong);
        String startTime = cn.seldato.skin.manager.util.DateUtils.getFormatDate(date, "yyyy-MM-dd HH:mm");
        // Only modes 0, 1 and 2 get a titled timestamp. For other modes the text view keeps
        // whatever the layout gave it.
        if (sportData.getMode() == 0) {
            mapTimeText.setText(getString(R.string.map_walk) + " " + startTime);
        } else if (sportData.getMode() == 1) {
            mapTimeText.setText(getString(R.string.map_run) + " " + startTime);

        } else if (sportData.getMode() == 2) {
            mapTimeText.setText(getString(R.string.map_biyckey) + " " + startTime);

        }

        // 初始化各页要填充的数据
        leftItems = new ArrayList<>();
        rightItems = new ArrayList<>();
        // Only modes 0, 1 and 2 get a speed page. For other modes the speed button is hidden and
        // bottomItems is left as it was, so the add methods for that page skip their work.
        if (sportData.getMode() == 0 || sportData.getMode() == 1) {
            // 对于跑步，初始化速度页的项
            bottomItems = new ArrayList<>();
        } else if (sportData.getMode() == 2) {
            // 对于骑行，初始化速度页的项
            bottomItems = new ArrayList<>();
        } else {
            // 不显示速度信息
            speedButton.setVisibility(View.GONE);
        }
        // speeds and distancesList stay null when there are no points. addSpeedItem and
        // addDistanceItem then fall back to the stored sps values, and addDistanceItemWithList
        // builds its own x axis.
        ArrayList<String> locationStr = sportData.getPoints();
        ArrayList<Float> speeds = null;
        ArrayList<Integer> distancesList = null;
        if (locationStr != null && locationStr.size() >= 1 ) {
            // 解析轨迹点的经纬度、速度和距离
            ArrayList<Double> newlats = new ArrayList<>();
            ArrayList<Double> newlons = new ArrayList<>();
            speeds = new ArrayList<>();
            distancesList = new ArrayList<>();
            for (int i = 0; i < locationStr.size(); i++) {
                // 拆分，将“string”转换为“数组”
                String locationText = locationStr.get(i);

                // Each point is "lon,lat,speed,distance": field 0 is longitude, field 1 latitude,
                // field 2 a float speed and field 3 an integer distance. A point with fewer than
                // four fields or non-numeric text throws, and nothing here catches it.
                String[] split = locationText.split(",");

                Double lat = Double.parseDouble(split[1]);
                Double lon = Double.parseDouble(split[0]);

                float speed = Float.parseFloat(split[2]);
                int distance = Integer.parseInt(split[3]);



                newlats.add(lat);
                newlons.add(lon);

                speeds.add(speed);
                distancesList.add(distance);

            }


            // With useAMap set, the Google map is used only if onMapReady has already delivered
            // it. Otherwise the code draws on AMap, clears useAMap and swaps which view is
            // visible. Without useAMap, AMap is always used.
            if (useAMap){

                if (googleMap!=null){

                    drawGoogleTrack(newlats, newlons, speeds, distancesList);
                    useAMap = true;

                }else {

                    drawAMapTrack(newlats, newlons, speeds, distancesList);
                    useAMap = false;
                    aMapView.setVisibility(View.VISIBLE);
                    googleMapView.setVisibility(View.GONE);
                }
            }else {

                drawAMapTrack(newlats, newlons, speeds, distancesList);
            }
        }




        // This call fixes the info page order as distance, time, heart rate, calorie, pace and
        // VO2. The heart-rate page gets heart rate, zone, calorie and VO2. The speed page gets
        // pace, average speed and step rate.
        if (sportData.getMode() == 0 || sportData.getMode() == 1 || sportData.getMode() == 2) {
            addDistanceItemWithList(sportData, distancesList, avgDataMap);
        }

        addTimeItem(sportData, avgDataMap);
        addHeartRateItem(sportData, avgDataMap);
        addHeartZoneItem(sportData, avgDataMap);
        addCalorieItem(sportData, avgDataMap);


        if (sportData.getMode() == 0 || sportData.getMode() == 1 || sportData.getMode() == 2) {
            addDistanceItem(sportData, avgDataMap, speeds);
        }
        addVo2Item(sportData, avgDataMap);

        // 速度、步频（没有速度页时直接返回）
        addSpeedItem(sportData, avgDataMap, speeds, distancesList);
        addStepRateItem(sportData, avgDataMap);

    }

    /**
     * Centres a Google map on the midpoint of the route's bounding box at zoom 16, adds start and
     * end markers, and joins every point with one polyline. For example, latitudes from 30.0 to
     * 30.2 give a centre latitude of 30.1.
     */
    private void drawGoogleTrack(ArrayList<Double> newlats, ArrayList<Double> newlons, ArrayList<Float> speeds, ArrayList<Integer> distancesList) {
        LocationManager.getInstance().dealwithPoints(newlats, newlons, speeds);

        double maxLat = Collections.max(newlats);
        double minLat = Collections.min(newlats);
        double maxLon = Collections.max(newlons);
        double minLon = Collections.min(newlons);
        double centerLat = minLat + (maxLat - minLat) / 2;
        double centerLon = minLon + (maxLon - minLon) / 2;

        // The speed colour bar is hidden here because the Google route is drawn in one colour,
        // without the per-speed colours of the AMap route.
        speedProgressView.setVisibility(View.GONE);


        LatLng centerLatLng = new LatLng(centerLat, centerLon);

        // Replaces the default cameraPosition field. moveCamera animates to it, which needs
        // googleMap to be non-null.
        cameraPosition = new CameraPosition.Builder().target(centerLatLng).zoom(16f).build();
        moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));


        LatLng latLng = new LatLng(newlats.get(0), newlons.get(0));
        com.google.android.gms.maps.model.BitmapDescriptor bitmapStart =
                com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_start);

        if (googleMap!=null){
            googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapStart));
        }

        LatLng latLngEnd = new LatLng(newlats.get(newlats.size() - 1), newlons.get(newlons.size() - 1));

        com.google.android.gms.maps.model.BitmapDescriptor bitmapEnd =
                com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_end);

        if (googleMap!=null){
            googleMap.addMarker(new MarkerOptions()
                    .position(latLngEnd)
                    .icon(bitmapEnd));
        }

        PolylineOptions polylineOptions = new PolylineOptions();

        for (int i = 0; i < newlats.size(); i++) {
            polylineOptions.add(new LatLng(newlats.get(i), newlons.get(i)));
        }

        googleMap.addPolyline(polylineOptions);

    }

    /**
     * Draws the route on AMap, centred on the bounding-box midpoint at zoom 16. It adds flat,
     * centre-anchored start and end markers and a 15px polyline coloured per point by speed, plus
     * a translucent polygon over nearly the whole globe.
     */
    private void drawAMapTrack(ArrayList<Double> newlats, ArrayList<Double> newlons, ArrayList<Float> speeds, ArrayList<Integer> distancesList) {
        com.amap.api.maps.model.PolylineOptions polylineOptions = new com.amap.api.maps.model.PolylineOptions();
        polylineOptions.width(15f);

        LocationManager.getInstance().dealwithPoints(newlats, newlons, speeds);

        double maxLat = Collections.max(newlats);
        double minLat = Collections.min(newlats);
        double maxLon = Collections.max(newlons);
        double minLon = Collections.min(newlons);
        double centerLat = minLat + (maxLat - minLat) / 2;
        double centerLon = minLon + (maxLon - minLon) / 2;

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(centerLat, centerLon)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

        List<Integer> mColorList = new ArrayList<>();

        // Collections.max and min throw on an empty list. Callers reach this method only when at
        // least one point was parsed, so speeds is never empty here.
        setPaceText(Collections.max(speeds), Collections.min(speeds));

        // 终点和起点设置
        BitmapDescriptor bitmapStart = BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_start);
        com.amap.api.maps.model.LatLng startLatlng = new com.amap.api.maps.model.LatLng(newlats.get(0), newlons.get(0));
        com.amap.api.maps.model.MarkerOptions overlayOptions = new com.amap.api.maps.model.MarkerOptions().position(startLatlng).draggable(true).icon(bitmapStart).setFlat(true).anchor(0.5f, 0.5f);
        aMap.addMarker(overlayOptions);

        BitmapDescriptor bitmapEnd = BitmapDescriptorFactory.fromResource(R.mipmap.heart_map_end);
        com.amap.api.maps.model.LatLng endLatlng = new com.amap.api.maps.model.LatLng(newlats.get(newlats.size() - 1), newlons.get(newlons.size() - 1));
        com.amap.api.maps.model.MarkerOptions overlayEnd = new com.amap.api.maps.model.MarkerOptions().position(endLatlng).draggable(true).icon(bitmapEnd).setFlat(true).anchor(0.5f, 0.5f);
        aMap.addMarker(overlayEnd);

        // Each point gets one colour from the zone limits. Any point past the end of speeds takes
        // the first colour, so colorValues always has exactly one entry per point.
        for (int i = 0; i < newlats.size(); i++) {
            polylineOptions.add(new com.amap.api.maps.model.LatLng(newlats.get(i), newlons.get(i)));
            if (i > speeds.size() - 1) {
                mColorList.add(paceColors[0]);
            } else {
                float speed = speeds.get(i);
                if (speed < zoneLowLimit) {
                    mColorList.add(paceColors[0]);
                } else if (speed < zoneHighLimit) {
                    mColorList.add(paceColors[1]);
                } else {
                    mColorList.add(paceColors[2]);
                }
            }
        }
        polylineOptions.colorValues(mColorList);
        // With useGradient on, the line blends between the per-point colours instead of changing
        // colour abruptly at each point.
        polylineOptions.useGradient(true);
        aMap.addPolyline(polylineOptions);

        // 添加多边形
        PolygonOptions polygonOptions = new PolygonOptions();
        // The centre and size arguments do not change the result. The polygon is always the fixed
        // rectangle from buildMaskPolygon, filled with black at alpha 50 of 255.
        List<com.amap.api.maps.model.LatLng> polygonPoint = buildMaskPolygon(new com.amap.api.maps.model.LatLng(centerLat, centerLon), 10.0, 10.0);
        polygonOptions.addAll(polygonPoint);
        polygonOptions.fillColor(Color.argb(50, 1, 1, 1));
        polygonOptions.strokeColor(Color.argb(50, 1, 1, 1));
        // 设置各个顶点间的连线宽度
        polygonOptions.strokeWidth(1);

        aMap.addPolygon(polygonOptions);
    }

    /**
     * Pace in seconds per km = 1000 / speed (m/s), truncated. Speed 5 gives 200 s, shown as 3'20''
     * (seconds are not zero-padded). Minutes are not wrapped, so 3700 s shows as 61'40''. Speed 0 shows -'--''
     * without the fast or slow prefix.
     */
    private void setPaceText(float maxSpeed, float minSpeed) {
        int minPace = 0;
        int maxPace = 0;

        // The zero checks keep a zero speed from turning into an infinite pace. The fastest speed
        // gives the shortest pace, which is labelled fast, and the slowest gives the longest,
        // labelled slow.
        if (maxSpeed != 0) {
            maxPace = (int) (1000 / maxSpeed);
        }

        if (minSpeed != 0) {
            minPace = (int) (1000 / minSpeed);
        }



        String maxText = "";
        String minText = "";

        if (maxPace != 0) {
            maxText = getString(R.string.fast) + maxPace / 60 + "'" +  maxPace % 60 + "''";
        } else {
            maxText = "-'--''";
        }

        if (minPace != 0) {
            minText = getString(R.string.slow) + minPace / 60 + "'" +  minPace % 60 + "''";
        } else {
            minText = "-'--''";
        }

        // Outside "zh_" languages the speed bar is hidden instead of labelled.
        if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
            speedProgressView.setVisibility(View.GONE);
        } else {
            speedProgressView.setShowString(maxText, minText);
        }
    }

    /**
     * Returns four corners at ±89° latitude and ±179° longitude, a rectangle covering nearly the
     * whole map, whatever arguments are passed.
     */
    private List<com.amap.api.maps.model.LatLng> buildMaskPolygon(com.amap.api.maps.model.LatLng center, double lat, double lon) {

        return Arrays.asList(new com.amap.api.maps.model.LatLng(-89, -179), new com.amap.api.maps.model.LatLng(-89, 179),
                new com.amap.api.maps.model.LatLng(89, 179), new com.amap.api.maps.model.LatLng(89, -179));
    }




    private int distanceList[] ={10,25,50,100,200,500,1000,2000,5000,10000,20000,30000,50000,100000,200000,500000,1000000};
    private int paceColors[] ={Color.parseColor("#ff5242"), Color.parseColor("#ffe94a"), Color.parseColor("#5de800")};
    private int distanceColor(double startLat,double startLon,double endLat,double endLon){
        int index = 0;
        int distance = 0;
        distance = (int) AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(startLat, startLon),
                new com.amap.api.maps.model.LatLng(endLat, endLon));
        LogUtils.e(distance + "");
        for (int i = 1; i < distanceList.length; i++) {
            if (distance > distanceList[i - 1] && distance < distanceList[i]) {
                if (i < 0) {
                    index = 0;
                } else if (i > distanceList.length) {
                    index = distanceList.length;
                } else {
                    index = i;
                }
            }
        }
        if (index == 0) {
            index = distanceList.length;
        }

        return distanceList.length - index;
    }



    /**
     * 步频
     */
    private void addStepRateItem(CaratProDataBean sportData, Map<String, Object> avgDataMap) {
        // Builds the speed-page step-rate card. X is i*10 for each sample, Y holds the raw step
        // rates, and the number is their integer mean. For example, [160,170,175] gives 505/3 =
        // 168.
        if (bottomItems == null) {
            return;
        }
        ScoreInfo scoreInfo = new ScoreInfo();
        ArrayList<Integer> stepRates = sportData.getStepRates();
        ArrayList<Integer> distances = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < stepRates.size(); i++) {
            distances.add(i * 10);
            count += stepRates.get(i);
        }
        //将步频求平均
        if (stepRates.size() != 0){
            count = count/stepRates.size();
        }
        scoreInfo.setX(distances);
        scoreInfo.setY(stepRates);
        scoreInfo.setNum(String.valueOf(count));
        scoreInfo.setIcon(R.mipmap.share_speedrate);
        scoreInfo.setSuggest(getString(R.string.share_rhythm));
        // 记录平均步频数据
        int stepRateAvg = 0;
        if (avgDataMap != null) {
            // The average must be an Integer in the map, or the cast throws. A session mean above
            // the historical average gets the assist icon, and any other value gets the despise
            // icon.
            stepRateAvg = (Integer) avgDataMap.get(AVG_STEPPACE_KEY);
            // 步频比较历史平均
            if (stepRateAvg != noValue) {
                int s = count;
                if (s > stepRateAvg) {
                    //步频大于平均值
                    scoreInfo.setScore(R.mipmap.share_assist);
                } else {
                    scoreInfo.setScore(R.mipmap.share_despise);
                }
                // Non-"zh_" languages put a space between the record label and the value, and
                // every comparison card below follows the same rule.
                if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
                    scoreInfo.setScoreNum(getString(R.string.share_record) + " " + stepRateAvg);
                } else {
                    scoreInfo.setScoreNum(getString(R.string.share_record) + stepRateAvg);
                }
            } else {
                scoreInfo.setScoreNum(null);
            }
        } else {
            scoreInfo.setScoreNum(null);
        }

        scoreInfo.setType(8);
        bottomItems.add(scoreInfo);
    }


    /**
     * avg speed data
     */
    private void addSpeedItem(CaratProDataBean sportData, Map<String, Object> avgDataMap, ArrayList<Float> speeds, ArrayList<Integer> distancesList) {
        // Builds the average-speed card. With no track speeds, each stored sps value is converted
        // through HeartSportManager.getSpeed and averaged, and x is i*2. With track speeds, they
        // are averaged and multiplied by 3.6, which turns m/s into km/h. For example, [2,3] gives
        // 2.5 * 3.6 = 9.
        if (bottomItems == null) {
            return;
        }
        ScoreInfo scoreInfo = new ScoreInfo();
        ArrayList<Float> speedList = new ArrayList<>();
        ArrayList<Integer> distances = new ArrayList<>();

        float count = 0;

        if (speeds == null) {
            // 从数据库读取出来的
            ArrayList<Integer> sps = sportData.getSps();
            for (int i = 0; i < sps.size(); i++) {
                Integer integer = sps.get(i);
                float actualSpeed = HeartSportManager.getInstance().getSpeed(integer);
                count += actualSpeed;
                speedList.add(actualSpeed);
                distances.add(i * 2);
            }
            //将速度求平均
            if (sps.size() != 0){
                count = count /sps.size();
            }
        } else {
            for (int i = 0; i < speeds.size(); i++) {
                count += speeds.get(i);
                speedList.add(speeds.get(i));
                distances.add(distancesList.get(i));
            }
            //将速度求平均
            if (speeds.size() != 0){
                count = (count /speeds.size()) * 3.6f;
            }
        }

        scoreInfo.setX(distances);
        scoreInfo.setY(speedList);
        //格式化成两位小数
        DecimalFormat df = new DecimalFormat("#.##");
        scoreInfo.setNum(String.valueOf(df.format(count)));
        scoreInfo.setIcon(R.mipmap.share_avg_speed);
        scoreInfo.setSuggest(getString(R.string.avg_speed));
        // 取出平均速度数据
        int speedAvg = 0;
        if (avgDataMap != null) {
            // The historical speed is an Integer, multiplied by 3.6 and truncated before the
            // comparison. For example, 3 gives (int) 10.8 = 10, so a session mean above 10 gets
            // the assist icon.
            speedAvg = (int) avgDataMap.get(AVG_SPEED_KEY);
            // 速度比较历史平均速度
            if (speedAvg != noValue) {
                int actualspeed;
                int s = (int) (speedAvg* 3.6f);
                actualspeed=s;
                if (actualspeed < count) {
                    scoreInfo.setScore(R.mipmap.share_assist);
                } else {
                    scoreInfo.setScore(R.mipmap.share_despise);
                }
                if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
                    scoreInfo.setScoreNum(getString(R.string.share_record) + " " + String.valueOf(actualspeed));
                } else {
                    scoreInfo.setScoreNum(getString(R.string.share_record)+ String.valueOf(actualspeed));
                }
            } else {
                scoreInfo.setScoreNum(null);
            }
        }
        scoreInfo.setType(7);
        bottomItems.add(scoreInfo);
    }

    /**
     * 将心率分区单独拎出来
     *
     * 最大心率：192 - 0.007 × 年龄²
     * 静息心率默认值：sex为2时65，否则60
     */
    private void addHeartZoneItem(CaratProDataBean sportData, Map<String, Object> avgDataMap) {
        // 获取用户信息
        UserInfo hearInfor = HealthyInfoHelper.getInstance().getHearInfor();
        // 再获取最大心率
        int maxHeartRate = PrefsUtils.getInt(this, "max_heart_rate");
        // Without a stored maximum, it is estimated from age as 192 - 0.007 × age². Age 30 gives
        // 192 - 6.3 = 185.7, truncated to 185. If the birth date cannot be parsed, maxHeartRate
        // stays 0.
        if (maxHeartRate == 0) {
            String birth = hearInfor.getBirth();
            try {
                int age = cn.seldato.skin.manager.util.DateUtils.getAge(cn.seldato.skin.manager.util.DateUtils.parse(birth));
                maxHeartRate = (int) (192 - 0.007f * Math.pow(age, 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 再获取静息心率
        int staticHeartRate = PrefsUtils.getInt(this, "static_heart_rate");
        // A stored resting heart rate of 0 means none is set. The default is then 65 when sex is 2
        // and 60 otherwise.
        if (staticHeartRate == 0) {
            if (hearInfor.getSex() == 2) {
                staticHeartRate = 65;
            } else {
                staticHeartRate = 60;
            }
        }


        ArrayList<Integer> hrs = sportData.getHrs();
        ArrayList<Float> factorList = new ArrayList<>();

        // Each sample becomes a heart-rate reserve ratio, which is then snapped to a zone value.
        // With a maximum of 185 and a resting rate of 60, a rate of 150 gives 90/125 = 0.72 and is
        // stored as 0.75.
        for (int i = 0; i < hrs.size(); i++) {
            int heart = hrs.get(i);

            // （心率- 静息心率）/（最大心率-静息心率）
            float hp = ((float) (heart - staticHeartRate)) / (maxHeartRate - staticHeartRate);
            // 乘以因子值用来在折线图表现出来
            factorList.add(heartZoneFactor(hp));
        }

        ScoreInfo scoreInfo = new ScoreInfo();
        // 将数据设置进去
        scoreInfo.setY(factorList);
        // 获取当前的心率段数
        int averageHeartRate = sportData.getAvgHeartRate();
        // The session mean uses the same ratio to pick the zone label for the card's number. A
        // mean below the resting rate is treated as 0.5, which falls in the lowest zone.
        float averageHeart = ((float) averageHeartRate - staticHeartRate) / (maxHeartRate - staticHeartRate);
        // 平均心率低于静息心率时按0.5处理
        averageHeart = averageHeart < 0 ? 0.5f : averageHeart;
        // 计算出区间显示标签
        String heartZoneLabel = heartZoneLabel(averageHeart);
        scoreInfo.setNum(heartZoneLabel);
        scoreInfo.setIcon(R.mipmap.share_heartrate_area);
        scoreInfo.setSuggest(getString(R.string.heart_rate_area));
        scoreInfo.setType(6);
        rightItems.add(scoreInfo);
    }

    /**
     * Zone boundaries on the reserve ratio: below 0.6, 0.6 to 0.7, 0.7 to 0.8, 0.8 to 0.9, and 0.9
     * or above. They match heartZoneFactor and the pie buckets in bindHeartZonePie.
     */
    private String heartZoneLabel(float percentHeart) {
        if (percentHeart < 0.6f) {
            //热身
            return getString(R.string.share_hotbody);
        } else if (percentHeart < 0.7f) {
            //燃脂
            return getString(R.string.share_fat_burning);
        } else if (percentHeart < 0.8f) {
            //有氧
            return getString(R.string.share_having_oxygen);
        } else if (percentHeart < 0.9f) {
            //无氧
            return getString(R.string.share_no_oxygen);
        } else {
            return getString(R.string.share_severe);
        }
    }

    /**
     * 最大摄氧量
     */
    private void addVo2Item(CaratProDataBean data, Map<String, Object> avgDataMap) {
        // Builds the VO2 card and adds it to both the info and heart-rate pages. Samples are
        // stored in tenths, so 425 becomes 42.5. They are rounded to one decimal with a US locale
        // so parseFloat always sees a dot.
        ScoreInfo vo2Item = new ScoreInfo();
        float count = 0;
        ArrayList<Integer> vo2ArrayList = data.getVo2s();
        ArrayList<Integer> distances = new ArrayList<>();
        ArrayList<Float> vo2s = new ArrayList<>();
        // 保留一位小数点
        DecimalFormat decimalFormat = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
        for (int i = 0; i < vo2ArrayList.size(); i++) {
            distances.add(i);
            int vo2 = vo2ArrayList.get(i);
            vo2s.add(Float.parseFloat(decimalFormat.format((float) vo2 / 10)));
        }
        vo2Item.setX(distances);
        vo2Item.setY(vo2s);
        //将最大摄氧量求平均
        for (int y= 0;y<vo2s.size();y++){
            count = count + vo2s.get(y);
        }
        // The card shows the mean of the rounded samples. With no samples the division is 0/0,
        // which gives NaN.
        float result = count / vo2s.size();
        vo2Item.setNum(decimalFormat.format(result));

        // 根据数值计算对应的等级
        String levelText = HeartSportManager.getInstance().getVo2Score(this, result);
        // The level text from HeartSportManager is mapped to a share label. Both the poor and fair
        // levels map to the fair label, and an unmatched level leaves vo2Level unchanged.
        if (getString(R.string.heart_vo2_poor).equals(levelText)) {
            vo2Level = getString(R.string.share_fair);
        } else if (getString(R.string.heart_vo2_fair).equals(levelText)) {
            vo2Level = getString(R.string.share_fair);
        } else if (getString(R.string.heart_vo2_average).equals(levelText)) {
            vo2Level = getString(R.string.share_average);
        } else if (getString(R.string.heart_vo2_good).equals(levelText)) {
            vo2Level = getString(R.string.share_good);
        } else if (getString(R.string.heart_vo2_excellent).equals(levelText)) {
            vo2Level = getString(R.string.share_excellent);
        }

        vo2Item.setIcon(R.mipmap.share_vo2);
        vo2Item.setSuggest(getString(R.string.share_maxvo2));
        vo2Item.setType(5);
        leftItems.add(vo2Item);
        rightItems.add(vo2Item);
    }

    /**
     * 速度，配速
     */
    private void addDistanceItem(CaratProDataBean data, Map<String, Object> avgDataMap, ArrayList<Float> speeds) {
        // Builds the pace card for the info page, and also for the speed page when it exists. Each
        // pace is seconds per km; the chart shows whole minutes, and the card shows the mean as
        // m'ss''.
        ScoreInfo scoreInfo = new ScoreInfo();
        //获取当前实际得配速
        ArrayList<Integer> dis1s = data.getDis1s();
        int count = 0;
        ArrayList<Float> distances = new ArrayList<>();
        for (int i = 0; i < dis1s.size(); i++) {
            // When the last distance is 0 and there is more than one entry, the previous distance
            // is added before that 0. So [1200,2500,0] becomes [1.2,2.5,2.5,0.0] km.
            if (i == dis1s.size() -1 && dis1s.size() > 1 && dis1s.get(i) == 0  ) {
                float calDistance = dis1s.get(i - 1) / 1000f;
                distances.add(calDistance);
            }
            //以千米为单位的
            float calDistance = dis1s.get(i) / 1000f;
            distances.add(calDistance);
        }
        ArrayList<Integer> paceList = new ArrayList<>();
        ArrayList<Float> dis1s2 = new ArrayList<>();
        int pace;
        ArrayList<Integer> sps = data.getSps();
        if (speeds == null) {
            // 读的数据库
            for (int i = 0; i < distances.size(); i++) {
                // Without track speeds, only every tenth stored sps value is used, while i <
                // sps.size()/10. For example, 35 values give paces for indices 0, 10 and 20.
                if (i < sps.size() / 10) {
                    int valueSpeed = sps.get(i * 10);
                    double aDouble = HeartSportManager.getInstance().getSpeed(valueSpeed);
                    if (aDouble != 0) {
                        // 根据速度计算配速(秒)
                        pace = HeartSportManager.getInstance().getPace(aDouble);
                    } else {
                        pace = 0;
                    }
                    count += pace;
                    paceList.add(pace / 60);
                    dis1s2.add(distances.get(i));
                } else {
                    break;
                }
            }
        } else {
            // With track speeds, pace is (int)(1000 / speed) seconds. For example, 2.5 m/s gives
            // 400 s, which is charted as 6 minutes. distances is read at the same index, so it
            // needs at least as many entries as speeds.
            for (int i = 0; i < speeds.size(); i++) {
                double aDouble = speeds.get(i);
                if (aDouble != 0) {
                    // 根据速度计算配速(秒)
                    pace = (int) (1000 / aDouble);
                } else {
                    pace = 0;
                }
                count += pace;
                paceList.add(pace / 60);
                dis1s2.add(distances.get(i));
            }
        }


        if (paceList.size() != 0){
            count = count /paceList.size();
        }
        scoreInfo.setX(dis1s2);
        scoreInfo.setY(paceList);
        // 格式化成分钟秒
        if (count == 0){
            scoreInfo.setNum("-'--''");
        }else {
            scoreInfo.setNum(count / 60 + "'" +  count % 60 + "''");
        }
        scoreInfo.setIcon(R.mipmap.share_pace);
        scoreInfo.setSuggest(getString(R.string.share_speedrate));
        // 配速比较历史平均
        int paceAvg = 0;
        if (avgDataMap != null) {
            // The comparison pace is derived from the historical speed value times 3.6 through
            // HeartSportManager.getPace. The assist icon appears when this session's mean pace in
            // seconds is greater.
            paceAvg = (int) avgDataMap.get(AVG_SPEED_KEY);
            if (paceAvg != noValue) {
                int actualSpace = 0;
                int space;
                // 计算平均配速
                int p = HeartSportManager.getInstance().getPace(paceAvg * 3.6f);
                space=p;
                actualSpace=space;
                int pace_m = actualSpace / 60;
                int pace_s = actualSpace % 60;
                if (count > actualSpace) {
                    scoreInfo.setScore(R.mipmap.share_assist);
                } else {
                    scoreInfo.setScore(R.mipmap.share_despise);
                }
                // 格式化成分钟秒
                if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
                    scoreInfo.setScoreNum(getString(R.string.share_record) + " " + pace_m + "'" +  pace_s + "''");
                } else {
                    scoreInfo.setScoreNum(getString(R.string.share_record) + pace_m + "'" +  pace_s + "''");
                }
            } else {
                scoreInfo.setScoreNum(null);
            }
        }
        scoreInfo.setType(4);
        leftItems.add(scoreInfo);
        // 有速度页时同时显示到速度页
        if (bottomItems != null) {
            bottomItems.add(scoreInfo);
        }
    }

    /**
     * 卡路里数据
     */
    private void addCalorieItem(CaratProDataBean data, Map<String, Object> avgDataMap) {
        // Builds the calorie card for the info and heart-rate pages. The number is the largest
        // value in cals, while the chart plots a copy of calr against x values i*10, where i
        // indexes cals.
        ScoreInfo scoreInfo = new ScoreInfo();
        ArrayList<Integer> cals = data.getCals();
        ArrayList<Integer> calsKal = data.getCalr();
        ArrayList<Integer> backupCalList = new ArrayList<>();
        for (int i = 0; i < calsKal.size(); i++) {
            Integer integer = calsKal.get(i);
            backupCalList.add(integer);
        }

        // 获取本次卡路里最大值
        int lastTotalCal = cals != null && cals.size() > 0
                ? Collections.max(cals)
                : 0;

        // 构造横坐标
        int size = cals.size();
        ArrayList<Integer> distances = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            distances.add(i * 10);
        }
        // 设置显示数据
        scoreInfo.setX(distances);
        scoreInfo.setY(backupCalList);
        // 获取平均卡路里数据
        float avgTotalCal = 0;
        if (avgDataMap != null) {
            // The calorie average is a Double in the map. It is divided by 1000 before both the
            // comparison and the display, so 250000 shows as "250".
            avgTotalCal = (float) (double) avgDataMap.get(AVG_TOTALCALR_KEY);
        }
        float totalCalFloat = lastTotalCal;
        //保留2位小数
        DecimalFormat df = new DecimalFormat("#.##");
        scoreInfo.setNum(String.valueOf(df.format(totalCalFloat)));
        scoreInfo.setIcon(R.mipmap.share_calr);
        scoreInfo.setSuggest(getString(R.string.share_calr));

        // 根据平均数设置对比的图标
        if (avgTotalCal != noValue) {
            float avgCalKCal = avgTotalCal * 1.0f / 1000;
            if (avgDataMap != null) {
                if (totalCalFloat > avgCalKCal) {
                    scoreInfo.setScore(R.mipmap.share_assist);
                } else {
                    scoreInfo.setScore(R.mipmap.share_despise);
                }
            }

            if (avgDataMap == null) {
                scoreInfo.setScoreNum(null);
            } else if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
                scoreInfo.setScoreNum(getString(R.string.share_record) + " " + df.format(avgCalKCal));
            } else {
                scoreInfo.setScoreNum(getString(R.string.share_record) + df.format(avgCalKCal));
            }
        } else {
            scoreInfo.setScoreNum(null);
        }
        scoreInfo.setType(3);
        leftItems.add(scoreInfo);
        rightItems.add(scoreInfo);
    }

    /**
     * Builds the heart-rate card for the info and heart-rate pages: x is the sample index and y
     * the raw rates. A session mean below the historical average gets the assist icon.
     */
    private void addHeartRateItem(CaratProDataBean data, Map<String, Object> avgDataMap) {
        ScoreInfo scoreInfo = new ScoreInfo();
        ArrayList<Integer> heartRate = data.getHrs();
        ArrayList<Integer> distances = new ArrayList<>();
        for (int i = 0; i < heartRate.size(); i++) {
            distances.add(i);
        }
        scoreInfo.setX(distances);
        scoreInfo.setY(heartRate);
        // 取出平均心率数据
        int heartAvg = 0;
        if (avgDataMap != null) {
            heartAvg = (int) avgDataMap.get(AVG_HEARTRATE_KEY);
        }
        int avgHr = data.getAvgHeartRate();
        scoreInfo.setNum(String.valueOf(avgHr));
        scoreInfo.setIcon(R.mipmap.share_heartrate);
        scoreInfo.setSuggest(getString(R.string.share_heartrate));
        if (heartAvg != noValue) {
            if (avgDataMap != null) {
                if (avgHr < heartAvg) {
                    scoreInfo.setScore(R.mipmap.share_assist);
                } else {
                    scoreInfo.setScore(R.mipmap.share_despise);
                }
            }
            if (avgDataMap == null) {
                scoreInfo.setScoreNum(null);
            } else {
                if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
                    scoreInfo.setScoreNum(getString(R.string.share_record) + " " + heartAvg);
                } else {
                    scoreInfo.setScoreNum(getString(R.string.share_record)+heartAvg);
                }
            }
        } else {
            scoreInfo.setScoreNum(null);
        }
        scoreInfo.setType(2);
        leftItems.add(scoreInfo);
        rightItems.add(scoreInfo);
    }

    /**
     * The duration text is milliseconds, so dividing by 1000 gives seconds, which formatTime turns
     * into the displayed text. Only the record text is set here; no comparison icon is assigned.
     */
    private void addTimeItem(CaratProDataBean data, Map<String, Object> avgDataMap) {
        ScoreInfo scoreInfo = new ScoreInfo();
        long time = Long.parseLong(data.getDuration());
        long timeMinute = time / 1000;
        scoreInfo.setNum(HeartSportManager.getInstance().formatTime(timeMinute));
        scoreInfo.setIcon(R.mipmap.share_time);
        // 时间比较历史平均
        int timeAvg = 0;
        if (avgDataMap != null) {
            timeAvg = (int) avgDataMap.get(AVG_DURATION_KEY);
        }
        if (timeAvg != noValue ) {
            if (avgDataMap == null) {
                scoreInfo.setScoreNum(null);
            } else {
                if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
                    scoreInfo.setScoreNum(getString(R.string.share_record) + " " + timeAvg);
                } else {
                    scoreInfo.setScoreNum(getString(R.string.share_record)+timeAvg);
                }
            }
        }
        scoreInfo.setSuggest(getString(R.string.share_time));
        scoreInfo.setType(1);
        leftItems.add(scoreInfo);
    }

    /**
     * 直接给出列表的距离列表
     */
    private void addDistanceItemWithList(CaratProDataBean data, ArrayList<Integer> list, Map<String, Object> avgDataMap) {
        // Builds the distance card for the info page. Distances are converted to km, and a
        // trailing 0 is replaced by the previous value before the loop stops, so [1200,2500,0]
        // becomes [1.2,2.5,2.5].
        ScoreInfo scoreInfo = new ScoreInfo();
        ArrayList<Integer> dis1s = data.getDis1s();
        ArrayList<Float> distances = new ArrayList<>();
        for (int i = 0; i < dis1s.size(); i++) {



            // 此处为了方便对比转换成Km

            if (i == dis1s.size() -1 && dis1s.size() > 1 && dis1s.get(i) == 0  ) {
                float calDistance = dis1s.get(i - 1) / 1000f;
                distances.add(calDistance);
                break;
            } else {
                float calDistance = dis1s.get(i) / 1000f;
                distances.add(calDistance);
            }
        }
        ArrayList<Integer> backupList = new ArrayList<>();
        // When no track distances were parsed, x falls back to 0, 10, 20 and so on, one value per
        // distance.
        if (list == null) {
            for (int i=0;i<distances.size();i++){
                backupList.add(i * 10);
            }
            list = backupList;
        }
        scoreInfo.setX(list);
        scoreInfo.setY(distances);
        // 利用Key值获取所需值
        float thisDistance = 0;
        float avgDistance = 0;
        if (avgDataMap != null) {
            // The historical distance is an Integer in metres, divided by 1000 before the
            // comparison. For example, 5230 becomes 5.23 km and is shown as "5.23".
            thisDistance =  (int) avgDataMap.get(AVG_TOTALDISTANS_KEY);
        }
        float totalDistance = data.getTotalDistance() / 1000f;

        //保留两位小数
        DecimalFormat df = new DecimalFormat("#.##");
        scoreInfo.setNum(String.valueOf(df.format(totalDistance)));
        scoreInfo.setIcon(R.mipmap.share_distance);
        scoreInfo.setSuggest(getString(R.string.share_distance));

        if (thisDistance != noValue) {
            // 平均总距离数据是整型
            avgDistance = thisDistance * 1.0f / 1000;
            if (avgDataMap != null) {
                if (totalDistance > avgDistance) {
                    scoreInfo.setScore(R.mipmap.share_assist);
                } else {
                    scoreInfo.setScore(R.mipmap.share_despise);
                }
            }

            // 对比距离传入平均值
            if (avgDataMap == null) {
                scoreInfo.setScoreNum(null);
            } else if (!VoiceConfig.getInstance().getLanager(this).contains("zh_")) {
                scoreInfo.setScoreNum(getString(R.string.share_record) + " " + df.format(avgDistance));

            } else {
                scoreInfo.setScoreNum(getString(R.string.share_record) +df.format(avgDistance));
            }
        } else {
            scoreInfo.setScoreNum(null);
        }

        scoreInfo.setType(0);
        leftItems.add(scoreInfo);
    }

    /**
     * 根据数据类型填充对应的图表
     * @param holder 所在的分享项
     * @param left 是否为左侧数据
     */
    void bindChart(ShareItemView holder, boolean left) {

        // Every chart element is hidden first, so a card switched between types never keeps a
        // chart or axis label from its previous binding.
        LineChartView lineChartView = (LineChartView) holder.findViewById(R.id.linechartview);
        PieChartView pieChartView = (PieChartView) holder.findViewById(R.id.piechartview);
        LinearLayout heartZoneIntro = (LinearLayout) holder.findViewById(R.id.ll_heartheart_area);
        TextView mTvYValue = (TextView) holder.findViewById(R.id.tv_chart_y);
        TextView mTvXValue = (TextView) holder.findViewById(R.id.tv_chart_x);

        // 暂时隐藏所有图表
        lineChartView.setVisibility(View.GONE);
        pieChartView.setVisibility(View.GONE);
        heartZoneIntro.setVisibility(View.GONE);
        mTvXValue.setVisibility(View.GONE);
        mTvYValue.setVisibility(View.GONE);

        // The line chart and pie chart get separate touch listeners that both hold this activity.
        lineChartView.setOnTouchListener(new ConsumeTouchListener(this));
        pieChartView.setOnTouchListener(new IgnoreTouchListener(this));

        ScoreInfo dataBean;
        if (left) {
            // 左列
            dataBean = holder.getLeftData();
        } else {
            // 右列
            dataBean = holder.getRightData();
        }
        int type = dataBean.getType();
        // The type set by each add*Item method picks the chart. 0 is distance, 2 heart rate, 3
        // calories, 4 pace, 5 VO2, 6 the zone pie, 7 average speed and 8 step rate. Type 1, time,
        // and any unknown type show no chart.
        switch (type) {
            case 0:
                // 距离的表格
                lineChartView.setVisibility(View.VISIBLE);
                buildDistanceChart(holder, mTvXValue, mTvYValue, lineChartView, dataBean);
                break;
            case 1:
                break;
            case 2:
                lineChartView.setVisibility(View.VISIBLE);
                buildHeartRateChart(holder, mTvXValue, mTvYValue,lineChartView, dataBean);
                break;
            case 3:
                lineChartView.setVisibility(View.VISIBLE);
                buildCalorieChart(holder, mTvXValue, mTvYValue,lineChartView, dataBean);
                break;
            case 4:
                lineChartView.setVisibility(View.VISIBLE);
                buildPaceChart(holder, mTvXValue, mTvYValue, lineChartView, dataBean);
                break;
            case 5:
                lineChartView.setVisibility(View.VISIBLE);
                buildVo2Chart(holder, mTvXValue, mTvYValue, lineChartView, dataBean);
                break;
            case 6:
                pieChartView.setVisibility(View.VISIBLE);
                bindHeartZonePie(holder, heartZoneIntro, pieChartView, dataBean);
                break;
            case 7:
                lineChartView.setVisibility(View.VISIBLE);
                buildAvgSpeedChart(holder, mTvXValue, mTvYValue,lineChartView, dataBean);
                break;
            case 8:
                lineChartView.setVisibility(View.VISIBLE);
                buildStepRateChart(holder, mTvXValue, mTvYValue,lineChartView, dataBean);
                break;
        }
    }

    /**
     * Plots average speed against the x list and shows a label only at the top speed. The viewport
     * is fixed from 0 to the highest speed plus 5 and from 0 to the largest x plus 5, because
     * automatic viewport calculation is switched off.
     */
    private void buildAvgSpeedChart(ShareItemView holder, TextView mTvXValue, TextView mTvYValue, LineChartView lineChartView, ScoreInfo dataBean) {
        List<Integer> distances = (List<Integer>) dataBean.getX();
        List<Float> speeds = (List<Float>) dataBean.getY();

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < speeds.size(); j++) {
            values.add(new PointValue(distances.get(j), speeds.get(j)));
        }
        Line line = new Line(values);
        // 设置点的颜色
        line.setColor(getResources().getColor(R.color.colorPrimary));
        line.setShape(lineShape);
        line.setCubic(lineCubic);
        line.setFilled(lineFilled);
        line.setHasLabels(true);
        line.setStrokeWidth(strokeWidth);
        Float maxValue = (float) Collections.max(speeds);
        labelOnly(line, maxValue);
        line.setHasLabelsOnlyForSelected(labelsOnlySelected);
        line.setHasLines(showLines);
        line.setCubic(true);
        line.setHasPoints(showPoints);
        if (showPointColor) {
            line.setPointColor(getResources().getColor(R.color.colorPrimary));
        }
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        // 显示坐标名称之类
        if (showAxis) {
            // 显示坐标值
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (showAxisLabels) {
                mTvXValue.setVisibility(View.VISIBLE);
                mTvYValue.setVisibility(View.VISIBLE);
                // Axis captions come from axisNames. This chart uses entry 2 for x and entry 8 for
                // y.
                mTvXValue.setText(axisNames[2]);
                mTvYValue.setText(axisNames[8]);
            }
            // 将坐标显示放进去
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // 设置最大缩放比例
        lineChartView.setLineChartData(data);
        lineChartView.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = (float) Collections.max(speeds) + 5;
        v.left = 0;
        v.right = Collections.max(distances) + 5;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }

    /**
     * 步频
     */
    private void buildStepRateChart(ShareItemView holder, TextView mTvXValue, TextView mTvYValue, LineChartView lineChartView, ScoreInfo dataBean) {
        // Plots step rate, labelled only at its peak, using axis captions 2 and 10. The top margin
        // is 30 above the highest rate, because step values are large numbers.
        List<Integer> distances = (List<Integer>) dataBean.getX();
        List<Integer> stepRateList = (List<Integer>) dataBean.getY();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < stepRateList.size(); j++) {
            values.add(new PointValue(distances.get(j), stepRateList.get(j)));
        }

        Line line = new Line(values);
        // 设置点的颜色
        line.setColor(getResources().getColor(R.color.colorPrimary));

        line.setShape(lineShape);
        line.setCubic(lineCubic);
        line.setFilled(lineFilled);
        line.setHasLabels(true);
        line.setStrokeWidth(strokeWidth);
        Integer maxStepRate = Collections.max(stepRateList);
        labelOnly(line, maxStepRate);
        line.setHasLabelsOnlyForSelected(labelsOnlySelected);
        line.setHasLines(showLines);
        line.setHasPoints(showPoints);
        line.setCubic(true);
        if (showPointColor) {
            line.setPointColor(getResources().getColor(R.color.colorPrimary));
        }
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        // 显示坐标名称之类
        if (showAxis) {
            // 显示坐标值
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (showAxisLabels) {
                mTvXValue.setVisibility(View.VISIBLE);
                mTvYValue.setVisibility(View.VISIBLE);
                mTvXValue.setText(axisNames[2]);
                mTvYValue.setText(axisNames[10]);
            }
            // 将坐标显示放进去
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        lineChartView.setLineChartData(data);
        lineChartView.setViewportCalculationEnabled(false);
        // 设置最大缩放比例
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = Collections.max(stepRateList) + 30;
        v.left = 0;
        v.right = Collections.max(distances) + 5;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }

    /**
     * Counts the snapped zone factors into five buckets and makes one pie slice for each bucket
     * that is not empty. Each slice is labelled with its share rounded to a whole percent, so the
     * labels need not add up to 100.
     */
    private void bindHeartZonePie(ShareItemView holder, LinearLayout heartZoneIntro, PieChartView pieChartView, ScoreInfo dataBean) {
        List<Float> heartList = (List<Float>) dataBean.getY();
        List<SliceValue> sliceValueList = new ArrayList<>();

        ArrayList<Float> heartLevelCounts = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        float lowHeart = 0;
        float midHeart = 0;
        float seriousHeart = 0;
        float moreSeriousHeart = 0;
        float dangerHeart = 0;

        for (int i = 0; i < heartList.size(); i++) {
            float factor = heartList.get(i);
            if (factor < 0.6f) {
                lowHeart += 1;
            } else if (factor < 0.7f) {
                midHeart += 1;
            } else if (factor < 0.8f) {
                seriousHeart += 1;
            } else if (factor < 0.9f) {
                moreSeriousHeart += 1;
            } else {
                dangerHeart += 1;
            }
        }
        if (lowHeart != 0) {
            heartLevelCounts.add(lowHeart);
            float percent = (lowHeart / (float) heartList.size()) * 100;
            labels.add(Math.round(percent) + "%");
        }
        if (midHeart != 0) {
            heartLevelCounts.add(midHeart);
            float percent = (midHeart / (float) heartList.size()) * 100;
            labels.add(Math.round(percent) + "%");

        }
        if (seriousHeart != 0) {
            heartLevelCounts.add(seriousHeart);
            float percent = (seriousHeart / (float) heartList.size()) * 100;
            labels.add(Math.round(percent) + "%");

        }
        if (moreSeriousHeart != 0) {
            heartLevelCounts.add(moreSeriousHeart);
            float percent = (moreSeriousHeart / (float) heartList.size()) * 100;
            labels.add(Math.round(percent) + "%");


        }
        if (dangerHeart != 0) {
            heartLevelCounts.add(dangerHeart);
            float percent = (dangerHeart / (float) heartList.size()) * 100;
            labels.add(Math.round(percent) + "%");


        }
        // Slice colours follow slice position, not zone. For example, 4 warm-up and 6 aerobic
        // samples give two slices, 40% and 60%, coloured with the first and second chart colours.
        for (int i = 0; i < heartLevelCounts.size(); i++) {
            SliceValue sliceValue = new SliceValue(heartLevelCounts.get(i), ChartUtils.COLORS[i % ChartUtils.COLORS.length]);
            sliceValue.setLabel(labels.get(i));
            sliceValueList.add(sliceValue);
            sliceValue.setColor(ChartUtils.COLORS[i % ChartUtils.COLORS.length]);
        }
        PieChartData pieChartData = new PieChartData(sliceValueList);
        pieChartData.setCenterText1Color(Color.parseColor("#999999"));
        pieChartData.setCenterText1(getString(R.string.heart_eara_persent));
        pieChartData.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        heartZoneIntro.setVisibility(View.VISIBLE);
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOnlyForSelected(labelsOnlySelected);
        pieChartData.setSlicesSpacing(0);
        pieChartView.setCircleFillRatio(0.70f);
        pieChartData.setHasLabelsOutside(true);
        pieChartData.setHasCenterCircle(true);
        pieChartView.setPieChartData(pieChartData);

    }

    /**
     * Plots VO2 in ml units to one decimal, labelled only at its peak, with captions 2 and 5. The
     * viewport runs 30 above the highest value.
     */
    private void buildVo2Chart(ShareItemView holder, TextView mTvXValue, TextView mTvYValue, LineChartView lineChartView, ScoreInfo dataBean) {
        List<Integer> distances = (List<Integer>) dataBean.getX();
        List<Float> vo2List = (List<Float>) dataBean.getY();



        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < vo2List.size(); j++) {
            values.add(new PointValue(distances.get(j), vo2List.get(j)));
        }
        Line line = new Line(values);
        // 设置点的颜色
        line.setColor(getResources().getColor(R.color.red));
        line.setShape(lineShape);
        line.setCubic(lineCubic);
        line.setFilled(lineFilled);
        line.setStrokeWidth(strokeWidth);
        Float maxValue = (float) Collections.max(vo2List);
        labelOnly(line, maxValue);
        line.setHasLabels(true);
        line.setCubic(true);


        line.setHasLabelsOnlyForSelected(labelsOnlySelected);
        line.setHasLines(showLines);
        line.setHasPoints(showPoints);
        if (showPointColor) {
            line.setPointColor(getResources().getColor(R.color.colorPrimary));
        }
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        if (showAxis) {
            // 显示坐标值
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);

            if (showAxisLabels) {
                mTvXValue.setVisibility(View.VISIBLE);
                mTvYValue.setVisibility(View.VISIBLE);
                mTvXValue.setText(axisNames[2]);
                mTvYValue.setText(axisNames[5]);
            }
            // 将坐标显示放进去
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // 设置最大缩放比例
        lineChartView.setLineChartData(data);
        lineChartView.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = Collections.max(vo2List) + 30;
        v.left = 0;
        v.right = Collections.max(distances) + 5;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }

    /**
     * Here x holds km floats and y holds whole-minute paces. Only the lowest pace, the fastest
     * stretch, is labelled, the captions are entries 12 and 6, and the right edge is only 0.5 km
     * past the last distance.
     */
    private void buildPaceChart(ShareItemView holder, TextView mTvXValue, TextView mTvYValue, LineChartView lineChartView, ScoreInfo dataBean) {
        List<Float> distances = (List<Float>) dataBean.getX();
        List<Integer> paceList = (List<Integer>) dataBean.getY();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < paceList.size(); j++) {
            values.add(new PointValue(distances.get(j), paceList.get(j)));
        }
        Line line = new Line(values);
        // 设置点的颜色
        line.setColor(getResources().getColor(R.color.colorPrimary));

        line.setShape(lineShape);
        line.setCubic(lineCubic);
        line.setFilled(lineFilled);
        line.setHasLabels(true);
        line.setStrokeWidth(strokeWidth);
        Integer minPace =  Collections.min(paceList);
        labelOnly(line, minPace);
        line.setHasLabelsOnlyForSelected(labelsOnlySelected);
        line.setHasLines(showLines);
        line.setCubic(true);
        line.setHasPoints(showPoints);
        if (showPointColor) {
            line.setPointColor(getResources().getColor(R.color.colorPrimary));
        }
        lines.add(line);
        LineChartData data = new LineChartData(lines);
        if (showAxis) {
            // 显示坐标值
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (showAxisLabels) {
                mTvXValue.setVisibility(View.VISIBLE);
                mTvYValue.setVisibility(View.VISIBLE);
                mTvXValue.setText(axisNames[12]);
                mTvYValue.setText(axisNames[6]);
            }
            // 将坐标显示放进去
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        lineChartView.setLineChartData(data);
        lineChartView.setViewportCalculationEnabled(false);
        // 设置最大缩放比例
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = Collections.max(paceList) + 5;
        v.left = 0;
        v.right = Collections.max(distances) + 0.5f;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }

    /**
     * Plots the calorie series without point labels, using captions 2 and 11. Its top margin is
     * 0.02 above the largest value.
     */
    private void buildCalorieChart(ShareItemView holder, TextView mTvXValue, TextView mTvYValue, LineChartView lineChartView, ScoreInfo dataBean) {
        List<Integer> distances = (List<Integer>) dataBean.getX();
        List<Integer> backupCalList = (List<Integer>) dataBean.getY();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < backupCalList.size(); j++) {
            values.add(new PointValue(distances.get(j), backupCalList.get(j)));
        }
        Line line = new Line(values);
        // 设置点的颜色
        line.setColor(getResources().getColor(R.color.red));


        line.setShape(lineShape);
        line.setCubic(lineCubic);
        line.setFilled(lineFilled);
        line.setHasLabels(false);
        line.setStrokeWidth(strokeWidth);
        line.setHasLabelsOnlyForSelected(labelsOnlySelected);
        line.setHasLines(showLines);
        line.setHasPoints(showPoints);
        line.setCubic(true);
        if (showPointColor) {
            line.setPointColor(getResources().getColor(R.color.colorPrimary));
        }
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        if (showAxis) {
            // 显示坐标值
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (showAxisLabels) {
                mTvXValue.setVisibility(View.VISIBLE);
                mTvYValue.setVisibility(View.VISIBLE);
                mTvXValue.setText(axisNames[2]);
                mTvYValue.setText(axisNames[11]);
            }
            // 将坐标显示放进去
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        lineChartView.setLineChartData(data);
        lineChartView.setViewportCalculationEnabled(false);
        // 设置最大缩放比例
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = Collections.max(backupCalList) + 0.02f;
        v.left = 0;
        v.right =Collections.max(distances) + 5;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }

    /**
     * Plots raw heart rates against the sample index, labelled only at the peak, with captions 2
     * and 0. The top margin is 30 beats.
     */
    private void buildHeartRateChart(ShareItemView holder, TextView mTvXValue, TextView mTvYValue, LineChartView lineChartView, ScoreInfo dataBean) {
        List<Integer> distances = (List<Integer>) dataBean.getX();
        List<Integer> backupHeartList = (List<Integer>) dataBean.getY();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < backupHeartList.size(); j++) {
            values.add(new PointValue(distances.get(j), backupHeartList.get(j)));
        }

        Line line = new Line(values);
        // 设置点的颜色
        line.setColor(getResources().getColor(R.color.red));

        line.setShape(lineShape);
        line.setCubic(lineCubic);
        line.setFilled(lineFilled);
        line.setStrokeWidth(strokeWidth);
        Integer maxNumber = (int) Collections.max(backupHeartList);
        labelOnly(line, maxNumber);
        line.setHasLabels(true);
        line.setHasLabelsOnlyForSelected(labelsOnlySelected);
        line.setHasLines(showLines);
        line.setHasPoints(showPoints);
        line.setCubic(true);
        if (showPointColor) {
            line.setPointColor(getResources().getColor(R.color.colorPrimary));
        }
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        // 显示坐标名称之类
        if (showAxis) {
            // 显示坐标值
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);

            if (showAxisLabels) {
                mTvXValue.setVisibility(View.VISIBLE);
                mTvYValue.setVisibility(View.VISIBLE);
                mTvXValue.setText(axisNames[2]);
                mTvYValue.setText(axisNames[0]);
            }
            // 将坐标显示放进去
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        lineChartView.setLineChartData(data);
        lineChartView.setViewportCalculationEnabled(false);
        // 设置最大缩放比例
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = Collections.max(backupHeartList) + 30;
        v.left = 0;
        v.right = Collections.max(distances) + 5;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }




    /**
     * Labels only the points at value (the line's peak): the others get an empty label, which the
     * chart does not draw.
     */
    private static void labelOnly(Line line, float value) {
        for (PointValue point : line.getValues()) {
            // Exact float comparison works here because value was taken from the same list whose
            // points are being checked.
            if (point.getY() != value) {
                point.setLabel("");
            }
        }
    }

    /**
     * 配置ShareItemView的设置
     */
    void bindShareItemView(RelativeLayout holder, ScoreInfo dataBean) {
        // 填充图标
        ImageView imageView = (ImageView) holder.findViewById(R.id.iv_share_icon);
        // An icon or score resource of 0 hides that image, and a null suggest hides the caption
        // under the icon.
        if (dataBean.getIcon() != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(dataBean.getIcon());
        } else {
            imageView.setVisibility(View.GONE);
        }
        // 填充数值
        TextView numText = (TextView) holder.findViewById(R.id.tv_share_num);
        numText.setText(dataBean.getNum());
        // 图标下的文字
        TextView suggestText = (TextView) holder.findViewById(R.id.tv_share_unit);
        if (dataBean.getSuggest() != null) {
            suggestText.setVisibility(View.VISIBLE);

            suggestText.setText(dataBean.getSuggest());
        } else {
            suggestText.setVisibility(View.GONE);
        }

        // 历史对比图标
        ImageView scoreImage = (ImageView) holder.findViewById(R.id.share_assist);
        if (dataBean.getScore() != 0) {
            scoreImage.setVisibility(View.VISIBLE);
            scoreImage.setImageResource(dataBean.getScore());

        } else {
            scoreImage.setVisibility(View.GONE);
        }
        // 历史对比文字
        TextView scoreNumText = (TextView) holder.findViewById(R.id.tv_share_score);
        // The comparison text is shown in yellow beside the assist icon and in orange beside the
        // despise icon, each only when a record text exists. It is shown in grey when it equals
        // the short-workout message, and hidden otherwise.
        scoreNumText.setVisibility(View.VISIBLE);

        if (dataBean.getScore() == R.mipmap.share_assist &&  dataBean.getScoreNum() != null) {

            scoreNumText.setTextColor(Color.parseColor("#f2c200"));
            scoreNumText.setText(dataBean.getScoreNum());
        } else if (dataBean.getScore() == R.mipmap.share_despise && dataBean.getScoreNum() != null) {
            scoreNumText.setTextColor(Color.parseColor("#ff7846"));
            scoreNumText.setText(dataBean.getScoreNum());
        } else if (getString(R.string.sport_time_little).equals(dataBean.getScoreNum())) {
            scoreNumText.setTextColor(Color.parseColor("#999999"));
            scoreNumText.setText(dataBean.getScoreNum());
        } else {
            scoreNumText.setVisibility(View.GONE);
        }
    }

    /**
     * 距离，线上表格
     */
    private void buildDistanceChart(ShareItemView holder, TextView mTvXValue, TextView mTvYValue, LineChartView lineChartView, ScoreInfo scoreInfo) {
        // Plots cumulative km against x, which holds either the track distances or the fallback
        // multiples of 10. Labels are controlled by hasLabelsFlag, and the top edge is 0.05 km
        // above the longest distance.
        List<Integer> distances = (List<Integer>) scoreInfo.getX();
        List<Float> distances2 = (List<Float>) scoreInfo.getY();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < distances2.size(); j++) {
            values.add(new PointValue(distances.get(j), distances2.get(j)));
        }
        Line line = new Line(values);
        // 设置点的颜色
        line.setColor(getResources().getColor(R.color.colorPrimary));


        line.setShape(lineShape);
        line.setCubic(lineCubic);
        line.setFilled(lineFilled);
        line.setHasLabels(hasLabelsFlag);
        line.setStrokeWidth(strokeWidth);
        line.setHasLabelsOnlyForSelected(labelsOnlySelected);
        line.setHasLines(showLines);
        line.setHasPoints(showPoints);
        line.setCubic(true);
        int valueColor = getResources().getColor(R.color.colorPrimary);

        if (showPointColor) {
            line.setPointColor(valueColor);
        }
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        // 显示坐标名称之类
        if (showAxis) {
            // 显示坐标值
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (showAxisLabels) {
                mTvXValue.setVisibility(View.VISIBLE);
                mTvYValue.setVisibility(View.VISIBLE);
                mTvXValue.setText(axisNames[2]);
                mTvYValue.setText(axisNames[1]);
            }
            // 将坐标显示放进去
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        lineChartView.setLineChartData(data);
        lineChartView.setViewportCalculationEnabled(false);
        // 设置最大缩放比例
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = Collections.max(distances2) + 0.05f;
        v.left = 0;
        v.right =Collections.max(distances) + 5;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);

    }





    /**
     * 获取分享列表的截图
     */
    public Bitmap getBitmapByView(ScrollView scrollView) {
        // Renders only shareContainer, sized to the display width and the summed height of its
        // rows, so the map and title above it are not included. ARGB_4444 uses half the memory of
        // ARGB_8888, at the cost of colour depth.
        int h = 0;
        Bitmap bitmap;
        // 获取分享列表实际高度
        for (int i = 0; i < shareContainer.getChildCount(); i++) {
            h += shareContainer.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(ScreenUtil.getInstance().getDisplayWidth(this), h,
                Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);

        shareContainer.draw(canvas);

        return bitmap;
    }

    /**
     * Cleared by shareBitmap as soon as the share board opens, not when the share itself
     * completes.
     */
    boolean shareBusy = false;



    /**
     * 分享
     */
    void shareBitmap(Bitmap saveBitmap) {
        // Opens the Umeng share board listing Sina Weibo, WeChat and WeChat Moments. The choice
        // goes to a ShareBoardClickListener that holds this activity.
        new ShareAction(this)
                .setDisplayList(
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardClickListener(this))
                .open();
        shareBusy = false;
    }

    UMShareListener umShareListener = new ShareResultListener(this);


    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // AMap delivers the screenshot here, and a null screenshot ends the share attempt without
        // any feedback.
        if (bitmap == null) {
            return;
        }

        compareBitmap(bitmap);

    }

    /**
     * Builds the final share image. The map screenshot goes on top, the card list below it and the
     * raw image resource at the bottom. The title text, share icon and speed bar are drawn over
     * the map. Without a map, only the list and the image are stacked.
     */
    public void compareBitmap(Bitmap map) {
        // 获取没有地图控件的部分
        Bitmap shareBitmap =  getBitmapByView(shareScrollView);
        int padding = cn.seldato.skin.manager.util.DensityUtil.dip2px(this, 10);
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.share_sq_code);
        Bitmap qrBitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The output height is the sum of the parts. For example, a 1500 px list, 900 px map and
        // 300 px image give 2700 px, at the list's width and config.
        int wholeHeight = map != null
                ? shareBitmap.getHeight() + map.getHeight() + qrBitmap.getHeight()
                : shareBitmap.getHeight() + qrBitmap.getHeight();

        // The bitmap is held in a one-element array so that SaveScreenshotTask receives a holder
        // it can read, and the line below can swap in the copy.
        final Bitmap[] saveBitmap = {Bitmap.createBitmap(shareBitmap.getWidth(), wholeHeight, shareBitmap.getConfig())};
        Canvas canvas = new Canvas(saveBitmap[0]);

        Bitmap timeBitmap = null;
        Bitmap timeIcon = null;
        Bitmap indicatorBitmap = null;

        if (map != null) {

            // The overlays are taken from each view's drawing cache, and caching is turned off
            // again after drawing. Only the speed bar builds its cache explicitly.
            mapTimeText.setDrawingCacheEnabled(true);

            timeBitmap = mapTimeText.getDrawingCache();

            mapShareIcon.setDrawingCacheEnabled(true);
            timeIcon = mapShareIcon.getDrawingCache();

            speedProgressView.setDrawingCacheEnabled(true);
            speedProgressView.buildDrawingCache();
            indicatorBitmap = speedProgressView.getDrawingCache();



            canvas.drawBitmap(shareBitmap, 0, map.getHeight(), null);
            canvas.drawBitmap(map, 0, 0, null);

            canvas.drawBitmap(timeIcon, ScreenUtil.getInstance().getDisplayWidth(this) - timeIcon.getWidth() - padding, padding, null);
            canvas.drawBitmap(timeBitmap, padding, padding, null);
            // The speed bar is drawn 25dp above the bottom edge of the map area, at the left edge.
            canvas.drawBitmap(indicatorBitmap, 0f, map.getHeight() - cn.seldato.skin.manager.util.DensityUtil.dip2px(this, 25), null);

            canvas.drawBitmap(qrBitmap, 0, shareBitmap.getHeight() + map.getHeight(), null);

            mapTimeText.setDrawingCacheEnabled(false);

            speedProgressView.setDrawingCacheEnabled(false);

            mapShareIcon.setDrawingCacheEnabled(false);


        } else {
            canvas.drawBitmap(shareBitmap, 0, 0, null);
            canvas.drawBitmap(qrBitmap, 0, shareBitmap.getHeight(), null);
        }

        // The composed image is copied, and every source bitmap not already recycled is then
        // recycled, including the three drawing caches. Only the copy is passed on.
        saveBitmap[0] = Bitmap.createBitmap(saveBitmap[0],0,0,saveBitmap[0].getWidth(),saveBitmap[0].getHeight());


        if (map != null && !map.isRecycled()) {
            map.recycle();
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (timeBitmap != null && !timeBitmap.isRecycled()) {
            timeBitmap.recycle();
        }
        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
        }
        if (timeIcon != null && !timeIcon.isRecycled()) {
            timeIcon.recycle();
        }

        System.gc();

        new SaveScreenshotTask(this, saveBitmap).execute();
    }

    /**
     * Shows a confirmation dialog with delete and cancel labels. The choice goes to an
     * EnjoyDialogClickListener that holds this activity.
     */
    final void confirmDelete() {
        String message = getString(R.string.sportprodelete_title);
        DialogHelper.getInstance().enjoyKeep(this, message,
                getString(R.string.delete),
                getString(R.string.sportprodelete_left),
                new EnjoyDialogClickListener(this));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        LogUtils.i("位置++高德还是谷歌回调的问题"+googleMap);

        // Only stores the map. Anything drawn on it happens later in fillShareItems, and only if
        // this callback arrived before the data was parsed.
        this.googleMap=googleMap;

    }



    /**
     * Default camera used until drawGoogleTrack replaces it with one centred on the route.
     */
    public CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(new LatLng(-33.891614, 151.276417))
            .zoom(15.5f)
            .bearing(300)
            .tilt(40)
            .build();


    /**
     * Animates the Google camera with no callback, and needs googleMap to be non-null.
     */
    private void moveCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    private void moveCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        googleMap.animateCamera(update, callback);
    }


    /**
     * Google snapshot callback holding this activity. It is created at construction.
     */
    GoogleMap.SnapshotReadyCallback cameraListener = new MapSnapshotCallback(this);

    /**
     * Snaps a reserve ratio to one value per zone: 0.5, 0.65, 0.75, 0.85 or 0.9. Each value falls
     * inside its own zone's range in bindHeartZonePie, so the pie counts match the zones.
     */
    private float heartZoneFactor(float percent) {
        if (percent < 0.6f) {
            //热身
            return 0.5f;
        } else if (percent < 0.7f) {
            //燃脂
            return 0.65f;
        } else if (percent < 0.8f) {
            //有氧
            return 0.75f;
        } else if (percent < 0.9f) {
            //无氧
            return 0.85f;
        } else {
            return 0.9f;
        }
    }

    /**
     * The one-argument screenshot callback from AMap is left empty, and only the overload that
     * takes a status handles screenshots.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }
}
