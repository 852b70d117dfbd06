// Stand-in for the APM agent's shaded UT analytics request signing keys.
package com.alibaba.apmplus.com.ut.mini.core.sign;

public class UTBaseRequestAuthentication {
    private final String appKey;
    private final String appSecret;

    public UTBaseRequestAuthentication(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

}
