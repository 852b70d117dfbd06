/*
 * Lets a pull at the top of the list stretch a header view, which must be a DownPullRefush. On
 * release the header animates either to its refresh height, with the listener notified, or back to
 * its original height. setParallaxImageView must run before any touch or over-scroll reaches the
 * list, because both cast and use the stored header.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {

    private int maxHeight;
    private int parallaxHeight;
    View parallaxView;
    private OnRefushListener onRefushListener;

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    /**
     * Takes the header's current height as its rest height, so it needs the header already laid
     * out; before layout getHeight returns 0.
     */
    public void setParallaxImageView(View imageView) {
        this.parallaxView = imageView;
        this.parallaxHeight = imageView.getHeight();
        ((DownPullRefush) imageView).setOrginHeidth(parallaxHeight);
        maxHeight = ((DownPullRefush) imageView).getMaxHeight();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        if (isTouchEvent && deltaY < 0) { // 顶部下拉
            // Only a third of the drag is applied: a 30 px pull grows the header by 10 px, capped
            // at maxHeight.
            int d = (int) Math.abs((deltaY / 3.0f));

            if (onRefushListener != null) {
                onRefushListener.dis(d);
            }

            ((DownPullRefush) parallaxView)
                    .setStetus(1);
            int newHeight = parallaxView.getHeight() + d;// 增高
            newHeight = Math.min(newHeight, maxHeight);
            // The height changes through the layout params and takes effect on the next layout
            // pass.
            parallaxView.getLayoutParams().height = newHeight;
            parallaxView.requestLayout();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_CANCEL:
            // Release or cancel chooses between refreshing and snapping back; super still handles
            // the event afterwards.
            case MotionEvent.ACTION_UP:
                // 恢复
                if (((DownPullRefush) parallaxView).isRefush()) {
                    // 执行刷新
                    animateToRefresh();
                } else {
                    animateReset();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 刷新完成后复位
    public void reRefushFinish() {
        animateReset();
    }

    // 执行刷新
    private void animateToRefresh() {
        // Stops any running height animation before starting the one to the refresh height. The
        // listener is told to refresh right away, not when the animation ends.
        parallaxView.clearAnimation();
        ((DownPullRefush) parallaxView)
                .setStetus(3);
        HeightAnimation animation = new HeightAnimation(parallaxView,
                ((DownPullRefush) parallaxView).getRefreshHeight());
        animation.setAnimationListener(new RefushAnimationListener(this));
        parallaxView.startAnimation(animation);

        if (onRefushListener != null) {
            onRefushListener.onRefush();
        }
    }

    private void animateReset() {
        ((DownPullRefush) parallaxView)
                .setStetus(2);
        HeightAnimation animation = new HeightAnimation(parallaxView,
                parallaxHeight);
        animation.setAnimationListener(new ResetAnimationListener(this));
        parallaxView.startAnimation(animation);
    }

    public OnRefushListener getOnRefushListener() {
        return onRefushListener;
    }

    public void setOnRefushListener(OnRefushListener onRefushListener) {
        this.onRefushListener = onRefushListener;
    }

    public interface OnRefushListener {
        void onRefush();

        void dis(int distance);
    }


}
