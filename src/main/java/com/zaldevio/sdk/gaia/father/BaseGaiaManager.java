package com.zaldevio.sdk.gaia.father;

import android.os.Handler;

import java.io.IOException;

/**
 * GAIA 管理的基类: connect and disconnect through its connection, send frames and raw data,
 * acknowledge the earphone's requests and start a DFU.
 */
public abstract class BaseGaiaManager {

    protected BaseGaiaConnection connection;
    private Handler handler;

    public abstract void connect(String deviceAddress);

    public abstract void disconnect();

    /**
     * The handler gets the connection's GaiaMessageType messages.
     */
    public void setGaiaHandler(Handler handler) {
        this.handler = handler;
        connection.setHandler(handler);
    }

    public void connectAddress(String address) {
        connect(address);
    }

    /**
     * 发送一个已组好的帧
     */
    public void sendData(byte[] data) throws IOException {
        connection.sendBytes(data, data.length);
    }

    /**
     * Sends the first length bytes of data as they are (DFU data).
     */
    public void sendGaiaData(byte[] data, int length) throws IOException {
        connection.sendBytes(data, length);
    }

    /**
     * As above; with stream set, a STREAM message follows the write so the next chunk is sent.
     */
    public void sendGaiaData(byte[] data, int length, boolean stream) throws IOException {
        sendGaiaData(data, length);
        if (stream && handler != null) {
            handler.obtainMessage(BaseGaiaConnection.GaiaMessageType.STREAM.ordinal()).sendToTarget();
        }
    }

    /**
     * Answers the packet with its own vendor and command, the acknowledgement bit and the status.
     */
    public void sendAcknowledgement(GaiaPacket packet, Gaia.Status status) throws IOException {
        connection.sendCommand(packet.getVendorId(), packet.getCommand() | Gaia.ACKNOWLEDGMENT_MASK,
                new int[]{status.getValue()});
    }

    /**
     * COMMAND_DFU_BEGIN with the image size and its check value, 4 bytes each, high byte first.
     */
    public void startDfu(int size, int crc) throws IOException {
        connection.sendCommand(Gaia.VENDOR_CSR, Gaia.COMMAND_DFU_BEGIN, new int[]{
                size >>> 24, size >>> 16, size >>> 8, size,
                crc >>> 24, crc >>> 16, crc >>> 8, crc});
    }
}
