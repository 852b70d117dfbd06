/*
 * When run, reports the expanded share item and its bottomHeight to the item's update listener as
 * animationEnd.
 */
package com.zaldevio.view;

class ShareItemEndRunnable implements Runnable {
    final ShareItemAnimatorListener listener;

    ShareItemEndRunnable(ShareItemAnimatorListener shareItemAnimatorListener) {
        listener = shareItemAnimatorListener;
    }

    @Override
    public void run() {
        listener.item.updateListener.animationEnd(listener.item, listener.item.bottomHeight);
    }
}
