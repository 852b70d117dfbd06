/*
 * Holds one GAIA link's transport state and writes frames over it. connect reads transportType to
 * choose UDP or Bluetooth and hands the address to a subclass. sendCommand packs int payloads into
 * a GaiaPacket and passes its bytes to sendBytes, which branches on transportType again.
 * disconnect closes whichever sockets are open. The handler, reader and connector threads and the
 * connection flags are fields shared with subclasses, so transportType has to be set before
 * connect and stay the same while sending.
 */
package com.zaldevio.sdk.gaia.father;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import com.zaldevio.sdk.gaia.GaiaStateListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.UUID;

/**
 * GAIA 传输层: an RFCOMM socket (SPP or the GAIA service) or UDP. Subclasses open the transport;
 * this class holds its state, sends frames and posts GaiaMessageType messages to the handler.
 */
public abstract class BaseGaiaConnection {

    public enum TransportType {
        BT_SPP,
        BT_GAIA,
        INET_UDP
    }

    /**
     * Messages to the handler; what is the ordinal.
     */
    public enum GaiaMessageType {
        /**
         * The handler receives ordinal() values, so ERROR is 0 and STREAM is 4; reordering these
         * constants changes what every sent message means.
         */
        ERROR,
        CONNECTED,
        DISCONNECTED,
        UNHANDLED,
        STREAM;

        /**
         * Maps a message's what back to a constant; any value outside 0..4, such as -1 or 7,
         * becomes UNHANDLED instead of throwing.
         */
        public static GaiaMessageType fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : UNHANDLED;
        }
    }

    /**
     * 连接线程
     */
    public abstract class ConnectorThread extends Thread {
    }

    /**
     * 读取线程
     */
    public abstract class ReaderThread extends Thread {
    }

    /**
     * Service id of the Serial Port Profile, the RFCOMM record used for BT_SPP.
     */
    protected final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    protected final UUID gaiaUuid = UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5");

    protected BluetoothAdapter adapter;
    /**
     * Defaults to SPP; connect and sendBytes treat both Bluetooth values alike, and only INET_UDP
     * takes the datagram path.
     */
    protected TransportType transportType = TransportType.BT_SPP;
    protected DatagramSocket udpSocket;
    protected BluetoothSocket socket;
    protected BluetoothServerSocket serverSocket;
    protected InputStream inputStream;
    protected BluetoothDevice device;
    protected Handler handler;
    protected ReaderThread readerThread;
    protected ConnectorThread connectorThread;
    protected boolean connected;
    protected boolean acceptPending;
    protected boolean debug;
    protected boolean verbose;
    private GaiaStateListener stateListener;

    protected abstract void connectUdp(String address) throws IOException;

    protected abstract void connectBluetooth(String address) throws IOException;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setGaiaStateListener(GaiaStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * @param address 耳机蓝牙地址 "XX:XX:XX:XX:XX:XX"
     */
    public void connect(String address) throws IOException {
        if (transportType == TransportType.INET_UDP) {
            connectUdp(address);
        } else {
            connectBluetooth(address);
        }
    }

    /**
     * Closes the transport; the reader then ends and posts DISCONNECTED.
     */
    public void disconnect() throws IOException {
        // Each socket is closed and nulled only if present, so a second call does nothing; a close
        // that throws IOException leaves the sockets after it still open.
        connected = false;
        acceptPending = false;
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
        if (serverSocket != null) {
            serverSocket.close();
            serverSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        inputStream = null;
    }

    /**
     * Writes raw bytes (a built frame, or DFU data) to the transport.
     */
    public void sendBytes(byte[] data, int length) throws IOException {
        if (transportType == TransportType.INET_UDP) {
            if (udpSocket == null) throw new IOException("not connected");
            // The packet carries no destination, so the UDP socket must already be connected to
            // the earphone's address.
            udpSocket.send(new DatagramPacket(data, length));
        } else {
            if (socket == null) throw new IOException("not connected");
            // The output stream is fetched and flushed on each call, so every frame leaves at
            // once.
            socket.getOutputStream().write(data, 0, length);
            socket.getOutputStream().flush();
        }
    }

    /**
     * Builds a frame from vendor, command and payload values (one byte each) and sends it.
     */
    public void sendCommand(int vendorId, int commandId, int[] payload) throws IOException {
        // A null payload gives a frame with an empty body; each int keeps only its low byte, so
        // 0x1234 is sent as 0x34 and 255 as (byte) -1.
        byte[] bytes = new byte[payload == null ? 0 : payload.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        byte[] frame = new GaiaPacket(vendorId, commandId, bytes).getBytes();
        sendBytes(frame, frame.length);
    }

    protected boolean isBluetoothAvailable() {
        // False when there is no adapter or when Bluetooth is turned off.
        return adapter != null && adapter.isEnabled();
    }

    protected BluetoothSocket createSocket(UUID uuid) throws IOException {
        return device.createRfcommSocketToServiceRecord(uuid);
    }

    protected void notifyStateChanged(boolean success) {
        // Nothing is reported when no listener was set.
        if (stateListener != null) {
            stateListener.onStateChanged(success);
        }
    }
}
