package com.zaldevio.sdk.command;

import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.FiilCommandListener;

/**
 * 一条发往耳机的命令: the frame to send, its command id (a reply with the same id completes it),
 * a tag the reply handler reads back, the reply timeout and the caller's listener.
 */
public abstract class BaseCommand implements FiilCommandListener {

    /**
     * 3 s for the earphone to answer unless a command sets more.
     */
    protected int timeOut = 3 * 1000;
    protected int commandId;
    protected byte[] buffer;
    protected Object tag;
    protected BaseCommandListener mBaseCommandListener;

    /**
     * Commands the earphone model needs once its type is known.
     */
    protected abstract void initOrder();

    public int getCommandId() {
        return commandId;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public Object getTag() {
        return tag;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public BaseCommandListener getBaseCommandListener() {
        return mBaseCommandListener;
    }

    public void setBaseCommandListener(BaseCommandListener baseCommandListener) {
        this.mBaseCommandListener = baseCommandListener;
    }
}
