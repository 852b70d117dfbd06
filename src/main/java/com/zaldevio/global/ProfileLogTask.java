/*
 * Logs the raw Twitter profile response; posted to the UI thread by TwitterUserInfoFetcher, and
 * the fetcher reference is stored but not read.
 */
package com.zaldevio.global;

import com.zaldevio.utils.LogUtils;

class ProfileLogTask implements Runnable {
    final TwitterUserInfoFetcher fetcher;
    final String responseJson;

    ProfileLogTask(TwitterUserInfoFetcher fetcher, String responseJson) {
        this.fetcher = fetcher;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        LogUtils.i("数值+++获取获得拿到的信息userInfoAuthListener所有的信息+" + responseJson);
    }
}
