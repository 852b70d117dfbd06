/*
 * Message handler that moves the ball by stepOffset along x on every message and asks the view to
 * redraw.
 */
package cn.seldato.skin.manager.view;

import android.os.Handler;
import android.os.Message;

class TranslationBallHandler extends Handler {
    final TranslationBallView translationBallView;

    TranslationBallHandler(TranslationBallView translationBallView) {
        this.translationBallView = translationBallView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // No bound is applied here, so ballX keeps growing or shrinking by stepOffset with each
        // message.
        translationBallView.ballX = translationBallView.ballX + translationBallView.stepOffset;
        translationBallView.postInvalidate();
    }
}
