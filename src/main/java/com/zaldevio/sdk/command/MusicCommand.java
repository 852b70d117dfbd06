/*
 * Sends playback, version, delete and firmware-update commands. play and deleteFile queue this
 * instance with a payload built from a zero-based position, sent one-based. getVersion and update
 * use new objects instead: a MusicCommand built from an id, buffer and listener, or a
 * FiilCommandWriter that transfers the update file when the offered version is newer than the
 * device's. Otherwise update falls back to the parent.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.commandinterface.CommandVersionListener;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.Map;

public class MusicCommand extends FiilCommandUtil {

    public MusicCommand() {
    }

    /**
     * Builds a ready-to-queue command from an existing id, buffer and listener, as getVersion
     * does.
     */
    public MusicCommand(int commandId, byte[] buffer,BaseCommandListener baseCommandListener) {
        this.commandId = commandId;
        this.buffer = buffer;
        setBaseCommandListener(baseCommandListener);
    }

    @Override
    protected void initOrder() {
        super.initOrder();
    }

    @Override
    public void getVersion(CommandVersionListener mBaseCommandListener) {
        super.getVersion(mBaseCommandListener);
        int id = getGaiaIntValue("FFCOMMAND_FIRMWARE_VERSION");
        byte[] bffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                id, true);
        // A separate MusicCommand carries the request together with the listener that is current
        // after super.getVersion.
        MusicCommand musicCommand = new MusicCommand(id, bffer, getBaseCommandListener());
        getCommandQueue().addCommand(musicCommand);
    }

    @Override
    public void play(int value, CommandIntegerListener mBaseCommandListener) {
        super.play(value, mBaseCommandListener);

        this.mBaseCommandListener = mBaseCommandListener;
        // Positions arrive zero-based and are sent one-based: value 299 becomes id 300, sent after
        // the playlist byte as 1 and 44.
        int musicId = (value + 1);

        byte playlist = (byte) FiilManager.getInstance().getDeviceInfo().getPlaylist();
        byte[] musicValue = new byte[3];
        musicValue[0] = playlist;
        musicValue[1] = (byte) (musicId >>> 8);
        musicValue[2] = (byte) musicId;
        commandId = getGaiaIntValue("FFCOMMAND_PALY");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, true, musicValue);

        getCommandQueue().addCommand(this);
    }

    @Override
    public void update(Map<String, String> map, CommandUpdateListener updateListener) {

        String newVersionString = map.get("UPDATA_stVersion");

        // Without a target version the listener gets ParamteErrorCode and start is never called.
        if (null == newVersionString) {
            if (null != updateListener) {
                updateListener.onError(Config.ParamteErrorCode);
            }
            return;
        }
        // Versions compare part by part, so "1.10" ranks above "1.9". A non-numeric part
        // throws NumberFormatException.
        int versionOrder = compareVersions(newVersionString,
                FiilManager.getInstance().getDeviceInfo().getSTVersion());

        // start is called before either branch, so the file transfer and the parent update both
        // begin after it.
        if (null != updateListener) {
            updateListener.start();
        }

        // Only a strictly newer version sends the update file, as flag 7, from the path in the
        // map.
        if (versionOrder > 0) {

            FiilCommandWriter musicHexUpdate = new FiilCommandWriter(map);
            musicHexUpdate.setBaseCommandListener(updateListener);
            musicHexUpdate.open(7);
        } else {
            super.update(map, updateListener);

        }
    }


    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        // A missing part counts as 0, so "1.2" equals "1.2.0"; "1.10" against "1.9" returns 1 at
        // the second part.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? Long.parseLong(pa[i].trim()) : 0L;
            long vb = i < pb.length ? Long.parseLong(pb[i].trim()) : 0L;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void deleteFile(int location, BaseCommandListener mBaseCommandListener) {
        super.deleteFile(location, mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        // The location is sent one-based and kept in tag; the payload is 3, then the id as two
        // big-endian bytes.
        int musicId = location + 1;
        tag = musicId;
        byte[] musicValue = new byte[3];
        musicValue[0] = (byte) 3;
        musicValue[1] = (byte) (musicId >>> 8);
        musicValue[2] = (byte) musicId;
        timeOut = 10 * 1000;
        commandId = getGaiaIntValue("FFCOMMAND_DELETE_FILE");
        buffer = getSendBuffer(
                getGaiaIntValue("VENDOR_FF"),
                commandId, true, musicValue);

        getCommandQueue().addCommand(this);
    }


}
