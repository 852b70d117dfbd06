/*
 * Handles the callbacks for reading the headset's favourites list for MusicSyncManager. Results go
 * to MusicInfoReporter. An error or the end clears the manager's working flag. The end also
 * signals the service's board receiver and its list observer.
 */
package com.zaldevio.utils;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.bluetoothserver.HeadsetState;
import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.commandinterface.MusicFileListener;

import java.util.List;

 class EnjoyListListener implements MusicFileListener {
    final MusicSyncManager manager;

    EnjoyListListener(MusicSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void start() {

    }

    @Override
    public void onPro(float pro) {

    }

    @Override
    public void onError(int error) {
        manager.working = false;
        if (manager.context != null) {
            ((BlueToothService) manager.context).sendDataingBoardReceiver(3);
        }
    }

    @Override
    public void onResult(List<MusicFileInformation> nums) {
        MusicInfoReporter.getInstance().getEnjoyInfo(manager.context,nums);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void end() {
        ((BlueToothService) manager.context).sendDataingBoardReceiver(2);
        // Clearing working lets a following list command start; a song copy is guarded by the
        // separate transporting flag.
        manager.working = false;
        ((BlueToothService) manager.context).getObserveGaiaConnected().observerEnjoyList(true);
        // For every ear type except 7, the board receiver gets the same signal a second time.
        if (HeadsetState.getEarType() != 7)
            ((BlueToothService) manager.context).sendDataingBoardReceiver(2);
        // With "transfer on connect" set, the queued songs follow once the headset's lists are read.
        if (PrefsUtils.getBoolean(manager.context, "autoTransportByConnect"))
            manager.transportMusic(manager.context);
    }
}
