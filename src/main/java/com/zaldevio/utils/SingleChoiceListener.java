/*
 * Records which entry was picked in a list dialog into one slot of a shared int array, marks the
 * entry, shows its name and closes the dialog.
 */
package com.zaldevio.utils;

import android.widget.TextView;

import com.zaldevio.adapter.StyleDialogAdapter;
import com.zaldevio.bean.SelectableItem2;

import java.util.ArrayList;

class SingleChoiceListener implements StyleDialogAdapter.OnStyleItemClickListener {
    private final DialogHelper dialog;
    private final ArrayList<SelectableItem2> items;
    private final StyleDialogAdapter adapter;
    /**
     * Chooses the result slot: 0, 1 or 2 writes that slot. Any other value records nothing, though
     * the view and dialog still update.
     */
    private final int index;
    private final int[] result;
    private final TextView valueView;

    SingleChoiceListener(DialogHelper dialog, ArrayList<SelectableItem2> items,
                                StyleDialogAdapter adapter, int index, int[] result,
                                TextView valueView) {
        this.dialog = dialog;
        this.items = items;
        this.adapter = adapter;
        this.index = index;
        this.result = result;
        this.valueView = valueView;
    }

    @Override
    public void onItemClickListener(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIsSelect(true);
        }
        items.get(position).setIsSelect(false);
        adapter.notifyDataSetChanged();
        // The position is stored rather than the item's command, so picking the third row into
        // slot 1 sets result[1] to 2.
        switch (index) {
            case 0:
                result[0] = position;
                break;
            case 1:
                result[1] = position;
                break;
            case 2:
                result[2] = position;
                break;
        }
        valueView.setText(items.get(position).getName());
        dialog.alertDialog.dismiss();
    }
}
