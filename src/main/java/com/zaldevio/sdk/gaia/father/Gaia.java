/*
 * Constants for building and reading GAIA frames: byte offsets inside a frame, size limits, vendor
 * ids, command ids grouped by their high byte, and two enums for notification events and
 * acknowledgement status. GaiaPacket uses the offsets and the acknowledgement mask to pack and
 * parse frames, and a command id travels in the two command bytes, high byte first.
 */
package com.zaldevio.sdk.gaia.father;

/**
 * GAIA 协议常量。
 * The framing, the CSR vendor, the standard commands, events and statuses follow the public GAIA
 * protocol. The FF vendor commands are this SDK's own: each name has its own value, and every
 * other class (the stand-in earphone too) reads them from here, mostly by name through
 * ReflectUtils.
 */
public class Gaia {

    // 帧结构: [SOF][version][flags][length][vendor H L][command H L][payload][checksum if flagged]
    public static final int SOF = 0xFF;
    /**
     * Version 1 is the value GaiaPacket.getBytes writes into every outgoing frame.
     */
    public static final int PROTOCOL_VERSION = 0x01;
    public static final int NEW_PROTOCOL_VERSION = 0x02;
    /**
     * This bit in the flags byte says that a one-byte checksum follows the payload; frames built
     * by GaiaPacket leave flags at 0, so they carry no checksum.
     */
    public static final int FLAG_CHECK = 0x01;

    /**
     * Fixed header positions: byte 0 is the start marker, byte 1 the version, byte 2 the flags and
     * byte 3 the payload length.
     */
    public static final int OFFS_SOF = 0;
    public static final int OFFS_VERSION = 1;
    public static final int OFFS_FLAGS = 2;
    public static final int OFFS_PAYLOAD_LENGTH = 3;
    /**
     * Vendor and command take two bytes each, high byte first; for example VENDOR_FF is written as
     * 0x00 then 0xFF, and FFCOMMAND_GET_EQ as 0x01 then 0x8B.
     */
    public static final int OFFS_VENDOR_ID_H = 4;
    public static final int OFFS_VENDOR_ID_L = 5;
    public static final int OFFS_COMMAND_ID_H = 6;
    public static final int OFFS_COMMAND_ID_L = 7;
    /**
     * The payload always starts at byte 8, right after the eight header bytes.
     */
    public static final int OFFS_PAYLOAD = 8;

    /**
     * The payload length field is a single byte and payloads are capped at 254, so with the header
     * and the check byte MAX_PACKET comes to 8 + 254 + 1 = 263.
     */
    public static final int MAX_PAYLOAD = 254;
    /**
     * Header, the largest payload and the check byte.
     */
    public static final int MAX_PACKET = OFFS_PAYLOAD + MAX_PAYLOAD + 1;

    /**
     * A reply carries the command of its request with this bit set.
     */
    public static final int ACKNOWLEDGMENT_MASK = 0x8000;

    /**
     * Values for the two vendor bytes; startDfu sends COMMAND_DFU_BEGIN under VENDOR_CSR.
     */
    public static final int VENDOR_CSR = 0x000A;
    public static final int VENDOR_FF = 0x00FF;

    // CSR 标准命令
    public static final int COMMAND_AUTHENTICATE_REQUEST = 0x0501;
    public static final int COMMAND_DFU_REQUEST = 0x0630;
    public static final int COMMAND_DFU_BEGIN = 0x0631;
    /**
     * GaiaPacket.getEventId reads an event type only from packets with this command, after it
     * clears the acknowledgement bit.
     */
    public static final int COMMAND_EVENT_NOTIFICATION = 0x4003;

