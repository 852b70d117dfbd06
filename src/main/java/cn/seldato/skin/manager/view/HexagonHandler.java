/*
 * Message handler that steps the hexagon view's current angle one degree toward its target and
 * redraws it while the two still differ.
 */
package cn.seldato.skin.manager.view;

import android.os.Handler;
import android.os.Message;

class HexagonHandler extends Handler{
    private final HexagonView hexagonView;
    HexagonHandler(HexagonView hexagonView){
        this.hexagonView = hexagonView;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (hexagonView.currentAngle < hexagonView.targetAngle) {
            hexagonView.currentAngle++;
        } else {
            hexagonView.currentAngle--;
        }

        // Reaching 360 wraps the angle to 0, so an increase from 359 lands on 0 rather than 360.
        if (hexagonView.currentAngle >= 360) {
            hexagonView.currentAngle = 0;
        }

        // Only a mismatch after the step triggers a redraw, so no frame is drawn on the step that
        // lands on the target.
        if (hexagonView.currentAngle != hexagonView.targetAngle) {
            hexagonView.invalidate();
        }
    }
}
