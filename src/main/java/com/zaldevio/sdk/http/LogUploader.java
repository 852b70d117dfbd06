/*
 * Batches short log entries in memory and, once more than LogUtil.getSaveMin() are queued, sends
 * them as one '|'-joined string. With a network it posts the batch through NetworkUtil's private
 * post method and may also send the stored action log file; without one it appends the batch, a
 * timestamp and the HttpReqHeader string to that file. setContext must be called first, or each
 * flush discards its batch.
 */
package com.zaldevio.sdk.http;

import android.content.Context;

import com.zaldevio.sdk.http.util.NetworkUtil;
import com.zaldevio.sdk.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogUploader {

    private static LogUploader instance;

    public LogUploader() {
    }

    public static LogUploader getInstance() {
        if(instance == null) {
            instance = new LogUploader();
        }

        return instance;
    }

    /**
     * Static, so entries queued through any LogUploader instance land in the same batch.
     */
    private static List<String> pendingLogs = new ArrayList<>();
    /**
     * Offline record stamps run from year to milliseconds as 17 digits with no separators.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");


    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null param stores base alone, otherwise "base:param", e.g. ("click", "3") gives "click:3".
     * The flush happens on the add that takes the count above the threshold, so a threshold of 5
     * flushes at six entries.
     */
    public void addLog(String base, String param) {
        pendingLogs.add(base + (param==null?"":":"+param));
        if (pendingLogs.size() > LogUtil.getSaveMin()) {
            flush();
        }
    }

    private void flush() {
        if (pendingLogs == null || pendingLogs.size() == 0) {
            return;
        }
        Map<String, String> params = new HashMap();
        StringBuffer stringBuffer = new StringBuffer();
        // Joins entries with '|' and none after the last, e.g. ["a:1", "b"] becomes "a:1|b".
        for (int i = 0; i < pendingLogs.size(); i++) {
            if (i == pendingLogs.size() - 1) {
                stringBuffer.append(pendingLogs.get(i));
                break;
            }

            stringBuffer.append(pendingLogs.get(i) + "|");
        }

        // The queue is cleared before any send, so a batch is not kept if the context is missing
        // or the post fails.
        pendingLogs.clear();

        params.put("p", stringBuffer.toString());
        LogUtil.i("数据上传"+params.toString());

        if (context == null) {
            return;
        }
        if (NetworkState.isAvailable(context)) {
            NetworkUtil networkUtil = NetworkUtil.getInstance();

            try {
                // post is private in NetworkUtil, so it is invoked reflectively; reflection errors
                // are printed and do not stop the file check below.
                Method postMethod = networkUtil.getClass().getDeclaredMethod("post", Map.class);
                postMethod.setAccessible(true);
                postMethod.invoke(networkUtil, params);
                LogUtil.i("数据上传25"+params.toString());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // The flag is set on the first online flush even when the file was under the limit, so
            // while it stays true later flushes neither check nor send the file.
            if (!LogFileUtil.isUploading()) {
                if (LogFileUtil.getFileSize(LogUtil.getActionLogPath()) > LogUtil.getFileSizeLimit()) {
                    // The map is reused: the batch key is dropped and replaced by the upload type
                    // and the file path, which postFile swaps for the file's text.
                    params.clear();
                    params.put("uptype", "1");
                    params.put("upfile", LogUtil.getActionLogPath());
                    try {
                        Method postFileMethod = networkUtil.getClass().getDeclaredMethod("postFile", Map.class);
                        postFileMethod.setAccessible(true);
                        postFileMethod.invoke(networkUtil, params);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                LogFileUtil.setUploading(true);
            }
        } else {
            // Offline record layout is [stamp&&&header&&&{"p":"batch"}].
            LogUtil.apendActionLog("[" + this.dateFormat.format(new Date()) + "&&&" + HttpReqHeader.getInstance().toString() + "&&&" + this.buildPayload(params) + "]");
        }

    }

    /**
     * The batch text is placed between the quotes as it is.
     */
    private String buildPayload(Map<String,String> params) {
        return "{\"p\":\"" + params.get("p") + "\"}";
    }

}
