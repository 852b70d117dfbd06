/*
 * Builds vendor command frames for an earphone and puts them on the shared command queue. Each
 * request method looks up a command id by name through getGaiaIntValue, packs its arguments into a
 * payload and wraps both with getSendBuffer before enqueueing. Most methods rewrite this
 * instance's commandId, buffer and listener and enqueue the instance itself, while getVersion and
 * setActivityMode enqueue a fresh instance instead. Firmware updates go through update, which
 * compares the requested version with the device's and hands newer ones to a FiilCommandWriter.
 * Offline sport data is read through a FiilCommandReader rather than the queue.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.exception.SdkException;
import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandMapListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.commandinterface.CommandVersionListener;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.Calendar;
import java.util.Map;

public class FiilDeviceCommand extends FiilCommandUtil {
    public FiilDeviceCommand() {
    }

    /**
     * Builds a command whose id and frame are already complete, so a request can be queued as its
     * own object instead of reusing the caller's instance.
     */
    public FiilDeviceCommand(int commandId, byte[] buffer, BaseCommandListener mBaseCommandListener) {
        this.commandId = commandId;
        this.buffer = buffer;
        setBaseCommandListener(mBaseCommandListener);
    }

    @Override
    protected void initOrder() {
        super.initOrder();
        // During initialisation the device clock is set first and a firmware version request
        // follows; both pass null as the listener.
        this.setTime(null);
        FiilManager.getInstance().getVersion(null);
    }

    @Override
    public void getLedMode(CommandIntegerListener mBaseCommandListener) {
        super.getLedMode(mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        // The four LED commands pass false as getSendBuffer's third argument, while the user-info,
        // time, play, activity and file commands below pass true.
        this.commandId = getGaiaIntValue("FFCOMMAND_CONFIG_GET_FIIL_LED_MODE");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, false);
        this.getCommandQueue().add(this);
    }

    @Override
    public void setLedMode(int model, CommandIntegerListener mBaseCommandListener) {
        super.setLedMode(model, mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        // Accepts 0 to 4 inclusive; the check runs after the superclass call and the listener
        // assignment, so those have already happened when SdkException is thrown, and nothing is
        // queued.
        if (model < 0 || model > 4) {
            throw new SdkException("命令参数不对，该耳机支持0~4");
        }
        this.commandId = getGaiaIntValue("FFCOMMAND_CONFIG_SWITCH_FIIL_LED_MODE");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, false, (byte) model);
        this.getCommandQueue().add(this);
    }

    @Override
    public void getLedColor(CommandIntegerListener mBaseCommandListener) {
        super.getLedColor(mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        this.commandId = getGaiaIntValue("FFCOMMAND_GET_LED_COLOR");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, false);
        this.getCommandQueue().add(this);
    }

    @Override
    public void setLedColor(int color, CommandIntegerListener mBaseCommandListener) {
        super.setLedColor(color, mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        // Valid colors are 1 to 7; both 0 and 8 throw SdkException before anything is queued.
        if (color < 1 || color > 7) {
            throw new SdkException("命令参数不对，该耳机支持1~7");
        }
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_LED_COLOR");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, false, (byte) color);
        this.getCommandQueue().add(this);
    }

    @Override
    public void getVersion(CommandVersionListener listener) {
        super.getVersion(listener);
        // Local commandId and buffer shadow the fields, so this instance is left untouched and the
        // request travels in a new FiilDeviceCommand that carries the current base listener.
        int commandId = getGaiaIntValue("FFCOMMAND_FIRMWARE_VERSION");
        byte[] buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true);
        FiilDeviceCommand mFiilCommand = new FiilDeviceCommand(commandId, buffer, getBaseCommandListener());
        getCommandQueue().add(mFiilCommand);
    }

    @Override
    public void setSex(int sex) {
        super.setSex(sex);
        // User-info payloads are three bytes: a one-byte field tag followed by the value as a
        // big-endian 16-bit number, so only the low 16 bits reach the device; for example sex 1
        // gives 0x11, 0x00, 0x01.
        byte[] data = new byte[]{0x11, (byte) (sex >>> 8), (byte) sex};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void setWeight(int weight) {
        super.setWeight(weight);
        // Weight is scaled by 10 before encoding: 65 becomes 650 = 0x028A, sent as 0x12, 0x02,
        // 0x8A.
        int realWeight = weight * 10;
        byte[] data = new byte[]{0x12, (byte) (realWeight >>> 8), (byte) realWeight};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        // Height is sent unscaled under tag 0x13.
        byte[] data = new byte[]{0x13, (byte) (height >>> 8), (byte) height};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void setAge(int age) {
        super.setAge(age);
        // Age is multiplied by 12: 30 becomes 360 = 0x0168, sent as 0x10, 0x01, 0x68.
        int realAge = age * 12;
        byte[] data = new byte[]{0x10, (byte) (realAge >>> 8), (byte) realAge};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void setTime(BaseCommandListener mBaseCommandListener) {
        super.setTime(mBaseCommandListener);
        // Uses local clock fields in the default time zone, one byte each; the year is sent as an
        // offset from 1970, and Calendar's zero-based month is shifted to 1 to 12.
        Calendar gc = Calendar.getInstance();
        byte[] data = new byte[]{(byte) (gc.get(Calendar.YEAR) - 1970),
                (byte) (gc.get(Calendar.MONTH) + 1),
                (byte) gc.get(Calendar.DAY_OF_MONTH),
                (byte) gc.get(Calendar.HOUR_OF_DAY),
                (byte) gc.get(Calendar.MINUTE),
                (byte) gc.get(Calendar.SECOND)};

        this.commandId = getGaiaIntValue("FFCOMMAND_SET_TIME2");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void play(int style, CommandIntegerListener mBaseCommandListener) {
        super.play(style, mBaseCommandListener);
        this.mBaseCommandListener = mBaseCommandListener;
        // Payload is the playlist value from the manager's device info, cut to one byte, followed
        // by style as a big-endian 16-bit value; style 258 gives 0x01, 0x02 after the playlist
        // byte.
        byte[] data = new byte[]{(byte) FiilManager.getInstance().getDeviceInfo().getPlaylist(), (byte) (style >>> 8), (byte) style};
        this.commandId = getGaiaIntValue("FFCOMMAND_PALY");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void update(Map<String, String> param, CommandUpdateListener mBaseCommandListener) {
        // param must not be null. Without an UPDATA_stVersion entry, or while the device's ST
        // version is still unknown, the listener gets ParamteErrorCode through onError and start
        // is never called.
        if (param.get("UPDATA_stVersion") != null) {
            String st = param.get("UPDATA_stVersion");
            if (FiilManager.getInstance().getDeviceInfo().getSTVersion() != null) {
                // Versions compare part by part as integers, so "1.10" is higher than 1.9. A
                // non-numeric part throws NumberFormatException.
                boolean isNewer = compareVersion(st, FiilManager.getInstance().getDeviceInfo().getSTVersion()) > 0;
                // start is reported before either branch, so the listener sees it whether the
                // update goes to the writer or to the superclass.
                if (mBaseCommandListener != null) {
                    mBaseCommandListener.start();
                }
                // A newer ST version goes to a separate FiilCommandWriter that receives the whole
                // parameter map; an equal or older one falls through to the superclass update.
                if (isNewer) {
                    FiilCommandWriter mFiilCommand = new FiilCommandWriter(param);
                    mFiilCommand.setBaseCommandListener(mBaseCommandListener);
                    mFiilCommand.openSyncMode(7);
                } else {
                    super.update(param, mBaseCommandListener);
                }
            } else {
                if (mBaseCommandListener != null) {
                    mBaseCommandListener.onError(Config.ParamteErrorCode);
                }
            }
        } else {
            if (mBaseCommandListener != null) {
                mBaseCommandListener.onError(Config.ParamteErrorCode);
            }
        }
    }

    /**
     * Returns -1, 0 or 1 as a is below, equal to or above b. A missing or empty part counts as 0,
     * so "2" equals "2.0.0" and "1..3" compares like "1.0.3". The first unequal part decides:
     * "1.2.9" against "1.3" stops at the second part, 2 < 3, giving -1.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void setActivityMode(int mode, CommandIntegerListener baseCommandListener) {
        int activityMode;
        // Maps caller modes to device values: 2 to 3, 3 to 4, 4 to 5, and every other value,
        // including 0, 1 and negatives, to 1.
        switch (mode) {
            case 2:
                activityMode = 3;
                break;
            case 3:
                activityMode = 4;
                break;
            case 4:
                activityMode = 5;
                break;
            default:
                activityMode = 1;
                break;
        }
        byte[] data = new byte[]{0x20, (byte) (activityMode >>> 8), (byte) activityMode};
        // A fresh command carries the frame, so this instance's fields are unchanged; the
        // superclass call comes only after the frame is queued.
        FiilDeviceCommand mDeviceCommand = new FiilDeviceCommand();
        mDeviceCommand.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        mDeviceCommand.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), mDeviceCommand.commandId, true, data);
        mDeviceCommand.setBaseCommandListener(baseCommandListener);
        getCommandQueue().add(mDeviceCommand);
        super.setActivityMode(mode, baseCommandListener);
    }

    @Override
    public void setDefaultWalk(BaseCommandListener baseCommandListener) {
        super.setDefaultWalk(baseCommandListener);
        this.mBaseCommandListener = baseCommandListener;
        // Fixed payload under tag 0x21, the same tag setCalibrationWalk uses; the casts keep only
        // the low eight bits, so 32 stays 0x20 and 8192 (0x2000) becomes 0x00.
        byte[] data = new byte[]{0x21, (byte) 32, (byte) 8192};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override

    public void setDefaultRun(BaseCommandListener baseCommandListener) {
        super.setDefaultRun(baseCommandListener);
        this.mBaseCommandListener = baseCommandListener;
        // Same fixed value bytes as setDefaultWalk, under tag 0x23, which setCalibrationRun also
        // uses.
        byte[] data = new byte[]{0x23, (byte) 32, (byte) 8192};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }


    @Override
    public void setCalibrationWalk(int para, BaseCommandListener baseCommandListener) {
        super.setCalibrationWalk(para, baseCommandListener);
        this.mBaseCommandListener = baseCommandListener;
        // The calibration value goes out as a big-endian 16-bit number after tag 0x21; 300 gives
        // 0x01, 0x2C.
        byte[] data = new byte[]{0x21, (byte) (para >>> 8), (byte) para};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void setCalibrationRun(int para, BaseCommandListener baseCommandListener) {
        super.setCalibrationRun(para, baseCommandListener);
        this.mBaseCommandListener = baseCommandListener;
        // Same encoding as setCalibrationWalk, under tag 0x23.
        byte[] data = new byte[]{0x23, (byte) (para >>> 8), (byte) para};
        this.commandId = getGaiaIntValue("FFCOMMAND_SET_USERINFO");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void getActivityData(CommandMapListener listener, byte... type) {
        super.getActivityData(listener, type);
        // Calling with no type bytes, or with a null array, sends the single byte 0xff; otherwise
        // the given bytes are sent unchanged, in order.
        byte[] data = (type == null || type.length == 0) ? new byte[]{(byte) 0xff} : type;
        this.mBaseCommandListener = listener;
        this.commandId = getGaiaIntValue("FFCOMMAND_ACTIVITY_DATA");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

    @Override
    public void getOffLineSportData(CommandMapListener baseCommandListener) {
        super.getOffLineSportData(baseCommandListener);
        // This request bypasses the command queue: a new FiilCommandReader receives the listener
        // and is opened with 4, and this instance's fields stay as they were.
        FiilCommandReader mFiilCommand = new FiilCommandReader();
        mFiilCommand.setBaseCommandListener(baseCommandListener);
        mFiilCommand.open(4);
    }

    @Override
    public void deleteFile(int id, BaseCommandListener baseCommandListener) {
        super.deleteFile(id, baseCommandListener);
        this.mBaseCommandListener = baseCommandListener;
        // The file id is kept in tag as well as in the payload, and this command's time-out is
        // raised to 10000; id 5 gives the payload 0x03, 0x00, 0x05.
        this.tag = id;
        byte[] data = new byte[]{0x03, (byte) (id >>> 8), (byte) id};
        this.timeOut = 10 * 1000;
        this.commandId = getGaiaIntValue("FFCOMMAND_DELETE_FILE");
        this.buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, true, data);
        this.getCommandQueue().add(this);
    }

}
