// Stand-in for the Umeng share action. The platforms are not here: open() shows a plain board
// listing the chosen platforms, and share() completes as the account that the start sets up
// (system property stub.account.id; stub.account.result=cancel or =error takes that path). A share
// whose image file is missing fails, as an upload of it would.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.FileNotFoundException;

public class ShareAction {
    private final Activity activity;
    private final ShareContent content = new ShareContent();
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        content.mMedia = image;
        return this;
    }

    /** An image that goes along with the content. */
    public ShareAction withExtra(UMImage image) {
        if (content.mMedia == null) {
            content.mMedia = image;
        }
        return this;
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        if (shareContent.mText != null) {
            content.mText = shareContent.mText;
        }
        if (shareContent.mMedia != null) {
            content.mMedia = shareContent.mMedia;
        }
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /** Shows the share board; a pick goes to the board callback, or else is shared at once. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA picked = displayList[which];
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(picked), picked);
                } else {
                    setPlatform(picked).share();
                }
            }
        }).show();
    }

    public void share() {
        final String id = System.getProperty("stub.account.id");
        final String result = System.getProperty("stub.account.result", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if ("cancel".equals(result)) {
                    callback.onCancel(platform);
                } else if ("error".equals(result) || id == null) {
                    callback.onError(platform, new IllegalStateException(
                            id == null ? "no account signed in" : "share refused"));
                } else if (content.mMedia != null && !content.mMedia.asFileImage().isFile()) {
                    callback.onError(platform, new FileNotFoundException(content.mMedia.asFileImage().getPath()));
                } else {
                    callback.onResult(platform);
                }
            }
        });
    }
}
