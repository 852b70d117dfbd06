/*
 * Shows a right-hand list from a SparseArray of HeatPagerRecycleRightBean in two row kinds, chosen
 * by each bean's type. Type 1 rows show elc and mode texts; type 2 rows show a single show text.
 * Both kinds send taps through their own listener class to the same optional OnItemClickListener,
 * passing the tapped view and the row position. The constructor also loads three string arrays
 * from resources, and getMode stores a mode value in the adapter.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.HeatPagerRecycleRightBean;
import com.zaldevio.global.R;

public class RightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are read through SparseArray.get, which looks up by key, so the keys must run from 0 to
     * size minus 1 for every row to be found.
     */
    private SparseArray<HeatPagerRecycleRightBean> items;
    private LayoutInflater inflater;
    private Context context;
    private int mode;
    private String[] jiangzaoNames;
    private String[] styleNames;
    private String[] voiceNames;

    public RightListAdapter(SparseArray<HeatPagerRecycleRightBean> Ps, Context context, LayoutInflater inflater) {
        items = Ps;
        this.context = context;
        this.inflater = inflater;
        jiangzaoNames = context.getResources().getStringArray(R.array.jiangzao_array);
        styleNames = this.context.getResources().getStringArray(R.array.style_array);
        voiceNames = this.context.getResources().getStringArray(R.array.voide_array);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This number must match the bean type returned by getItemViewType.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.heat_pager_right_adapter1, parent, false);
            return new RightTextViewHolder(v);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.heat_pager_right_adapter2, parent, false);
            return new RightShowViewHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looked up by a key equal to the adapter position.
        HeatPagerRecycleRightBean bean = items.get(position);
        if (holder instanceof RightTextViewHolder) {
            RightTextViewHolder tHolder = (RightTextViewHolder) holder;
            tHolder.elcText.setText(bean.getElc());
            tHolder.modeText.setText(bean.getMode());

            // The listener captures the position at bind time, so a row that moves without being
            // rebound still reports its old position.
            tHolder.textBg.setOnClickListener(new RightTextClickListener(this, position));


        } else if (holder instanceof RightShowViewHolder) {
            RightShowViewHolder sHolder = (RightShowViewHolder) holder;
            sHolder.showText.setText(bean.getShow());
            // Same bind-time position capture as the text row.
            sHolder.clickArea.setOnClickListener(new RightShowClickListener(this, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 1 and 2 have a layout in onCreateViewHolder.
        return items.get(position).getType();
    }

    /**
     * Stores the given value in mode and returns nothing.
     */
    public void getMode(int mode) {
        this.mode = mode;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class RightTextViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout textBg;
        public TextView elcText;
        public TextView modeText;
        public View itemView;


        public RightTextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            textBg = (RelativeLayout) itemView.findViewById(R.id.rl_right_text_bg);
            elcText = (TextView) itemView.findViewById(R.id.tv_right_elc);
            modeText = (TextView) itemView.findViewById(R.id.tv_right_mode);
        }
    }

    static class RightShowViewHolder extends RecyclerView.ViewHolder {

        public TextView showText;
        public RelativeLayout clickArea;
        public View itemView;

        public RightShowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            showText = (TextView) itemView.findViewById(R.id.tv_right_show);
            clickArea = (RelativeLayout) itemView.findViewById(R.id.rl_right_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListner(View view, int position);
    }

    /**
     * Null until setOnItemClickListner is called; both click listener classes check for null
     * before calling it.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListner(OnItemClickListener onItemClickListner) {
        this.itemClickListener = onItemClickListner;
    }
}
