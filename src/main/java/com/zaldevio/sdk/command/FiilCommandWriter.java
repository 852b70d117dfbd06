/*
 * Drives a transfer as a chain of acknowledgement callbacks: openSyncModeSuccess calls open,
 * openSuccess sends the first chunk, each write sends the next, close follows the last chunk, and
 * closeSuccess or closeSyncModeSuccess runs the finish step. flag, the whole payload in sendData,
 * the chunk index and the running byte count are shared along that chain. The starting command
 * goes through the command queue, while most later steps go straight out through sendCommand. Only
 * the update file registers mCommandEventListener, and it is dropped again if the open is
 * rejected.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.commandinterface.CommandEventListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.commandinterface.CommandWriteListener;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Writes a file to the device with a command sequence: open, write chunks by index, close, then a
 * finish step chosen by flag. Flag 2 is the enjoy list, 3 a song and 7 an update file. Sync mode
 * adds enter and exit steps around that sequence.
 */
public class FiilCommandWriter extends FiilBaseCommand {

    /**
     * Whole payload of the transfer, cut into chunks by getArrayByIndex.
     */
    private byte[] sendData;
    /**
     * Transfer kind, kept across the callbacks so close and the finish step know what was sent.
     */
    private int flag;
    /**
     * Bytes sent so far; a float so that count / sendData.length gives a fractional progress.
     */
    private float count;
    /**
     * Set when the device rejects the open, so the close acknowledgement does not finish the
     * transfer.
     */
    private boolean openRejected;
    /**
     * Registered only when an update file (flag 7) is opened and removed when an open is rejected.
     */
    CommandEventListener mCommandEventListener = new FiilUpdateEventListener(this);

    public FiilCommandWriter() {
    }

    /**
     * For the enjoy list: tag is the list read by getLocationArray and closeEnjoyList.
     */
    public FiilCommandWriter(List<MusicFileInformation> tag) {
        this.tag = tag;
    }

    /**
     * For song and update-file transfers: tag is the map that holds the file path.
     */
    public FiilCommandWriter(Map<String, String> tag) {
        this.tag = tag;
    }

    @Override
    public void setEnjoyList(boolean enjoyModeSyc, CommandWriteListener mBaseCommandListener) {
        super.setEnjoyList(enjoyModeSyc, mBaseCommandListener);
        // In sync mode the list is opened only after entering sync mode succeeds; otherwise it is
        // opened at once.
        if (enjoyModeSyc) {
            openSyncMode(2);
        } else {
            open(2);
        }
    }

    /**
     * Copies a song (tag: a Map whose "UPDATA_stAdd" holds its path) to the device's storage as
     * file type 3 under the song file's own name.
     */
    public void transportMusic(CommandUpdateListener listener) {
        setBaseCommandListener(listener);
        open(3);
    }

    @Override
    protected void openSyncMode(int flag) {
        // flag is stored now because openSyncModeSuccess needs it to open the file later.
        this.flag = flag;
        this.isSyncMode = true;
        //打开"同步模式"
        commandId = getGaiaIntValue("FFCOMMAND_ENTER_SYNC_MODE");
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        getCommandQueue().addCommand(this);
    }

    @Override
    protected void openSyncModeSuccess() {
        open(flag);
    }

