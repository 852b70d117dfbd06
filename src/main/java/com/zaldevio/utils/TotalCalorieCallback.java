/*
 * On success, stores the raw response string under the "total_calr_and_distance" preference. On
 * error it does nothing, so any value stored earlier stays in place.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.zaldevio.callback.RequestCallback;

class TotalCalorieCallback implements RequestCallback {
    final SportDataManager owner;
    final Context context;
    TotalCalorieCallback(SportDataManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void requestSuccess(String response) {
        PrefsUtils.setString(context, "total_calr_and_distance", response);
    }

    @Override
    public void requestError() {

    }
}
