/*
 * Item handler for a RecentsList that opens WebActivity with the activity's shop URL and logs a
 * page view when the item at position 0 is chosen; other positions do nothing.
 */
package com.zaldevio.global;

import android.content.Intent;

import com.zaldevio.view.RecentsList;

class EarphoneItemCallback extends RecentsList.ItemClickHandler {
    final ChooseEarphoneActivity activity;

    EarphoneItemCallback(ChooseEarphoneActivity activity, RecentsList list) {
        // ItemClickHandler is an inner class of RecentsList, so the enclosing list instance has to
        // be supplied through list.super().
        list.super();
        this.activity = activity;
    }

    @Override
    public void onItem(int position) {
        if (position == 0) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("html", activity.fillShopUrl);
            activity.logPageView("20108");
            activity.startActivity(intent);
        }
    }
}
