/*
 * Converts between a 0–100 percentage and the music stream's volume steps, and reports whether a
 * wired headset is plugged in.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtil {
    public static void setVoise(Context context,int value){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Multiplying before dividing means the result is truncated only once: 50% with a maximum
        // of 15 gives 750/100 = 7.
        int current = value*audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/100;// 按百分比换算音量
        // Flags 0 means no volume UI is shown and no sound is played.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
    }
    public static boolean isWiredHeadsetOn(Context context){
        AudioManager service = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return service.isWiredHeadsetOn();
    }
    public static int getMediaVolume(Context context){
        AudioManager service = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int STREAM_MUSIC_MAX = service.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int STREAM_MUSIC = service.getStreamVolume(AudioManager.STREAM_MUSIC);
        // This is also truncated: 7 of 15 gives 700/15 = 46, so setting 50% and reading it back
        // returns 46.
        return STREAM_MUSIC*100/STREAM_MUSIC_MAX;
    }
}
