/*
 * Static logging facade: each level method checks its own allow flag, builds a tag from the
 * calling stack frame, and sends the message to customLogger when one is set, otherwise to
 * android.util.Log. Most message-taking levels also append the raw text to a printf file, and
 * error calls additionally write a timestamped line to a per-day file under the info directory
 * while logEnabled is set. Byte-array helpers render commands as hex for a command log, and an
 * action log can be appended to, truncated and fetched. Apart from saveFile, the file writers
 * first check that external storage is mounted, create missing folders through createDipPath, and
 * open and close the file on every call. setIsLog switches every flag at once and also decides
 * what the URL and limit getters return.
 */
package com.zaldevio.sdk.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 日志统一管理
 */
public class LogUtil {
    private LogUtil() {
    }

    /**
     * 当前日志开关状态
     *
     * @param islog true为debug版本；false为release版本
     */
    public static void setIsLog(boolean islog) {
        // The allow flags copy isLog only once, when the class is initialised, so assigning isLog
        // directly would leave them unchanged; this method keeps isLog, every level flag and
        // logEnabled in step.
        isLog = islog;
        allowD = islog;
        allowE = islog;
        allowI = islog;
        allowV = islog;
        allowW = islog;
        allowWtf = islog;
        logEnabled = islog;
    }

    /**
     * 获取上传或保存的url地址
     */
    public static String getUrl() {
        // Only isLog chooses between the two endpoints, and the chosen string is passed through
        // ServerUrl.of before it is returned.
        String url = "";
        if (isLog) {
            url = "http://203.0.113.10:8081" + "/service_app/actionLog.fill";
        } else {
            url = "http://app-service.example" + "/actionLog.fill";
        }
        return ServerUrl.of(url);
    }

    /**
     * 获取开始保存的时间
     */
    public static int getSaveMin() {
        // Only two results are possible: 0 while isLog is true and 20 otherwise.
        int logfilevarTime = 0;
        if (isLog) {
            logfilevarTime = 0;
        } else {
            logfilevarTime = 20;
        }
        return logfilevarTime;
    }

    /**
     * 文件大小上限,调试模式为2048,发布版本为15360
     */
    public static int getFileSizeLimit() {
        int logfilevar = 0;
        if (isLog) {
            logfilevar = (1024 * 2);
        } else {
            logfilevar = (1024 * 15);
        }
        return logfilevar;
    }


    /**
     * Pairs a Formatter with its backing StringBuilder so that one instance can be reused for many
     * format calls; it is meant for a single thread, which is why FormatterThreadLocal hands each
     * thread its own instance.
     */
    static class ThreadFormatter {
        private StringBuilder buffer;
        private Formatter formatter;

        public ThreadFormatter() {
            buffer = new StringBuilder();
            formatter = new Formatter(buffer);
        }

        /**
         * Formats into the buffer, copies the text out, then empties the buffer; without
         * setLength(0) each result would also contain all earlier ones. Example: format2("%d-%s",
         * 7, "a") returns "7-a" and leaves the buffer empty.
         */
        public String format2(String format, Object... args) {
            formatter.format(format, args);
            String s = buffer.toString();
            buffer.setLength(0);
            return s;
        }
    }

    /**
     * Defaults to true, so until setIsLog(false) is called every level is enabled and the getters
     * return their debug values. It must stay declared above the allow flags, whose initialisers
     * read it.
     */
    public static boolean isLog = true;
    /**
     * Prepended with a colon to every tag; a null or empty value gives the bare
     * Class.method(Line:n) tag.
     */
    public static String customTagPrefix = "fill";

    /**
     * 自定义日志接口，可单独处理各个级别日志信息
     */
    public interface LogCallback {
        /**
         * Each method receives the tag built by formatTag; the variants that take a Throwable get
         * the same Throwable that was passed to LogUtil.
         */
        void debug(String tag, String msg);

        void debug(String tag, String msg, Throwable tr);

        void error(String tag, String msg);

        void error(String tag, String msg, Throwable tr);

        void info(String tag, String msg);

        void info(String tag, String msg, Throwable tr);

        void verbose(String tag, String msg);

        void verbose(String tag, String msg, Throwable tr);

        void warn(String tag, String msg);

        void warn(String tag, String msg, Throwable tr);

        /**
         * Used only by w(Throwable), so no message text comes with it.
         */
        void warn(String tag, Throwable tr);

        void wtfLog(String tag, String msg);


        void wtfLog(String tag, String msg, Throwable tr);

