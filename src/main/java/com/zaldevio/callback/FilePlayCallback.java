/*
 * Single callback that hands the implementer a MusicFileInformation for a played file.
 */
package com.zaldevio.callback;

import com.zaldevio.bean.MusicFileInformation;

public interface FilePlayCallback {
    void playFileInfomation(MusicFileInformation musicFileInformation);
}
