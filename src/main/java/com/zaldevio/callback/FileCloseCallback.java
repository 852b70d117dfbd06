/*
 * Single callback that receives the name of a closed file as raw bytes.
 */
package com.zaldevio.callback;

public interface FileCloseCallback {
    void closeFile(byte[] FileName);
}
