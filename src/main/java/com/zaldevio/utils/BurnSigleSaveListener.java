/*
 * Saves a renamed item from a dialog. The typed name, or the default when the field is empty, is
 * written onto the BurnSigle and stored through the BurnManager. It is then committed locally and
 * over HTTP, the adapter row is refreshed, and the dialog closes.
 */
package com.zaldevio.utils;

import android.view.View;
import android.widget.EditText;

import com.zaldevio.main.BurnPagerFragment;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;

class BurnSigleSaveListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final BurnSigle burnSigle;
    private final EditText nameInput;
    private final String defaultName;
    private final BurnManager burnDataStore;
    private final BurnPagerFragment.BurnAdapter adapter;
    /**
     * Adapter row index to refresh; only that row is redrawn after saving.
     */
    private final int position;

    BurnSigleSaveListener(DialogHelper dialog, BurnSigle burnSigle, EditText nameInput,
                                 String defaultName, BurnManager burnDataStore,
                                 BurnPagerFragment.BurnAdapter adapter, int position) {
        this.dialog = dialog;
        this.burnSigle = burnSigle;
        this.nameInput = nameInput;
        this.defaultName = defaultName;
        this.burnDataStore = burnDataStore;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 保存名称
        burnSigle.setSname(nameInput.getText().toString().equals("") ?
                defaultName : nameInput.getText().toString());

        // 更新并同步数据
        burnDataStore.updateBurnSigle(burnSigle);
        // Both commits run after updateBurnSigle, local first and then HTTP.
        burnDataStore.commitLocal();
        burnDataStore.commitHttp();

        // 更新UI
        adapter.notifyItemChanged(position);
        dialog.alertDialog.dismiss();
    }
}
