/*
 * Handles the delete confirmation dialog like DeleteClickListener, then hands off to
 * DeleteMusicTask. It recomputes the play index only when the device reports playlist 2, and works
 * from the value DeviceState held before the reset. Its package fields carry the list, adapter,
 * handler and progress holder to that task through this listener.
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

class PlaylistClickListener implements View.OnClickListener {
    final PhoneMusicManager musicDeleteHelper;
    final ArrayList<MusicFileInformation> musicList;
    final Context context;
    final Handler handler;
    final int[] progressHolder;
    final BaseRecyclerAdapter musicAdapter;

    PlaylistClickListener(PhoneMusicManager helper, ArrayList<MusicFileInformation> musicList, Context context, Handler handler, int[] holder, BaseRecyclerAdapter adapter) {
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
                int playIndexBeforeReset = DeviceState.getCurrentPlayIndex();
                // The play index comparisons below read the index saved before this reset.
                DeviceState.setCurrentPlayIndex(-1);
                DialogHelper.getInstance().getAlertDialog().dismiss();
                // A fresh zeroed counter is given to DeleteMusicTask on each confirm.
                int[] deletedCount = new int[]{0};
                // For any playlist other than 2, the play index stays -1.
                if(FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2) {
                    // Counts selected entries before the saved index; e.g. saved index 4 with
                    // selected indices 0, 2 and 6 gives 2, so the new play index is 2.
                    int removedBefore = 0;

                    for(int i = 0; i < this.musicList.size(); ++i) {
                        if(this.musicList.get(i).isSelect() && this.musicList.get(i).getIndex() < playIndexBeforeReset) {
                            ++removedBefore;
                        }
                    }

                    DeviceState.setCurrentPlayIndex(playIndexBeforeReset - removedBefore);
                }

                // context must be a MusicActivity or the cast throws ClassCastException.
                AppStateAccessor.getInstance().getExecutorServe((MusicActivity)this.context).execute(new DeleteMusicTask(this, deletedCount));
        }

    }


}
