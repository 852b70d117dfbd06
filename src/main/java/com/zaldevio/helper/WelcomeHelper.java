/*
 * Groups the welcome screen's startup chores. It copies asset files on background threads and
 * records startup and binding events through the activity's saveLog with numeric codes. It also
 * stores server-supplied online parameters in preferences and enables Google voice for one
 * language setting. The methods share no state beyond the lazily created singleton, and each one
 * can be called independently.
 */
package com.zaldevio.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.Constants;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.WelcomeActivity;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.VoiceConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class WelcomeHelper {

    private static WelcomeHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static WelcomeHelper getWelcomeHelp(){

        if (instance==null){
            instance = new WelcomeHelper();
        }
        return instance;
    }

    public void downloadAssetsFile(final Context context, final String filename){
        // A fresh holder for each call, so concurrent copies never share a stream slot.
        final FileOutputStream[] fos = {null};

        new Thread(new DownloadTask(this, context, filename, fos)).start();
    }

    /**
     * Code 20001 is always logged. A second log carrying the Bluetooth address is added only when
     * the headset link is up and the ear type is 6 (code 22004) or 9 (code 22204). Other ear types
     * add nothing.
     */
    public void saveStart(WelcomeActivity activity){
        activity.saveLog("20001", "正常启动");
        DeviceInfo deviceInfo= FiilManager.getInstance().getDeviceInfo();
        //耳机连接
        if (deviceInfo.isGaiaConnect()){
            switch (deviceInfo.getEarType()){
                case 6:
                    activity.saveLog("22004",deviceInfo.getBlueAddress());
                    break;
                case 9:
                    activity.saveLog("22204",deviceInfo.getBlueAddress());
                    break;
            }
        }
    }

    public void saveBound(WelcomeActivity activity, List<BoundSingle> boundSingle){
        // Nothing is logged unless a "third_acc" preference exists.
        if (PrefsUtils.getString(activity.getApplicationContext(), "third_acc") == null) {
            return;
        }
        // A null list logs nothing, while an empty list logs 20118.
        if (boundSingle != null) {
            //状态以type为准
            if (boundSingle.size() > 0) {
                activity.saveLog("20117", "");
                boolean isBle = false;
                // Each entry whose type is 2, 5, 6, 7, 8 or 9 logs its own code and marks the set
                // as matched. Other types are skipped. For types [2, 3], the logs are 20117, 20121
                // and then 20119. For [3] alone, they are 20117 and then 20120.
                for (int i = 0; i < boundSingle.size(); i++) {
                    BoundSingle single = boundSingle.get(i);
                    int type = single.getType();
                    if (type == 2 || type == 8 || type == 5
                            || type == 6 || type == 9
                            || type == 7) {
                        if (type == 2) activity.saveLog("20121", "");
                        else if (type == 8) activity.saveLog("20122", "");
                        else if (type == 6) activity.saveLog("20125", "");
                        else if (type == 7) activity.saveLog("20126", "");
                        else if (type == 9) activity.saveLog("20127", "");
                        else if (type == 5) activity.saveLog("20124", "");
                        isBle = true;
                    }
                }
                // The summary comes after the loop, so it reflects every entry.
                if (isBle) activity.saveLog("20119", "");
                else activity.saveLog("20120", "");
            } else activity.saveLog("20118", "");
        }
    }

    /**
     * 配置参数
     * @param activity
     * @param object
     */
    public void saveOnlineParams(WelcomeActivity activity, HashMap<String, Object> object){
        //保存线下小店参数
        String offLineStore = (String) object.get("offlinestore");
        // Each value is cast to String, so a non-String value under one of these keys throws
        // ClassCastException. A missing key yields null.
        String shouHouPolicyUrl = (String) object.get("url_shouhou_policy");
        String fiilShop = (String) object.get("url_jrsc");
        String speechType = (String) object.get("speech_type");
        String speechEnType = (String) object.get("speech_en_type");
        String heartRate = (String) object.get("heartrate");
        String fatigueStrength=(String) object.get("fatigue_strength");
        String iflytekFuncStrings = (String) object.get("speech_keys");

        //全局替换
        String fiilShopGlobal=(String) object.get("url_offlinestore_global");
        // An empty string is turned into null, so cachedValue is either null or a non-empty URL.
        if ("".equals(fiilShopGlobal)){
            fiilShopGlobal=null;
        }
        Constants.cachedValue=fiilShopGlobal;

        // The offlinestore preference is written only when the server sent a non-empty value, so
        // the previous value survives otherwise.
        if (!TextUtils.isEmpty(offLineStore)) {
            PrefsUtils.setString(activity.getApplicationContext(), "offlinestore", offLineStore);
        }

        //判断国家

        boolean isFinnish="fi-rFI".equals(VoiceConfig.getInstance().getLanagerSpecific(activity.getApplicationContext()))?true:false;
        // For the fi-rFI locale, the fixed nordic shop URL wins even over a server value.
        // Otherwise the server URL is used, or the default shop URL when it is empty.
        if (isFinnish) {
            PrefsUtils.setString(activity.getApplicationContext(), "fiilshop", "http://shop-nordic.example");
        }else {
            if (!TextUtils.isEmpty(fiilShop) && !isFinnish) {
                PrefsUtils.setString(activity.getApplicationContext(), "fiilshop", fiilShop);
            } else {
                PrefsUtils.setString(activity.getApplicationContext(), "fiilshop", "http://www.shop.example");
            }
        }


        // Both values are stored only as a pair. If either one is empty, both old values are kept.
        if (!TextUtils.isEmpty(heartRate) && !TextUtils.isEmpty(fatigueStrength)) {
            PrefsUtils.setString(activity.getApplicationContext(), "heart_rate_params", heartRate);
            PrefsUtils.setString(activity.getApplicationContext(), "fatigue_strength",fatigueStrength );
        }
        // The after-sales policy URL always gets written, falling back to the fixed page when the
        // server value is empty.
        if (!TextUtils.isEmpty(shouHouPolicyUrl)) {
            PrefsUtils.setString(activity.getApplicationContext(), "shou_hou_plicy_url", shouHouPolicyUrl);
        } else {
            PrefsUtils.setString(activity.getApplicationContext(), "shou_hou_plicy_url", "http://aftersales.example/policy.html");
        }
    }

    /**
     * 内测版本谷歌翻译
     * @param activity
     */
    public void dealBetaGoogle(WelcomeActivity activity){

        // Only a local-language result of 1 posts TransportCommand 4000 on the default EventBus
        // and turns Google voice on. Any other result leaves the voice setting untouched.
        if (VoiceConfig.getInstance().getLocalLanguage(activity) == 1) {
            EventBus.getDefault().post(new TransportCommand(4000));
            VoiceConfig.setUseGoogleVoice(true);
        }
    }

}