    // 设置 SET 0x01nn / GET 0x01nn|0x80
    public static final int FFCOMMAND_SET_WBS = 0x0101;
    /**
     * Each pair differs only in bit 0x80 of the low byte, so a new setting needs a SET id below
     * 0x0180 and a matching GET id; the last pair here is 0x0116 and 0x0196.
     */
    public static final int FFCOMMAND_GET_WBS = 0x0181;
    public static final int FFCOMMAND_SET_MULTIPOINT = 0x0102;
    public static final int FFCOMMAND_GET_MULTIPOINT = 0x0182;
    public static final int FFCOMMAND_SET_SHUTDOWNTIME = 0x0103;
    public static final int FFCOMMAND_GET_SHUTDOWNTIME = 0x0183;
    public static final int FFCOMMAND_SET_LANGUAGE = 0x0104;
    public static final int FFCOMMAND_GET_LANGUAGE = 0x0184;
    public static final int FFCOMMAND_SET_BRIGHT = 0x0105;
    public static final int FFCOMMAND_GET_BRIGHT = 0x0185;
    public static final int FFCOMMAND_SET_VOLUME = 0x0106;
    public static final int FFCOMMAND_GET_VOLUME = 0x0186;
    public static final int FFCOMMAND_SET_WEAR = 0x0107;
    public static final int FFCOMMAND_GET_WEAR = 0x0187;
    public static final int FFCOMMAND_SET_CONFIG_SDS = 0x0108;
    public static final int FFCOMMAND_GET_CONFIG_SDS = 0x0188;
    public static final int FFCOMMAND_SET_APTX = 0x0109;
    public static final int FFCOMMAND_GET_APTX = 0x0189;
    public static final int FFCOMMAND_SET_SEARCH = 0x010A;
    public static final int FFCOMMAND_GET_SEARCH = 0x018A;
    public static final int FFCOMMAND_SET_EQ = 0x010B;
    public static final int FFCOMMAND_GET_EQ = 0x018B;
    public static final int FFCOMMAND_SET_ANC = 0x010C;
    public static final int FFCOMMAND_GET_ANC = 0x018C;
    public static final int FFCOMMAND_SET_MAF = 0x010D;
    public static final int FFCOMMAND_GET_MAF = 0x018D;
    public static final int FFCOMMAND_SET_3D = 0x010E;
    public static final int FFCOMMAND_GET_3D = 0x018E;
    public static final int FFCOMMAND_SET_NECKLACE_MODE = 0x010F;
    public static final int FFCOMMAND_GET_NECKLACE_MODE = 0x018F;
    public static final int FFCOMMAND_CONFIG_SWITCH_FIIL_LED_MODE = 0x0110;
    public static final int FFCOMMAND_CONFIG_GET_FIIL_LED_MODE = 0x0190;
    public static final int FFCOMMAND_SET_LED_COLOR = 0x0111;
    public static final int FFCOMMAND_GET_LED_COLOR = 0x0191;
    public static final int FFCOMMAND_SET_VOICE_DIAL_MODE = 0x0112;
    public static final int FFCOMMAND_GET_VOICE_DIAL_MODE_STATE = 0x0192;
    public static final int FFCOMMAND_SET_USER_ID = 0x0113;
    public static final int FFCOMMAND_GET_USER_ID = 0x0193;
    public static final int FFCOMMAND_SET_PLAY_MODE = 0x0114;
    public static final int FFCOMMAND_GET_PLAY_MODE = 0x0194;
    public static final int FFCOMMAND_SET_ACTIVITY_MODE = 0x0115;
    public static final int FFCOMMAND_GET_ACTIVITY_MODE = 0x0195;
    public static final int FFCOMMAND_SET_TOTAL_ACTIVITY_GOAL = 0x0116;
    public static final int FFCOMMAND_GET_TOTAL_ACTIVITY_GOAL = 0x0196;

    // 控制 0x02nn
    public static final int FFCOMMAND_SET_RESET = 0x0201;
    /**
     * Control ids run in sequence from 0x0201 to 0x0210, and none of them has a GET partner.
     */
    public static final int FFCOMMAND_UP_VOLUME = 0x0202;
    public static final int FFCOMMAND_DOWN_VOLUME = 0x0203;
    public static final int FFCOMMAND_VOICE_RECOGNITI = 0x0204;
    public static final int FFCOMMAND_VOIDE_PROMOTE = 0x0205;
    public static final int FFCOMMAND_PLAY_VOIDE_HINT = 0x0206;
    public static final int FFCOMMAND_BURN_IN_STATUS = 0x0207;
    public static final int FFCOMMAND_SET_USERINFO = 0x0208;
    public static final int FFCOMMAND_SET_TIME = 0x0209;
    public static final int FFCOMMAND_SET_TIME2 = 0x020A;
    public static final int FFCOMMAND_SET_PACE_LENGTH_ACTIVITY = 0x020B;
    public static final int FFCOMMAND_SET_SPORT_START = 0x020C;
    public static final int FFCOMMAND_SET_SPORT_STOP = 0x020D;
    public static final int FFCOMMAND_START_TRIAL_MODE = 0x020E;
    public static final int FFCOMMAND_END_TRIAL_MODE = 0x020F;
    public static final int FFCOMMAND_SET_SPORT_VOICE = 0x0210;

