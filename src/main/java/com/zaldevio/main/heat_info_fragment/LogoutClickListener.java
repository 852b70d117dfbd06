/*
 * On click, runs the main activity's network check and third-party logout, opens the login screen,
 * then calls exitApp(false) on the same activity. The fragment's activity must be a MainActivity
 * or the casts fail.
 */
package com.zaldevio.main.heat_info_fragment;

import android.content.Intent;
import android.view.View;

import com.zaldevio.global.LoginActivity;
import com.zaldevio.global.MainActivity;

class LogoutClickListener implements View.OnClickListener{
    final SportCaratProFragment fragment;

    LogoutClickListener(SportCaratProFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity=(MainActivity)fragment.activity;
        activity.isNetworkConnected();
        activity.thirdLogout();
        Intent intent = new Intent(fragment.activity, LoginActivity.class);
        fragment.startActivity(intent);
        ((MainActivity) fragment.activity).exitApp(false);
    }
}
