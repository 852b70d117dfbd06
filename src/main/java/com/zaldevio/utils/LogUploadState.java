/*
 * Keeps one process-wide flag that callers set and read to record the upload check. It also has
 * two helpers that measure and read a file by path.
 */
package com.zaldevio.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 行为日志文件的上传状态（本次运行是否已检查过），以及读文件的小工具。
 */
public class LogUploadState {
    /**
     * Static and not persisted, so it starts false in each new process.
     */
    private static boolean update;

    public static boolean isUpdate() {
        return update;
    }

    public static void setUpdate(boolean isUpdate) {
        update = isUpdate;
    }

    /** 文件大小（字节），文件不存在为 0 */
    public static long getFileSize(String path) {
        File file = new File(path);
        // A directory or a missing path gives 0 rather than an error.
        return file.isFile() ? file.length() : 0;
    }

    /** 读出整个文本文件 */
    public static String readFile(String path) throws IOException {
        // Loads the whole file into memory and decodes it as UTF-8; a missing or unreadable file
        // throws IOException.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
