/*
 * Receives the callbacks for reading the headset's full song list and works on MusicSyncManager
 * through its package-visible fields. Progress is turned into a whole percentage and sent to the
 * service, and results go to MusicInfoReporter. An error or the end clears the manager's working
 * flag so another command can start. At the end, last decides whether the favourites read follows
 * or the service's readAll is called.
 */
package com.zaldevio.utils;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.commandinterface.MusicFileListener;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.List;

 class AllListListener implements MusicFileListener {
    final MusicSyncManager manager;
    /**
     * Chooses what end() starts: true chains into the favourites read, false hands over to the
     * service's readAll.
     */
    final  boolean last;

    AllListListener(MusicSyncManager manager, boolean last) {
        this.manager = manager;
        this.last = last;
    }

    @Override
    public void start() {

    }

    @Override
    public void onPro(float pro) {
        // pro is a fraction, so 0.456 becomes 45.6 and the int cast truncates it to 45.
        manager.readPro = (int) (pro * 100);
        LogUtils.e(String.valueOf(manager.readPro));
        ((BlueToothService) manager.context).sendDataProgress(manager.readPro);
    }

    @Override
    public void onError(int error) {
        // Cleared before the null check, so a later command is not refused even when there is no
        // context to report to.
        manager.working = false;
        if (manager.context != null) {
            ((BlueToothService) manager.context).saveLog("21052", String.valueOf(error) + "," + FiilManager.getInstance().getDeviceInfo().getEarType());
            ((BlueToothService) manager.context).sendDataingBoardReceiver(3);
        }
    }

    @Override
    public void onResult(List<MusicFileInformation> nums) {
        MusicInfoReporter.getInstance().getAllListInfo(manager.context,nums);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void end() {
        manager.working = false;
        manager.all = false;

        ((BlueToothService) manager.context).getObserveGaiaConnected().observerAllList(true);
        // getReadEnjoyCommand can proceed only because working was cleared above; with it still
        // set, that call would return at once.
        if (last) {

            manager.getReadEnjoyCommand(true, true);
        } else {
            ((BlueToothService) manager.context).readAll();
        }

    }
}
