/*
 * Builds sport-related vendor frames for the shared command queue, reusing this instance's
 * commandId, buffer and listener for each request. Initialisation first runs the superclass order
 * and then sends the current time as a day count plus hour, minute and second. History and step
 * requests carry no payload, the voice hint carries only its id, and update only reports start
 * before delegating.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.CommandSportDataListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;

import java.util.Date;
import java.util.Map;

public class FiilSportSyncCommand extends FiilCommandUtil {
    @Override
    protected void initOrder() {
        super.initOrder();
        this.setTime(null);
    }

    @Override
    public void setTime(BaseCommandListener mBaseCommandListener) {
        super.setTime(mBaseCommandListener);
        Date mDate = new Date();
        // Whole days since the epoch in UTC, from integer division of the millisecond clock.
        long day = Long.valueOf(mDate.getTime() / (1000 * 60 * 60 * 24)).intValue();
        // time of day shifted by 8 hours (UTC+8)
        long millis = mDate.getTime() - (day * (1000 * 60 * 60 * 24) - 8 * 60 * 60 * 1000);
        long hour = millis / (1000 * 60 * 60);
        // Adding 8 hours can pass midnight; then the day count moves forward and the clock wraps.
        // For example, 20:30:15 UTC yields millis for 28:30:15, so hour 28 becomes 4 on the next
        // day.
        if (hour > 23) {
            day = day + 1;
            hour = hour - 24;
            millis = millis - 24 * 60 * 60 * 1000;
        }
        long min = (millis - (hour * (1000 * 60 * 60))) / (1000 * 60);
        long sec = ((millis - (hour * (1000 * 60 * 60))) - (min * (1000 * 60))) / 1000;
        // Day goes high byte then low byte, so day 300 is sent as 0x01, 0x2C; hour, minute and
        // second follow as single bytes.
        byte[] data = new byte[]{
                (byte) (day / 256), (byte) (day % 256), (byte) (hour), (byte) (min), (byte) (sec)
        };
        this.mBaseCommandListener = mBaseCommandListener;
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_TIME");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void getHistoryData(CommandSportDataListener mBaseCommandListener) {
        super.getHistoryData(mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        this.commandId = getGaiaIntValue("FFCOMMAND_GET_HISTORICAL_DATA");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        this.getCommandQueue().add(this);
    }


    @Override
    public void getSportStep(CommandSportDataListener mBaseCommandListener) {
        super.getSportStep(mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        this.commandId = getGaiaIntValue("FFCOMMAND_GET_ONE_WAY_STEP");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        this.getCommandQueue().add(this);
    }

    @Override
    public void voideBroadCast(int voiceHintID) {
        super.voideBroadCast(voiceHintID);
        // The hint id is sent as two bytes, high byte first; no listener is stored here, so the
        // field keeps whatever an earlier call set.
        byte[] data = new byte[]{(byte) (voiceHintID >>> 8), (byte) (voiceHintID)};
        this.commandId = getGaiaIntValue("FFCOMMAND_PLAY_VOIDE_HINT");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void update(Map<String, String> param, CommandUpdateListener mBaseCommandListener) {
        if (mBaseCommandListener != null) {
            mBaseCommandListener.start();
        }
        super.update(param, mBaseCommandListener);
    }
}