    // 状态 0x03nn
    public static final int FFCOMMAND_GET_ADDRESS = 0x0301;
    public static final int FFCOMMAND_GET_SEQCODE = 0x0302;
    public static final int FFCOMMAND_GET_BATTERY_LEVEL = 0x0303;
    public static final int FFCOMMAND_GET_BATTERY_CHARGE = 0x0304;
    public static final int FFCOMMAND_GET_CHARGE_CONNECT = 0x0305;
    public static final int FFCOMMAND_LANGUAGE_HINT = 0x0306;
    public static final int FFCOMMAND_GET_EARTYPE = 0x0307;
    public static final int FFCOMMAND_GET_VERSION = 0x0308;
    public static final int FFCOMMAND_FIRMWARE_VERSION = 0x0309;
    public static final int FFCOMMAND_GET_OFFLINE_MEDIA_DATA = 0x030A;
    public static final int FFCOMMAND_GET_STATUS = 0x030B;
    public static final int FFCOMMAND_GET_EARMODE = 0x030C;
    public static final int FFCOMMAND_GET_DISK_SPACE = 0x030D;
    public static final int FFCOMMAND_ACTIVITY_DATA = 0x030E;
    public static final int FFCOMMAND_GET_HISTORICAL_DATA = 0x030F;
    public static final int FFCOMMAND_GET_ONE_WAY_STEP = 0x0310;
    public static final int FFCOMMAND_GET_TOTAL_DETAIL_STEP = 0x0311;
    public static final int FFCOMMAND_GET_TOTAL_STEP = 0x0312;

    // 播放 0x04nn
    public static final int FFCOMMAND_PALY = 0x0401;
    public static final int FFCOMMAND_PAUSE = 0x0402;
    public static final int FFCOMMAND_NEXT = 0x0403;
    public static final int FFCOMMAND_PREVIOUSE = 0x0404;
    public static final int FFCOMMAND_SWITCH_PLAYLIST = 0x0405;
    public static final int FFCOMMAND_SWITCH_EARMODE = 0x0406;
    public static final int FFCOMMAND_DELETE_FILE = 0x0407;

    // 文件 0x06nn
    public static final int FFCOMMAND_ENTER_SYNC_MODE = 0x0601;
    public static final int FFCOMMAND_EXIT_SYNC_MODE = 0x0602;
    public static final int FFCOMMAND_OPEN_FILE = 0x0603;
    public static final int FFCOMMAND_READ_FILE = 0x0604;
    public static final int FFCOMMAND_WRITE_FILE = 0x0605;
    public static final int FFCOMMAND_CLOSE_FILE = 0x0606;
    public static final int FFCOMMAND_START_OTA_UPDATE = 0x0607;

    // 耳机主动上报的事件
    public static final int FFCOMMAND_EVENT_NOTIFICATION = 0x4010;

    /**
     * Events of COMMAND_EVENT_NOTIFICATION, the first payload byte.
     */
    public enum EventType {
        /**
         * The values are sparse, so lookups go through fromValue rather than the ordinal: START is
         * 0x00 but DFU_STATE is 0x10.
         */
        START(0x00),
        USER_ACTION(0x0B),
        DFU_STATE(0x10);

        private final int value;

        EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Null for an id that is none of the above.
         */
        public static EventType fromValue(int value) {
            // Linear scan over the three values; 0x0B gives USER_ACTION and 0x05 gives null, so
            // callers must check for null.
            for (EventType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Status byte of an acknowledgement.
     */
    public enum Status {
        /**
         * getValue, not the ordinal, is what goes on the wire, so INVALID_PARAMETER is sent as
         * 0x05 even though it is the third constant.
         */
        SUCCESS(0x00),
        NOT_SUPPORTED(0x01),
        INVALID_PARAMETER(0x05);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
