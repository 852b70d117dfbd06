package standin;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothHeadset;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.earphone.StandInEarphone;

/**
 * Joins stand-in earphones to Robolectric's phone the way the app looks for them: bonded, A2DP and headset
 * connected (adapter state and profile proxies), the connection broadcast sent. As the shadow of BluetoothDevice
 * (register it: {@code @Config(shadows = EarphonePairing.class)}) it hands each RFCOMM socket the app opens to a
 * paired earphone's streams; the earphone's link ends when the app closes the socket.
 */
@Implements(BluetoothDevice.class)
public class EarphonePairing extends ShadowBluetoothDevice {

    private static final Map<String, StandInEarphone> EARPHONES = new ConcurrentHashMap<>();

    @RealObject
    private BluetoothDevice device;

    public static BluetoothDevice pair(Context context, StandInEarphone earphone) {
        EARPHONES.put(earphone.address, earphone);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(earphone.address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName("Earphone " + earphone.earType);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        link(context, device, BluetoothProfile.STATE_CONNECTED);
        // a restart (after a firmware update): profiles down, then up again
        earphone.restarted = () -> new Handler(Looper.getMainLooper()).post(() -> {
            unpair(context, earphone);
            pair(context, earphone);
        });
        return device;
    }

    /** The earphone goes away (switched off): profiles down, its link to the app ends. */
    public static void unpair(Context context, StandInEarphone earphone) {
        EARPHONES.remove(earphone.address);
        earphone.disconnect();
        link(context, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(earphone.address),
                BluetoothProfile.STATE_DISCONNECTED);
    }

    private static void link(Context context, BluetoothDevice changed, int state) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter phone = Shadow.extract(adapter);
        phone.setEnabled(true);
        // Robolectric gives each test its own default adapter, while the app keeps the first one it saw (a phone
        // has one for good): point those at this test's adapter.
        for (String holder : new String[]{"com.zaldevio.sdk.connection.BluetoothUtil", "com.zaldevio.utils.BlueUtil"}) {
            try {
                Field field = Class.forName(holder).getDeclaredField("adapter");
                field.setAccessible(true);
                field.set(null, adapter);
            } catch (ReflectiveOperationException e) {
                // not in this build
            }
        }
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        Set<BluetoothDevice> bonded = new HashSet<>();
        for (String address : EARPHONES.keySet()) {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            bonded.add(device);
            ((ShadowBluetoothA2dp) Shadow.extract(a2dp)).addDevice(device, BluetoothProfile.STATE_CONNECTED);
            ((ShadowBluetoothHeadset) Shadow.extract(headset)).addConnectedDevice(device);
        }
        phone.setBondedDevices(bonded);
        phone.setProfileProxy(BluetoothProfile.A2DP, a2dp);
        phone.setProfileProxy(BluetoothProfile.HEADSET, headset);
        int connected = EARPHONES.isEmpty() ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTED;
        phone.setProfileConnectionState(BluetoothProfile.A2DP, connected);
        phone.setProfileConnectionState(BluetoothProfile.HEADSET, connected);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, changed));
    }

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        StandInEarphone earphone = EARPHONES.get(device.getAddress());
        if (earphone == null) {
            return super.createRfcommSocketToServiceRecord(uuid);
        }
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket ends = Shadow.extract(socket);
        // open until the app has connected the socket and closed it again
        AtomicBoolean used = new AtomicBoolean();
        earphone.serve(ends.getOutputStreamSink(), ends.getInputStreamFeeder(),
                () -> {
                    if (socket.isConnected()) used.set(true);
                    return !used.get() || socket.isConnected();
                });
        return socket;
    }
}
