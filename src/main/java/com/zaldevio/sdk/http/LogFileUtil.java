/*
 * Reports a file's size and holds one process-wide flag that LogUploader reads to skip the
 * action-log file upload while it is set.
 */
package com.zaldevio.sdk.http;

import java.io.File;

public class LogFileUtil {
	private static boolean uploading = false;


	/**
	 * Returns -1 for a null or blank path, a missing path or a directory, so a comparison against
	 * a non-negative limit treats those as under it.
	 */
	public static long getFileSize(final String filePath) {
        if (filePath == null || filePath.trim().length() == 0){
            return -1;
        }
        File file = new File(filePath);
        return (file.exists() && file.isFile() ? file.length() : -1);
    }


	public static boolean isUploading() {
		return uploading;
	}

	public static void setUploading(boolean uploading) {
		LogFileUtil.uploading = uploading;
	}
}
