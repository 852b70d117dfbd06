/*
 * Marks the clicked entry of a list dialog, shows its name in valueView and closes the dialog,
 * without sending any command.
 */
package com.zaldevio.utils;

import android.widget.TextView;

import com.zaldevio.adapter.DialogStyleAdapter;
import com.zaldevio.bean.SelectableItem;

import java.util.ArrayList;

class ItemChoiceListener implements DialogStyleAdapter.DialogItemClickListener {
    private final DialogHelper dialog;
    private final ArrayList<SelectableItem> items;
    private final DialogStyleAdapter adapter;
    private final TextView valueView;

    ItemChoiceListener(DialogHelper dialog, ArrayList<SelectableItem> items,
                              DialogStyleAdapter adapter, TextView valueView) {
        this.dialog = dialog;
        this.items = items;
        this.adapter = adapter;
        this.valueView = valueView;
    }

    @Override
    public void onItemClickListener(int position) {
        // All items are set true and the clicked one false, so the false flag marks the single
        // choice. A position out of range makes ArrayList.get throw before the view or dialog
        // changes.
        for (int k = 0; k < items.size(); k++) {
            items.get(k).setIsSelect(true);
        }
        items.get(position).setIsSelect(false);
        adapter.notifyDataSetChanged();
        valueView.setText(items.get(position).getName());
        dialog.alertDialog.dismiss();
    }
}
