/*
 * Wraps the platform's default Bluetooth adapter, held in one static field that the static methods
 * share. It checks and enables Bluetooth, scans, lists bonded devices and picks out those whose
 * hardware address passes isFiilAdressName. The address helpers walk the bonded-device set in its
 * iteration order, so "first" or "n-th" follows that order. getFiilAssignAddress also reads a
 * saved address from PrefsUtils and records through Constants.setHaveAddress whether it was found,
 * which shifts the index the search uses. isContendFiil finds a connected profile and passes a
 * proxy request to ProfileServiceListener, which updates DeviceState later.
 */
package com.zaldevio.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.zaldevio.bean.Constants;

import org.xutils.common.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@SuppressLint("NewApi")

public class BlueUtil {

    private boolean connectedFlag;

    /**
     * Resolved once when the class loads. Most methods use it without a null check, so isExist()
     * must be true before calling them. isConnHeadSet and isConnA2DP instead retry
     * getDefaultAdapter when it is null.
     */
    private static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Keywords are comma-separated and lowercase. isFiilDeviceName lowercases the name before
     * matching, so the keywords must stay lowercase.
     */
    private static String DEVICE_NAME_KEYWORDS = "fiil,f002";

    /**
     * 验证蓝牙是否存在
     *
     * @return
     */
    public static boolean isExist() {
        return adapter != null;
    }

    /**
     * 启用蓝牙
     *
     * @return
     */
    public static boolean isEnable() {
        if (!isExist()) {
            return false;
        }
        // Returns the result of adapter.enable(), so calling this asks the adapter to turn on as a
        // side effect rather than only reading its state.
        return adapter.enable();
    }

    /**
     * 打开蓝牙
     */
    public static void openBlue(Context context) {
        if (!isExist()) {
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);// 请求打开蓝牙
        // The system shows a prompt, and its result is not awaited here, so the adapter may still
        // be off when this returns.
        context.startActivity(intent);
    }