    @Override
    protected void open(int flag) {
        this.flag = flag;
        this.openRejected = false;
        // Only flags 2, 3 (a song) and 7 start a transfer; any other flag does nothing and no
        // listener is called.
        switch (flag) {
            case 2:
                openEnjoyList(flag);
                break;
            case 3:
            case 7:
                try {
                    openUpdateFile(flag);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (null != getBaseCommandListener()) {
                        getBaseCommandListener().onError(8);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void openUpdateFile(int flag) throws IOException {
        // The whole file is read into sendData before the open command is built.
        String path = (String) ((Map)tag ).get("UPDATA_stAdd");
        File file = new File(path);
        if (null != file && file.exists()) {
            BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file));
            try {
                LogUtil.i("fis size is + ____>>>>>" + fis.available());
                sendData = new byte[fis.available()];
                fis.read(sendData, 0, sendData.length);
            } finally {
                fis.close();
            }
            ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
            // The open payload is the flag and 2, then the four-byte file length, then 1, the name
            // length and the name bytes.
            mByteArrayOutputStream.write(new byte[]{(byte) flag, 02});
            long i = sendData.length;
            // 4 字节，高位在前
            byte[] temp = new byte[4];
            // 70000 bytes (0x11170) comes out as 0, 1, 17, 112.
            for (int i2 = 0; i2 < temp.length; i2++) {
                temp[temp.length - 1 - i2] = (byte) (i >> (8 * i2));
            }
            mByteArrayOutputStream.write(temp);
            String removeString = null;
            byte[] removeBytes = null;
            // A song keeps its file name; the update file's name depends on ear type, and only
            // types 5 and 7 set one.
            if (flag == 3) {
                // Java's UTF-16 encoding puts a two-byte byte order mark first, so "a.mp3" takes
                // 12 bytes.
                removeBytes = file.getName().getBytes("UTF-16");
            } else if(FiilManager.getInstance().getDeviceInfo().getEarType()==5){
                removeString= "UPGRADE.HEX";
                removeBytes = removeString.getBytes("UTF-16");
            }else if(FiilManager.getInstance().getDeviceInfo().getEarType()==7){
                removeString= "f007_mcu.bin";
                removeBytes = removeString.getBytes("UTF-16");
            }
            // Names longer than 80 bytes are cut to their first 80, so the length byte sent is at
            // most 80.
            if (removeBytes.length > 80) {
                byte[] newArray = new byte[80];
                for (int i1 = 0; i1 < newArray.length; i1++) {
                    newArray[i1] = removeBytes[i1];
                }
                removeBytes = newArray;
            }
            mByteArrayOutputStream.write(new byte[]{1, (byte) removeBytes.length});
            mByteArrayOutputStream.write(removeBytes);
            commandId = getGaiaIntValue("FFCOMMAND_OPEN_FILE");
            buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, mByteArrayOutputStream.toByteArray());
            // In sync mode the open follows the sync-mode acknowledgement, so it is sent directly
            // instead of being queued.
            if (isSyncMode()) {
                sendCommand(getCommandQueue(), this);
            } else {
                getCommandQueue().addCommand(this);
            }
            // The update file alone gets the event listener, registered after the open is sent.
            if (flag == 7) FiilManager.getInstance().regesitEventListener(mCommandEventListener);
        } else {
            // A missing file reports FileNotExistCode and nothing is sent.
            mBaseCommandListener.onError(Config.FileNotExistCode);
        }
    }

    private void openEnjoyList(int flag) {
        // Each list entry's location goes into the payload in list order; a null tag gives an
        // empty array.
        int[] locationArray = getLocationArray();
        Calendar calendar = Calendar.getInstance();
        byte[] fileNameBytes = new byte[0];
        try {
            fileNameBytes = "enjoy list".getBytes("us-ascii");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The payload combines the name "enjoy list", the current local date and time, and the
        // locations.
        sendData = getBTUtils().getIntArrayByEnjoyinfo(fileNameBytes, year
                , month, day, hour, minute, second, locationArray);
        if (null != getBaseCommandListener()) {
            ((CommandWriteListener) getBaseCommandListener()).start();
        }
        this.flag = flag;
        commandId = getGaiaIntValue("FFCOMMAND_OPEN_FILE");
        // Unlike a file, the list's open carries only the flag and 2, with no length or name.
        byte[] tempByte = new byte[]{(byte) flag, (byte) 2};
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, tempByte);
        if (isSyncMode()) {
            sendCommand(getCommandQueue(), this);
        } else {
            getCommandQueue().addCommand(this);
        }
    }

    @Override
    protected void openSuccess(byte[] data) {
        // A first byte of 0 takes the accepted path: the first chunk at the current index is sent
        // as a write.
        if (data[0] == 0&&data[0]==0) {
            commandId = getGaiaIntValue("FFCOMMAND_WRITE_FILE");
            byte[] array = getBTUtils().getArrayByIndex(this, flag, sendData, index);
            // When no chunk comes back for this index, the two-argument getArrayByIndex supplies
            // it instead.
            if (null == array) {
                array = getBTUtils().getArrayByIndex(flag, index);
            }
            count += array.length;
            buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, array);
            sendCommand(getCommandQueue(), this);
        } else {
            // On rejection the error is reported, the event listener is dropped and openRejected
            // is set before the close, so the close acknowledgement reports no success.
            if (null != getBaseCommandListener()) {
                getBaseCommandListener().onError(Config.OpenFailCode);
            }
            FiilManager.getInstance().unRegesitEventListener(mCommandEventListener);
            openRejected = true;
            close();
        }

    }

