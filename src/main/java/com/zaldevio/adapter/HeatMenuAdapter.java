/*
 * RecyclerView adapter for a side menu that lists each ListEarInfo by its getPsn text. Every bind
 * resets the pressed-state background and marks the row selected only when its position equals
 * selectedPosition. It also attaches a HeatMenuItemClickListener to the name view, which reports
 * the holder's current layout position to the registered HeatMenuClickListener. clean clears the
 * inflater and the listener, after which no new rows can be created.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.global.R;

import java.util.List;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述：我的-已绑定耳机 列表项适配器
//////////////////////////////////////////////////////////////////////////////////

public class HeatMenuAdapter extends RecyclerView.Adapter<HeatMenuAdapter.HeatMenuViewHolder> {
    /**
     * Package-private so HeatMenuItemClickListener can read it.
     */
    HeatMenuClickListener listener;
    private List<ListEarInfo> earInfos;
    /**
     * -1 matches no position, so no row is marked selected; nothing in this class changes it.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    public HeatMenuAdapter(List<ListEarInfo> earInfos, Context context) {
        this.earInfos = earInfos;
        inflater = LayoutInflater.from(context);
    }

    public HeatMenuAdapter() {
    }

    @Override
    public HeatMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_heat_left_menu, parent, false);
        return new HeatMenuViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(HeatMenuViewHolder holder, int position) {
        holder.itemView.setBackgroundResource(R.drawable.selector_item_press_state);
        holder.nameView.setText(earInfos.get(position).getPsn());
        holder.itemView.setSelected(selectedPosition == position);
        // The listener sits on the name text rather than the whole row, so only taps on the text
        // report a click.
        holder.nameView.setOnClickListener(new HeatMenuItemClickListener(this,
            holder));
    }


    @Override
    public int getItemCount() {
        return earInfos.size();
    }


    public void setOnClickListener(HeatMenuClickListener listener) {
        this.listener = listener;
    }

    public interface HeatMenuClickListener {
        //左侧滑菜单点击事件
        void OnClick(int position, View v);
    }

    static class HeatMenuViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public HeatMenuViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_heat_left_menu);
        }
    }

    public void clean(){
        this.inflater = null;
        this.listener = null;
    }
}
