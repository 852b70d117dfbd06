/*
 * Returns the external storage root path plus a fixed subfolder ending in "/", to which callers
 * append file names.
 */
package com.zaldevio.sdk.utils;

import android.os.Environment;

/**
 * fiil私有目录存储, 位于Environment.getExternalStorageDirectory()下的fiil/
 */
public class FiilStorage {


    public static String getFiilDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + "fiil/";
    }
}
