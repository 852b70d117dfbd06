/*
 * Empty subclass of Umeng's WXCallbackActivity; all WeChat callback handling comes from the
 * parent.
 */
package com.zaldevio.global.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
