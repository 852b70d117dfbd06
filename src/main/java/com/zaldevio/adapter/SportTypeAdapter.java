/*
 * Abstract two-row list adapter whose rows use different layouts. Position 0 inflates one sport
 * layout and position 1 another, and each new view is passed with its position to
 * initChartSportDate for the subclass to fill.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldevio.global.R;

public abstract class SportTypeAdapter extends BaseAdapter {
    private Context context;

    public SportTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each position is its own view type, so the switch picks the layout by position. A fresh
        // view is inflated on every call, and any recycled convertView is ignored.
        switch (getItemViewType(position)) {
            case 0:
                convertView = LayoutInflater.from(context).inflate(R.layout
                    .layout_sport_type_one, parent, false);
                initChartSportDate(convertView, 0);
                break;
            case 1:
                convertView = LayoutInflater.from(context).inflate(R.layout
                    .layout_sport_type_two, parent, false);
                initChartSportDate(convertView, 1);
                break;
        }
        return convertView;
    }

    public abstract void initChartSportDate(View view, int position);
}
