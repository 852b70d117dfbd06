/*
 * Reads a track list or another stored data block from the headset through a fixed command
 * sequence: an optional enter-sync-mode step, then open with a list kind, repeated block reads,
 * close, an optional exit-sync-mode step, and parsing. Each step sets commandId and buffer, then
 * either queues this command or sends it at once, and each overridden success or read handler
 * builds the next step. Every read appends to one shared byte stream, while flag, count and
 * totalIndex are set early and steer the later steps. The parsed result is stored on the device
 * info and passed to the listener through result, end and success calls.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.commandinterface.CommandMapListener;
import com.zaldevio.sdk.commandinterface.MusicFileListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:    读取设备曲目
 */

public class FiilCommandReader extends FiilBaseCommand {
    /**
     * Collects the data part of every read reply in order; after a non-empty payload is copied
     * out, the stream is emptied, closed and set to null.
     */
    private ByteArrayOutputStream baos = new ByteArrayOutputStream();
    /**
     * Number of 240-byte blocks the announced length needs, rounded up.
     */
    private int totalIndex;
    /**
     * Total payload length announced in the open reply, later the divisor for progress.
     */
    private float count;
    /**
     * List kind sent with open and close and used to choose the parser: 1 for all tracks, 2 for
     * featured tracks, 4 for offline sport data.
     */
    private int flag;

    /**
     * 获取全部歌曲
     *
     * @param isSyncMode 同步模式
     */
    @Override
    public void getAllList(boolean isSyncMode, MusicFileListener l) {
        super.getAllList(isSyncMode, l);
        if (isSyncMode)
            openSyncMode(1);
        else
            open(1);
    }

    /**
     * 获取精选
     */
    @Override
    public void getEnjoyList(boolean isSyncMode, MusicFileListener l) {
        super.getEnjoyList(isSyncMode, l);
        if (isSyncMode)
            openSyncMode(2);
        else
            open(2);
    }

    @Override
    protected void openSyncMode(int flag) {
        // Marks the run as sync mode, so open sends at once and closeSuccess later exits sync
        // mode.
        isSyncMode = true;
        this.flag = flag;
        this.commandId = getGaiaIntValue("FFCOMMAND_ENTER_SYNC_MODE");
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        getCommandQueue().addCommand(this);
    }

    @Override
    protected void openSyncModeSuccess() {
        // Sync mode has been entered, so the run continues with the list kind that openSyncMode
        // stored.
        open(flag);
    }

