/*
 * Message handler that moves each bar of a beat-note view up or down by 10 and then redraws it.
 * Each bar keeps its own height and direction in the view's arrays, which must be the same length.
 */
package cn.seldato.skin.manager.view;

import android.os.Handler;
import android.os.Message;

class BeatnoteHandler extends Handler{
    private final BeatnoteView beatnoteView;
    BeatnoteHandler(BeatnoteView beatnoteView){
        this.beatnoteView = beatnoteView;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        for (int i = 0;i < beatnoteView.heights.length;i++){
            if (beatnoteView.rising[i]){
                beatnoteView.heights[i]+=10;
                // A bar turns round at two thirds of maxHeight; with maxHeight 90 it rises until
                // it reaches 60.
                if (beatnoteView.heights[i]>=(beatnoteView.maxHeight/3)*2) {
                    beatnoteView.rising[i] = false;
                }
            }else {
                beatnoteView.heights[i] -= 10;
                // Falling bars are clamped at 0 so heights never go negative, then start rising
                // again.
                if (beatnoteView.heights[i] <= 0) {
                    beatnoteView.heights[i] = 0;
                    beatnoteView.rising[i] = true;
                }
            }
        }
        beatnoteView.postInvalidate();
    }
}
