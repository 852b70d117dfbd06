/*
 * Opens a GAIA link to a device over a Bluetooth socket or over UDP, and turns the incoming bytes
 * into packets posted to the inherited handler. connectBluetooth creates the socket and hands the
 * blocking connect to BtConnectorThread, which then starts a SocketReaderThread. connectUdp starts
 * the reader itself and sends a vendor command carrying the six address bytes. The reader feeds
 * every chunk through parseBytes and posts DISCONNECTED when its loop ends. Over UDP, CONNECTED is
 * posted only when parseBytes sees a START event. Protocol offsets and sizes are fetched by name
 * through reflection, with 0 as the fallback.
 */
package com.zaldevio.sdk.gaia;

import android.bluetooth.BluetoothAdapter;

import com.zaldevio.sdk.gaia.father.BaseGaiaConnection;
import com.zaldevio.sdk.gaia.father.Gaia;
import com.zaldevio.sdk.gaia.father.GaiaPacket;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * GAIA的连接类。
 */
public class GaiaConnection extends BaseGaiaConnection {

    /**
     * 初始化必要的参数。
     */
    public GaiaConnection() {
        // Only the adapter is set here; transportType keeps whatever value the base class gives
        // it.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * @param transport 传输器。
     *                  初始化必要的参数。
     */
    public GaiaConnection(TransportType transport) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        transportType = transport;
    }

    /**
     * The send socket is connected to port 7700 of the host named by the system property
     * gaia.udp.host (default 10.0.2.2, the emulator's host), while the reader binds its own
     * receive socket on port 7701.
     */
    @Override
    protected void connectUdp(String redAddr) throws IOException {
        // get us a socket
        udpSocket = new DatagramSocket();
        // connect to the server
        udpSocket.connect(InetAddress.getByName(System.getProperty("gaia.udp.host", "10.0.2.2")), 7700);
        // get going
        readerThread = new SocketReaderThread();
        // The reader starts before the command below is sent, and it binds its receive socket on
        // 7701 inside its own run, not here.
        readerThread.start();

        // prep the Remote device address from the red address
        int[] rem = new int[6];
        if (debug) LogUtil.i("connect UDP " + redAddr);
        // redAddr needs six hex pairs with one separator between them, e.g. "00:1A:7D:DA:71:13"
        // gives rem[1] = 0x1A = 26. A shorter string throws StringIndexOutOfBoundsException and a
        // non-hex pair throws NumberFormatException; neither is an IOException.
        for (int i = 0; i < 6; i++) {
            rem[i] = Integer.valueOf(redAddr.toUpperCase().substring(i * 3, i * 3 + 2), 16);
        }
        sendCommand(lookupGaiaInt("VENDOR_CSR"), 0x2001, new int[]{rem[0], rem[1], rem[2], rem[3], rem[4], rem[5]});
    }

    @Override
    protected void connectBluetooth(String redAddr) throws IOException {
        LogUtil.i("GAIA --CONN" + redAddr);
        // Uppercased because BluetoothAdapter.checkBluetoothAddress accepts only uppercase hex
        // digits.
        String addr = redAddr.toUpperCase();
        // check we have Bluetooth, and that the address is legal
        if (!isBluetoothAvailable()) throw new IOException("Bluetooth is not available");
        if (!BluetoothAdapter.checkBluetoothAddress(addr)) throw new IOException("Illegal Bluetooth address");
        if (debug) LogUtil.i("connect BT " + redAddr);
        // create a socket for the appropriate transport
        device = adapter.getRemoteDevice(addr);
        // The transport picks the service UUID for the socket; any other transport, such as
        // INET_UDP, is rejected here before a thread is started.
        switch (transportType) {
            case BT_SPP:
                LogUtil.i("GAIA --CONN-SPP_UUID" + redAddr);
                socket = createSocket(sppUuid);
                break;
            case BT_GAIA:
                LogUtil.i("GAIA --CONN-BT_GAIA" + redAddr);
                socket = createSocket(gaiaUuid);
                break;
            default:
                throw new IOException("Unsupported Transport " + transportType.toString());
        }
        // and go
        connectorThread = new BtConnectorThread();
        // socket.connect blocks, so it runs on this thread instead of the caller's.
        connectorThread.start();
    }

    /**
     * 连接的线程
     */
    class BtConnectorThread extends ConnectorThread {
        BtConnectorThread() {
            super();
        }

        @Override
        public void run() {
            // Discovery is cancelled first because an ongoing scan slows Bluetooth connects. On
            // success the reader takes over and reports CONNECTED. Any failure is posted as an
            // ERROR message carrying the exception, and no reader is started.
            try {
                // cancel discovery before connecting
                adapter.cancelDiscovery();
                socket.connect();
                inputStream = socket.getInputStream();
                LogUtil.i("GAIA --ConnectorThread+mBTSocket的值是什么？？+" + socket);
                readerThread = new SocketReaderThread();
                readerThread.start();
            } catch (Exception e) {
                if (debug) LogUtil.e("connector: " + e.toString());
                LogUtil.i("GAIA --ConnectorThread+Exception里面mBTSocket的值是什么？？+" + socket);
                handler.obtainMessage(GaiaMessageType.ERROR.ordinal(), e).sendToTarget();
            }
        }
    }

