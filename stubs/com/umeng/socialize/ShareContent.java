// Stand-in for Umeng share content: text and media of a share.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mText;
    public UMImage mMedia;
}
