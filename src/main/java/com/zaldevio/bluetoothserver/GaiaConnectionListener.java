/*
 * Reacts to the GAIA link between the service and the headset. On connect, it clears pending
 * handler work, requests the general instruction set and marks the link up. On disconnect, it
 * shuts down everything that depends on the link and resets the shared device state. Both error
 * callbacks only log.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.sdk.commandinterface.ConnectionListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.MusicSyncManager;

class GaiaConnectionListener implements ConnectionListener {
    final BlueToothService service;

    GaiaConnectionListener(BlueToothService service) {
        this.service = service;
    }

    @Override // com.zaldevio.sdk.commandinterface.ConnectionListener
    public void onConnectionError(int code) {
        LogUtils.i("BLUE---CONN:GAIA连接出现问题返回返回");
    }

    @Override // com.zaldevio.sdk.commandinterface.ConnectionListener
    public void onConnectionSuccess() {
        LogUtils.i("BLUE---CONN:GAIA连接成功返回返回返回");
        // A null token removes every pending message and callback, so polls left over from an
        // earlier link cannot run against the new one.
        this.service.handler.removeCallbacksAndMessages(null);
        BlueFiilSdkHelper.getBlueFiilSdkHelp().getGeneralInstructions(this.service);
        BlueUtil.isContendFiil(this.service);
        DeviceState.setGaiaConnected(true);
    }

    @Override // com.zaldevio.sdk.commandinterface.ConnectionListener
    public void onDisonnectionError(int code) {
        LogUtils.i("BLUE---CONN:GAIA断开连接，断开连接出现问题返回返回");
    }

    @Override // com.zaldevio.sdk.commandinterface.ConnectionListener
    public void onDisconnectionSuccess() {
        LogUtils.i("BLUE---CONN:GAIA断开连接成功返回返回");
        // Clearing the handler stops every self-rescheduling poll (messages 12, 13, 14, 15 and 17)
        // as well as any other pending work.
        this.service.handler.removeCallbacksAndMessages(null);
        MusicSyncManager.getInstance().setWorking(false);
        LocationManager.getInstance().stopLocation();
        this.service.playVoiceStop();
        if (this.service.playerServer != null) {
            this.service.playerServer.stop();
        }
        // The sport flag is read for the logs before it is reset further down, so this order has
        // to be kept.
        if (DeviceState.isSport()) {
            this.service.saveLog("22408", "");
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
                this.service.saveLog("22411", "耳机断开");
            }
        }
        this.service.disconnectDevice();
        DeviceState.setIsSport(false);
        DeviceState.setGaiaConnected(false);
        // The status listener is reset last, after the device is disconnected and both DeviceState
        // flags are cleared.
        this.service.statusListener.setBooleanFalse();
    }
}
