/*
 * Handles the buttons of the shared alert dialog from DialogHelper on MusicActivity. cancel only
 * closes the dialog. set_name closes it, then passes the list, database manager, adapter and
 * handler to the activity's deleteSelectedItems.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.view.View;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.utils.DialogHelper;

import java.util.ArrayList;

class MusicDialogClickListener implements View.OnClickListener {

    final MusicActivity activity;
    final ArrayList musicList;
    final AppDatabaseManager helper;
    final BaseRecyclerAdapter adapter;
    final Handler handler;

    MusicDialogClickListener(MusicActivity activity, ArrayList musicList, AppDatabaseManager helper, BaseRecyclerAdapter adapter, Handler handler) {
        this.activity = activity;
        this.musicList = musicList;
        this.helper = helper;
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cancel:
                DialogHelper.getInstance().getAlertDialog().dismiss();
                break;
            case R.id.set_name:
                // The dialog is dismissed before the deletion starts, so it is already gone
                // whatever deleteSelectedItems then does.
                DialogHelper.getInstance().getAlertDialog().dismiss();
                activity.deleteSelectedItems(musicList, helper, adapter, handler);
                break;
        }
    }
}
