/*
 * Single callback that passes a UserInfo when health data changes.
 */
package com.zaldevio.callback;

import com.zaldevio.bean.UserInfo;

public interface HealthChangeCallback {
    void changeHealth(UserInfo userInfo);
}
