/*
 * Shows color swatches in a RecyclerView, each with a tag image that is visible only for the
 * selected item. Data comes from a caller-owned list of SelectableItem2 that is read on every
 * bind. Clicks go through ColorClickListener to onColorClick, which a subclass must implement to
 * act on a choice.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.global.R;

import java.util.ArrayList;

public abstract class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<SelectableItem2> colors;

    public ColorPickerAdapter(Context context, ArrayList<SelectableItem2> colors) {
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(inflater.inflate(R.layout.layout_fiil_temp_color, null));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        SelectableItem2 info = colors.get(position);
        holder.colorImage.setImageResource(info.getImageId());
        holder.tagImage.setImageResource(info.getSelectImageId());
        // GONE rather than INVISIBLE, so an unselected cell reserves no space for the tag.
        if (info.isSelect()) {
            holder.tagImage.setVisibility(View.VISIBLE);
        } else {
            holder.tagImage.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so it refers to the holder currently shown.
        holder.itemView.setOnClickListener(new ColorClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView tagImage, colorImage;
        public View itemView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            colorImage = (ImageView) itemView.findViewById(R.id.fiil_temp_color);
            tagImage = (ImageView) itemView.findViewById(R.id.fiil_temp_color_tag);
        }

    }

    /**
     * Receives the clicked view and its adapter position; the adapter changes no selection itself,
     * so updating isSelect and refreshing the list is up to the implementation.
     */
    abstract public void onColorClick(View view, int position);
}
