/*
 * Jumps the list to a tapped index letter. Starting at the tapped position, it tries each later
 * letter until findLetterPosition returns a row, so an empty letter falls through to the next one.
 * If a row is found, it is saved in lastIndex and scrolled to; otherwise nothing moves.
 */
package com.zaldevio.global;

import com.zaldevio.view.QuickLookForView;

class QuickLookClickListener implements QuickLookForView.OnClickItemListener {
    final MusicWarehouseActivity activity;

    QuickLookClickListener(MusicWarehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickItem(String name, int position) {
        int idx = -1;
        for (int i = position; i != activity.indexLetters.length; i++) {
            idx = activity.findLetterPosition(i);
            if (idx != -1) {
                break;
            }
        }

        if (idx != -1) {
            activity.lastIndex = idx;
            activity.scrollToIndex(idx);
        }
    }
}
