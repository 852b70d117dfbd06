/*
 * Toggles the checked state of a tapped item in DesktopWidgetActivity1's grid and saves the new
 * state through the activity's service. Checking an item always succeeds. Unchecking is kept only
 * if countChecked still finds a checked bean in the list that findRowOf returns. If none is left,
 * the item is checked again and a non-cancelable dialog says one must stay selected.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaldevio.widget.WidgetBean;

import java.util.ArrayList;

class DesktopWidgetItemClickListener1 implements AdapterView.OnItemClickListener {
    final DesktopWidgetActivity1 activity;

    DesktopWidgetItemClickListener1(DesktopWidgetActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid view carries its GridItemHolder as its tag, which links the tapped view to its
        // WidgetBean; the cast fails if the tag is of any other type.
        DesktopWidgetActivity1.GridItemHolder holder = (DesktopWidgetActivity1.GridItemHolder) view.getTag();
        WidgetBean bean = holder.bean;
        ArrayList<WidgetBean> arr = activity.findRowOf(bean);
        Log.e("TAG", bean.getName());
        if (bean.getIsCheck() == 0) {
            bean.setIsCheck(1);
            activity.service.updateIsCheck(1, bean.getName(), bean.getStyle());
        } else {
            // The flag is cleared before counting, so when arr contains this bean it is not
            // counted; e.g. two checked items drop to one, 1 > 0, and the uncheck is saved.
            bean.setIsCheck(0);
            if (activity.countChecked(arr) > 0) {
                activity.service.updateIsCheck(0, bean.getName(), bean.getStyle());
            } else {
                // This reverts only the in-memory uncheck; the service was never told about it, so
                // the stored state stays checked.
                bean.setIsCheck(1);
                View showview = activity.getLayoutInflater().inflate(R.layout.dialog_about_new, null);
                ((TextView) showview.findViewById(R.id.tv_user)).setText(activity.resources.getString(R.string.must_select_one));
                new AlertDialog.Builder(activity)
                        .setView(showview).setCancelable(false)
                        .setPositiveButton(activity.resources.getString(R.string.ok), new DesktopWidgetRetryListener1(this))
                        .show();
            }
        }
        // Runs for all three outcomes, so the grid redraws from the beans' current flags.
        activity.adapter.notifyDataSetChanged();
    }
}
