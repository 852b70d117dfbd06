/*
 * ListView adapter that shows the getPsn text of each ListEarInfo in the same item layout as
 * BoundSingleAdapter, but on a white background with the icon hidden. New rows are inflated and
 * styled only when no recycled view is passed in, and their views are kept in a holder set as the
 * tag. Recycled rows reuse that holder and only have their text replaced. The list reference can
 * be read or replaced through the getter and setter.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.global.R;

import java.util.List;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述：我的-已绑定耳机 列表项适配器
//////////////////////////////////////////////////////////////////////////////////

public class EarInfoListAdapter extends BaseAdapter {
    private List<ListEarInfo> items;
    private Context context;
    private LayoutInflater inflater;

    public EarInfoListAdapter(Context context, List<ListEarInfo> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EarInfoViewHolder holder;
        if (convertView == null) {
            holder = new EarInfoViewHolder();
            convertView = inflater.inflate(R.layout.item_my_heatset_info, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_pagerme_heat_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_pagerme_pic);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pagerme);
            // Styling is applied once at inflation and persists across recycling, because nothing
            // else in this adapter changes it.
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the name stays
            // in the same place.
            holder.iconView.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (EarInfoViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getPsn());
        return convertView;
    }

    public List<ListEarInfo> getListEarInfoBeans() {
        return items;
    }

    public void setListEarInfoBeans(List<ListEarInfo> listEarInfoBeans) {
        this.items = listEarInfoBeans;
    }

    public static class EarInfoViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public RelativeLayout rootLayout;
    }
}
