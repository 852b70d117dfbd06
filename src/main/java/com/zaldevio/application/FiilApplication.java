/*
 * Sets up the app process: on creation it initialises the device manager, notification channels,
 * skin loading, the xutils helpers, the share and push SDKs and the Twitter kit, then exposes a
 * shared thread pool and a few process-wide flags. Static fields hold phone, channel and location
 * values that any class can read or overwrite. Instance fields hold the login mode and a
 * third-party user map for code that holds this Application. Push callbacks go to MessageHandler
 * and NotificationClickHandler, which keep a reference back to this instance. A nested BlockCanary
 * configuration supplies settings for detecting main-thread stalls.
 */
package com.zaldevio.application;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.NotificationChannels;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.x;

public class FiilApplication extends MultiDexApplication {

    /**
     * These start from the same fixed label and keep it until some code assigns a value; being
     * static, they are shared by the whole process.
     */
    public static String phoneModel = "未知";
    public static String phoneBrand = "未知";
    public static String appChannel = "未知";
    public static double latitude;
    public static double longitude;

    public enum FillMode {
        LOGIN_NORMAL, TOURISTS, LOGIN_NO_NET;
    }


    //友盟第三方登陆
    {
        // An instance initializer runs when the Application object is constructed, before
        // onCreate, so these platform keys are registered before UMShareAPI.get is called there.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setTwitter("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
    }

    private PushAgent pushAgent;
    private Map<String, String> userThird = new HashMap<>();

    public Map<String, String> getUserThird() {
        return userThird;
    }

    public void setUserThird(Map<String, String> userThird) {
        this.userThird = userThird;
    }

    private ExecutorService service = null;

    private boolean sportFinshApp = false;

    public static boolean debugMode = false;


    @Override
    public void onCreate() {
        FiilManager.getInstance().init(this);
        FiilManager.getInstance().setDebug(false);
        super.onCreate();

        // Channels must exist before MessageHandler builds notifications on CHANNEL_IMPORTANCE;
        // below API 26 channel ids have no effect, so nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 起需创建通知渠道
            NotificationChannels.createAllNotificationChannels(this);
        }

        //换肤
        cn.seldato.skin.manager.loader.SkinManager.getInstance().init(this);
        cn.seldato.skin.manager.loader.SkinManager.getInstance().load();

        x.Ext.init(this);
        x.Ext.setDebug(true);
        UMShareAPI.get(this);//注册第三方

        Log.LOG = true;
        // A single pool of seven worker threads is shared through getExecutorService; it is null
        // until onCreate has run.
        service = Executors.newFixedThreadPool(7);

        // Custom push payloads go to MessageHandler and custom notification clicks go to
        // NotificationClickHandler; both receive this instance, and MessageHandler later uses it
        // to reach the application context.
        final PushAgent instance = PushAgent.getInstance(this);
        instance.enable();
        instance.setMessageHandler(new MessageHandler(FiilApplication.this));
        instance.setNotificationClickHandler(new NotificationClickHandler(FiilApplication.this));
        FeedbackPush.getInstance(FiilApplication.this).init(false);

        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        Fabric.with(this, new Twitter(authConfig));

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public ExecutorService getExecutorService() {
        return service;
    }

    public boolean isSportFinshApp() {
        return sportFinshApp;
    }

    public void setSportFinshApp(boolean sportFinshApp) {
        this.sportFinshApp = sportFinshApp;
    }


    /**
     * Starts as LOGIN_NORMAL in every new process; other code may switch it to TOURISTS or
     * LOGIN_NO_NET.
     */
    public FillMode loginMode = FillMode.LOGIN_NORMAL;


    /**
     * BlockCanary settings: the main thread counts as blocked after 1000 ms. The dump interval
     * returns the same threshold, so stacks are sampled at that same 1000 ms period. Logs go under
     * /blockcanary/, zip returns false, and org.chromium is whitelisted with its files deleted.
     */
    public class BlockCanaryConfig extends BlockCanaryContext {


        @Override
        public int provideBlockThreshold() {
            return 1000;
        }

        @Override
        public int provideDumpInterval() {
            return provideBlockThreshold();
        }

        @Override
        public String providePath() {
            return "/blockcanary/";
        }

        @Override
        public boolean displayNotification() {
            return true;
        }

        @Override
        public boolean zip(File[] src, File dest) {
            return false;
        }

        @Override
        public void upload(File zippedFile) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<String> concernPackages() {
            return null;
        }


        @Override
        public boolean filterNonConcernStack() {
            return false;
        }

        @Override
        public List<String> provideWhiteList() {
            LinkedList<String> whiteList = new LinkedList<>();
            whiteList.add("org.chromium");
            return whiteList;
        }

        @Override
        public boolean deleteFilesInWhiteList() {
            return true;
        }

        @Override
        public void onBlock(Context context, BlockInfo blockInfo) {

        }

        @Override
        public int provideMonitorDuration() {
            return -1;
        }

        @Override
        public String provideQualifier() {
            return "unknown";
        }

        @Override
        public String provideUid() {
            return "uid";
        }

        @Override
        public String provideNetworkType() {
            return "unknown";
        }
    }

}
