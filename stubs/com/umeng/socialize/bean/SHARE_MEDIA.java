// Stand-in for the Umeng share platforms enum: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, FACEBOOK, TWITTER
}
