/*
 * Runs RecyclerView item animations in batches. The animate callbacks only queue holders, and
 * runPendingAnimations then starts all removals, moves and additions. Each started holder stays in
 * runningAnimations until its property-animator listener finishes it. Whenever a holder finishes
 * or is ended early, dispatchFinishedWhenDone reports the end of the whole batch once all four
 * lists are empty. Changes never animate, and moves slide back from a negative translation to
 * zero.
 */
package com.zaldevio.view;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目动画基类：子类只写删除和添加的动画（animateRemoveDefault / onPrepareAdd / animateAddDefault），
 * 移动和变化在这里平移或直接结束。删除、添加按条目位置依次错开开始。
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    protected Interpolator interpolator;

    /**
     * Each pending list is filled by the animate methods and cleared in runPendingAnimations.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();
    /**
     * Holds holders from the start of their animation until their listener's onAnimationEnd
     * removes them.
     */
    private final List<RecyclerView.ViewHolder> runningAnimations = new ArrayList<>();

    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;

        MoveInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }

    /** 删除动画，结束时交给 DefaultRemoveVpaListener */
    protected abstract void animateRemoveDefault(RecyclerView.ViewHolder holder);

    /** 添加前把条目放到起始状态 */
    protected void onPrepareAdd(RecyclerView.ViewHolder holder) {
    }

    /** 添加动画，结束时交给 DefaultAddVpaListener */
    protected abstract void animateAddDefault(RecyclerView.ViewHolder holder);

    /**
     * With getRemoveDuration() at 120 and old position 3, the delay is 3 * 120 / 4 = 90 ms.
     * Math.abs turns a position of -1 into a 30 ms delay.
     */
    protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
        return Math.abs(holder.getOldPosition() * getRemoveDuration() / 4);
    }

    protected long getAddDelay(RecyclerView.ViewHolder holder) {
        return Math.abs(holder.getAdapterPosition() * getAddDuration() / 4);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any animation still on this holder is ended first, so that a holder sits in at most one
        // queue.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The start state is applied while the item is queued, so the item does not show its final
        // state before the batch runs.
        onPrepareAdd(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is added so that a move which interrupts an earlier one starts
        // from where the view is now drawn.
        fromX += (int) ViewCompat.getTranslationX(view);
        fromY += (int) ViewCompat.getTranslationY(view);
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // When there is no distance to cover, the move finishes at once, and returning false tells
        // RecyclerView that no pending animation was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Starts from the old place and slides to the new one.
        ViewCompat.setTranslationX(view, -deltaX);
        ViewCompat.setTranslationY(view, -deltaY);
        pendingMoves.add(new MoveInfo(holder));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Contents change in place without a cross-fade.
        dispatchChangeFinished(oldHolder, true);
        // If the change reuses one holder, it is reported only once, as the old holder.
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Everything queued starts in this one call; the order is removals, then moves, then
        // additions, and no delay is applied here.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            runningAnimations.add(holder);
            animateRemoveDefault(holder);
        }
        pendingRemovals.clear();
        for (MoveInfo move : pendingMoves) {
            final RecyclerView.ViewHolder holder = move.holder;
            runningAnimations.add(holder);
            ViewCompat.animate(holder.itemView).translationX(0).translationY(0)
                    .setDuration(getMoveDuration())
                    .setListener(new MoveVpaListener(holder))
                    .start();
        }
        pendingMoves.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            runningAnimations.add(holder);
            animateAddDefault(holder);
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        ViewCompat.animate(item.itemView).cancel();
        // A holder that was queued but never started is reset and reported finished right away.
        if (pendingRemovals.remove(item)) {
            resetView(item.itemView);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            resetView(item.itemView);
            dispatchAddFinished(item);
        }
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                pendingMoves.remove(i);
                resetView(item.itemView);
                dispatchMoveFinished(item);
            }
        }
        // This may end the whole batch if the holder was the last one outstanding.
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // The animator counts as busy while anything is queued or still animating.
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !runningAnimations.isEmpty();
    }

    @Override
    public void endAnimations() {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingMoves.remove(i).holder;
            resetView(holder.itemView);
            dispatchMoveFinished(holder);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingRemovals.remove(i));
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdditions.remove(i);
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        // Started animations are cancelled here, and their listeners take care of the views.
        for (int i = runningAnimations.size() - 1; i >= 0; i--) {
            ViewCompat.animate(runningAnimations.get(i).itemView).cancel();
        }
        dispatchAnimationsFinished();
    }

    /**
     * Clears the alpha and translation that an animation may leave, so a recycled view comes back
     * in its normal state.
     */
    private static void resetView(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setTranslationY(view, 0);
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Shared end handling: the subclass's finished hook runs first, then the holder leaves
     * runningAnimations, then the batch end is checked.
     */
    private abstract class VpaListener implements ViewPropertyAnimatorListener {
        final RecyclerView.ViewHolder holder;

        VpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationCancel(View view) {
            resetView(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            finished(view);
            // The holder is removed before the check, so isRunning can see it gone and the batch
            // can end on this last callback.
            runningAnimations.remove(holder);
            dispatchFinishedWhenDone();
        }

        abstract void finished(View view);
    }

    protected class DefaultRemoveVpaListener extends VpaListener {
        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        void finished(View view) {
            // A removed view is reset before being reported, because RecyclerView may reuse it.
            resetView(view);
            dispatchRemoveFinished(holder);
        }
    }

    protected class DefaultAddVpaListener extends VpaListener {
        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        void finished(View view) {
            dispatchAddFinished(holder);
        }
    }

    private class MoveVpaListener extends VpaListener {
        MoveVpaListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchMoveStarting(holder);
        }

        @Override
        void finished(View view) {
            // The translation is already back at zero at this point, so nothing needs resetting.
            dispatchMoveFinished(holder);
        }
    }
}