    /**
     * 读取的内容
     */
    class SocketReaderThread extends ReaderThread {
        /**
         * Loop flag for both readers; it is cleared on end of stream, on a read error or when
         * setup fails.
         */
        boolean running;
        /**
         * Flags byte of the packet being assembled, sign-extended into an int.
         */
        int flags;
        byte[] buffer;
        /**
         * Count of bytes in the current packet; 0 means no SOF byte has been seen yet.
         */
        int bufferLength;
        /**
         * Size at which parseBytes emits a packet; it stays MAX_PAYLOAD until the length byte is
         * read.
         */
        int expectedLength;
        /**
         * Bound only by runUdpReader and closed when that method ends.
         */
        DatagramSocket receiveSocket;

        SocketReaderThread() {
            buffer = new byte[lookupGaiaInt("MAX_PACKET")];
            bufferLength = 0;
            expectedLength = lookupGaiaInt("MAX_PAYLOAD");
            receiveSocket = null;
        }

        @Override
        public void run() {
            // A transport not listed here runs no reader, but DISCONNECTED is still posted below.
            switch (transportType) {
                case INET_UDP:
                    runUdpReader();
                    break;
                case BT_SPP:
                case BT_GAIA:
                    runSppReader();
                    break;
            }

            // Posted whenever a reader returns, including after a failed accept or a failed UDP
            // bind.
            if (handler == null) {
                LogUtil.e("reader: no receive handler");
            } else {
                // tidy up
                handler.obtainMessage(GaiaMessageType.DISCONNECTED.ordinal()).sendToTarget();
            }
        }

