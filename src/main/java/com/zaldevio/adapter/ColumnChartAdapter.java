/*
 * Singleton RecyclerView adapter that draws one column chart of DailySportData values per row.
 * Callers chain setContext and setDate after getInstance. The context must be set before the first
 * holder is created, because onCreateViewHolder inflates with it. setPosi pins each row to one
 * data index instead of its own position, and each bind replaces the stored touch listener with a
 * ChartTouchListener for that holder. clean drops the singleton, context and data, so the next
 * getInstance builds a fresh adapter.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.seldato.skin.manager.view.ColumnCharView;

import com.zaldevio.global.R;

import java.util.ArrayList;

public class ColumnChartAdapter extends RecyclerView.Adapter<ColumnChartAdapter.ColumnChartViewHolder> {

    public ArrayList<cn.seldato.skin.manager.bean.DailySportData> data;

    private int position = -1;

    private static ColumnChartAdapter instance;

    private Context context;

    private OnChartTouchListener touchListener;


    private ColumnChartAdapter() {
    }

    public static ColumnChartAdapter getInstance() {
        // The outer null test skips the lock once the instance exists; the inner test stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (ColumnChartAdapter.class) {
                if (instance == null) {
                    instance = new ColumnChartAdapter();
                }
            }
        }

        return instance;
    }

    @Override
    public ColumnChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sport_column_chart,
            parent, false);
        return new ColumnChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColumnChartViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // With position -1, the default, each row shows its own entry; after setPosi(3) each row
        // shows entry 3.
        int[] chartdata = data.get(this.position== -1?position:this.position).getData();

        holder.chart.setCharts(chartdata);

        this.touchListener=null;
        // Only the listener for the most recently bound holder is kept, so getOnTouchListener
        // targets that holder.
        this.touchListener=new ChartTouchListener(this,holder);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setPosi(int position){
        this.position=position;
    }

    @Override
    public void onViewAttachedToWindow(ColumnChartViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public ColumnChartAdapter setContext(Context context) {
        this.context = context;
        return instance;
    }

    public ColumnChartAdapter setDate(ArrayList<cn.seldato.skin.manager.bean.DailySportData> date){
        this.data = date;
        return  instance;
    }

    public void clean(){
        this.instance = null;
        this.context = null;
        this.data = null;
    }

    public class ColumnChartViewHolder extends RecyclerView.ViewHolder {

        public ColumnCharView chart;

        public ColumnChartViewHolder(View itemView) {
            super(itemView);

            chart = (ColumnCharView) itemView.findViewById(R.id.sport_column_chart);

        }
    }

    /**
     * Returns {index, value} of the first largest entry; for {3, 9, 9} this gives {1, 9}, and an
     * empty array throws.
     */
    private float[] findMaxIndex(float[] flist) {
        float maxs[] = new float[2];
        float max = flist[0];
        for (int i = 1; i < flist.length; i++) {
            if (flist[i] > max) {
                max = flist[i];
                maxs[0] = i;//索引
            }
        }
        maxs[1] = max;//最大值
        return maxs;
    }


    public OnChartTouchListener getOnTouchListener() {
        return touchListener;
    }

    public void setOnTouchListener(OnChartTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface  OnChartTouchListener{
        boolean  onTouch(MotionEvent event);
    }
}
