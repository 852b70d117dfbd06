// Stand-in for an Umeng share board entry: its platform, label and icon resource names.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public String mIcon;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mKeyword = platform.name().toLowerCase(java.util.Locale.ENGLISH);
        mShowWord = "umeng_socialize_text_" + mKeyword;
        mIcon = "umeng_socialize_" + mKeyword;
    }
}
