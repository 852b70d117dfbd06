/*
 * Message handler that moves the view's angle one unit toward modeOffset per message and redraws
 * it; once the two match it does nothing.
 */
package cn.seldato.skin.manager.view;

import android.os.Handler;
import android.os.Message;

class ColorHandler extends Handler {
    final ScrollCircleColorChange colorChange;

    ColorHandler(ScrollCircleColorChange colorChange) {
        this.colorChange = colorChange;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Stepping by one means a gap of 45 takes 45 messages to close; no redraw happens once
        // equal.
        if (colorChange.angle != colorChange.modeOffset) {
            if (colorChange.angle > colorChange.modeOffset) {
                colorChange.angle--;
            } else {
                colorChange.angle++;
            }
            colorChange.invalidate();
        }
    }
}
