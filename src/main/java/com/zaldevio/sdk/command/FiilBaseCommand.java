package com.zaldevio.sdk.command;

import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.queue.CommandQueue;
import com.zaldevio.sdk.utils.BTUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 文件传输命令的基类: optional sync mode, open, read or write blocks by index, close. The object
 * stays at the head of the command queue for the whole transfer; each step changes its commandId
 * and buffer and is sent directly, and the queue hands each reply to the matching step.
 */
public abstract class FiilBaseCommand extends FiilCommandUtil {

    protected boolean isSyncMode;
    /**
     * Block number of the transfer, counted from 1.
     */
    protected int index = 1;

    public boolean isSyncMode() {
        return isSyncMode;
    }

    protected abstract void openSyncMode(int flag);

    protected abstract void openSyncModeSuccess();

    protected abstract void open(int flag);

    protected abstract void openSuccess(byte[] res);

    protected abstract void read(byte[] res);

    protected abstract void write();

    protected abstract void close();

    protected abstract void closeSuccess();

    protected abstract void closeSyncMode();

    protected abstract void closeSyncModeSuccess();

    /**
     * Sends the command now, with a new timeout, without queueing it again: it is already the
     * queue's head.
     */
    protected void sendCommand(CommandQueue queue, BaseCommand command) {
        try {
            Method method = CommandQueue.class.getDeclaredMethod("sendCommand", BaseCommand.class);
            method.setAccessible(true);
            method.invoke(queue, command);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    protected BTUtils getBTUtils() {
        try {
            Method method = BTUtils.class.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            return (BTUtils) method.invoke(null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores a song list in DeviceInfo through its package-private setter of that name.
     */
    protected void setMusicInfoToDeviceInfo(String methodName, List<MusicFileInformation> list) {
        try {
            Method method = FiilManager.getInstance().getDeviceInfo().getClass().getDeclaredMethod(methodName, List.class);
            method.setAccessible(true);
            method.invoke(FiilManager.getInstance().getDeviceInfo(), list);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
