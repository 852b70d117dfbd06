/*
 * Shows three animated style charts for one ear type and lets the user pick among three styles,
 * numbered 0, 1 and 2, plus an SDS toggle for some ear types. initCurves builds ten-point curves
 * and initCharts builds fixed-viewport charts. getView injects the views and binds listeners, and
 * showStyle animates all three charts toward the chosen style's curves. When this page's ear type
 * matches the connected device, a button click is handed to MainActivity.setStyle; otherwise only
 * the charts change, and savedStyle remembers the choice. Device state is read from the
 * FiilManager singleton each time, and SDS changes go out as TransportCommand events on the
 * default EventBus.
 */
package com.zaldevio.main.heat_info_fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldato.skin.manager.view.TranslationBallView;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;
import com.zaldevio.utils.AppLogger;
import com.zaldevio.utils.SnackBarHelper;
import com.zaldevio.bean.TransportCommand;
import com.lorvinor.burn.BurnState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * earType is fixed per instance. currentStyle stops the same style from being redrawn, and
 * savedStyle holds the last style shown for when this page's ear type is not the connected one.
 */
public class style_fragment extends BaseInfoFragment {
    /**
     * 分別表示高音、原聲、低音
     */
    @ViewInject(R.id.btn_low)
    private Button btnLow;
    @ViewInject(R.id.btn_high)
    private Button btnHigh;
    /**
     * Made visible only for ear types equal to codeSix or codeSeven; a click goes through
     * setSds().
     */
    @ViewInject(R.id.fl_sds)
    private FrameLayout sdsContainer;
    @ViewInject(R.id.iv_sds)
    private ImageView sdsIcon;
    @ViewInject(R.id.tv_sds)
    private TextView sdsText;
    @ViewInject(R.id.tv_sds_mean)
    private TextView sdsMeanText;

    /**
     * Chart data for the three views. The single Line in each is reused, and afterward only its
     * color and point targets change.
     */
    private LineChartData chartData1;
    private LineChartData chartData2;
    private LineChartData chartData3;

    /**
     * The ear type this page stands for. It is compared with the connected device's ear type to
     * decide whether a style change goes to the device, and it is kept across recreation through
     * onSaveInstanceState.
     */
    private int earType;

    // 上次显示的风格
    private int savedStyle;

    // 坐标轴
    @ViewInject(R.id.chart_01)
    private LineChartView chart1View;
    @ViewInject(R.id.chart_02)
    private LineChartView chart2View;
    @ViewInject(R.id.chart_03)
    private LineChartView chart3View;

    @ViewInject(R.id.fragment_style_tbv)
    private TranslationBallView translationBall;

    // 分別表示中音，原聲
    @ViewInject(R.id.tv_medium)
    private TextView mediumText;
    @ViewInject(R.id.tv_low)
    private TextView lowText;
    @ViewInject(R.id.tv_high)
    private TextView highText;
    @ViewInject(R.id.btn_medium)
    private Button mediumBtn;

    // 耳效图重绘顏色
    private int colorYellow = Color.parseColor("#daee7b");
    private int colorPurple = Color.parseColor("#d38ef0");
    private int colorBlue = Color.parseColor("#56bfee");

    // 空曲线图
    private int[] emptyCurve = {0, 0, 0, 0, 0, 0, 0, 0};

    // 中音
    public int[] mediumCurve1 = null;
    // 低音
    public int[] lowCurve1 = null;
    // 高音
    public int[] highCurve1 = null;
    // 中音
    public int[] mediumCurve2 = null;
    // 低音
    public int[] lowCurve2 = null;
    // 高音
    public int[] highCurve2 = null;
    // 中音
    public int[] mediumCurve3 = null;
    // 低音
    public int[] lowCurve3 = null;
    // 高音
    public int[] highCurve3 = null;

    /**
     * -1 matches no style index, so the next showStyle call always redraws; onResume and
     * setDefaultStyle reset it to this value.
     */
    private int currentStyle = -1;

    /**
     * A fragment recreated by the system is built with the no-argument constructor, which leaves
     * earType at 0 until onCreate restores it from the bundle.
     */
    @SuppressLint("ValidFragment")
    public style_fragment(int earType) {
        this.earType = earType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated instance can restore earType in onCreate.
        outState.putInt("earType", earType);
    }

