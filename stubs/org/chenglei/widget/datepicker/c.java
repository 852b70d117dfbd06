// Stand-in for the date picker's sound effect (org.chenglei.widget.datepicker, not served): the
// system click played when a wheel moves.
package org.chenglei.widget.datepicker;

import android.content.Context;
import android.media.AudioManager;

public class c {
    private final AudioManager audioManager;

    public c(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    void play() {
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
