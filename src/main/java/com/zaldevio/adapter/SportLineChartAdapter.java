/*
 * Pages step data into one line chart per week. The page count comes from SportDataManager's line
 * count, and a single shared instance is created on first use. Callers set the context and the
 * date list before the adapter is attached. Each bind slices seven DailySportData entries for its
 * page, draws them against the step goal, and builds the touch and scroll callbacks that highlight
 * a day and report it to SportDetailActivity.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.seldato.skin.manager.bean.DailySportData;
import cn.seldato.skin.manager.view.LineCharView;

import com.zaldevio.global.R;
import com.zaldevio.global.SportDetailActivity;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.utils.SportDataManager;

import java.util.ArrayList;

public class SportLineChartAdapter extends RecyclerView.Adapter<SportLineChartAdapter.LineChartViewHolder> {
    private ArrayList<DailySportData> dates;
    private Context context;
    /**
     * Absolute day index; only its place within the week, modulo 7, is drawn.
     */
    private int clickPosition;
    private static SportLineChartAdapter instance;

    private SportLineChartAdapter() {
    }

    public static SportLineChartAdapter getInstance() {
        if (instance == null) {
            synchronized (ColumnChartAdapter.class) {
                if (instance == null) {
                    instance = new SportLineChartAdapter();
                }
            }
        }
        return instance;
    }

    @Override
    public LineChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sport_line_chart, parent, false);

        return new LineChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LineChartViewHolder holder, final int position) {
        // Holders are not recycled, so each page keeps the chart and callbacks made for it.
        holder.setIsRecyclable(false);
        SparseArray<DailySportData> beans = new SparseArray<>();

        for (int i = 0; i < 7; i++) {
            // Keys run backward, so key 0 is the oldest day of the week and key 6 the newest.
            int lineInterval = 6 - i;
            // Pages count back from the newest: the last page has baseItem 0 and takes the final
            // seven dates. With 3 pages and 21 dates, page 0 has baseItem 2, so i = 0 reads index
            // 20 - 14 = 6 into key 6 and i = 6 reads index 0 into key 0. The list must hold at
            // least seven entries per page.
            int baseItem = SportDataManager.getInstance().getLineCount() - position - 1;
            beans.append(lineInterval, dates.get(dates.size() - 1 - i - baseItem * 7));
        }

        holder.chart.setPlanNum(HealthyInfoHelper.getInstance().getHearInfor().getStepgoal());
        holder.chart.setBeans(beans);
        holder.chart.setClickPosition(clickPosition % 7);

        // Replaced on every bind, so getOnTouchListener returns the callback for the holder bound
        // last.
        touchListener = null;
        touchListener = new ChartTouchListener2(this, holder);

        if (context instanceof SportDetailActivity) {
            ((SportDetailActivity)context).setOnViewPagerScroll(new SportScrollListener(this, holder));
        }
    }

    /**
     * Redraws the chart with the given column, 0 to 6, highlighted; postInvalidate can also be
     * called off the UI thread.
     */
    public void showDatePosition(int position, LineChartViewHolder holder) {
        holder.chart.setClickPosition(position);
        holder.chart.postInvalidate();
    }

    @Override
    public int getItemCount() {
        return SportDataManager.getInstance().getLineCount();
    }

    /**
     * Returns the shared instance so calls can be chained after getInstance.
     */
    public SportLineChartAdapter setContext(Context context) {
        this.context = context;
        return instance;
    }

    public SportLineChartAdapter setDate(ArrayList<DailySportData> dates) {
        this.dates = dates;
        return instance;
    }

    public class LineChartViewHolder extends RecyclerView.ViewHolder {

        LineCharView chart;

        public LineChartViewHolder(View itemView) {
            super(itemView);

            chart = (LineCharView) itemView.findViewById(R.id.sport_line_chart);
        }
    }

    /**
     * Stores the day index used on the next bind; unlike setClickPosition, it does not notify the
     * activity.
     */
    public void setPosi(int position){
      this.clickPosition = position;
    }

    /**
     * Only forwards the index to SportDetailActivity; the stored clickPosition is set through
     * setPosi.
     */
    public void setClickPosition(int position) {
        if (context instanceof SportDetailActivity)
            ((SportDetailActivity) context).setShowPosition(position);
    }

    /**
     * Also drops the static reference, so the next getInstance builds a fresh adapter that needs
     * setContext and setDate again.
     */
    public void clean() {
        instance = null;
        context = null;
        this.dates = null;
    }

    /**
     * Returns the index and value of the highest step count, scanning keys 0 to size minus 1. The
     * index stays 0 when key 0 holds the peak or ties it, and key 0 must be present.
     */
    private float[] findPeakStep(SparseArray<DailySportData> lineBeans) {
        float max = lineBeans.get(0).getStep();
        float[] result = new float[2];
        for (int i = 1; i < lineBeans.size(); i++) {
            if (lineBeans.get(i).getStep() > max) {
                max = lineBeans.get(i).getStep();
                result[0] = i;
            }
        }
        result[1] = max;
        return result;
    }

    /**
     * Press point kept between ACTION_DOWN and ACTION_UP by ChartTouchListener2.
     */
    float downX;
    float downY;
    private ChartTouchCallback touchListener;

    public interface ChartTouchCallback {
        boolean onTouch(MotionEvent event);
    }

    public ChartTouchCallback getOnTouchListener() {
        return touchListener;
    }

    public void setOnTouchListener(ChartTouchCallback callback) {
        this.touchListener = callback;
    }
}