    @Override
    protected void read(byte[] data) {
    }

    @Override
    protected void write() {
        // Each acknowledged write moves to the next chunk; a null chunk means the data is used up
        // and the file is closed.
        index = index + 1;
        byte[] array = getBTUtils().getArrayByIndex(this, flag, sendData, index);
        if (null != array) {
            buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, array);
            count += array.length;
            if (null != getBaseCommandListener() && getBaseCommandListener() instanceof CommandUpdateListener) {
                // Only a CommandUpdateListener gets progress, capped at 1; 500 of 1000 bytes gives
                // 0.5.
                float progress = (count) / sendData.length;
                progress = progress > 1 ? 1 : progress;
                ((CommandUpdateListener) getBaseCommandListener()).stPro(progress);
            }
            sendCommand(getCommandQueue(), this);
        } else {
            close();
        }

    }

    @Override
    protected void close() {
        commandId = getGaiaIntValue("FFCOMMAND_CLOSE_FILE");
        // The close carries the same flag byte as the open.
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, (byte) flag);
        sendCommand(getCommandQueue(), this);
    }

    @Override
    protected void closeSuccess() {
        // In sync mode the close is always followed by leaving sync mode, even after a rejected
        // open, and the finish step waits for that acknowledgement.
        if (isSyncMode()) {
            closeSyncMode();
        } else if (!openRejected) {
            switch (flag) {
                case 2:
                    closeEnjoyList();
                    break;
                case 3:
                    // A song needs no further step, so success is reported as soon as the close is
                    // acknowledged.
                    if (null != getBaseCommandListener()) {
                        getBaseCommandListener().onSuccess();
                    }
                    break;
                case 7:
                    closeUpdateFile();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void closeSyncMode() {
        //关闭"同步模式"
        commandId = getGaiaIntValue("FFCOMMAND_EXIT_SYNC_MODE");
        buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        sendCommand(getCommandQueue(), this);
    }

    @Override
    protected void closeSyncModeSuccess() {
        // A rejected open has already reported its error, so nothing more is done.
        if (openRejected) {
            return;
        }
        // After leaving sync mode only the enjoy list and the update file have a finish step.
        switch (flag) {
            case 2:
                closeEnjoyList();
                break;
            case 7:
                closeUpdateFile();
                break;
            default:
                break;
        }
    }


    private void closeUpdateFile() {
            sendUpdate();
    }

    private void closeEnjoyList() {
        // The sent list is stored in the device info through the setter named by the string, then
        // success is reported.
        setMusicInfoToDeviceInfo("setEnjoyMusicFileInformations", (List<MusicFileInformation>) tag);
        if (null != getBaseCommandListener()) {
            getBaseCommandListener().onSuccess();
        }
    }


    private int[] getLocationArray() {
        if (null != tag) {
            int[] locationArray = new int[((List<MusicFileInformation>) tag).size()];
            for (int i = 0; i < ((List<MusicFileInformation>) tag).size(); i++) {
                locationArray[i] = (((List<MusicFileInformation>) tag).get(i).getLocation());
            }
            return locationArray;
        } else {
            return new int[0];
        }
    }

    private void sendUpdate() {
        commandId = getGaiaIntValue("FFCOMMAND_START_OTA_UPDATE");
        byte[] sendBuffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        // The start-update command goes out on a new FiilCommandUtil through the queue, not on
        // this writer.
        FiilCommandUtil fiilCommandUtil = new FiilCommandUtil();
        fiilCommandUtil.buffer = sendBuffer;
        fiilCommandUtil.commandId = commandId;
        getCommandQueue().addCommand(fiilCommandUtil);
    }

}
