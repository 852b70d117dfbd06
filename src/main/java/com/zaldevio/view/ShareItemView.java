/*
 * A two-slot row that expands a shared bottom panel for whichever slot is tapped. The first child
 * holds the left and right tap targets and the second is the panel. onMeasure looks them up, wires
 * the clicks and hands the slots to the ItemActionListener. onClick treats leftExpanded and
 * rightExpanded as a small state machine. It opens the panel from closed, switches sides through
 * the listener without animating, or closes the panel when the open side is tapped again. Opening
 * and closing are scaleY animations reported to ShareItemAnimatorListener.
 */
package com.zaldevio.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldevio.bean.ScoreInfo;
import com.zaldevio.global.R;

public class ShareItemView extends LinearLayout implements View.OnClickListener {

    ViewGroup bottomView;
    ItemActionListener updateListener;
    /**
     * Three times the content row's measured height, so a 120 px row gives 360. It is passed to
     * the listener when the open panel switches sides.
     */
    int bottomHeight;
    private ViewGroup contentView;
    private ViewGroup leftButton;
    private ViewGroup rightButton;
    boolean leftExpanded = false;
    boolean rightExpanded = false;
    boolean open = false;
    private ScoreInfo leftData;
    private ScoreInfo rightData;
    private Context context;

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child lookup, click wiring and tag reset are redone on every measure pass. The layout
        // must keep the content row first and the panel second, each a ViewGroup, or the casts
        // throw.
        contentView = (ViewGroup) getChildAt(0);
        bottomView = (ViewGroup) getChildAt(1);
        leftButton = (ViewGroup) contentView.getChildAt(0);
        rightButton = (ViewGroup) contentView.getChildAt(1);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        bottomHeight = contentView.getMeasuredHeight() * 3;
        leftButton.setTag(false);
        rightButton.setTag(false);
        // viewHolder runs on every measure pass once a listener is set, not just once.
        if (updateListener != null) {
            RelativeLayout leftContent = (RelativeLayout) findViewById(R.id.share_left);
            RelativeLayout rightContent = (RelativeLayout) findViewById(R.id.share_right);
            updateListener.viewHolder(this, leftContent, rightContent);
        }
    }

    @Override
    public void onClick(View v) {
        // The cases match the clicked view's id, so the tap targets must carry the ids share_left
        // and share_right for clicks to act.
        switch (v.getId()) {

            case R.id.share_left:
                // A slot with no data, or with data of type 1, ignores taps.
                if (leftData == null) {
                    return;
                }
                if (leftData.getType() == 1) {
                    return;
                }
                if (!leftExpanded && !rightExpanded) {
                    leftExpanded = true;
                    aniamtion(true, 1);
                } else if (!leftExpanded && rightExpanded) {
                    leftExpanded = true;
                    rightExpanded = false;
                    if (updateListener != null) {
                        updateListener.onUpdate(this, bottomView, true);
                        updateListener.animationEnd(this, bottomHeight);
                    }
                } else if (leftExpanded) {
                    // Tapping the side that is already open closes the panel; position 0 marks a
                    // close.
                    leftExpanded = false;
                    rightExpanded = false;
                    aniamtion(false, 0);
                }
                break;

            case R.id.share_right:
                if (rightData == null) {
                    return;
                }
                if (rightData.getType() == 1) {
                    return;
                }
                if (!leftExpanded && !rightExpanded) {
                    rightExpanded = true;
                    aniamtion(true, 2);
                } else if (leftExpanded && !rightExpanded) {
                    rightExpanded = true;
                    leftExpanded = false;
                    if (updateListener != null) {
                        updateListener.onUpdate(this, bottomView, false);
                        updateListener.animationEnd(this, bottomHeight);
                    }
                } else if (rightExpanded) {
                    rightExpanded = false;
                    leftExpanded = false;
                    aniamtion(false, 0);
                }
                break;
        }
    }

    /**
     * 上拉和下拉的动画效果
     */
    public void aniamtion(boolean open, int closePosition) {
        // Opening makes the panel visible before growing it from zero height; closing only shrinks
        // it, without changing visibility here.
        bottomView.clearAnimation();
        ObjectAnimator animation;
        if (open) {
            bottomView.setVisibility(VISIBLE);
            animation = ObjectAnimator.ofFloat(bottomView, "scaleY", 0.0f, 1.0f);
        } else {
            animation = ObjectAnimator.ofFloat(bottomView, "scaleY", 1.0f, 0.0f);
        }
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        // Repeat mode 1 is ValueAnimator.RESTART. With the default repeat count of zero, the
        // animation plays once over 200 ms.
        animation.setRepeatMode(1);
        // The end listener gets the direction and which side opened: 1 for left, 2 for right, 0 on
        // close.
        animation.addListener(new ShareItemAnimatorListener(this, open, closePosition));
        animation.start();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        // Closing clears both side flags, so the next tap on either side takes the
        // open-from-closed branch.
        if (!isOpen()) {
            rightExpanded = false;
            leftExpanded = false;
        }
    }

    public ItemActionListener getOnUpdateListener() {
        return updateListener;
    }

    public void setOnUpdateListener(ItemActionListener onUpdateListener) {
        this.updateListener = onUpdateListener;
    }

    public ScoreInfo getLeftData() {
        return leftData;
    }

    public void setLeftData(ScoreInfo data) {
        leftData = data;
    }

    public ScoreInfo getRightData() {
        return rightData;
    }

    public void setRightData(ScoreInfo data) {
        rightData = data;
    }

    public ViewGroup getBottomView() {
        return bottomView;
    }

    public interface ItemActionListener {

        void viewHolder(ShareItemView item, RelativeLayout leftContent, RelativeLayout rightContent);

        /**
         * isLeft is true when the open panel switches to the left slot.
         */
        void onUpdate(ShareItemView item, View viewGroup, boolean isLeft);

        void animation(View view);

        /**
         * Receives bottomHeight, three times the content row's height.
         */
        void animationEnd(ShareItemView item, int height);
    }
}
