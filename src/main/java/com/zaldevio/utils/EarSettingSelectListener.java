/*
 * Applies a choice from a styled list dialog to an earphone setting. On a click the selection
 * flags are reset and the adapter redrawn. Then, by settingType, the item's command goes to
 * FiilManager as a language (0) or a shutdown time (1), together with a log entry on the host
 * MoreSettingActivity whose tag depends on the device's ear type. Finally the chosen name is shown
 * in valueView and the dialog closes.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.widget.TextView;

import com.zaldevio.adapter.StyleDialogAdapter;
import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.ArrayList;

class EarSettingSelectListener implements StyleDialogAdapter.OnStyleItemClickListener {
    private final DialogHelper dialog;
    private final ArrayList<SelectableItem2> items;
    private final StyleDialogAdapter adapter;
    /**
     * 0 selects the language, 1 the shutdown time; any other value skips both the device command
     * and the log.
     */
    private final int settingType;
    private final DeviceInfo deviceInfo;
    private final Context context;
    private final TextView valueView;

    EarSettingSelectListener(DialogHelper dialog, ArrayList<SelectableItem2> items,
                                    StyleDialogAdapter adapter, int settingType,
                                    DeviceInfo deviceInfo, Context context, TextView valueView) {
        this.dialog = dialog;
        this.items = items;
        this.adapter = adapter;
        this.settingType = settingType;
        this.deviceInfo = deviceInfo;
        this.context = context;
        this.valueView = valueView;
    }

    @Override
    public void onItemClickListener(int position) {
        // Every item is flagged true and then the clicked one false, so after a click only the
        // chosen item carries false.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIsSelect(true);
        }
        items.get(position).setIsSelect(false);
        adapter.notifyDataSetChanged();
        switch (settingType) {
            case 0:
                // The second argument is null, so the outcome of the change is not handled in this
                // listener.
                FiilManager.getInstance().setLanguage(items.get(position).getCommand(), null);
                // Each listed ear type has its own log tag; for example, ear type 8 logs tag 20921
                // with the item name. Ear types other than 2, 5, 6, 7, 8 and 9 still send the
                // command but write no log.
                if (deviceInfo.getEarType() == 2) {
                    ((MoreSettingActivity) context).saveLog("20317", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 8) {
                    ((MoreSettingActivity) context).saveLog("20921", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 5) {
                    ((MoreSettingActivity) context).saveLog("21021", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 6) {
                    ((MoreSettingActivity) context).saveLog("22015", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 7) {
                    ((MoreSettingActivity) context).saveLog("22314", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 9) {
                    ((MoreSettingActivity) context).saveLog("22216", items.get(position).getName());
                }
                break;
            case 1:
                FiilManager.getInstance().setShutDownTime(items.get(position).getCommand(), null);
                // Uses the same ear-type mapping as the language case, with its own tags; for
                // example, ear type 2 logs 20318.
                if (deviceInfo.getEarType() == 2) {
                    ((MoreSettingActivity) context).saveLog("20318", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 8) {
                    ((MoreSettingActivity) context).saveLog("20922", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 5) {
                    ((MoreSettingActivity) context).saveLog("21022", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 6) {
                    ((MoreSettingActivity) context).saveLog("22016", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 7) {
                    ((MoreSettingActivity) context).saveLog("22315", items.get(position).getName());
                } else if (deviceInfo.getEarType() == 9) {
                    ((MoreSettingActivity) context).saveLog("22217", items.get(position).getName());
                }
                break;
        }
        valueView.setText(items.get(position).getName());
        dialog.alertDialog.dismiss();
    }
}
