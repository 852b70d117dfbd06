/*
 * BaseAdapter for share targets. Each row shows a SnsPlatform's icon and label, whose resource
 * names are resolved to ids at runtime through ResContainer.getResourceId with the drawable and
 * string types.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.global.R;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述： 分享 平台Adapter
//////////////////////////////////////////////////////////////////////////////////

public class SharePlatformAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SnsPlatform> platforms;

    public SharePlatformAdapter(Context context, ArrayList<SnsPlatform> platforms) {
        this.platforms = platforms;
        this.context = context;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Object getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled views are reused as they are. Only a null view is inflated, and without a
        // parent, so layout attributes on the root of the item layout are not applied.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.app_shareadapter, null);
        }
        ((ImageView) view.findViewById(R.id.adapter_image)).setImageResource(ResContainer.getResourceId(
            context, "drawable", platforms.get(position).mIcon));  //相当于设置图片
        ((TextView) view.findViewById(R.id.name)).setText(ResContainer.getResourceId(context,
            "string", platforms.get(position).mShowWord));
        return view;
    }
}
