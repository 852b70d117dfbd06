/*
 * Applies a choice from a styled list dialog to a search setting on a host AboutActivity. After
 * the selection flags are reset and the adapter redrawn, settingType decides what happens to the
 * item's command. Types 1 to 4 store it in preferences under their own key and log it, while type
 * 5 hands it to the activity and to FiilManager's useFiilSearch. Finally the name is shown and the
 * dialog closes.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.widget.TextView;

import com.zaldevio.adapter.StyleDialogAdapter;
import com.zaldevio.bean.SelectableItem2;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.AboutActivity;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class SettingItemSelectListener implements StyleDialogAdapter.OnStyleItemClickListener {
    private final DialogHelper dialog;
    private final ArrayList<SelectableItem2> items;
    private final StyleDialogAdapter adapter;
    private final int settingType;
    private final Context context;
    private final TextView valueView;

    SettingItemSelectListener(DialogHelper dialog, ArrayList<SelectableItem2> items,
                                     StyleDialogAdapter adapter, int settingType,
                                     Context context, TextView valueView) {
        this.dialog = dialog;
        this.items = items;
        this.adapter = adapter;
        this.settingType = settingType;
        this.context = context;
        this.valueView = valueView;
    }

    @Override
    public void onItemClickListener(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIsSelect(true);
        }
        items.get(position).setIsSelect(false);
        adapter.notifyDataSetChanged();
        // The command is both the stored preference value and the selector of the log label; for
        // example, quality command 1 picks the second label.
        int command = items.get(position).getCommand();
        switch (settingType) {
            case 1:
                PrefsUtils.setInt(context, "searchlanguage", command);
                ((AboutActivity)context).saveLog("21045", command == 0 ?  "中文" : "英文");
                // A language change also posts TransportCommand 4001 when the local voice language
                // is 1.
                if (VoiceConfig.getInstance().getLocalLanguage(context) == 1) {
                    EventBus.getDefault().post(new TransportCommand(4001));
                }
                break;
            case 2:
                PrefsUtils.setInt(context, "searchonline", command);
                ((AboutActivity)context).saveLog("21046", command == 0 ?  "移动网络" : "仅wifi");
                break;
            case 3:
                // Commands 0 and 1 have their own labels, and any other value falls through to the
                // third.
                PrefsUtils.setInt(context, "searchquality", command);
                ((AboutActivity)context).saveLog("21047", command == 0 ? "普通" : command == 1 ? "高清" : "无损");
                break;
            case 4:
                PrefsUtils.setInt(context, "searchstop", command);
                ((AboutActivity)context).saveLog("21048", command == 0 ? "本地继续" : "停止");
                break;
            case 5:
                ((AboutActivity)context).changeIntAssistant(command);
                // Command 0 turns useFiilSearch on, and any other command passes false.
                if (command == 0) {
                    FiilManager.getInstance().useFiilSearch(true, null);
                } else {
                    FiilManager.getInstance().useFiilSearch(false, null);
                }
                break;
        }
        valueView.setText(items.get(position).getName());
        dialog.alertDialog.dismiss();
    }
}
