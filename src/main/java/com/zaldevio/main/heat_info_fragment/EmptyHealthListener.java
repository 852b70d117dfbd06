/*
 * Supplies a health-change callback bound to a sport fragment; changeHealth accepts the user info
 * and takes no action with it.
 */
package com.zaldevio.main.heat_info_fragment;

import com.zaldevio.bean.UserInfo;
import com.zaldevio.callback.HealthChangeCallback;

class EmptyHealthListener implements HealthChangeCallback{
    final SportFragment fragment;

    EmptyHealthListener(SportFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void changeHealth(UserInfo userInfo) {

    }
}