        /**
         * Receives wtf(Throwable) calls, while the two message-taking wtf variants go to wtfLog.
         */
        void wtf2(String tag, Throwable tr);

    }

    /**
     * 自定义日志接口，可单独处理各个级别日志信息
     */
    public static LogCallback customLogger;

    /**
     * 是否将错误信息和命令记录写入文件
     */
    private static boolean logEnabled = true;

    private static String formatTag(StackTraceElement st) {
        String clazzName = st.getClassName();
        String tag = String.format("%s.%s(Line:%d)",
                clazzName.substring(clazzName.lastIndexOf(".") + 1), st.getMethodName(), st.getLineNumber());
        return !TextUtils.isEmpty(customTagPrefix) ? customTagPrefix + ":" + tag : tag;
    }

    // debug
    public static boolean allowD = isLog;

    /**
     * The printf file is written before any logger is chosen, so it receives the message even when
     * customLogger replaces android.util.Log output.
     */
    public static void d(String content) {
        if (!allowD) {
            return;
        }
        remeberPrintfLog(content);
        // getCallerElement must be called directly from this public method; an extra wrapper layer
        // would shift the frame and tag the wrong caller.
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.debug(tag, content);
        } else {
            Log.d(tag, content);
        }
    }


    public static void d(String msg, Throwable tr) {
        if (!allowD) {
            return;
        }
        // Only the message goes to the printf file; the Throwable reaches just the logger.
        remeberPrintfLog(msg);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.debug(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    // error
    public static boolean allowE = isLog;

    public static void e(String content) {
        if (!allowE) {
            return;
        }
        remeberPrintfLog(content);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.error(tag, content);
        } else {
            Log.e(tag, content);
        }
        // Error lines are also kept in a per-day file under infoDir. This write is gated by
        // logEnabled, while the printf write above depends only on storage state.
        if (logEnabled) {
            point(infoDir, tag, content);
        }
    }


    public static void e(String msg, Throwable tr) {
        if (!allowE) {
            return;
        }
        remeberPrintfLog(msg);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.error(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
        if (logEnabled) {
            // The exception's message, when there is one, is appended after a space, but its stack
            // trace is not written. For example, "read failed" with an exception whose message is
            // "EOF" is stored as "read failed EOF".
            point(infoDir, tag, (tr != null && tr.getMessage() != null) ? msg + " " + tr.getMessage() : msg);
        }
    }


    // info
    public static boolean allowI = isLog;

    /**
     * Unlike the other message-taking levels, info does not write to the printf file.
     */
    public static void i(String content) {
        if (!allowI) {
            return;
        }
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.info(tag, content);
        } else {
            Log.i(tag, content);
        }
    }


    public static void i(String msg, Throwable tr) {
        if (!allowI) {
            return;
        }
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.info(tag, msg, tr);
        } else {
            Log.i(tag, msg, tr);
        }
    }


    // verbose
    public static boolean allowV = isLog;

    /**
     * Same flow as d, routed to the verbose level.
     */
    public static void v(String content) {
        if (!allowV) {
            return;
        }
        remeberPrintfLog(content);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.verbose(tag, content);
        } else {
            Log.v(tag, content);
        }
    }


    public static void v(String msg, Throwable tr) {
        if (!allowV) {
            return;
        }
        remeberPrintfLog(msg);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.verbose(tag, msg, tr);
        } else {
            Log.v(tag, msg, tr);
        }
    }


    // warn
    public static boolean allowW = isLog;

    public static void w(String content) {
        if (!allowW) {
            return;
        }
        remeberPrintfLog(content);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.warn(tag, content);
        } else {
            Log.w(tag, content);
        }
    }


    public static void w(String msg, Throwable tr) {
        if (!allowW) {
            return;
        }
        remeberPrintfLog(msg);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.warn(tag, msg, tr);
        } else {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * No file receives this call; only the logger sees the Throwable.
     */
    public static void w(Throwable tr) {
        if (!allowW) {
            return;
        }
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.warn(tag,  tr);
        } else {
            Log.w(tag, tr);
        }
    }


    public static boolean allowWtf = isLog;

    /**
     * Unlike e, the wtf variants never write to the info directory.
     */
    public static void wtf(String content) {
        if (!allowWtf) {
            return;
        }
        remeberPrintfLog(content);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.wtfLog(tag, content);
        } else {
            Log.wtf(tag, content);
        }
    }


    public static void wtf(String msg, Throwable tr) {
        if (!allowWtf) {
            return;
        }
        remeberPrintfLog(msg);
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.wtfLog(tag, msg, tr);
        } else {
            Log.wtf(tag, msg, tr);
        }
    }


    public static void wtf(Throwable tr) {
        if (!allowWtf) {
            return;
        }
        String tag = formatTag(getCallerElement());
        if (customLogger != null) {
            customLogger.wtf2(tag, tr);
        } else {
            Log.wtf(tag, tr);
        }
    }


    /**
     * Index 4 skips the stack-walking frames, this method and the public logging method, and lands
     * on whoever called LogUtil. Math.min keeps the index inside a shorter trace: a trace of
     * length 4 yields index 3.
     */
    private static StackTraceElement getCallerElement() {
        final int CALLER_STACK_INDEX = 4;
        // A JVM stack has one frame less on top than Android's, so a thread's run() calling in
        // directly ends one frame short.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        return trace[Math.min(CALLER_STACK_INDEX, trace.length - 1)];
    }


    /**
     * Builds path + yyyy/MM/dd.log from the current time, so each day gets its own file under year
     * and month folders. path is concatenated directly, so it must end with "/". Each call appends
     * one line: "[yyyy-MM-dd HH:mm:ss]", the tag and the message with no separators, ended by
     * CRLF. Nothing happens while storage is unmounted.
     */
    public static void point(String path, String TAG, String msg) {
        if (isSDAva()) {
            BufferedWriter bfw = null;
            Date nowdate = new Date();
            String date = "";
            // One formatter is re-patterned four times so that the folders, file name and line
            // timestamp all come from the same Date; the fixed locale keeps the output independent
            // of the device's default locale.
            SimpleDateFormat myFmt = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
            myFmt.applyPattern("yyyy");
            String year = myFmt.format(nowdate);
            myFmt.applyPattern("MM");
            String mon = myFmt.format(nowdate);
            myFmt.applyPattern("dd");
            String day = myFmt.format(nowdate);

            myFmt.applyPattern("[yyyy-MM-dd HH:mm:ss]");
            String tiemName = myFmt.format(nowdate);
            String filePath = path + year + "/" + mon + "/" + day + ".log";
            date = tiemName;
            File file = new File(filePath);
            // Missing year and month folders, and the file itself, are created first because
            // FileOutputStream fails when a parent folder is missing.
            if (!file.exists()) {
                createDipPath(filePath);
            }
            try {
                // Opened in append mode so the day's earlier lines are kept; the finally block
                // closes the writer on every path, which also flushes the buffered text. Write
                // failures are printed and swallowed.
                bfw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                        file, true)));
                bfw.write(date + TAG + msg + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bfw != null) {
                        bfw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Renders each byte as two lowercase hex digits followed by two spaces, e.g. {0x05, (byte)
     * 0xA3} gives "05  a3  ", appends that to the command log and returns it. When logEnabled is
     * false it returns null without reading data; otherwise a null array throws
     * NullPointerException.
     */
    public static String remeberCommand(byte[] data) {
        if (logEnabled) {
            StringBuffer sb = new StringBuffer();
            String hex = "";
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xff maps negative bytes to 128..255, so -1 becomes 255 and prints
                // "ff" instead of "ffffffff".
                int ix = data[i] < 0 ? data[i] & 0xff : data[i];
                hex = Integer.toHexString(ix);
                // Values below 16 produce a single digit, so a leading zero keeps every byte two
                // characters wide.
                if (ix < 16) {
                    hex = "0" + hex;
                }
                sb.append(hex + "  ");
            }
            remeberCommadLog(sb.toString());
            return sb.toString();
        }
        return null;
    }

    /**
     * All four paths are fixed when LogUtil is first initialised, so the storage root is read only
     * once.
     */
    private static final String infoDir = FiilStorage.getFiilDirectory() + "info/";
    private static final String printfLogPath = FiilStorage.getFiilDirectory() + "printf.txt";
    private static final String commandLogPath = FiilStorage.getFiilDirectory() + "command.txt";
    private static final String actionLogPath = FiilStorage.getFiilDirectory() + "fiilaction.log";


    /**
     * Replaces allList.txt with the given bytes. It skips the mount check and folder creation, so
     * it needs the directory to exist already; otherwise the FileNotFoundException is printed and
     * nothing is written.
     */
    public static void saveFile(byte[] by) {
        File file = new File(FiilStorage.getFiilDirectory() + "allList.txt");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(by);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Uses the same hex rendering as remeberCommand behind a label. Passing the text through e
     * means that, with allowE on, it also reaches the logger, the printf file and the info
     * directory before it is appended to the command log.
     */
    public static void timeout(byte[] bt) {
        if (logEnabled) {
            StringBuffer sb = new StringBuffer();
            String hex = "";
            for (int i = 0; i < bt.length; i++) {
                int ix = bt[i] < 0 ? bt[i] & 0xff : bt[i];
                hex = Integer.toHexString(ix);
                if (ix < 16) {
                    hex = "0" + hex;
                }
                sb.append(hex + "  ");
            }
            String context = "命令超时：" + sb.toString();
            e(context);
            remeberCommadLog(context);
        }
    }

    /**
     * Same flow as timeout, with a different label.
     */
    public static void commandError(byte[] bt) {
        if (logEnabled) {
            StringBuffer sb = new StringBuffer();
            String hex = "";
            for (int i = 0; i < bt.length; i++) {
                int ix = bt[i] < 0 ? bt[i] & 0xff : bt[i];
                hex = Integer.toHexString(ix);
                if (ix < 16) {
                    hex = "0" + hex;
                }
                sb.append(hex + "  ");
            }
            String context = "通信异常：" + sb.toString();
            e(context);
            remeberCommadLog(context);
        }
    }


    /**
     * Gated only by storage state, not by logEnabled. Each entry starts with epoch milliseconds,
     * and the "\n" here plus the "\r\n" on write leave a blank line between entries: 1000 and "ab"
     * give "1000:   ab\n\r\n".
     */
    public static void remeberCommadLog(String result) {
        if (isSDAva()) {
            String msg = System.currentTimeMillis() + ":   " + result + "\n";
            BufferedWriter bw = null;
            File file = new File(commandLogPath);
            if (!file.exists()) {
                createDipPath(commandLogPath);
            }
            try {
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                bw.write(msg + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Appends the raw message without tag or time, again followed by a blank line. Only storage
     * state gates it, so it runs whenever a level's allow flag lets the call through.
     */
    public static void remeberPrintfLog(String result) {
        if (isSDAva()) {
            String msg = result + "\n";
            BufferedWriter bw = null;
            File file = new File(printfLogPath);
            if (!file.exists()) {
                createDipPath(printfLogPath);
            }
            try {
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                bw.write(msg + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one CRLF-terminated line to the action log; the caller supplies the whole line text.
     */
    public static void apendActionLog(String link) {
        if (isSDAva()) {
            BufferedWriter bw = null;
            File file = new File(actionLogPath);
            if (!file.exists()) {
                createDipPath(actionLogPath);
            }
            try {
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                bw.write(link + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Creates the file when it is missing, so on success the action log exists and is empty.
     */
    public static void newActionLog() {
        if (isSDAva()) {
            BufferedWriter bw = null;
            File file = new File(actionLogPath);
            if (!file.exists()) {
                createDipPath(actionLogPath);
            }
            try {
                // 以覆盖方式打开，清空日志文件
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false)));
                bw.write("");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static String getActionLogPath() {
        return actionLogPath;
    }

    /**
     * Treats everything before the last "/" as the folder, creates it and any parents, then
     * creates the empty file, and does nothing if the file already exists. The argument must
     * contain "/", or substring(0, -1) throws; createNewFile failures are printed and leave the
     * file absent.
     */
    public static void createDipPath(String file) {
        String subForder = file.substring(0, file.lastIndexOf("/"));
        File fileFolder = new File(file);
        File floder = new File(subForder);
        if (!fileFolder.exists()) {
            floder.mkdirs();
            try {
                fileFolder.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the action log File, or null when storage is unmounted or the file does not exist.
     */
    public static File getFileLength() {
        if (isSDAva()) {
            File file = new File(actionLogPath);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Holds one formatter per thread because a java.util.Formatter and its StringBuilder are not
     * safe to share across threads.
     */
    private static final ThreadLocal<ThreadFormatter> formatterHolder = new FormatterThreadLocal();

    /**
     * Uses the calling thread's reusable formatter, e.g. format("%s=%d", "n", 3) returns "n=3";
     * format2 clears the buffer, so repeated calls do not accumulate.
     */
    public static String format(String msg, Object... args) {
        ThreadFormatter formatter = formatterHolder.get();
        return formatter.format2(msg, args);
    }

    /**
     * True only when the state is MEDIA_MOUNTED; a read-only mount reports a different state and
     * returns false, which blocks every file writer except saveFile.
     */
    public static boolean isSDAva() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }
}
