/*
 * When scheduled as a timeout, stops the recorder's AudioRecord capture, also stops any
 * MediaRecorder session and deletes its temp file, and clears the recorder's timerTask reference.
 */
package com.zaldevio.utils;

import java.util.TimerTask;

class RecordTimeoutTask extends TimerTask {
    final VoiceRecorder outer;

    RecordTimeoutTask(VoiceRecorder voiceRecorder) {
        this.outer = voiceRecorder;
    }

    @Override
    public void run() {
        outer.stopRecord();
        outer.delete();
        outer.timerTask = null;
    }
}