        private void runSppReader() {
            int read;
            byte[] bytes = new byte[1024];
            running = false;
            // With acceptPending set, accept blocks until a remote connects to serverSocket, and
            // the accepted socket replaces socket.
            if (acceptPending) {
                // accept a spp connection
                try {
                    socket = serverSocket.accept();
                    inputStream = socket.getInputStream();
                    // tell the messenger
                    handler.obtainMessage(GaiaMessageType.CONNECTED.ordinal(), device.getAddress()).sendToTarget();
                    connected = true;
                    acceptPending = false;
                    running = true;
                } catch (Exception e) {
                    if (debug) LogUtil.e("runSppReader: accept: " + e.toString());
                    handler.obtainMessage(GaiaMessageType.ERROR.ordinal(), e).sendToTarget();
                    running = false;
                }
            } else {
                // Otherwise the socket and inputStream set by BtConnectorThread are used as they
                // are, and CONNECTED is posted straight away.
                try {
                    // tell the messenger
                    handler.obtainMessage(GaiaMessageType.CONNECTED.ordinal(), device.getAddress()).sendToTarget();
                    connected = true;
                    running = true;
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
            // Each read takes up to 1024 bytes; -1 marks end of stream, and any exception also
            // ends the loop.
            while (running) {
                try {
                    read = inputStream.read(bytes);
                    if (read < 0) {
                        running = false;
                    } else {
                        // Listeners hear of a state change after every chunk, not once per packet.
                        parseBytes(bytes, read);
                        // 通知状态改变了
                        notifyStateChanged(true);
                    }
                } catch (Exception e) {
                    if (debug) LogUtil.e("runSppReader: read: " + e.toString());
                    running = false;
                }
            }
            // Dumps the whole 1024-byte array, including stale bytes past the last read. Bytes are
            // printed without zero padding, so 0x05 appears as "5".
            StringBuffer sb = new StringBuffer();
            for (int a = 0; a < bytes.length; a++) {
                sb.append(Integer.toHexString(bytes[a] & 0xff));
            }
            LogUtil.i("GAIA---RETURN:ALL:" + sb.toString());
        }

        private void runUdpReader() {
            LogUtil.i("GAIA---runUdpReader.....");
            running = false;
            // Without a handler, no socket is bound and nothing is read.
            if (handler == null) {
                if (debug) LogUtil.e("No receive_handler");
            } else {

                byte[] bytes = new byte[1024];
                DatagramPacket p = new DatagramPacket(bytes, bytes.length);

                try {
                    // If binding port 7701 fails, running stays false, the loop is skipped and the
                    // method goes straight to cleanup.
                    receiveSocket = new DatagramSocket(7701);
                    if (debug) LogUtil.i("rx skt on 7701");
                    running = true;
                } catch (Exception e) {
                    if (debug) LogUtil.e("runUdpReader: " + e.toString());
                    e.printStackTrace();
                }
                while (running) {
                    try {
                        // receive blocks until a datagram arrives; only an IOException, such as a
                        // closed socket, ends the loop.
                        receiveSocket.receive(p);
                        int read = p.getLength();
                        if (verbose) LogUtil.i("rx " + read);
                        if (read < 0)
                            running = false;
                        else {
                            // Datagrams share the stream parser's state, so one packet may span
                            // datagrams and one datagram may hold several packets.
                            parseBytes(bytes, read);
                        }
                    } catch (IOException e1) {
                        if (debug) LogUtil.e("runUdpReader: " + e1.toString());
                        e1.printStackTrace();
                        running = false;
                    }

                }
                StringBuffer sb = new StringBuffer();
                for (int a = 0; a < bytes.length; a++) {
                    sb.append(Integer.toHexString(bytes[a] & 0xff));
                }
                LogUtil.i("GAIA---RETURN:ALL:" + sb.toString());
                // receiveSocket is still null when the bind failed.
                if (receiveSocket != null) receiveSocket.close();
                if (debug) LogUtil.e("going exit");
            }
        }

        /**
         * Outside a packet, bytes are skipped until one equals SOF, which sets bufferLength to 1.
         * Inside a packet, each byte is stored at buffer[bufferLength], and a byte equal to SOF is
         * kept as data. A partial packet carries over to the next call, since its state lives in
         * the thread's fields.
         */
        private void parseBytes(byte[] bytes, int read) {
            for (int i = 0; i < read; i++) {
                // add everything to a buffer
                if (bufferLength > 0 && bufferLength < lookupGaiaInt("MAX_PACKET")) {
                    buffer[bufferLength] = bytes[i];
                    if (bufferLength == lookupGaiaInt("OFFS_FLAGS")) flags = bytes[i];
                    else if (bufferLength == lookupGaiaInt("OFFS_PAYLOAD_LENGTH")) {
                        // The length byte is read unsigned: a byte of -56 counts as 200, so
                        // expectedLength becomes 200 + OFFS_PAYLOAD, plus one more when the flags
                        // carry FLAG_CHECK.
                        int len = bytes[i];
                        if (bytes[i] < 0) len = (bytes[i] & 0xff);
                        expectedLength = len + lookupGaiaInt("OFFS_PAYLOAD") + ((flags & lookupGaiaInt("FLAG_CHECK")) != 0 ? 1 : 0);
                        if (verbose) LogUtil.d("expect " + expectedLength);
                    }
                    // increment
                    bufferLength++;
                    // got enough for a packet?
                    if (bufferLength == expectedLength) {
                        if (verbose) LogUtil.d("got " + expectedLength);
                        // A complete packet becomes a GaiaSdkCommand. A START event that arrives
                        // before connected is set reports CONNECTED; every other packet is posted
                        // as UNHANDLED.
                        if (handler == null) {
                            if (debug) LogUtil.e("No receiver");
                        } else {
                            // check it out
                            GaiaPacket packet = new GaiaSdkCommand(buffer, bufferLength);
                            // see if we got the start event
                            if (packet.getEventId() == Gaia.EventType.START && !connected) {
                                if (debug) LogUtil.i("start");
                                // UDP mode has no Bluetooth device.
                                handler.obtainMessage(GaiaMessageType.CONNECTED.ordinal(), device == null ? null : device.getAddress()).sendToTarget();
                                connected = true;
                            } else {
                                handler.obtainMessage(GaiaMessageType.UNHANDLED.ordinal(), packet).sendToTarget();
                            }
                        }
                        // reset for next
                        bufferLength = 0;
                        // Falls back to the MAX_PAYLOAD guess, so the next packet is measured
                        // again once its length byte arrives.
                        expectedLength = lookupGaiaInt("MAX_PAYLOAD");
                    }
                }
                // if its a new packet, start again
                else if (bytes[i] == lookupGaiaByte("SOF")) {
                    bufferLength = 1;
                }
            }
        }
    }

    /**
     * 必须的参数
     *
     * @param name 常量名
     * @return 常量值，失败时为0
     */
    private int lookupGaiaInt(String name) {
        // Each call looks up the static ReflectUtils.getGaiaIntValue again and invokes it with a
        // null receiver. Each of the four caught reflection failures is printed and yields 0; a
        // MAX_PACKET of 0 gives an empty buffer, so parseBytes stores nothing.
        try {
            Class<?> reflectClass = Class.forName("com.zaldevio.sdk.utils.ReflectUtils");
            Method method = reflectClass.getDeclaredMethod("getGaiaIntValue", String.class);
            method.setAccessible(true);
            return (Integer) method.invoke(null, name);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 必须的参数
     *
     * @param name 常量名
     * @return 常量值，失败时为0
     */
    private byte lookupGaiaByte(String name) {
        // Same lookup through getGaiaByteValue. parseBytes compares the SOF result with each raw
        // signed byte.
        try {
            Class<?> reflectClass = Class.forName("com.zaldevio.sdk.utils.ReflectUtils");
            Method method = reflectClass.getDeclaredMethod("getGaiaByteValue", String.class);
            method.setAccessible(true);
            return (Byte) method.invoke(null, name);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
