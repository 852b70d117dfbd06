/*
 * Lists BoundSingle entries as text rows showing each entry's psn. A row is drawn as selected when
 * its position equals selectedPosition. Taps on a row's text go through LeftMenuClickListener to
 * the optional OnLeftMenuClickListener set by setOnClickListener.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.global.R;

import java.util.List;

public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.LeftMenuViewHolder> {
    private List<BoundSingle> items;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so by default no row is selected.
     */
    private int selectedPosition = -1;
    OnLeftMenuClickListener itemClickListener;

    /**
     * Leaves items and inflater null, so counting items and creating views need the other
     * constructor.
     */
    public LeftMenuAdapter() {
    }

    public LeftMenuAdapter(List<BoundSingle> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LeftMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_heat_left_menu, parent, false);
        return new LeftMenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LeftMenuViewHolder holder, int position) {
        // Reset on each bind because holders are reused; setSelected then picks the selector's
        // selected look.
        holder.itemView.setBackgroundResource(R.drawable.selector_item_press_state);
        holder.nameText.setText(items.get(position).getPsn());
        holder.itemView.setSelected(selectedPosition == position);
        // Only the text view is clickable, not the whole row.
        holder.nameText.setOnClickListener(new LeftMenuClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnClickListener(OnLeftMenuClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    static class LeftMenuViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_heat_left_menu);
        }
    }

    public interface OnLeftMenuClickListener {
        void OnClick(int position, View view);
    }

    /**
     * Drops the inflater and listener; after this the adapter cannot create views, so call it only
     * once the list is no longer shown.
     */
    public void clean() {
        this.inflater = null;
        this.itemClickListener = null;
    }
}