    public style_fragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh instance gets a null bundle and keeps the value from the constructor.
        if (savedInstanceState != null) {
            earType = savedInstanceState.getInt("earType");
        }
        AppLogger.e("style_onCreate()");
    }

    @Override
    public View getView(ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_style, container, false);
        // Must run before the visibility changes and bindListeners, because every @ViewInject
        // field is null until this call.
        org.xutils.x.view().inject(this, view);

        // codeSix and codeSeven come from the base class; any other ear type leaves the SDS views
        // at their layout visibility.
        if (earType == codeSix || earType == codeSeven) {
            sdsContainer.setVisibility(View.VISIBLE);
            sdsMeanText.setVisibility(View.VISIBLE);
        }

        bindListeners();
        return view;
    }

    /**
     * 按鈕监听事件，初始化/点击监听
     */
    private void bindListeners() {
        // One listener instance serves the three style buttons and the SDS container, dispatching
        // by view id.
        ControlClickListener controlClickListener = new ControlClickListener();

        btnHigh.setOnClickListener(controlClickListener);
        btnLow.setOnClickListener(controlClickListener);
        mediumBtn.setOnClickListener(controlClickListener);

        // 禁用图表的滑动操作
        chart1View.setOnTouchListener(new ChartTouchListener());
        chart2View.setOnTouchListener(new ChartTouchListener());
        chart3View.setOnTouchListener(new ChartTouchListener());

        sdsContainer.setOnClickListener(controlClickListener);
    }

    /**
     * Button clicks arrive here with style 0, 1 or 2.
     */
    private void selectStyle(int style) {
        applyStyle(style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the device's EQ only when the connected ear type matches this page, otherwise the
        // last style shown here. For example, a type 6 page with a type 7 device connected
        // redisplays savedStyle.
        int eq = FiilManager.getInstance().getDeviceInfo().getEarType() == earType ? FiilManager.getInstance().getDeviceInfo().getEq() : savedStyle;

        setSds(FiilManager.getInstance().getDeviceInfo().isSDS());
        // Cleared so that showStyle redraws even when the style is unchanged, using the slower 750
        // ms animation whenever the page resumes.
        currentStyle = -1;
        showStyle(eq, 750);

        // Logs the current style only for a Gaia-connected device of ear type 7; an eq value
        // outside 0 to 2 logs nothing.
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
            switch (eq) {
                case 0:
                    // 原声
                    ((MainActivity)activity).saveLog("22306", "原声");
                    break;
                case 1:
                    // 低音
                    ((MainActivity)activity).saveLog("22306", "低音");
                    break;
                case 2:
                    // 高音
                    ((MainActivity)activity).saveLog("22306", "高音");
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // Same logging as onResume, done only when the page becomes visible; here the style always
        // comes from the device, never from savedStyle.
        if (!hidden && deviceInfo.isGaiaConnect() && deviceInfo.getEarType() == 7) {
            switch (deviceInfo.getEq()) {
                case 0:
                    // 原声
                    ((MainActivity)activity).saveLog("22306", "原声");
                    break;
                case 1:
                    // 低音
                    ((MainActivity)activity).saveLog("22306", "低音");
                    break;
                case 2:
                    // 高音
                    ((MainActivity)activity).saveLog("22306", "高音");
                    break;
            }
        }
    }

    @Override
    public void initData() {
        // Order matters: initCharts sizes its point lists from emptyCurve, which initCurves sets
        // to ten entries.
        initCurves();
        initCharts();
    }

    /**
     * Every curve has ten entries with 0 at both ends. Each middle value is a fraction times 40,
     * truncated: 0.78 gives 31 and 0.95 gives 38, so no point rises above half of the 80-unit
     * viewport.
     */
    private void initCurves() {
        // 空曲线图
        emptyCurve = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // 中音
        mediumCurve1 = new int[]{scaleTo40(0.0f), scaleTo40(0.4f), scaleTo40(0.4f), scaleTo40(0.2f), scaleTo40(0.25f), scaleTo40(0.3f), scaleTo40(0.35f), scaleTo40(0.30f), scaleTo40(0.4f), scaleTo40(0.0f)};
        // 低音
        lowCurve1 = new int[]{scaleTo40(0.0f), scaleTo40(0.78f), scaleTo40(0.78f), scaleTo40(0.3f), scaleTo40(0.28f), scaleTo40(0.25f), scaleTo40(0.20f), scaleTo40(0.30f), scaleTo40(0.2f), scaleTo40(0.0f)};
        // 高音
        highCurve1 = new int[]{scaleTo40(0.0f), scaleTo40(0.42f), scaleTo40(0.23f), scaleTo40(0.22f), scaleTo40(0.22f), scaleTo40(0.21f), scaleTo40(0.20f), scaleTo40(0.65f), scaleTo40(0.65f), scaleTo40(0.0f)};

        // 中音
        mediumCurve2 = new int[]{scaleTo40(0.0f), scaleTo40(0.25f), scaleTo40(0.4f), scaleTo40(0.28f), scaleTo40(0.35f), scaleTo40(0.2f), scaleTo40(0.30f), scaleTo40(0.30f), scaleTo40(0.18f), scaleTo40(0.0f)};
        // 低音
        lowCurve2 = new int[]{scaleTo40(0.0f), scaleTo40(0.6f), scaleTo40(0.6f), scaleTo40(0.21f), scaleTo40(0.23f), scaleTo40(0.25f), scaleTo40(0.36f), scaleTo40(0.22f), scaleTo40(0.25f), scaleTo40(0.0f)};
        // 高音
        highCurve2 = new int[]{scaleTo40(0.0f), scaleTo40(0.21f), scaleTo40(0.33f), scaleTo40(0.21f), scaleTo40(0.25f), scaleTo40(0.30f), scaleTo40(0.25f), scaleTo40(0.95f), scaleTo40(0.90f), scaleTo40(0.0f)};

        // 中音
        mediumCurve3 = new int[]{scaleTo40(0.0f), scaleTo40(0.4f), scaleTo40(0.4f), scaleTo40(0.17f), scaleTo40(0.5f), scaleTo40(0.5f), scaleTo40(0.17f), scaleTo40(0.38f), scaleTo40(0.42f), scaleTo40(0.0f)};
        // 低音
        lowCurve3 = new int[]{scaleTo40(0.0f), scaleTo40(0.95f), scaleTo40(0.95f), scaleTo40(0.19f), scaleTo40(0.28f), scaleTo40(0.15f), scaleTo40(0.34f), scaleTo40(0.23f), scaleTo40(0.19f), scaleTo40(0.0f)};
        // 高音
        highCurve3 = new int[]{scaleTo40(0.0f), scaleTo40(0.25f), scaleTo40(0.24f), scaleTo40(0.33f), scaleTo40(0.23f), scaleTo40(0.25f), scaleTo40(0.22f), scaleTo40(0.8f), scaleTo40(0.75f), scaleTo40(0.0f)};
    }

    /**
     * Builds three flat single-line charts with one point at y 0 for each emptyCurve entry, so the
     * first animation rises from the baseline.
     */
    private void initCharts() {
        List<PointValue> values1 = new ArrayList<>();
        List<PointValue> values2 = new ArrayList<>();
        List<PointValue> values3 = new ArrayList<>();

        for (int i = 0; i < emptyCurve.length; i++) {
            PointValue value = new PointValue(i, 0);
            values1.add(value);
        }
        for (int i = 0; i < emptyCurve.length; i++) {
            PointValue value = new PointValue(i, 0);
            values2.add(value);
        }
        for (int i = 0; i < emptyCurve.length; i++) {
            PointValue value = new PointValue(i, 0);
            values3.add(value);
        }

        Line line1 = new Line(values1);
        // Each line is drawn as a smooth filled area with no points and no stroke; the color set
        // here is overwritten by every animation.
        line1.setColor(ChartUtils.DEFAULT_COLOR).setCubic(true);
        line1.setHasPoints(false);
        line1.setFilled(true);
        line1.setStrokeWidth(0);
        line1.setAreaTransparency(70);
        List<Line> lines1 = new ArrayList<>();
        lines1.add(line1);

        Line line2 = new Line(values2);
        line2.setColor(ChartUtils.DEFAULT_COLOR).setCubic(true);
        line2.setHasPoints(false);
        line2.setFilled(true);
        line2.setStrokeWidth(0);
        line2.setAreaTransparency(70);
        List<Line> lines2 = new ArrayList<>();
        lines2.add(line2);

        Line line3 = new Line(values3);
        line3.setColor(ChartUtils.DEFAULT_COLOR).setCubic(true);
        line3.setHasPoints(false);
        line3.setFilled(true);
        line3.setStrokeWidth(0);
        line3.setAreaTransparency(70);
        List<Line> lines3 = new ArrayList<>();
        lines3.add(line3);


        chartData1 = new LineChartData(lines1);
        chartData2 = new LineChartData(lines2);
        chartData3 = new LineChartData(lines3);

        chart1View.setLineChartData(chartData1);
        chart2View.setLineChartData(chartData2);
        chart3View.setLineChartData(chartData3);


        // Disable viewport recalculations.
        chart1View.setViewportCalculationEnabled(false);
        chart2View.setViewportCalculationEnabled(false);
        chart3View.setViewportCalculationEnabled(false);

        // 固定视口范围
        Viewport v1 = new Viewport(0, 80, emptyCurve.length - 1, 0);
        Viewport v2 = new Viewport(0, 80, emptyCurve.length - 1, 0);
        Viewport v3 = new Viewport(0, 80, emptyCurve.length - 1, 0);

        // With ten points the viewport runs from x 0 to 9 and y 0 to 80 (left, top, right,
        // bottom). Setting both the maximum and the current viewport pins the view to that range.
        chart1View.setMaximumViewport(v1);
        chart1View.setCurrentViewport(v1);

        chart2View.setMaximumViewport(v2);
        chart2View.setCurrentViewport(v2);

        chart3View.setMaximumViewport(v3);
        chart3View.setCurrentViewport(v3);

        // Zoom is configured here, but ChartTouchListener consumes every touch on these views.
        chart1View.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        chart2View.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        chart3View.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
    }

    /**
     * Changes only chart 1: it stops the running animation, recolors the line and moves each point
     * toward data[i] over time ms. data needs at least as many entries as the line has points.
     */
    private void animateChart(int[] data, int color, int time) {
        chart1View.cancelDataAnimation();
        Line line1 = chartData1.getLines().get(0);
        line1.setColor(color);
        for (int i = 0; i < line1.getValues().size(); i++) {
            PointValue value = line1.getValues().get(i);
            value.setTarget(value.getX(), data[i]);
        }
        chart1View.startDataAnimation(time);
    }

    private void animateAllCharts(int[] data1, int[] data2, int[] data3, int color1, int color2, int color3, int time) {
        // Returns without changes before injection or after onDestroy has cleared the views.
        if (chart1View == null || chart2View == null || chart3View == null) {
            return;
        }

        // Running animations are stopped before the new targets are set; each line then animates
        // from its present points toward the new values.
        chart1View.cancelDataAnimation();
        chart2View.cancelDataAnimation();
        chart3View.cancelDataAnimation();

        Line line1 = chartData1.getLines().get(0);
        Line line2 = chartData2.getLines().get(0);
        Line line3 = chartData3.getLines().get(0);

        line1.setColor(color1);
        line2.setColor(color2);
        line3.setColor(color3);

        // Every data array needs at least as many entries as the line has points, ten after
        // initData. Charts 1, 2 and 3 take data1, data2 and data3.
        for (int i = 0; i < line1.getValues().size(); i++) {
            PointValue value = line1.getValues().get(i);
            value.setTarget(value.getX(), data1[i]);
        }
        chart1View.startDataAnimation(time);

        for (int i = 0; i < line2.getValues().size(); i++) {
            PointValue value = line2.getValues().get(i);
            value.setTarget(value.getX(), data2[i]);
        }
        chart2View.startDataAnimation(time);

        for (int i = 0; i < line3.getValues().size(); i++) {
            PointValue value = line3.getValues().get(i);
            value.setTarget(value.getX(), data3[i]);
        }
        chart3View.startDataAnimation(time);
    }

    public void setStyleInfo() {
        // Picks the style the same way as onResume but does not reset currentStyle, so an
        // unchanged style triggers no animation.
        int e = earType == FiilManager.getInstance().getDeviceInfo().getEarType() ? FiilManager.getInstance().getDeviceInfo().getEq() : savedStyle;
        if (chart1View == null) {
            return;
        }

        showStyle(e, 200);
    }

    public void setStyleInfoDis() {
        if (chart1View == null) {
            return;
        }
    }

    /**
     * 切换风格：当前连接的耳机直接设置，否则仅更新图表
     */
    private void applyStyle(int index) {
        // For the connected ear type the choice goes to MainActivity.setStyle and the chart is not
        // redrawn here; otherwise only this page's charts change, with a 200 ms animation.
        if (earType == FiilManager.getInstance().getDeviceInfo().getEarType()) {
            ((MainActivity) activity).setStyle(index);
        } else {
            showStyle(index, 200);
        }
    }

    private void showStyle(int index, int time) {
        // Skips a call for the style already shown; callers reset currentStyle to -1 to force a
        // redraw.
        if (this.currentStyle == index) {
            return;
        }
        this.currentStyle = index;

        if (lowText == null || lowText == null || mediumText == null) {
            return;
        }

        // All three labels are re-enabled, then the chosen one is disabled to mark it. An index
        // outside 0 to 2 leaves every label enabled and the charts unchanged.
        highText.setEnabled(true);
        lowText.setEnabled(true);
        mediumText.setEnabled(true);


        switch (index) {
            case 0:
                // Case 0 shows the medium curves, case 1 the low and case 2 the high; charts 1, 2
                // and 3 are always yellow, purple and blue.
                animateAllCharts(mediumCurve1, mediumCurve2, mediumCurve3, colorYellow, colorPurple, colorBlue, time);
                mediumText.setEnabled(false);
                translationBall.setMode(TranslationBallView.TranslationMode.MEDIUM);
                break;

            case 1:
                animateAllCharts(lowCurve1, lowCurve2, lowCurve3, colorYellow, colorPurple, colorBlue, time);
                lowText.setEnabled(false);
                translationBall.setMode(TranslationBallView.TranslationMode.LOW);
                break;

            case 2:
                animateAllCharts(highCurve1, highCurve2, highCurve3, colorYellow, colorPurple, colorBlue, time);
                highText.setEnabled(false);
                translationBall.setMode(TranslationBallView.TranslationMode.HIGH);
                break;
        }

        // Stored even for an unknown index, and read later whenever this page's ear type is not
        // the connected one.
        savedStyle = index;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * load true zeroes all three charts instantly and clears currentStyle, so the next showStyle
     * redraws. load false shows the device EQ when the ear type matches, otherwise savedStyle,
     * over 750 ms.
     */
    public void setDefaultStyle(boolean load) {
        if (load) {
            this.currentStyle = -1;
            animateAllCharts(emptyCurve, emptyCurve, emptyCurve, colorYellow, colorPurple, colorBlue, 0);
        } else {
            if (earType == FiilManager.getInstance().getDeviceInfo().getEarType()) {
                showStyle(FiilManager.getInstance().getDeviceInfo().getEq(), 750);
            } else {
                showStyle(savedStyle, 750);
            }
        }
    }

    /**
     * 获取SDS现在状态，反显SDS
     */
    public void setSds() {
        // Only a Gaia-connected page of type 6 or 7 changes the real SDS state: the display is updated
        // first, then command 40 is posted with the new value. Otherwise only the shown state
        // flips; a disabled icon means on.
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && (earType == 6 || earType == 7)) {
            // Both the displayed state and the posted command take the inverse of the device's
            // current SDS value.
            boolean isSDS = FiilManager.getInstance().getDeviceInfo().isSDS();
            if (isSDS) {
                setSds(false);
                EventBus.getDefault().post(new TransportCommand(40, false));
            } else if (!isSDS) {
                setSds(true);
                EventBus.getDefault().post(new TransportCommand(40, true));
            }

            // The log uses the connected device's ear type and reads its SDS flag after the
            // command has been posted.
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
                ((MainActivity) activity).saveLog("22060", FiilManager.getInstance().getDeviceInfo().isSDS() ? "开" : "关");
            } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
                ((MainActivity) activity).saveLog("22335", FiilManager.getInstance().getDeviceInfo().isSDS() ? "开" : "关");
            }
        } else {
            // Nothing is posted and no device state changes in this branch.
            if (!sdsIcon.isEnabled()) {
                setSds(false);
            } else {
                setSds(true);
            }
        }
    }

    /**
     * true disables the icon and label and shows sds_open; false enables them and shows sds_close.
     * Does nothing until the SDS views are injected.
     */
    public void setSds(boolean t) {
        if (sdsIcon == null || sdsText == null) {
            return;
        }

        if (t) {
            sdsIcon.setEnabled(false);
            sdsText.setEnabled(false);
            sdsText.setText(getString(R.string.sds_open));
        } else {
            sdsIcon.setEnabled(true);
            sdsText.setEnabled(true);
            sdsText.setText(getString(R.string.sds_close));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cleanData runs before the references are dropped. Afterward animateAllCharts and
        // showStyle return early, because their views are null.
        translationBall.cleanData();

        translationBall = null;
        chart1View = null;
        chart2View = null;
        chart3View = null;
        mediumText = null;
        lowText = null;
        highText = null;
        mediumBtn = null;
        btnLow = null;
        btnHigh = null;

        chartData1 = null;
        chartData2 = null;
        chartData3 = null;

        lowCurve1 = null;
        mediumCurve2 = null;
        highCurve3 = null;

        highCurve1 = null;
        lowCurve2 = null;
        lowCurve3 = null;

        mediumCurve1 = null;
        highCurve2 = null;
        mediumCurve3 = null;

        AppLogger.e("style_Fragment_onDestory()");
    }

    /**
     * Truncates toward zero: 0.78 becomes 31.2 and then 31.
     */
    private static int scaleTo40(float value) {
        return (int)(40 * value);
    }

    private static int scaleTo70(float value) {
        return (int)(70 * value);
    }

    /**
     * 按鈕点击监听类
     */
    private class ControlClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // While BurnState reports playing on a Gaia-connected device, every click, SDS
            // included, only shows a snackbar.
            if (BurnState.isPlaying() && deviceInfo.isGaiaConnect()) {
                SnackBarHelper.getInstanse(activity).showSnack(v, (String) getResources().getText(R.string.burning_unclick));
                return;
            }
            switch (v.getId()) {
                case R.id.btn_high:
                    // The style is applied before logging. The log depends only on the Gaia
                    // connection, not on whether this page matches the connected ear type, and ear
                    // types not listed here log nothing.
                    selectStyle(2);
                    // 记录点击“高音”操作的日志
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        switch (deviceInfo.getEarType()) {
                            case 2:
                                ((MainActivity)activity).saveLog("20313", "高音");
                                break;
                            case 6:
                                // 22012
                                ((MainActivity)activity).saveLog("22012", "高音");
                                break;
                            case 5:
                                // 21016
                                ((MainActivity)activity).saveLog("21016", "高音");
                                break;
                            case 8:
                                // 20916
                                ((MainActivity)activity).saveLog("20916", "高音");
                                break;
                            case 9:
                                // 22212
                                ((MainActivity)activity).saveLog("22212", "高音");
                                break;
                            case 7:
                                // 22311
                                ((MainActivity)activity).saveLog("22311", "高音");
                                break;
                        }
                    }
                    break;

                case R.id.btn_low:
                    selectStyle(1);
                    if (deviceInfo.isGaiaConnect()) {
                        switch (deviceInfo.getEarType()) {
                            case 2:
                                ((MainActivity)activity).saveLog("20313", "低音");
                                break;
                            case 6:
                                // 22012
                                ((MainActivity)activity).saveLog("22012", "低音");
                                break;
                            case 5:
                                // 21016
                                ((MainActivity)activity).saveLog("21016", "低音");
                                break;
                            case 8:
                                // 20916
                                ((MainActivity)activity).saveLog("20916", "低音");
                                break;
                            case 9:
                                // 22212
                                ((MainActivity)activity).saveLog("22212", "低音");
                                break;
                            case 7:
                                // 22311
                                ((MainActivity)activity).saveLog("22311", "低音");
                                break;
                        }
                    }
                    break;

                case R.id.btn_medium:
                    // Same flow as the high button with index 0; types 6 and 9 log a different
                    // label text from the other types.
                    selectStyle(0);
                    if (deviceInfo.isGaiaConnect()) {
                        switch (deviceInfo.getEarType()) {
                            case 2:
                                ((MainActivity)activity).saveLog("20313", "原声");
                                break;
                            case 6:
                                // 22012
                                ((MainActivity)activity).saveLog("22012", "原音");
                                break;
                            case 5:
                                // 21016
                                ((MainActivity)activity).saveLog("21016", "原声");
                                break;
                            case 8:
                                // 20916
                                ((MainActivity)activity).saveLog("20916", "原声");
                                break;
                            case 9:
                                // 22212
                                ((MainActivity)activity).saveLog("22212", "原音");
                                break;
                            case 7:
                                // 22311
                                ((MainActivity)activity).saveLog("22311", "原声");
                                break;
                        }
                    }
                    break;
                case R.id.fl_sds:
                    // The no-argument setSds() decides between changing the device's SDS state and
                    // a local toggle.
                    setSds();
                    break;
            }
        }
    }

    /**
     * 图表监听类，覆写该函数表示屏蔽图表的滑动操作
     */
    private class ChartTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so the chart's own touch handling never runs,
            // zoom included.
            return true;
        }
    }
}
