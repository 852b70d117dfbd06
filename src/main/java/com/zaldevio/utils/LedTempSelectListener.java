/*
 * Handles a pick in a styled list dialog. It shows the item name and posts a TransportCommand with
 * code 39 and the item's command on the default EventBus. It then uploads the position through
 * DeviceOptionHelper and closes the dialog.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.widget.TextView;

import com.zaldevio.adapter.StyleDialogAdapter;
import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.bean.TransportCommand;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class LedTempSelectListener implements StyleDialogAdapter.OnStyleItemClickListener {
    private final DialogHelper dialog;
    private final TextView valueView;
    private final ArrayList<SelectableItem2> items;
    private final Context context;

    LedTempSelectListener(DialogHelper dialog, TextView valueView, ArrayList<SelectableItem2> items, Context context) {
        this.dialog = dialog;
        this.valueView = valueView;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onItemClickListener(int position) {
        // Unlike the other list listeners here, no selection flags change and the adapter is not
        // redrawn.
        valueView.setText(items.get(position).getName());
        EventBus.getDefault().post(new TransportCommand(39, items.get(position).getCommand()));
        DeviceOptionHelper.getInstanse().uploadLedTemp(context, position);
        dialog.alertDialog.dismiss();
    }
}
