/*
 * Drives a block-by-block firmware write over Bluetooth, reacting to callbacks from the
 * BaseSensorDevice base. syncModeSuccess sends a header with the stream length and a file name.
 * openFileSuccess sends the first block. Each writeSuccess checks the reply against blockIndex[0],
 * advances it and sends the next block, posting progress as CommandInfo(34). blockIndex and
 * progressHolder are one-element arrays shared with the creator, so their updates are visible
 * outside. Most callbacks restart the manager's timeout timer, while syncModeClose cancels it and
 * logs the duration.
 */
package com.zaldevio.utils;

import com.talnovel.BaseSensorDevice;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.bluetoothserver.HeadsetState;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 固件写入流程的回调。
 *
 * <ul>
 *   <li>{@link #syncModeSuccess}: 给硬件发文件长度 + 名称，重启超时计时；</li>
 *   <li>{@link #openFileSuccess} / {@link #openFileError}: 打开文件成功 → 取首包发出去；失败 → 重启超时计时；</li>
 *   <li>{@link #writeSuccess} / {@link #writeError} / {@link #writeFinish}: 一包一包校验推进，并通过 EventBus 上报进度/结果；</li>
 *   <li>{@link #syncModeClose} / {@link #closeFile}: 收尾（取消计时 / 埋点 / 重置 flag）。</li>
 * </ul>
 */
class FirmwareWriteCallback extends BaseSensorDevice {
    final MusicSyncManager manager;
    final BufferedInputStream inputStream;
    /**
     * One-element array holding the current block number; writeSuccess increments it and
     * writeFinish resets it to 1.
     */
    final int[] blockIndex;
    /**
     * One-element array accumulating the bytes sent, counted as each block's length minus 5 and
     * reported as "pro" against totalSize.
     */
    final long[] progressHolder;
    final long totalSize;
    /**
     * Start timestamp in ms, used by syncModeClose to compute the logged duration.
     */
    final long startTime;

    FirmwareWriteCallback(MusicSyncManager manager,
                          BufferedInputStream inputStream,
                          int[] blockIndex,
                          long[] progressHolder,
                          long totalSize,
                          long startTime) {
        this.manager = manager;
        this.inputStream = inputStream;
        this.blockIndex = blockIndex;
        this.progressHolder = progressHolder;
        this.totalSize = totalSize;
        this.startTime = startTime;
    }

    @Override
    public void closeFile(byte[] bytes) {
        // Clears update, the flag SyncTimeoutTask checks before routing a timeout to the write
        // error path.
        manager.update = false;
        manager.startTimeoutTimer();
    }

    @Override
    public void openFileSuccess(int size) {
        // Reads the first block from the stream, passing 7 and the current block index; the
        // returned array's length minus 5 counts as payload.
        int[] s = NewBlueToothUtils.getInstance().getSendDataByInputStream(
                inputStream,
                7,
                blockIndex[0]);
        progressHolder[0] += (long) (s.length - 5);
        Map<String, Long> map = new HashMap<>();
        map.put("size", totalSize);
        map.put("pro", progressHolder[0]);
        EventBus.getDefault().post(new CommandInfo(34, map));
    }

    @Override
    public void openFileError(int size) {
        manager.startTimeoutTimer();
    }

    @Override
    public void syncModeSuccess() throws Exception {
        // 写入模式同步成功：发文件长度 + 文件名给硬件
        ByteArrayOutputStream or = new ByteArrayOutputStream();
        or.write(new byte[]{0x07, 0x02});
        // available() gives the bytes readable without blocking, and that count is taken as the
        // file length.
        long filelength = inputStream.available();
        byte[] data = new byte[4];
        // Encodes the length big-endian into 4 bytes; for 0x012345, i=0 sets data[3]=0x45, then
        // data[2]=0x23, data[1]=0x01 and data[0]=0x00.
        for (int i = 0; i < data.length; i++) {
            data[data.length - 1 - i] = (byte) (filelength >> (8 * i));
        }
        or.write(data);
        byte[] fileName = null;
        if (HeadsetState.getEarType() == 5) {
            // Java's "UTF-16" encoder writes a 2-byte byte-order mark plus 2 bytes per char, so
            // this name gives 24 bytes and "f007_mcu.bin" gives 26.
            fileName = "UPGRADE.HEX".getBytes("UTF-16");
        } else if (HeadsetState.getEarType() == 7) {
            fileName = "f007_mcu.bin".getBytes("UTF-16");
        }
        // The length travels in a single byte after 0x01, so names over 80 bytes are cut to their
        // first 80.
        if (fileName.length > 80) {
            byte[] temp = new byte[80];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = fileName[i];
            }
            fileName = temp;
        }
        or.write(new byte[]{0x01, (byte) fileName.length});
        or.write(fileName);
        NewBlueToothUtils.getInstance().arrayTransport(or.toByteArray());
        manager.startTimeoutTimer();
    }

    @Override
    public void syncModeClose() {
        // 退出写入模式：埋点统计时长
        if (manager.timerTask != null) {
            // Cancelling first stops a pending timeout from reporting an error after the mode has
            // closed.
            manager.timerTask.cancel();
            manager.timerTask = null;
        }
        LogUtils.e("退出syncMode");
        manager.working = false;
        if (HeadsetState.getEarType() == 5) {
            ((BlueToothService) manager.context).saveLog(
                    "21096", "");
            // Whole elapsed seconds plus one; for example, 2500 ms gives 2500/1000 + 1 = 3.
            int duration = (int) ((System.currentTimeMillis() - startTime) / 1000 + 1);
            ((BlueToothService) manager.context).saveLog(
                    "21095", String.valueOf(duration));
        } else if (HeadsetState.getEarType() == 7) {
            int duration = (int) ((System.currentTimeMillis() - startTime) / 1000 + 1);
            ((BlueToothService) manager.context).saveLog(
                    "22322", "");
            ((BlueToothService) manager.context).saveLog(
                    "22321", String.valueOf(duration));
        }
    }

    @Override
    public void writeSuccess(int writelength, byte[] Receivebytes) {
        manager.startTimeoutTimer();
        // 校验返回的数据是否对应当前块序号
        if (!NewBlueToothUtils.getInstance().getBooleanByArrayAndIndex(
                blockIndex[0], Receivebytes)) {
            writeError(-1);
            return;
        }
        blockIndex[0]++;
        int[] ss = NewBlueToothUtils.getInstance().getSendDataByInputStream(
                inputStream,
                7,
                blockIndex[0]);
        // On a null result, no progress is added and no event is posted.
        if (ss != null) {
            progressHolder[0] += (long) (ss.length - 5);
            Map<String, Long> map1 = new HashMap<>();
            map1.put("size", totalSize);
            map1.put("pro", progressHolder[0]);
            EventBus.getDefault().post(new CommandInfo(34, map1));
        }
    }

    @Override
    public void writeError(int writelength) {
        LogUtils.e("写入错误");
        EventBus.getDefault().post(new CommandInfo(36));
    }

    @Override
    public void writeFinish() {
        manager.startTimeoutTimer();
        LogUtils.e("写入完成");
        // Resets the shared counter to 1 for a later run.
        blockIndex[0] = 1;
        EventBus.getDefault().post(new TransportCommand(27));
    }
}