    /**
     * 获取所有已经配对的设置列表
     *
     * @return
     */
    public static List<BluetoothDevice> getPairs() {

        List<BluetoothDevice> pairs = new ArrayList<>();
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                pairs.add(device);
            }
        }
        return pairs;
    }


    /**
     * 获取第一个已配对的FIIL设备地址
     *
     * @return
     */

    public static String getFiilDeviceAddress() {
        // Returns the first bonded address accepted by isFiilAdressName in set iteration order.
        // Returns null when nothing matches or nothing is bonded.
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        String a = null;
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (isFiilAdressName(device.getAddress())) {
                    a = device.getAddress();
                    break;
                }
            }
        }
        return a;
    }

    /**
     * 取第几个FIIL设备
     * <br>iBm10：第几个Fiil设备
     *
     * @return
     */

    public static String getFiilAssignAddress(Context context, int iBm10) {
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        LogUtil.i("BLUE---CONN:BlueUtil+" + iBm10);
        String blueAddress = null;

        // For index 0 the saved recentlyAddress takes priority. If it is still bonded it is
        // returned at once and the flag is set to 1; otherwise the flag stays 0.
        if (iBm10 == 0) {
            blueAddress = PrefsUtils.getString(context, "recentlyAddress");
            Constants.setHaveAddress(0);
            if (blueAddress != null) {
                for (BluetoothDevice grx : pairedDevices) {
                    if (blueAddress.equals(grx.getAddress())) {
                        Constants.setHaveAddress(1);
                        return grx.getAddress();
                    }
                }
            }
        }

        if (pairedDevices.size() > 0) {
            String a = null;
            // xh starts from the flag, possibly one left by an earlier call, so a found saved
            // address uses up one slot. Example: with the flag at 1 and iBm10 = 1 the first
            // matching address is returned; with the flag at 0 the second is returned. The result
            // is null when there are fewer matches than needed.
            int xh = Constants.getHaveAddress();
            for (BluetoothDevice device : pairedDevices) {
                if (isFiilAdressName(device.getAddress())) {
                    if (xh == iBm10) {
                        a = device.getAddress();
                        break;
                    }
                    xh++;
                }
            }
            return a;
        }
        return null;
    }

    /**
     * 取第几个FIIL设备
     * <br>iBm10：第几个Fiil设备
     *
     * @return
     */

    public static String getFiilAssignAddress2(Context context, int iBm10) {
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        String address = null;
        List<String> addressList = new ArrayList<>();
        LogUtil.i("BLUE---CONN:BlueUtil+" + iBm10 + "pairedDevices的值" + pairedDevices + "addressList得值+" + address);

        LogUtil.i("BLUE---CONN:BlueUtil+" + iBm10 + "pairedDevices的值22" + pairedDevices + "得到的新的地址" + addressList);
        if (addressList.size() > 0) {
            int xh = Constants.getHaveAddress();
            for (String add : addressList) {
                if (isFiilAdressName(add)) {
                    if (xh == iBm10) {
                        address = add;
                        break;
                    }
                    xh++;
                }
            }
            return address;
        }
        return null;
    }

    /**
     * 取得FIIL设备数量
     *
     * @return
     */
    public static int getFiilAddressAmount() {
        // Counts bonded devices whose address passes isFiilAdressName, giving 0 when none are
        // bonded.
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        int i = 0;
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (isFiilAdressName(device.getAddress())) {
                    i++;
                }
            }

        }
        return i;
    }

    /**
     * 验证蓝牙名称关键字是不是FIIL设备
     *
     * @param deviceName
     * @return
     */
    public static boolean isFiilDeviceName(String deviceName) {
        // Null, empty or all-whitespace names are rejected before the keywords are split.
        if (deviceName == null || "".equals(deviceName.trim())) {
            return false;
        }

        // A name matches when it contains any keyword as a substring. For example, "My F002 Pro"
        // lowercases to "my f002 pro" and matches "f002".
        for (String keyword : DEVICE_NAME_KEYWORDS.split(",")) {
            if (deviceName.toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 验证蓝牙地址是不是FIIL设备
     *
     * @param deviceName
     * @return
     */
    public static boolean isFiilAdressName(String deviceName) {
        boolean flag = false;
        if (deviceName == null || "".equals(deviceName.trim())) {
            return false;
        }

        // Addresses starting with this prefix are accepted outright. The comparison is
        // case-sensitive, so the same prefix written in lowercase would not match here.
        if (deviceName.indexOf("B0:F1:A3") == 0) {
            return true;
        }

        int index = deviceName.indexOf("00:23:7F:00:00");

        // For this prefix only the last octet is checked, parsed as hex and compared with decimal
        // 99. Example: 00:23:7F:00:00:63 (0x63 = 99) passes, while 00:23:7F:00:00:64 (100) does
        // not.
        if (index == 0) {
            String[] i = deviceName.split(":");
            if (Integer.parseInt(i[i.length - 1], 16) <= 99) {
                return true;
            }
        }
        return flag;
    }

    /**
     * 判断耳机(HEADSET)是否连接
     *
     * @return
     */
    public static boolean isConnHeadSet() {
        boolean bcnn = false;
        try {
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            // getProfileConnectionState reports the adapter's state for the whole profile, not for
            // one device. Any exception here yields false.
            int a2dp = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (BluetoothProfile.STATE_CONNECTED == a2dp) {
                bcnn = true;
            }
        } catch (Exception e) {

            bcnn = false;
        }
        return bcnn;
    }

    /**
     * 判断蓝牙是否连接
     *
     * @return
     */
    public static boolean isConnA2DP() {
        boolean bcnn = false;
        try {
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            // Same check as isConnHeadSet, but for the A2DP profile.
            int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            if (BluetoothProfile.STATE_CONNECTED == a2dp) {
                bcnn = true;
            }
        } catch (Exception e) {

            bcnn = false;
        }
        return bcnn;
    }

    /**
     * 得到已经配对的设备
     *
     * @return
     */

    public static String getPairsStr() {

        String minfo = "";
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                // Builds one "name---address" line per bonded device, and returns an empty string
                // when none are bonded.
                minfo += device.getName() + "---" + device.getAddress() + "\n";
            }
        }

        return minfo;
    }

    /**
     * 开始扫描蓝牙
     */
    public static void startScan() {
        // This only starts discovery; results arrive later through system broadcasts.
        adapter.startDiscovery();
    }

    /**
     * 查看扫描状态
     *
     * @return
     */
    public static boolean isScan() {
        return adapter.isDiscovering();
    }

    /**
     * 停止搜索蓝牙
     */
    public static void cancelScan() {
        adapter.cancelDiscovery();
    }

    /**
     * connect uses this UUID to look up the device's RFCOMM service record.
     */
    private static final UUID SERIAL_UUID = UUID
            .fromString("0000110B-0000-1000-8000-00805F9B34FB");

    /**
     * 连接扫描到的设备
     *
     * @param device
     */
    public void connect(final BluetoothDevice device) {
        BluetoothSocket socket = null;
        try {

            socket = device
                    .createRfcommSocketToServiceRecord(SERIAL_UUID);
            // connect() blocks the calling thread until it succeeds or throws. The finally block
            // closes the socket in both cases, so the connection does not outlive this method.
            socket.connect();
        } catch (IOException e) {
            LogUtil.e("连接蓝牙设备", e);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    LogUtil.e("连接蓝牙设备", e);
                }
            }
        }
    }

    /*
     * 查询已连接的FIIL设备
     */
    public static void isContendFiil(Context context) {
        // -1 means no profile was found connected, and in that case no proxy is requested.
        int typeProfile = -1;
        try {
            int headsetProfile = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headProfile = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int healthProfile = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            // Profiles are checked in the order A2DP, then HEADSET, then HEALTH, and the first
            // connected one is chosen.
            if (headsetProfile == BluetoothProfile.STATE_CONNECTED) {
                typeProfile = BluetoothProfile.A2DP;
            } else {
                if (headProfile == BluetoothProfile.STATE_CONNECTED) {
                    typeProfile = BluetoothProfile.HEADSET;
                } else {
                    if (healthProfile == BluetoothProfile.STATE_CONNECTED) {
                        typeProfile = BluetoothProfile.HEALTH;
                    }
                }
            }
        } catch (Exception e) {
            // All three queries run before typeProfile is set, so a failure in any of them leaves
            // it at -1.
            e.getStackTrace();
        }
        if (typeProfile != -1) {
            // The proxy arrives asynchronously in ProfileServiceListener.onServiceConnected, which
            // updates DeviceState after this method has returned.
            adapter.getProfileProxy(context, new ProfileServiceListener(context), typeProfile);
        }
    }
}
