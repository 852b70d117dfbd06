/*
 * Message handler that moves the point hexagon view's angle by one degree per message toward
 * targetAngle and invalidates it until the angle equals the target.
 */
package cn.seldato.skin.manager.view;

import android.os.Handler;
import android.os.Message;

class HexagonPointHandler extends Handler{
   private final HexagonPointView hexagonPointView;
   HexagonPointHandler(HexagonPointView hexagonPointView){
       this.hexagonPointView = hexagonPointView;
   }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any angle not below the target, including an equal one, takes the decrement branch.
        if (hexagonPointView.currentAngle < hexagonPointView.targetAngle) {
            hexagonPointView.currentAngle++;
        } else {
            hexagonPointView.currentAngle--;
        }

        // Angles are kept under 360 by resetting to 0 at 360, keeping them in the 0 to 359 range
        // when stepping upward.
        if (hexagonPointView.currentAngle >= 360) {
            hexagonPointView.currentAngle = 0;
        }

        if (hexagonPointView.currentAngle != hexagonPointView.targetAngle) {
            hexagonPointView.invalidate();
        }
    }
}
