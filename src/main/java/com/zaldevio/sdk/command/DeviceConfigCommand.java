/*
 * Builds and queues device configuration commands: LED mode and colour, clock sync, history and
 * step data requests, and voice hints. The request methods let the parent run first, then set
 * commandId and buffer and queue this instance itself, so those fields describe the command just
 * queued; all but voideBroadCast also store the listener. setTime also runs as part of initOrder
 * with no listener, so the clock is synced during start-up. The LED setters check their range and
 * throw before anything is queued.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.exception.SdkException;
import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandSportDataListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;

import java.util.Date;
import java.util.Map;

public class DeviceConfigCommand extends FiilCommandUtil {


    @Override
    protected void initOrder() {
        super.initOrder();
        // Passing null queues the clock sync with no listener to report back to.
        setTime(null);
    }

    @Override
    public void getLedMode(CommandIntegerListener mBaseCommandListener) {
        super.getLedMode(mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        commandId = getGaiaIntValue("FFCOMMAND_CONFIG_GET_FIIL_LED_MODE");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, false);

        getCommandQueue().addCommand(this);
    }

    @Override
    public void setLedMode(int mode, CommandIntegerListener mBaseCommandListener) {
        super.setLedMode(mode, mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        // An out-of-range mode throws SdkException before commandId or buffer is set, so nothing
        // is queued, though the listener is already stored.
        if (mode >= 0 && mode <= 2) {
            commandId = getGaiaIntValue("FFCOMMAND_CONFIG_SWITCH_FIIL_LED_MODE");
            buffer = getSendBuffer(
                    getGaiaIntValue("VENDOR_FF"),
                    commandId, false, (byte) mode);

            getCommandQueue().addCommand(this);
        } else {
            throw new SdkException("命令参数不对，该耳机支持0~2");
        }

    }

    @Override
    public void getLedColor(CommandIntegerListener mBaseCommandListener) {
        super.getLedColor(mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;

        commandId = getGaiaIntValue("FFCOMMAND_GET_LED_COLOR");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, false);
        getCommandQueue().addCommand(this);

    }

    @Override
    public void setLedColor(int color, CommandIntegerListener mBaseCommandListener) {
        super.setLedColor(color, mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;

        // Colours 1 to 7 are accepted; 0 or 8 throws SdkException and queues nothing.
        if (color >= 1 && color <= 7) {
            commandId = getGaiaIntValue("FFCOMMAND_SET_LED_COLOR");
            buffer = getSendBuffer(
                    getGaiaIntValue("VENDOR_FF"),
                    commandId, false, (byte) color);
            getCommandQueue().addCommand(this);
        } else {
            throw new SdkException("命令参数不对，该耳机支持1~7");
        }

    }

    @Override
    public void setTime(BaseCommandListener mBaseCommandListener) {
        super.setTime(mBaseCommandListener);

        // 天数 + 东八区当天的时、分、秒
        Date data = new Date();
        // Whole UTC days since the epoch; the division truncates, so every moment within one UTC
        // day gives the same count.
        long days = Long.valueOf(data.getTime() / (1000 * 60 * 60 * 24)).intValue();
        // ms is the time past the start of that UTC day plus eight hours, so it holds the UTC+8
        // time of day and can reach up to 32 hours.
        long ms = data.getTime() - (days * 1000 * 60 * 60 * 24 - 8 * 60 * 60 * 1000);
        long hour = ms / (1000 * 60 * 60);
        // From 16:00 UTC on, the UTC+8 day has moved on: 20:00 UTC gives ms of 28 hours, so hour
        // becomes 4, days gains one and ms drops by 24 hours.
        if (hour > 23) {
            hour = hour - 24;
            days = days + 1;
            ms = ms - 1000 * 60 * 60 * 24;
        }
        // Minutes and seconds come from what is left after whole hours, then whole minutes;
        // 4:05:09 leaves 309000 ms after the hours, giving minute 5 and second 9.
        long minute = (ms - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (ms - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        byte[] data_date = new byte[5];
        // The five-byte payload is the day count as two big-endian bytes, then hour, minute and
        // second; 20000 days gives 78 and 32.
        data_date[0] = (byte) (days / 256);
        data_date[1] = (byte) (days % 256);
        data_date[2] = (byte) hour;
        data_date[3] = (byte) minute;
        data_date[4] = (byte) second;

        this.mBaseCommandListener = mBaseCommandListener;
        commandId = getGaiaIntValue("FFCOMMAND_SET_TIME");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, true, data_date);
        getCommandQueue().addCommand(this);
    }

    @Override
    public void getHistoryData(CommandSportDataListener mBaseCommandListener) {
        super.getHistoryData(mBaseCommandListener);

        this.mBaseCommandListener = mBaseCommandListener;
        commandId = getGaiaIntValue("FFCOMMAND_GET_HISTORICAL_DATA");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, true);
        getCommandQueue().addCommand(this);
    }

    @Override
    public void getSportStep(CommandSportDataListener mBaseCommandListener) {
        super.getSportStep(mBaseCommandListener);

        this.mBaseCommandListener = mBaseCommandListener;
        commandId = getGaiaIntValue("FFCOMMAND_GET_ONE_WAY_STEP");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, true);
        getCommandQueue().addCommand(this);
    }

    @Override
    public void voideBroadCast(int voide) {
        super.voideBroadCast(voide);

        byte[] data_date = new byte[2];
        // The voice id goes out as two big-endian bytes, so 300 becomes 1 and 44, and bits above
        // the low 16 are dropped. No listener is stored here, so mBaseCommandListener keeps
        // whatever an earlier call set.
        data_date[0] = (byte) (voide >>> 8);
        data_date[1] = (byte) voide;

        commandId = getGaiaIntValue("FFCOMMAND_PLAY_VOIDE_HINT");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, true, data_date);

        getCommandQueue().addCommand(this);
    }

    @Override
    public void update(Map<String, String> map, CommandUpdateListener updateListener) {
        // The listener is told the update has started before the parent handles the map.
        if (null != updateListener) {
            updateListener.start();
        }
        super.update(map, updateListener);
    }


}
