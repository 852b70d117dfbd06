/*
 * Keeps the user's fitness profile as a UserInfo in a static field, mirrored as JSON in
 * preferences under "hearlthyinformation". setContext must be called first, because it stores the
 * context used for saving and loads the saved profile. modifyInformation replaces the profile from
 * a key-value map and notifies listeners. compareInformation adopts a map only when its modify
 * date is newer, and setEmptyData clears both copies. goToHealthyActivity reads the profile to
 * decide whether to open a fitness screen.
 */
package com.zaldevio.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.callback.HealthChangeCallback;
import com.zaldevio.global.HealthyActivity;
import com.zaldevio.global.HeartWearActivity;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;
import com.lorvinor.burn.BurnSigle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class HealthyInfoHelper {

    private static HealthyInfoHelper instance;

    private Context context;

	private String healthyInfoJson;

    private static Map<String,BurnSigle> burnSigleMap=new TreeMap<String,BurnSigle>();

    //健身信息
    private static UserInfo healthInfo=new UserInfo();

    /**
     * 获得用户健身信息---------------------Start-----------------
     */
    public static HealthyInfoHelper getInstance(){
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads that both saw null from creating two instances.
        if(instance==null){
            synchronized (HealthyInfoHelper.class) {
                if(instance==null){
                    instance = new HealthyInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获得上下文变量
     * @param context
     */
    public void setContext(Context context){
        this.context = context;
        loadInformation();
    }

    /**
     * 获得物理数据
     */
    private void loadInformation(){
        healthyInfoJson = PrefsUtils.getString(context, "hearlthyinformation");
        // Null or blank stored text leaves the current profile unchanged; a parse failure is
        // swallowed with the same effect.
        if(healthyInfoJson!=null&&!"".equals(healthyInfoJson.trim())){
            try {
                healthInfo = JSONObject.parseObject(healthyInfoJson,UserInfo.class);
            }catch(Exception e){

            }
        }
    }

    /**
     *
     *保存在服务中数据
     * @param maps
     */
    public void modifyInformation(Map<String, String> maps){
        try {
            // The steps run in order: parse, persist, notify listeners, then post command 44. Any
            // exception is logged and stops the rest, so a failed parse neither saves nor notifies.
            String json = JSON.toJSONString(maps);
            // The map goes through a JSON round trip, so fastjson can bind its string values to
            // UserInfo fields.
            healthInfo = JSON.parseObject(json,UserInfo.class);
            healthyInfoJson = json;
            PrefsUtils.setString(context, "hearlthyinformation", healthyInfoJson);
            ArrayList<HealthChangeCallback> listers = SportDataManager.getInstance().getmHealthListers();
            if(listers!=null){
               for(HealthChangeCallback listener:listers){
                   listener.changeHealth(healthInfo);
               }
            }
            EventBus.getDefault().post(new TransportCommand(44));
        }catch (Exception e){
            Log.e("HealthyInfoHelper", "modifyInformation failed", e);
        }
    }

    public void compareInformation(Map<String, String> maps){
        UserInfo compareInfo = null;
        String compareInfoJson = null;
        try {
            compareInfoJson = JSON.toJSONString(maps);
            compareInfo = JSON.parseObject(compareInfoJson,UserInfo.class);
        }catch (Exception e){

        }
        // If the map could not be bound, nothing changes.
        if(compareInfo!=null){
            String compareModifyDate = compareInfo.getModifydate();
            String modifyDate = healthInfo.getModifydate();
            if(compareModifyDate!=null){
                if(modifyDate!=null){
                    // Modify dates compare as strings, in lexicographic order, so they order
                    // correctly only when both use the same fixed-width format; equal dates keep
                    // the current profile.
                    int result = compareModifyDate.compareTo(modifyDate);
                    if(result>0){
                        //表达式二为最新
                        if(context!=null){
                            healthInfo = compareInfo;
                            PrefsUtils.setString(context, "hearlthyinformation", compareInfoJson);
                        }
                    }
                }else{
                    // When the current profile has no modify date, any incoming profile that has
                    // one wins, and it replaces the in-memory copy even without a context; an
                    // incoming map without a date is always ignored.
                    healthInfo = compareInfo;
                    if(compareInfoJson!=null){
                        if(context!=null)
                           PrefsUtils.setString(context, "hearlthyinformation",compareInfoJson);
                    }
                }
            }
        }
    }

	public String getHearlthyStr(){
		return healthyInfoJson;
	}

    public UserInfo getHearInfor(){
        return healthInfo;
    }

    /**
     * 获得健身信息------------------------END-------------------
     */

    public void goToHealthyActivity(Context context,int earType , boolean isBreak){
        //是否第三方账号登陆
        String accstr = PrefsUtils.getString(context, "third_acc");
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // Runs only for a non-empty "third_acc" value; the device must be Gaia-connected, and its
        // ear type and the earType argument must both be 6 or both be 7.
        if (!TextUtils.isEmpty(accstr)) {
            if (deviceInfo.isGaiaConnect() && deviceInfo.getEarType()==6&&earType==6){
               if(healthInfo.getUid()== 0){
                   HealthyActivity.actionStart(context, 1);
               }
            }else if(deviceInfo.isGaiaConnect() && deviceInfo.getEarType()==7&&earType==7){
               // A uid of 0 opens HealthyActivity with argument 1 for type 6 and argument 3 for
               // type 7; for type 7 with a nonzero uid, HeartWearActivity opens only while the
               // F007_HEART_WEAR flag is false.
               if(healthInfo.getUid()== 0){
                   HealthyActivity.actionStart(context, 3);
               }else if(!PrefsUtils.getBoolean(context,"F007_HEART_WEAR")){
                   HeartWearActivity.actionStart(context);
               }
            }
        }
    }

    public void setEmptyData(){
        // Without a context nothing is cleared, neither the preference nor the in-memory profile.
        if(context==null)
            return;
        PrefsUtils.setString(context, "hearlthyinformation", "");
        healthInfo = new UserInfo();
    }
}
