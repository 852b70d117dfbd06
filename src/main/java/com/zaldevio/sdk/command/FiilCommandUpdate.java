/*
 * Sends a firmware file to the headset in chunks. update checks the options, opens the file and
 * queues an authenticate request. analysisAppAlready then acknowledges the device's packet and
 * starts the transfer through the GaiaManager held in FiilManager's private sdkService field. Each
 * state 0 passed to setDfuState sends one chunk of up to 800 bytes through FiilManager's private
 * sendDataForScr method, reached by reflection, and reports progress. At end of file the stream is
 * closed, success is reported and the command queue advances; the open stream, file size and bytes
 * sent are shared across these calls.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.gaia.GaiaManager;
import com.zaldevio.sdk.gaia.father.Gaia;
import com.zaldevio.sdk.gaia.father.GaiaPacket;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Description:    更新
 */
public class FiilCommandUpdate extends FiilCommandUtil {
    /**
     * Set by the map constructor and cleared when the file runs out or state 4 arrives.
     */
    private static FiilCommandUpdate sFiilCommandUpdate;
    File file;
    /**
     * Reused chunk buffer; each time, only the first read bytes of it are sent.
     */
    byte[] readBytes = new byte[800];
    private FileInputStream fis = null;
    private boolean dfu_writing;
    private int dfusize;
    /**
     * Running count of bytes sent, divided by dfusize to report progress.
     */
    private float alreadSize;

    public FiilCommandUpdate() {
    }

    public FiilCommandUpdate(Map<String, String> obj) {
        // The options map is kept as tag, and analysisAppAlready reads UPDATA_csrCheck from it.
        this.tag = obj;
        sFiilCommandUpdate = this;
    }

    /**
     * 开始更新
     *
     * @param options
     */
    protected void update(Map<String, String> options) {
        // A check value of zero ends the update with CsrCheckFailCode; a missing or non-numeric
        // value throws NumberFormatException instead.
        if (Long.valueOf(options.get("UPDATA_csrCheck")) == 0) {
            if (mBaseCommandListener != null)
                mBaseCommandListener.onError(Config.CsrCheckFailCode);
            return;
        }
        file = new File(options.get("UPDATA_csrAdd"));
        if (file == null || !file.exists()) {
            if (mBaseCommandListener != null)
                mBaseCommandListener.onError(Config.UpdateFileNoExistCode);
        } else {
            try {
                fis = new FileInputStream(file);
                // The file length is narrowed to int, passed to startDfu and used as the progress
                // divisor.
                dfusize = (int) file.length();
                commandId = getGaiaIntValue("COMMAND_AUTHENTICATE_REQUEST");
                buffer = getSendBuffer(getGaiaIntValue("VENDOR_FF"), commandId, false);
                getCommandQueue().addCommand(this);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (mBaseCommandListener != null)
                    mBaseCommandListener.onError(Config.UpdateFileNoExistCode);
            }
        }
    }

    /**
     * app准备升级
     *
     * @param gaiaPacket
     */
    protected void analysisAppAlready(GaiaPacket gaiaPacket) {
        try {
            LogUtil.e("准备升级");
            Field declaredField = FiilManager.getInstance().getClass().getDeclaredField("sdkService");
            declaredField.setAccessible(true);
            GaiaManager manager = (GaiaManager) declaredField.get(FiilManager.getInstance());
            manager.sendAcknowledgement(gaiaPacket, Gaia.Status.SUCCESS);
            long csr = Long.valueOf((String) ((Map) tag).get("UPDATA_csrCheck"));
            // The check value is parsed again from the stored map and narrowed to int.
            manager.startDfu(dfusize, (int) csr);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置升级状态
     *
     * @param state
     */
    protected void setDfuState(int state) {
        LogUtil.e("state:" + state);
        switch (state) {
            case 0:
                // Only state 0 sends data, so each such state moves the transfer on by at most 800
                // bytes.
                this.dfu_writing = true;
                hurl();
                break;
            case 1:
                this.dfu_writing = false;
                break;
            case 2:
                this.dfu_writing = false;
                break;
            case 3:
                this.dfu_writing = false;
                break;
            case 4:
                // State 4 drops the static instance and closes the file without telling the
                // listener.
                sFiilCommandUpdate = null;
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    protected void hurl() {
        try {
            int read = fis.read(readBytes);
            if (read > 0) {
                // A 4000-byte file after two full chunks has alreadSize 1600, which is reported as
                // 0.4.
                alreadSize += read;
                Method sendDataForScr = FiilManager.getInstance().getClass().getDeclaredMethod("sendDataForScr", new byte[0].getClass(), int.class);
                sendDataForScr.setAccessible(true);
                sendDataForScr.invoke(FiilManager.getInstance(), readBytes, read);
                if (getBaseCommandListener() != null)
                    ((CommandUpdateListener) mBaseCommandListener).csr(alreadSize / dfusize);

            } else {
                // A read result of -1 marks end of file.
                if (fis != null)
                    fis.close();
                sFiilCommandUpdate = null;
                if (getBaseCommandListener() != null) {
                    setUpdateStatus(false);
                    mBaseCommandListener.onSuccess();
                }
                // The queue advances whether or not a listener is set.
                getCommandQueue().next();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }
    }
}
