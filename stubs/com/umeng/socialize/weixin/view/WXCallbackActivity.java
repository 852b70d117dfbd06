// Stand-in for the Umeng WeChat callback activity: WeChat isn't here, so no response ever comes
// back through it; if started, it closes at once as the real one does after handing the response on.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
