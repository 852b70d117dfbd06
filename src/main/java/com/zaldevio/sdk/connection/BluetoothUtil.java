/*
 * Static wrapper around the default Bluetooth adapter that picks paired target devices by index
 * and reports profile states. Target devices are those whose address starts with B0:F1:A3.
 * resolveAddress and resolveNewAddress both walk the bonded set and return the target whose
 * position, offset by FiilConstan's current state, equals the requested index. resolveAddress
 * first tries a preferred address, while resolveNewAddress skips addresses listed in FiilConstan's
 * pending names. MyFiilReceiver.connectByIndex uses countTargetDevices to bound the index before
 * calling either one.
 */
package com.zaldevio.sdk.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.zaldevio.sdk.utils.FiilConstan;
import com.zaldevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class BluetoothUtil {

    /**
     * Null when the device has no Bluetooth adapter; the two profile checks refetch it, while the
     * other methods use it as it is.
     */
    private static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public static boolean isAdapterAvailable() {
        return adapter != null;
    }

    public static boolean enableBluetooth() {
        return isAdapterAvailable() && adapter.enable();
    }

    /**
     * Index 0 with a bonded preferred address returns that address and sets the state to 1.
     * Otherwise targets are counted in bonded-set order, and the preferred address is skipped when
     * the state is 1; the target where state plus count equals the index is returned. Example:
     * state 1, index 2, bonded targets A (preferred), B and C: A is skipped, B gives 1+0=1, and C
     * gives 1+1=2, so C is returned. When nothing matches, the result is null.
     */
    public static String resolveAddress(Context context, final int deviceIndex, String address) {
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        int blueCount = 0;
        LogUtil.i("BLUE---CONN:BlueUtil+" + deviceIndex);
        if (deviceIndex == 0) {
            // 先尝试传入的地址，找不到再按顺序遍历
            if (TextUtils.isEmpty(address)) {
                address = null;
            }
            // The state is reset to 0 before the lookup, so the index counts from 0 unless the
            // preferred address was found here.
            FiilConstan.setCurrentState(0);
            if (!TextUtils.isEmpty(address)) {
                for (BluetoothDevice device : pairedDevices) {
                    if (address.equals(device.getAddress())) {
                        FiilConstan.setCurrentState(1);
                        return device.getAddress();
                    }
                }
            }
        }

        // getBondedDevices returns a Set, so which device gets which index depends on that set's
        // iteration order.
        if (pairedDevices.size() > 0) {
            int currentState = FiilConstan.getCurrentState();
            for (BluetoothDevice device : pairedDevices) {
                if (isTargetDevice(device.getAddress())
                        && !(currentState == 1 && device.getAddress().equals(address))) {
                    if (currentState + blueCount == deviceIndex) {
                        return device.getAddress();
                    } else {
                        blueCount++;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the pending list is null, because no candidates are collected. Non-target
     * bonded addresses become candidates but are filtered out below. Example: bonded targets A, B
     * and C with A pending, state 0 and index 1: the candidates are B and C, B gives 0+0, and C
     * gives 0+1, so C is returned.
     */
    public static String resolveNewAddress(Context context, final int deviceIndex) {
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        List<String> pairedDevicesA = new ArrayList<>();
        List<String> list = FiilConstan.getPendingNames();
        LogUtil.i("BLUE---CONN:BlueUtil+" + deviceIndex + "pairedDevices的值" + pairedDevices + "addressList得值+" + list);
        if (list != null) {
            for (BluetoothDevice tmpDevice : pairedDevices) {
                boolean matched = false;
                for (String string : list) {
                    if (string.equals(tmpDevice.getAddress())) {
                        matched = true;
                        LogUtil.i("BLUE---CONN:BlueUtil+" + deviceIndex + "pairedDevices的值33" + pairedDevices);
                    }
                }
                if (!matched) {
                    pairedDevicesA.add(tmpDevice.getAddress());
                }

            }
        }
        LogUtil.i("BLUE---CONN:BlueUtil+" + deviceIndex + "pairedDevices的值22" + pairedDevices + "得到的新的地址" + pairedDevicesA);

        if (pairedDevicesA.size() > 0) {
            int currentState = FiilConstan.getCurrentState();
            int blueCount = 0;
            for (String device : pairedDevicesA) {
                if (isTargetDevice(device)) {
                    if (currentState + blueCount == deviceIndex) {
                        return device;
                    } else {
                        blueCount++;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts the bonded target devices; connectByIndex uses this count as the upper bound of the
     * index it will resolve.
     */
    public static int countTargetDevices() {
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        int blueCount = 0;
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (isTargetDevice(device.getAddress())) {
                    blueCount++;
                }
            }
        }
        return blueCount;
    }

    /**
     * Null or blank addresses are rejected before the prefix test, which is case-sensitive and
     * must match at position 0.
     */
    public static boolean isTargetDevice(String address) {
        if (address == null || "".equals(address.trim())) {
            return false;
        }
        return address.indexOf("B0:F1:A3") == 0;
    }

    /**
     * Reports whether any device is connected on the headset profile, not a particular one; any
     * exception, such as a missing adapter, yields false.
     */
    public static boolean isHeadsetConnected() {
        try {
            if (null == adapter) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            return BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isA2dpConnected() {
        try {
            if (null == adapter) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            return BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the profile checks, these three calls use the static adapter directly, so they need
     * an adapter to exist, as isAdapterAvailable reports.
     */
    public static void startDiscovery() {
        adapter.startDiscovery();
    }

    public static boolean isDiscovering() {
        return adapter.isDiscovering();
    }

    public static void cancelDiscovery() {
        adapter.cancelDiscovery();
    }

}
