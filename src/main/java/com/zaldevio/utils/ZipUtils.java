/*
 * Unpacks every entry of a zip archive under a target folder and rebuilds its directory layout.
 * Each entry's path is checked against the folder before anything is written. The folder of the
 * first extracted file is returned to the caller.
 */
package com.zaldevio.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 包
 */
public class ZipUtils {

    /**
     * 把 zipFile 解压到 folderPath 目录下（保留包内目录结构）
     *
     * @return 解压出的第一个文件所在的目录（升级包的 .dfu 与 ST 文件都在这里），包内没有文件时为 ""
     */
    public static String upZipFile(File zipFile, String folderPath) throws IOException {
        String first = "";
        File folder = new File(folderPath);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("mkdirs failed: " + folderPath);
        }
        try (ZipFile zf = new ZipFile(zipFile)) {
            byte[] buffer = new byte[8192];
            // Paths are compared in canonical form so that ".." segments and symbolic links are
            // resolved before the check.
            String base = folder.getCanonicalPath();
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(folder, entry.getName());
                String outPath = out.getCanonicalPath();
                // An entry named "../x" resolves outside base, so the whole unpacking stops with
                // an exception, and files written up to that point stay on disk.
                if (!outPath.equals(base) && !outPath.startsWith(base + File.separator)) {
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entries only create folders and never set the returned path.
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created as needed because an archive may list a file before
                // its directory entry, or have no directory entry at all.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zf.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                }
                // If the archive holds only directories, first stays empty.
                if (first.isEmpty()) {
                    first = out.getParentFile().getAbsolutePath();
                }
            }
        }
        return first;
    }
}
