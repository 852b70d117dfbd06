// Stand-in for the Umeng online-config SDK: there is no config service here, so an update asks
// nothing and the stored parameters stay as they are.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private long lastUpdate;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** Records when the app asked for fresh parameters; no service answers. */
    public void updateOnlineConfig(Context context) {
        lastUpdate = System.currentTimeMillis();
    }
}
