/*
 * Connects DesktopWidgetActivity2 to WidgetService2. Once the service is bound, it stores the
 * service taken from the binder, loads the widget data, and then creates the grid adapter and
 * attaches it to dragListView.
 */
package com.zaldevio.global;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zaldevio.widget.WidgetService2;

class DesktopWidgetServiceConnection2 implements ServiceConnection {
    final DesktopWidgetActivity2 activity;

    DesktopWidgetServiceConnection2(DesktopWidgetActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("TAG", service.toString());
        // The cast requires the binder to be a WidgetService2.ServiceBinder. The service must be
        // set before loadWidgetData runs and before any item click, because item clicks call
        // service.updateIsCheck.
        activity.service = ((WidgetService2.ServiceBinder) service).getService();
        activity.loadWidgetData();
        // The adapter is created only after loadWidgetData returns; it is an inner class of the
        // activity, so it needs the activity.new syntax.
        activity.adapter = activity.new DesktopWidgetAdapter();
        activity.dragListView.setAdapter(activity.adapter);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
