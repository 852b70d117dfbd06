/*
 * Runs every 500 ms on the timer that MyFiilReceiver.blueConn starts, watching the shared
 * connection flags and driving retries. When deviceConnected and a headset connection are both
 * seen, or connectStopped is set, it cancels itself and resets the state and counters; the
 * connected case also posts message 1 for the follow-up steps.
 */
package com.zaldevio.sdk.connection;

import com.zaldevio.sdk.utils.FiilConstan;
import com.zaldevio.sdk.utils.LogUtil;

import java.util.TimerTask;

    class ConnectTimerTask extends TimerTask {
    final MyFiilReceiver receiver;
    final String address;

    ConnectTimerTask(MyFiilReceiver receiver, String address) {
        this.receiver = receiver;
        this.address = address;
    }

    @Override
    public void run() {
        LogUtil.i("BLUE---CONN:timer loop loop loop........" +MyFiilReceiver.deviceConnected+"BlueUtil.isConnHeadSet()"+BluetoothUtil.isHeadsetConnected()+ receiver.tickCount);
        if (MyFiilReceiver.deviceConnected && BluetoothUtil.isHeadsetConnected()) {
            LogUtil.i("BLUE---CONN:timer loop...stop111");
            // cancel only stops future runs, so the checks below and the tick increment still
            // happen in this run.
            cancel();
            FiilConstan.setCurrentState(0);
            receiver.handler.sendEmptyMessage(1);
            receiver.tickCount = 0;
            receiver.retryCount = 0;
            MyFiilReceiver.deviceConnected = false;
        }
        if (receiver.connectStopped) {
            LogUtil.i("BLUE---CONN:timer loop...stop222");
            cancel();
            FiilConstan.setCurrentState(0);
            receiver.tickCount = 0;
            receiver.retryCount = 0;
            MyFiilReceiver.deviceConnected = false;
        }
        // After more than 12 ticks, about 6.5 seconds at 500 ms, retryCount moves on to the next
        // device index and connectByIndex tries it; tickCount resets only when a retry is actually
        // issued.
        if (receiver.tickCount > 12) { //每遍尝试过后稍长暂停
            //do retry
            receiver.retryCount++;
            if (!MyFiilReceiver.deviceConnected || !BluetoothUtil.isHeadsetConnected()) {//说明是监测到耳机断开或A2dp没连成功
                receiver.connectByIndex(receiver.retryCount, address);
                receiver.tickCount = 0;
            }
        }
        receiver.tickCount++;
    }
}
