/*
 * Disconnects a Bluetooth device from both its A2DP and headset profiles by calling their hidden
 * disconnect methods through reflection, and also logs which sport broadcast items are enabled.
 * disconnect(context) stores the context and asks the default adapter for both profile proxies,
 * passing this helper to each listener. disconnectDevice then uses whichever proxy fields are
 * non-null. After a successful call, the handler receives message 2 one second later, and
 * HelperHandler turns it into a TransportCommand(3) event.
 */
package com.zaldevio.bluetoothserver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;

import java.lang.reflect.Method;

public class InToothHelper {

    BluetoothHeadset headsetProxy;
    BluetoothA2dp a2dpProxy;
    private static InToothHelper instance;
    private Context context;

    /**
     * Lazily creates the single shared helper; the handler field is built with the current
     * thread's Looper, so the first call must come from a thread that has one.
     */
    public static InToothHelper getInToothHelp() {
        if (instance == null) {
            instance = new InToothHelper();
        }
        return instance;
    }

    /**
     * Must run before the proxies are requested, because both requests use the stored context.
     */
    public void disconnect(Context context) {
        this.context = context;
        requestHeadsetProxy();
        requestA2dpProxy();
    }


    /**
     * Reads a 14-character flag string from preferences; an unset value, the default pattern, a
     * wrong length or text that Double.parseDouble rejects all log "默认" under 22407.
     */
    public void saveBroadcastProjects(BlueToothService context) {//保存固定广播的项目
        String update = PrefsUtils.getString(context, "sport-voice_me");
        //如果没有设置过
        if (TextUtils.isEmpty(update)) {
            context.saveLog("22407", "默认");
            return;
        }else //与默认值相同
         if (update.equals("11011100000110")) {
            context.saveLog("22407", "默认");
            return;
        }else {
             int[] checked = new int[14];
             if (update.length() != checked.length) {
                 update = "11011100000110";
             }
             try {
                 Double.parseDouble(update);
             } catch (Exception e) {
                 update = "11011100000110";
             }
             if (update.equals("11011100000110")) {
                 context.saveLog("22407", "默认");
                 return;
             }else{
                 // Each character becomes a flag, and a 1 at position i appends mSportArr[i] plus
                 // ":", so "10000000000001" logs "运动时间:传感器状态:".
                 for (int i = 0; i < checked.length; i++) {
                     checked[i] = Integer.parseInt(String.valueOf(update.charAt(i)));
                 }
                 StringBuffer str =new StringBuffer();
                 String []mSportArr = new String[]{"运动时间", "当前心率", "平均心率", "心率区间",
                         "距离", "配速", "步频", "速度", "热量消耗",
                         "热量消耗速度", "当前摄氧量", "开始、暂停、停止", "总结","传感器状态"};
                 for (int i = 0; i < checked.length; i++) {
                     if (checked[i] == 1) {
                         str.append(mSportArr[i]+":");
                     }
                 }
                 context.saveLog("22407", str.toString());

             }
        }
    }

    /**
     * Any exception from the reflective calls is printed and swallowed, and in that case the
     * delayed message 2 is not sent.
     */
    final void disconnectDevice(BluetoothDevice device) {
        try {
            LogUtils.i("数值++BlueUtil的问题++进入++是是77" + device.getAddress());
            if (a2dpProxy != null) {
                Method method = a2dpProxy.getClass().getMethod("disconnect",
                        BluetoothDevice.class);
                method.invoke(a2dpProxy, device);
            }
            if (headsetProxy != null) {
                Method method = BluetoothHeadset.class.getMethod("disconnect",
                        BluetoothDevice.class);
                method.invoke(headsetProxy, device);
            }
            handler.sendEmptyMessageDelayed(2, 1000);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("数值++BlueUtil的问题++进入++是是66" + e.toString());
        }
    }

    @SuppressLint("NewApi")
    private void requestA2dpProxy() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 得到对应"小木马"(A2DP)的代理，并监听其连接
        adapter.getProfileProxy(context, new A2dpServiceListener(this), BluetoothProfile.A2DP);
    }

    @SuppressLint("NewApi")
    private void requestHeadsetProxy() {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 得到对应"小木马"(headset)的代理，并监听其连接
        adapter.getProfileProxy(context, new HeadsetServiceListener(this),
                BluetoothProfile.HEADSET);
    }

    /**
     * The device that HelperHandler disconnects when it handles message 1.
     */
    BluetoothDevice connectedDevice;

    /**
     * Created with the instance, so its messages run on the thread that first called
     * getInToothHelp.
     */
    Handler handler = new HelperHandler(this);

}
