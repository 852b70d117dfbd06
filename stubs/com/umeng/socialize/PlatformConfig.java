// Stand-in for the Umeng share platform keys: kept so that a platform without keys can't sign in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appSecret});
    }

    public static void setTwitter(String consumerKey, String consumerSecret) {
        KEYS.put(SHARE_MEDIA.TWITTER, new String[]{consumerKey, consumerSecret});
    }
}
