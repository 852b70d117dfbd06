package com.zaldevio.sdk.gaia.father;

/**
 * 一个 GAIA 帧: [SOF][version][flags][length][vendor H L][command H L][payload][checksum if flagged].
 * Built from (vendor, command, payload) for sending, or parsed from received bytes.
 */
public class GaiaPacket {

    private int vendorId;
    private int commandId;
    private byte[] payload = new byte[0];

    /**
     * Parses a whole frame.
     */
    public GaiaPacket(byte[] data) {
        this(data, data.length);
    }

    /**
     * Parses the frame held in the first length bytes of data; the bytes are copied, so the
     * caller may reuse data.
     */
    public GaiaPacket(byte[] data, int length) {
        buildCommand(data, length);
    }

    /**
     * Builds a frame to send (protocol version 1, no check byte).
     */
    public GaiaPacket(int vendorId, int commandId, byte... payload) {
        this.vendorId = vendorId;
        this.commandId = commandId;
        this.payload = payload == null ? new byte[0] : payload;
    }

    protected void buildCommand(byte[] data, int length) {
        vendorId = ((data[Gaia.OFFS_VENDOR_ID_H] & 0xFF) << 8) | (data[Gaia.OFFS_VENDOR_ID_L] & 0xFF);
        commandId = ((data[Gaia.OFFS_COMMAND_ID_H] & 0xFF) << 8) | (data[Gaia.OFFS_COMMAND_ID_L] & 0xFF);
        int payloadLength = Math.min(data[Gaia.OFFS_PAYLOAD_LENGTH] & 0xFF, length - Gaia.OFFS_PAYLOAD);
        payload = new byte[Math.max(payloadLength, 0)];
        System.arraycopy(data, Gaia.OFFS_PAYLOAD, payload, 0, payload.length);
    }

    public int getVendorId() {
        return vendorId;
    }

    /**
     * The command with the acknowledgement bit cleared, so a reply matches its request.
     */
    public int getCommand() {
        return commandId & ~Gaia.ACKNOWLEDGMENT_MASK;
    }

    /**
     * The command as it came, acknowledgement bit included.
     */
    public int getCommandId() {
        return commandId;
    }

    public boolean isAcknowledgement() {
        return (commandId & Gaia.ACKNOWLEDGMENT_MASK) != 0;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * The event of a COMMAND_EVENT_NOTIFICATION (its first payload byte); null for any other
     * packet or an unknown event.
     */
    public Gaia.EventType getEventId() {
        if (getCommand() != Gaia.COMMAND_EVENT_NOTIFICATION || payload.length == 0) {
            return null;
        }
        return Gaia.EventType.fromValue(payload[0] & 0xFF);
    }

    /**
     * Big-endian unsigned 16 bits of the payload at offset.
     */
    public int getShort(int offset) {
        return ((payload[offset] & 0xFF) << 8) | (payload[offset + 1] & 0xFF);
    }

    /**
     * The frame on the wire, flags 0 and so no check byte.
     */
    public byte[] getBytes() {
        byte[] frame = new byte[Gaia.OFFS_PAYLOAD + payload.length];
        frame[Gaia.OFFS_SOF] = (byte) Gaia.SOF;
        frame[Gaia.OFFS_VERSION] = (byte) Gaia.PROTOCOL_VERSION;
        frame[Gaia.OFFS_PAYLOAD_LENGTH] = (byte) payload.length;
        frame[Gaia.OFFS_VENDOR_ID_H] = (byte) (vendorId >> 8);
        frame[Gaia.OFFS_VENDOR_ID_L] = (byte) vendorId;
        frame[Gaia.OFFS_COMMAND_ID_H] = (byte) (commandId >> 8);
        frame[Gaia.OFFS_COMMAND_ID_L] = (byte) commandId;
        System.arraycopy(payload, 0, frame, Gaia.OFFS_PAYLOAD, payload.length);
        return frame;
    }
}