    @Override
    protected void open(int flag) {
        if (getBaseCommandListener() != null && getBaseCommandListener() instanceof MusicFileListener) {
            ((MusicFileListener) getBaseCommandListener()).start();
        }
        this.flag = flag;
        this.commandId = getGaiaIntValue("FFCOMMAND_OPEN_FILE");
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, (byte) flag, (byte) 0x00);
        // In sync mode the open follows the enter-sync reply and is sent at once; otherwise it
        // waits its turn in the command queue.
        if (isSyncMode()) {
            sendCommand(getCommandQueue(), this);
        } else {
            getCommandQueue().addCommand(this);
        }
    }

    @Override
    protected void write() {
    }

    @Override
    protected void openSuccess(byte[] res) {
        // A non-zero status byte or a reply shorter than six bytes reports the status byte as an
        // error and still closes the file.
        if (res.length < 6 || res[0] != (byte) 0x00) {
            if (getBaseCommandListener() != null)
                getBaseCommandListener().onError(res[0]);
            close();
        } else {
            // Bytes 2 to 5 form a big-endian length; 00 00 01 F4 gives 500.
            count = (res[2] & 0xff) * 256 * 256 * 256
                    + (res[3] & 0xff) * 256 * 256
                    + (res[4] & 0xff) * 256 + (res[5] & 0xff);
            // Rounds up to whole 240-byte blocks: 500 leaves a remainder of 20 and gives 3, while
            // 480 gives exactly 2.
            if (count % 240 > 0f)
                totalIndex = (int) (count / 240 + 1);
            else
                totalIndex = (int) (count / 240);
            this.commandId = getGaiaIntValue("FFCOMMAND_READ_FILE");
            // The first read request is addressed by list kind and the current block index.
            buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, getBTUtils().getIndexArrayByIndex(flag, index));
            sendCommand(getCommandQueue(), this);
        }
    }

    @Override
    protected void read(byte[] res) {
        if (res[0] != (byte) 0x00) {
            if (getBaseCommandListener() != null)
                getBaseCommandListener().onError(res[0]);
            close();
            return;
        }

        // The index is advanced before the next request, so each reply moves on to the following
        // block.
        index++;
        try {
            baos.write(getBTUtils().get6ByteArrayByArray(res));

            // Progress is bytes received divided by the announced length, capped at 1; 480 of 500
            // bytes gives 0.96.
            float pro = (float) baos.size() / count;
            if (pro > 1)
                pro = 1;
            if (getBaseCommandListener() != null && getBaseCommandListener() instanceof MusicFileListener) {
                ((MusicFileListener) getBaseCommandListener()).onPro(pro);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reading stops once the index passes totalIndex; with totalIndex 3, the reply that raises
        // index to 4 triggers close.
        if (index > totalIndex) {
            close();
        } else {
            this.commandId = getGaiaIntValue("FFCOMMAND_READ_FILE");
            buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, getBTUtils().getIndexArrayByIndex(flag, index));
            sendCommand(getCommandQueue(), this);
        }
    }

    @Override
    protected void close() {
        this.commandId = getGaiaIntValue("FFCOMMAND_CLOSE_FILE");
        // The close request carries only the list kind.
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, (byte) flag);
        sendCommand(getCommandQueue(), this);
    }

    @Override
    protected void closeSuccess() {
        // Without sync mode there is no mode to exit, so parsing follows the close directly.
        if (isSyncMode) {
            closeSyncMode();
        } else {
            closeSyncModeSuccess();
        }
    }

    @Override
    protected void closeSyncMode() {
        this.commandId = getGaiaIntValue("FFCOMMAND_EXIT_SYNC_MODE");
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        sendCommand(getCommandQueue(), this);
    }

    @Override
    protected void closeSyncModeSuccess() {
        byte[] bytes = baos.toByteArray();
        // An empty payload returns without releasing baos. After a finished read (not after an
        // error, which already reported onError) a song list reader gets an empty list.
        if (bytes == null || bytes.length == 0) {
            if (index > 1 && index > totalIndex && getBaseCommandListener() instanceof MusicFileListener) {
                MusicFileListener l = (MusicFileListener) getBaseCommandListener();
                l.onResult(new ArrayList<MusicFileInformation>());
                l.end();
                l.onSuccess();
            }
            return;
        }
        // The bytes are already copied into the local array, so the stream can be released here.
        baos.reset();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        baos = null;

        ArrayList<MusicFileInformation> list = null;
        Map<String, Object> map = null;
        try {
            switch (flag) {
                case 1:
                    list = getAllMusicFileInformations(bytes);
                    // Only the full track list payload is also written out through
                    // LogUtil.saveFile.
                    LogUtil.saveFile(bytes);
                    break;
                case 2:
                    list = getEnjoyMusicFileInformations(bytes);
                    break;
                case 4:
                    map = parseOffLineSportData(bytes);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even when parsing throws, so a MusicFileListener or CommandMapListener
            // still gets its callbacks; a MusicFileListener then receives a null list, as it also
            // does for flag 4.
            if (getBaseCommandListener() != null && getBaseCommandListener() instanceof MusicFileListener) {
                MusicFileListener l = (MusicFileListener) getBaseCommandListener();
                l.onResult(list);
                l.end();
                l.onSuccess();
            } else if (getBaseCommandListener() != null && getBaseCommandListener() instanceof CommandMapListener) {
                CommandMapListener l = (CommandMapListener) getBaseCommandListener();
                l.result(map);
                l.onSuccess();
            }
        }
    }

    private ArrayList<MusicFileInformation> getEnjoyMusicFileInformations(byte[] bytes) {
        // A payload under 10 bytes yields an empty list.
        if (bytes.length < 10)
            return new ArrayList<>();
        int count = getBTUtils().getAllMusicCount(bytes);
        int[] enjoyIndex = getBTUtils().getListIndexArray(bytes, count);

        // Featured entries are looked up in the full list cached on the device info, so the full
        // list must be read first; if no full list is cached, null is returned.
        List<MusicFileInformation> list = FiilManager.getInstance().getDeviceInfo().getAllMusicFileInformations();
        if (list != null) {
            ArrayList<MusicFileInformation> enjoyList = new ArrayList<>();
            // The result keeps the order of the featured indexes. Each index takes the first track
            // whose location matches, and an index with no match is skipped.
            for (int i = 0; i < enjoyIndex.length; i++) {
                for (int j = 0; j < list.size(); j++) {
                    MusicFileInformation musicFileInformation = list.get(j);
                    if (musicFileInformation.getLocation() == enjoyIndex[i]) {
                        enjoyList.add(musicFileInformation);
                        break;
                    }
                }
            }
            // The featured list is handed to setMusicInfoToDeviceInfo under the setter name
            // setEnjoyMusicFileInformations before it is returned.
            setMusicInfoToDeviceInfo("setEnjoyMusicFileInformations", enjoyList);
            return enjoyList;
        }
        return null;
    }

    private ArrayList<MusicFileInformation> getAllMusicFileInformations(byte[] bytes) {
        int count = getBTUtils().getAllMusicCount(bytes);
        int[] allIndex = getBTUtils().getListIndexArray(bytes, count);
        ArrayList<MusicFileInformation> list;
        // Ear type 5 builds records from the index array; other ear types build them from the
        // count alone.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
            list = getBTUtils().getAllFileInfomation(bytes, allIndex);
        } else {
            list = getBTUtils().getAllFileInfomation(bytes, count);
        }
        setMusicInfoToDeviceInfo("setAllMusicFileInformations", list);
        return list;
    }

    protected Map<String, Object> parseOffLineSportData(byte[] bytes) {
        return getBTUtils().getOffLineSprotData(bytes);
    }
}
