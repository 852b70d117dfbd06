package com.zaldevio.sdk.gaia.father;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** GAIA frames: built from (vendor, command, payload), parsed back, replies matched without the ACK bit. */
public class GaiaPacketTest {

    @Test
    public void buildsAndParsesFrames() {
        byte[] frame = new GaiaPacket(Gaia.VENDOR_FF, Gaia.FFCOMMAND_GET_EQ | Gaia.ACKNOWLEDGMENT_MASK, (byte) 0, (byte) 3).getBytes();
        assertArrayEquals(new byte[]{(byte) 0xFF, 1, 0, 2, 0, (byte) 0xFF, (byte) 0x81, (byte) 0x8B, 0, 3}, frame);

        GaiaPacket reply = new GaiaPacket(frame);
        assertEquals(Gaia.VENDOR_FF, reply.getVendorId());
        assertEquals(Gaia.FFCOMMAND_GET_EQ, reply.getCommand());
        assertEquals(Gaia.FFCOMMAND_GET_EQ | Gaia.ACKNOWLEDGMENT_MASK, reply.getCommandId());
        assertTrue(reply.isAcknowledgement());
        assertArrayEquals(new byte[]{0, 3}, reply.getPayload());
        assertNull(reply.getEventId());

        // a flagged frame ends with a check byte that is not payload; only the given length is read
        byte[] flagged = {(byte) 0xFF, 1, Gaia.FLAG_CHECK, 2, 0, 0x0A, 0x40, 0x03, 0x10, 0x02, 0x55, 0x77};
        GaiaPacket event = new GaiaPacket(flagged, 11);
        assertEquals(Gaia.COMMAND_EVENT_NOTIFICATION, event.getCommand());
        assertEquals(Gaia.EventType.DFU_STATE, event.getEventId());
        assertEquals(0x1002, event.getShort(0));
        assertArrayEquals(new byte[]{0x10, 0x02}, event.getPayload());
    }
}
