/*
 * Reads and sets the ANC value on the device: each call stores the listener, picks the command id,
 * builds the send buffer and queues this instance itself. update tells the listener it has started
 * before handing over to the parent.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;

import java.util.Map;

public class AncCommand extends FiilCommandUtil {

    @Override
    public void getAnc(CommandIntegerListener mBaseCommandListener) {
        this.mBaseCommandListener = mBaseCommandListener;
        commandId = getGaiaIntValue("FFCOMMAND_GET_ANC");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, false);

        getCommandQueue().addCommand(this);

    }

    @Override
    public void setAnc(int value, CommandIntegerListener mBaseCommandListener) {
        this.mBaseCommandListener = mBaseCommandListener;
        commandId = getGaiaIntValue("FFCOMMAND_SET_ANC");
        // The value is cast to one byte, so only its low 8 bits reach the device; 257 goes out as
        // 1.
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, false, (byte) value);

        getCommandQueue().addCommand(this);
    }

    @Override
    public void update(Map<String, String> map, CommandUpdateListener mBaseCommandListener) {
        if (null != mBaseCommandListener) {
            mBaseCommandListener.start();
        }
        super.update(map, mBaseCommandListener);


    }


}
