/*
 * Lists selectable style names in a dialog and marks the selected one through the enabled state of
 * its icon. A tap on a row's container goes through StyleItemClickListener to the optional
 * OnStyleItemClickListener, with the row's position. The adapter changes no selection itself, so
 * the caller updates isSelect and refreshes the list.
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

import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.global.R;

import java.util.ArrayList;

public class StyleDialogAdapter extends RecyclerView.Adapter<StyleDialogAdapter.StyleViewHolder> {
    private Context context;
    private ArrayList<SelectableItem2> styles;

    public StyleDialogAdapter(Context context, ArrayList<SelectableItem2> styles) {
        this.context = context;
        this.styles = styles;
    }

    @Override
    public StyleDialogAdapter.StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_style, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleViewHolder holder, int position) {
        SelectableItem2 item = styles.get(position);
        // Enabled stands for selected here, so the icon's drawable must change its look with the
        // enabled state.
        holder.selectIcon.setEnabled(item.isSelect());
        holder.nameText.setText(item.getName());
        // The position is captured at bind time and stays fixed until the row is bound again.
        holder.container.setOnClickListener(new StyleItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    static class StyleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView selectIcon;
        TextView nameText;

        public StyleViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item_dialog);
            nameText = (TextView) itemView.findViewById(R.id.tv_dialog_name);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_is_select);
        }
    }

    public interface OnStyleItemClickListener{
        void onItemClickListener(int position);
    }

    /**
     * Null until set; the click listener skips the call while it is null.
     */
    OnStyleItemClickListener itemClickListener;

    public void setOnMoreSetItemClickListener(OnStyleItemClickListener onStyleItemClickListener){
      this.itemClickListener = onStyleItemClickListener;
    }
}
