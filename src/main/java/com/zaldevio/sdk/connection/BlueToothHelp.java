/*
 * Keeps one process-wide set of headset and A2DP profile proxies and uses them to drop a device's
 * connection. connectHeadset and connectA2dp request the proxies with the stored context, and the
 * two service listeners fill headset, a2dp and connectedDevice. A2dpServiceListener may post
 * message 1 to the handler, which calls disconnectDevice. disconnectDevice invokes the hidden
 * disconnect method on each proxy that is present, by reflection, and then posts message 2 one
 * second later.
 */
package com.zaldevio.sdk.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.zaldevio.sdk.utils.LogUtil;

import java.lang.reflect.Method;

 public class BlueToothHelp {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BlueToothHelp instance;

    public static BlueToothHelp getInstance(){
        if(instance == null){
            instance = new BlueToothHelp();
        }
        return instance;
    }

    /**
     * Set and cleared by the service listeners and null until a proxy has connected;
     * disconnectDevice skips whichever proxy is null.
     */
    BluetoothHeadset headset ;
    BluetoothA2dp a2dp;

   private Context context;
   private void disconnect(Context context){
       this.context = context;
        connectHeadset();
        connectA2dp();
   }
    /**
     * Written by both listeners and read by BlueToothHelpHandler when message 1 arrives.
     */
    BluetoothDevice connectedDevice ;

    Handler handler = new BlueToothHelpHandler(this);

    /**
     * Any failure, including a missing disconnect method or a null device failing at getAddress,
     * is caught and logged, and in that case message 2 is not posted.
     */
    final void disconnectDevice(BluetoothDevice device) {
        try {
            LogUtil.i("数值++BlueUtil的问题++进入++是是77" + device.getAddress());
            if (a2dp != null) {
                    Method getConnectedDevicesMethod = a2dp.getClass().getMethod("disconnect", BluetoothDevice.class);
                    getConnectedDevicesMethod.invoke(a2dp, device);

            }
            if (headset != null) {
                Method getConnectedDevicesMethod = BluetoothHeadset.class.getMethod("disconnect", BluetoothDevice.class);
                getConnectedDevicesMethod.invoke(headset, device);

            }
            handler.sendEmptyMessageDelayed(2,1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("数值++BlueUtil的问题++进入++是是66" + e.toString());
        }

    }


    @SuppressLint("NewApi")
    private void connectA2dp() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        A2dpServiceListener myA2dpServiceListener = new A2dpServiceListener(this);
        // The proxy arrives asynchronously in A2dpServiceListener.onServiceConnected, and context
        // must already be set when this runs.
        bluetoothAdapter.getProfileProxy(context, myA2dpServiceListener, BluetoothProfile.A2DP);
    }
    @SuppressLint("NewApi")
    private void connectHeadset() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        HeadsetServiceListener headsetServiceListener = new HeadsetServiceListener(this);
        // The headset proxy arrives asynchronously in HeadsetServiceListener.onServiceConnected.
        bluetoothAdapter.getProfileProxy(context, headsetServiceListener, BluetoothProfile.HEADSET);
    }

}
