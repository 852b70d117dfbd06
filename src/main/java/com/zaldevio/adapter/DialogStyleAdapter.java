/*
 * RecyclerView adapter for a list of selectable dialog options. Each row shows the item's name,
 * and the selection icon is enabled or disabled from isSelect, so its drawable states can mark the
 * chosen option. Clicks on a row's layout pass through a DialogItemClickBinder to the listener
 * registered with setOnItemClickListener.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.SelectableItem;
import com.zaldevio.global.R;

import java.util.ArrayList;

public class DialogStyleAdapter extends RecyclerView.Adapter<DialogStyleAdapter.DialogViewHolder> {
    /**
     * Package-private so DialogItemClickBinder can read it on each click; while it is null, clicks
     * are ignored.
     */
    DialogItemClickListener listener;
    private Context context;
    private ArrayList<SelectableItem> items;

    public DialogStyleAdapter(Context context, ArrayList<SelectableItem> stypes) {
        this.context = context;
        this.items = stypes;
    }

    public void setOnItemClickListener(DialogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_style
        , parent, false));
    }

    @Override
    public void onBindViewHolder(DialogViewHolder holder, int position) {
        SelectableItem selectableItem = items.get(position);
        // Uses the enabled state rather than visibility, so the icon stays laid out in every row.
        holder.selectIcon.setEnabled(selectableItem.isSelect());
        holder.nameView.setText(selectableItem.getName());
        // The binder keeps the position from this bind; a row that moves without rebinding reports
        // its old position.
        holder.itemLayout.setOnClickListener(new DialogItemClickBinder(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DialogItemClickListener {
        void onItemClickListener(int position);
    }

    static class DialogViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        ImageView selectIcon;

        public DialogViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_dialog);
            nameView = (TextView) itemView.findViewById(R.id.tv_dialog_name);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_is_select);
        }
    }
}
