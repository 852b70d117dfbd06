/*
 * Handles the delete confirmation dialog: cancel only dismisses it, while confirm posts a
 * TransportCommand, recomputes the shared current play index and runs a DeleteTask on a background
 * executor. The package fields let DeleteTask, DeleteTaskCallback and NextDeleteRunnable reach the
 * list, adapter, handler and progress holder through this listener.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.MusicActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.ArrayList;

class DeleteClickListener implements View.OnClickListener {
    final PhoneMusicManager musicDeleteHelper;
    final ArrayList<MusicFileInformation> musicList;
    final Context context;
    final Handler handler;
    final int[] progressHolder;
    final BaseRecyclerAdapter musicAdapter;

    DeleteClickListener(PhoneMusicManager helper, ArrayList<MusicFileInformation> musicList, Context context, Handler handler, int[] holder, BaseRecyclerAdapter adapter) {
        this.musicDeleteHelper = helper;
        this.musicList = musicList;
        this.context = context;
        this.handler = handler;

        this.progressHolder = holder;
        this.musicAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        switch(v.getId()) {
            case R.id.cancel:
                DialogHelper.getInstance().getAlertDialog().dismiss();
                break;
            case R.id.set_name:
                org.greenrobot.eventbus.EventBus.getDefault().post(new TransportCommand(17));
                // The play index stays -1 unless the device reports playlist 1.
                DeviceState.setCurrentPlayIndex(-1);
                DialogHelper.getInstance().getAlertDialog().dismiss();
                if(FiilManager.getInstance().getDeviceInfo().getPlaylist() == 1) {
                    // Counts selected entries before the device's play index; e.g. play index 5
                    // with selected indices 1, 3 and 7 gives 2, so the new index is 3.
                    int removedBefore = 0;

                    for(int i = 0; i < this.musicList.size(); ++i) {
                        if(this.musicList.get(i).isSelect() && this.musicList.get(i).getIndex() < FiilManager.getInstance().getDeviceInfo().getPlayIndex()) {
                            ++removedBefore;
                        }
                    }

                    DeviceState.setCurrentPlayIndex(FiilManager.getInstance().getDeviceInfo().getPlayIndex() - removedBefore);
                }

                int[] deletedCount = new int[]{0};
                // context must be a MusicActivity or the cast throws ClassCastException.
                AppStateAccessor.getInstance().getExecutorServe((MusicActivity)this.context).execute(new DeleteTask(this, deletedCount));
        }

    }


}
