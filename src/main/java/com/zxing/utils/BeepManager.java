/*
 * Plays one short tone on the music stream and one vibration per call; the ToneGenerator is
 * created on first need and reused until close releases it, with both methods locked on the
 * instance.
 */
package com.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.Log;

/**
 * Beeps and vibrates once when a code has been read. No beep in silent or vibrate mode.
 */
public class BeepManager {

	private static final String TAG = BeepManager.class.getSimpleName();
	private static final int BEEP_MS = 150;
	private static final long VIBRATE_MS = 200L;

	private final Activity activity;
	private ToneGenerator toneGenerator;

	public BeepManager(Activity activity) {
		this.activity = activity;
		// Volume keys then adjust the music stream, the same stream the tone plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public synchronized void playBeepSoundAndVibrate() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			try {
				if (toneGenerator == null) {
					toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
				}
				toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
			} catch (RuntimeException e) {
				// Any failure to build or start the tone is only logged, and the vibration below
				// runs either way.
				Log.w(TAG, "Beep failed", e);
			}
		}
		try {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(VIBRATE_MS);
			}
		} catch (SecurityException e) {
			Log.w(TAG, "No permission to vibrate", e);
		}
	}

	public synchronized void close() {
		if (toneGenerator != null) {
			toneGenerator.release();
			// Nulling it lets a later beep build a fresh generator.
			toneGenerator = null;
		}
	}
}
