/*
 * ListView adapter that shows one row per BoundSingle. The item layout is inflated only when no
 * recycled row is offered, and the name and icon views are cached in a holder stored as the row's
 * tag. Each getView call then only sets the name text from getPsn; the icon view is looked up but
 * not changed here. Replacing the list through the setter only swaps the reference, so the list
 * view shows the new data only after it is asked to refresh.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.global.R;

import java.util.List;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述：我的-已绑定耳机 列表项适配器
//////////////////////////////////////////////////////////////////////////////////

public class BoundSingleAdapter extends BaseAdapter {
    private List<BoundSingle> boundSingles;
    private LayoutInflater inflater;

    public BoundSingleAdapter(Context context, List<BoundSingle> boundSingles) {
        this.boundSingles = boundSingles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return boundSingles.size();
    }

    @Override
    public Object getItem(int position) {
        return boundSingles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BoundSingleViewHolder holder;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // holder built once; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new BoundSingleViewHolder();
            convertView = inflater.inflate(R.layout.item_my_heatset_info, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_pagerme_heat_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_pagerme_pic);
            convertView.setTag(holder);
        } else {
            holder = (BoundSingleViewHolder) convertView.getTag();
        }
        holder.nameView.setText(boundSingles.get(position).getPsn());
        return convertView;
    }

    public List<BoundSingle> getListEarInfoBeans() {
        return boundSingles;
    }

    public void setListEarInfoBeans(List<BoundSingle> boundSingles) {
        this.boundSingles = boundSingles;
    }

    public static class BoundSingleViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }
}
