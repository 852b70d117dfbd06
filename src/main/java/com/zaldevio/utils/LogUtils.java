/*
 * Writes logcat messages, gated by one public switch and tagged with the calling site. It also
 * keeps an action log file that apendActionLog extends one line at a time and newActionLog
 * truncates to empty. Both go through one synchronized writer, so appends and truncation never
 * interleave.
 */
package com.zaldevio.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 应用日志：logcat 输出，以及用户行为日志文件（离线时追加，上传成功后清空）。
 */
public class LogUtils {
    public static boolean isLog = true;
    private static final String TAG_PREFIX = "fiil";

    private LogUtils() {
    }

    /** 标签为调用处的 类名.方法(Line:n) */
    private static String tag() {
        // Frame 0 is tag(), frame 1 is the i, v or e method, and frame 2 is their caller; calling
        // tag() from any other depth would name the wrong site.
        StackTraceElement st = new Throwable().getStackTrace()[2];
        String clazz = st.getClassName();
        return TAG_PREFIX + ":" + clazz.substring(clazz.lastIndexOf('.') + 1) + "." + st.getMethodName() + "(Line:" + st.getLineNumber() + ")";
    }

    public static void i(String content) {
        // String.valueOf turns a null message into the text null.
        if (isLog) Log.i(tag(), String.valueOf(content));
    }

    public static void v(String content) {
        if (isLog) Log.v(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        if (isLog) Log.e(tag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        if (isLog) Log.e(tag(), String.valueOf(content), tr);
    }

    public static String getActionLogPath() {
        // The file name is appended to getFileRoot's result with no separator added.
        return FileUtils.getFileRoot() + "fiilaction.log";
    }

    /** 追加一条行为日志 */
    public static void apendActionLog(String link) {
        writeActionLog(link + "\r\n", true);
    }

    /** 清空行为日志（上传成功后） */
    public static void newActionLog() {
        writeActionLog("", false);
    }

    private static synchronized void writeActionLog(String text, boolean append) {
        File file = new File(getActionLogPath());
        File dir = file.getParentFile();
        // If the directory cannot be created, the text is dropped without any log.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        // With append false the file is opened truncated, which is how newActionLog empties it; an
        // IOException is logged, not thrown.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            w.write(text);
        } catch (IOException e) {
            Log.e(TAG_PREFIX, "action log", e);
        }
    }
}
