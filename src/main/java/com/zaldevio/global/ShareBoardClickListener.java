/*
 * Share-board handler that sends the saved screenshot, screen/screen_cast.png under
 * FileUtils.getFileRoot(), to the platform the user picked. Results are reported through
 * activity.umShareListener.
 */
package com.zaldevio.global;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;

import com.zaldevio.utils.FileUtils;

class ShareBoardClickListener implements ShareBoardlistener {

    final HeartShareActivity activity;

    ShareBoardClickListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        File shareFile = new File(FileUtils.getFileRoot() + "screen" + File.separator + "screen_cast.png");
        // WEIXIN and WEIXIN_CIRCLE receive the image both through withExtra and as a ShareContent
        // with mMedia set. Every other platform receives it through withMedia. Both chains call
        // withText twice, first with a fixed string and then with vo2Level.
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ShareContent shareContent = new ShareContent();
            shareContent.mMedia = new UMImage(activity, shareFile);
            new ShareAction(activity).withText("测试数据仅供观看").withExtra(new UMImage(activity, shareFile)).withText(activity.vo2Level).setPlatform(share_media).setShareContent(shareContent).setCallback(activity.umShareListener).share();
        } else {
            new ShareAction(activity).withText("测试数据仅供观看").withMedia(new UMImage(activity, shareFile)).withText(activity.vo2Level).setPlatform(share_media).setCallback(activity.umShareListener).share();
        }
    }
}
