/*
 * Extends ColorPickerAdapter so that a color click sets the preview image and posts a
 * TransportCommand with code 41 and the color's command on the default EventBus. It then uploads
 * the choice through DeviceOptionHelper and closes the dialog.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaldevio.adapter.ColorPickerAdapter;
import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.bean.TransportCommand;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class LedColorSelectListener extends ColorPickerAdapter {
    private final DialogHelper dialog;
    private final ArrayList<SelectableItem2> colors;
    private final ImageView colorPreview;
    private final Context context;

    /**
     * The first context builds the adapter over list, while ctx is kept for the upload. The
     * clicked position indexes colors, not list.
     */
    LedColorSelectListener(DialogHelper dialog, Context context,
                                  ArrayList<SelectableItem2> list, ArrayList<SelectableItem2> colors,
                                  ImageView colorPreview, Context ctx) {
        super(context, list);
        this.dialog = dialog;
        this.colors = colors;
        this.colorPreview = colorPreview;
        this.context = ctx;
    }

    @Override
    public void onColorClick(View view, int position) {
        SelectableItem2 item = colors.get(position);
        colorPreview.setImageResource(item.getImageTag());
        EventBus.getDefault().post(new TransportCommand(41, item.getCommand()));
        DeviceOptionHelper.getInstanse().uploadLedTemp(context, position, position);
        dialog.alertDialog.dismiss();
    }
}
