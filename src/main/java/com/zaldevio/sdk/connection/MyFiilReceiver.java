/*
 * Drives the reconnection of paired target devices and then the Gaia link. blueConn either reuses
 * existing headset and A2DP connections, or tries devices by index through connectByIndex while
 * ConnectTimerTask polls every 500 ms; connectA2dp requests an A2DP proxy whose listener calls
 * connect by reflection. onReceive handles discovery results, bond changes and adapter connection
 * changes, bonding new target devices and connecting bonded ones. When a connected target device
 * is reported, onBlueDeviceConnected passes its address to the static Gaia manager, and handler
 * message 4 clears the connect-Gaia flag five seconds later. Flags such as deviceConnected,
 * tickCount, retryCount and gaiaWaiting are shared with the timer, handler and listener classes.
 */
package com.zaldevio.sdk.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.gaia.father.BaseGaiaManager;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.FiilConstan;
import com.zaldevio.sdk.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyFiilReceiver extends BroadcastReceiver {

    /**
     * Read by A2dpConnectListener, which calls connect only when this is true and clears it after
     * that step.
     */
    boolean autoConnect = false;

    /**
     * Static, so every receiver instance shares the last manager passed to the constructor or to
     * blueConn.
     */
    private static BaseGaiaManager gaiaListener;

    /**
     * Captured when the receiver is constructed, so FiilManager must already have its context by
     * then.
     */
    private Context context = FiilManager.getInstance().getContext();

    public MyFiilReceiver() {
    }

    public MyFiilReceiver(BaseGaiaManager gaiaListener) {
        MyFiilReceiver.gaiaListener = gaiaListener;

    }
    //计时了多少次
    int tickCount = 0;
    private Timer timer;
    /**
     * Created lazily on several paths; each blueConn or blueConnQuick call replaces it with a new
     * pool of seven threads.
     */
    ExecutorService executor = null;
    /**
     * The default Handler constructor binds to the looper of the thread that constructs the
     * receiver.
     */
    Handler handler = new ReceiverHandler(this);


    /**
     * When both profiles are connected, no retry loop is needed, and connectA2dpIndex(0) only
     * fetches the proxy. Otherwise the device at retryCount is tried at once and the timer keeps
     * retrying. connectStopped is cleared here so that an earlier stop does not end the new loop
     * on its first tick.
     */
    private void blueConn(BaseGaiaManager gaiaListener, String gaiaAddress) {
        LogUtil.i("BLUE---CONN:timer come on........start");

        MyFiilReceiver.gaiaListener = gaiaListener;
        executor = Executors.newFixedThreadPool(7);
        // 耳机和A2dp都已连接时不再定时重连
        boolean headsetConnected = BluetoothUtil.isHeadsetConnected();
        boolean a2dpConnected = BluetoothUtil.isA2dpConnected();
        if (headsetConnected && a2dpConnected) {
            connectA2dpIndex(0);
        } else {
            connectByIndex(retryCount, gaiaAddress);
            connectStopped = false;
            timer = new Timer();
            tickCount = 0;
            TimerTask task = new ConnectTimerTask(this, gaiaAddress);
            timer.schedule(task, 0, 500);
        }
    }


    /**
     * Does something only when the headset profile is connected; otherwise the call just creates
     * the executor.
     */
    private void blueConnQuick() {
        executor = Executors.newFixedThreadPool(7);
        boolean headsetConnected = BluetoothUtil.isHeadsetConnected();
        if (headsetConnected) {
            connectA2dpIndex(0);
        }
    }

    /**
     * Read by ConnectTimerTask on each tick; when true, the task cancels itself and resets the
     * counters.
     */
    boolean connectStopped;

    /**
     * 停止定时重连
     */
    private void stopConning() {
        //time stop
        connectStopped = true;
    }

    /**
     * Index of the device to try next; ConnectTimerTask advances it and resets it to 0 when the
     * loop stops.
     */
    int retryCount;

    /**
     * With no pending list, indexes below currentState plus the target count go to resolveAddress;
     * with a pending list, indexes below the plain target count go to resolveNewAddress. Example:
     * no pending list, state 0 and two targets: indexes 0 and 1 are resolved, and index 2 skips
     * resolution. A null address asks the adapter to enable and, if that succeeds and no discovery
     * is running, starts discovery so that a target found later reaches onDeviceFound.
     */
    void connectByIndex(int connectorIndex, String address) {

        int deviceCount = BluetoothUtil.countTargetDevices();
        String deviceAddress = null;

        if (FiilConstan.getPendingNames() == null) {
            if (connectorIndex < FiilConstan.getCurrentState() + deviceCount) {
                deviceAddress = BluetoothUtil.resolveAddress(FiilManager.getInstance().getContext(), connectorIndex, address);
            }
        } else {
            if (connectorIndex < deviceCount) {
                deviceAddress = BluetoothUtil.resolveNewAddress(context, connectorIndex);
            }
        }
        LogUtil.i("BLUE---CONN:connect A2dp+" + FiilConstan.getPendingNames() + "+intExtra:" + connectorIndex + "address:" + deviceAddress);
        if (deviceAddress != null) {
            connectA2dp(deviceAddress, true);
        } else {
            if (BluetoothUtil.enableBluetooth() && !BluetoothUtil.isDiscovering()) {
                BluetoothUtil.startDiscovery();
            }
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case BluetoothDevice.ACTION_FOUND:
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                onDeviceFound(device);
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                BluetoothDevice deviceB = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Non-target devices are ignored; when a target finishes bonding, it is connected
                // with autoConnect on, which is how a device bonded from onDeviceFound gets
                // connected.
                if (BluetoothUtil.isTargetDevice(deviceB.getAddress())) {
                    switch (deviceB.getBondState()) {
                        case BluetoothDevice.BOND_NONE:
                            //do nothing
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            connectA2dp(deviceB.getAddress(), true);
                            break;
                    }
                }
                break;
            // If the headset profile is disconnected, Gaia is stopped unless DeviceInfo reports
            // isUpdate, and all pending handler messages are dropped, including a delayed message
            // 4. If it is connected, gaiaWaiting is cleared so that GaiaRetryTask does not stop on
            // its first check.
            case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                LogUtil.i("BLUE---CONNBluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED...BluetoothProfile.HEADSET state false" + BluetoothUtil.isHeadsetConnected());
                if (!BluetoothUtil.isHeadsetConnected()) {
                    if (!FiilManager.getInstance().getDeviceInfo().isUpdate()) {
                        notifyGaiaStop();
                    }
                    handler.removeCallbacksAndMessages(null);
                } else {
                    gaiaWaiting = false;
                    if (executor == null) {
                        executor = Executors.newFixedThreadPool(7);
                    }
                    executor.execute(new GaiaRetryTask(this));
                }
                break;
        }
    }

    /**
     * Set by connectGaiaAddress and cleared on the next headset connection change; GaiaRetryTask
     * stops once it sees it set.
     */
    boolean gaiaWaiting;

    /**
     * Discovery is cancelled on the first target found. An unbonded device gets the hidden
     * createBond call by reflection, and the result arrives later as ACTION_BOND_STATE_CHANGED. A
     * bonded device is connected at once, and a device still bonding is skipped.
     */
    private void onDeviceFound(BluetoothDevice device) {
        LogUtil.i("BLUE---CONN:findNewBlue: name:" + device.getName() + "address:" + device.getAddress());
        if (BluetoothUtil.isTargetDevice(device.getAddress())) {
            BluetoothUtil.cancelDiscovery();
            switch (device.getBondState()) {
                case BluetoothDevice.BOND_NONE:
                    try {
                        Method method = BluetoothDevice.class.getMethod("createBond");
                        method.invoke(device);
                        LogUtil.i("BLUE---CONN:BluetoothDevice.BOND_NONE...");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case BluetoothDevice.BOND_BONDED:
                    LogUtil.i("BLUE---CONN:BluetoothDevice.BOND_BONDED...");
                    connectA2dp(device.getAddress(), true);
                    break;
            }
        }

    }

    /**
     * Shared proxy written by A2dpConnectListener and read by ReceiverHandler message 3; it is
     * null until a proxy connects and again after the service disconnects.
     */
    BluetoothA2dp a2dp;

    @SuppressLint("NewApi")
    private void connectA2dp(String address, boolean tag) {
        LogUtil.i("BLUE---CONN:A2SP connect..." + address);
        autoConnect = tag;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        A2dpConnectListener a2dpConnectListener = new A2dpConnectListener(this, bluetoothAdapter, address);
        bluetoothAdapter.getProfileProxy(FiilManager.getInstance().getContext(), a2dpConnectListener, BluetoothProfile.A2DP);
    }

    @SuppressLint("NewApi")
    void connectA2dpIndex(int delayed) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ProfileServiceListener profileServiceListener = new ProfileServiceListener(this, delayed);
        bluetoothAdapter.getProfileProxy(context, profileServiceListener, BluetoothProfile.A2DP);
    }


    /**
     * Setting the shared flag lets ConnectTimerTask stop once the headset profile is also
     * connected.
     */
    void onBlueDeviceConnected(BluetoothDevice device) {
        deviceConnected = true;
        // Gaia 未连接时用该设备地址去连接
        if (!FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            connectGaiaAddress(device.getAddress());
        }
    }

    /**
     * Stores the address in DeviceInfo by reflection, sets gaiaWaiting, and schedules message 4 in
     * five seconds to clear the connect flag. The Gaia manager is asked to connect only when
     * FiilConstan's flag is not already set, so repeated calls within those five seconds do not
     * start a second connect.
     */
    private void connectGaiaAddress(String address) {
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            return;
        }
        callDeviceInfoMethod("setBlueAddress", address, String.class);
        gaiaWaiting = true;
        handler.sendEmptyMessageDelayed(4, 5 * 1000);
        if (!FiilConstan.isConnectGaia()) {

            if (gaiaListener != null) {
                gaiaListener.connectAddress(address);
            }
            setConnectGaiaFlag(true);
        }
    }

    /**
     * Calls FiilConstan.setIsConnectGaia by reflection as a static method, where the target
     * argument of invoke is ignored; any lookup or invocation failure is only printed.
     */
    void setConnectGaiaFlag(boolean flag) {
        try {
            Class<?> constantsClass = Class.forName("com.zaldevio.sdk.utils.FiilConstan");
            Method constantsMethod = constantsClass.getDeclaredMethod("setIsConnectGaia", boolean.class);
            constantsMethod.setAccessible(true);
            constantsMethod.invoke(constantsClass, flag);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects only when DeviceInfo reports Gaia as connected; notifyGaiaStop below skips that
     * check.
     */
    private void disConnectGaia() {
        if (!FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            return;
        }
        if (gaiaListener != null) {
            gaiaListener.disconnect();
        }
    }

    private void notifyGaiaStop() {
        if (gaiaListener != null) {
            gaiaListener.disconnect();
        }
    }



    /**
     * Static, so it is shared across receiver instances; A2dpConnectListener and
     * onBlueDeviceConnected set it, and ConnectTimerTask clears it when the loop stops.
     */
    static boolean deviceConnected;


    /**
     * Looks up a method declared on DeviceInfo's runtime class itself (inherited ones are not
     * found) with the given parameter types and passes one argument; failures are printed and
     * otherwise ignored.
     */
    private void callDeviceInfoMethod(String methodName, Object param, Class... classes) {
        try {

            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            Method method = deviceInfo.getClass().getDeclaredMethod(methodName, classes);
            method.setAccessible(true);
            method.invoke(deviceInfo, param);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
