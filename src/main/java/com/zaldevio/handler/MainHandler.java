/*
 * Applies MainActivity's network replies, chosen by msg.what. Device registration sets the isReged
 * flag, version info is parsed and saved, burn progress and personal info are passed on, splash
 * data is stored and its service started, and daily step data is merged with local records and
 * sent back for upload. Every reply except 103 arrives as an HttpResJson; 103 carries the raw JSON
 * string. Calls back into the context assume it is a MainActivity. setContext lets the owner
 * replace or clear the context; a null context skips preference writes and callbacks but not the
 * logging or the Constants update.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.Constants;
import com.zaldevio.bean.SportDataBean;
import com.zaldevio.bean.VersionInfo;
import com.zaldevio.global.MainActivity;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.service.SplashInfoService;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备检测的各种回调处理
 */
public class MainHandler extends Handler {

    private Context context;

    public MainHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtils.i("HTTP+在MainHandler中处理数据+++" + msg.obj);
        HttpResJson obj = null;
        // 103 为版本信息，obj 是 JSON 字符串
        if (msg.what != 103) {

            obj = (HttpResJson) msg.obj;
            LogUtils.i("[" + msg.what + "]" + obj.getCode() + "-" + obj.getDesc());
        }

        switch (msg.what) {
            case 101://注册
                if ("200".equals(obj.getCode())) {
                    LogUtils.i("HTTP---注册设备成功");
                    if (context != null) {
                        // isReged records the last registration result: true on 200 and false on
                        // any other code.
                        PrefsUtils.setBoolean(context, "isReged", true);
                    }
                } else {
                    LogUtils.i("HTTP---注册设备失败");
                    if (context != null) {
                        PrefsUtils.setBoolean(context, "isReged", false);
                    }
                }
                break;
            case 103://版本管理
                try {
                    // The JSON is parsed into VersionInfo; an exception during the cast or the
                    // parse is printed and the message is dropped.
                    String json = (String) msg.obj;
                    VersionInfo verInfo = JsonDataParser.getInstance().parserVersionAndLanagerBeanJson(json);
                    // A 200 code saves the JSON under version_and_lanager and lets MainActivity
                    // act on it, a 400 code only saves it, and any other code leaves the stored
                    // value unchanged.
                    if ("200".equals(verInfo.getCode())) {
                        if (context != null) {//判断升级或降级
                            PrefsUtils.setString(context, "version_and_lanager", json);

                            ((MainActivity) context).getHttpDeviceVersionSucc(verInfo);

                        }

                    } else if ("400".equals(verInfo.getCode())) {
                        //记录
                        if (context != null) {
                            PrefsUtils.setString(context, "version_and_lanager", json);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 105://上传煲机进度
                if ("200".equals(obj.getCode())) {
                    LogUtils.i("HTTP---上传煲机进度成功");
                } else {
                    LogUtils.i("HTTP---上传煲机进度失败+" + obj.getCode());
                }
                break;
            case 106://获取煲机进度
                if ("200".equals(obj.getCode())) {
                    Map<String, String> map = (Map<String, String>) obj.getData();
                    LogUtils.i("HTTP---获取煲机进度成功");
                    if (context != null) {
                        ((MainActivity) context).getBurnProcessSucc(map);
                    }
                } else {
                    LogUtils.i("HTTP---获取煲机进度失败");
                }
                break;
            case 112://用户行为上报
                if ("200".equals(obj.getCode())) {
                    LogUtils.newActionLog();//用户行为数据上传成功

                    LogUtils.i("HTTP---离线日志上传成功");
                } else {
                    LogUtils.i("HTTP---离线日志上传失败");
                }
                break;

            case 116://启动页信息
                if ("200".equals(obj.getCode())) {
                    //打开服务
                    Constants.setSplashData(obj.getData());
                    if (context != null)
                        context.startService(new Intent(context, SplashInfoService.class));
                } else {
                    LogUtils.i("HTTP---获取启动页信息失败,失败代码，+" + obj.getCode());
                }
                break;
            case 129://获取个人的信息
                if ("200".equals(obj.getCode())) {
                    // Same handling as ActivityHandler's 129 case: the data map goes to
                    // HealthyInfoHelper, and 901 means no data.
                    Map<String, String> infomap = (Map<String, String>) obj.getData();

                    HealthyInfoHelper.getInstance().compareInformation(infomap);
                    LogUtils.i("Http++获得回复个人的信息成功DDDDDDDDDDDDDDDDDD，+" + obj.getCode());
                } else if ("901".equals(obj.getCode())) {
                    LogUtils.i("Http++获得回复个人的信息失败,901,901,没有数据，+" + obj.getCode());

                } else {
                    LogUtils.i("Http++获得回复个人的信息失败,失败代码，+" + obj.getCode());
                }
                break;
            case 130://获取用户日步数后上传的信息
                if ("200".equals(obj.getCode())) {
                    LogUtils.i("HTTP---获取启动页信息用户日步数信息上传/获取成功，+" + obj.getCode());

                    LogUtils.i("HTTP---获取启动页信息用户日步数信息上传/获取成功，+" + obj.getData());
                    List<SportDataBean> list = JsonDataParser.getInstance().getSportUpdateBeen(obj);
                    // A null parse result ends handling without touching the activity.
                    if (list == null) return;
                    if (context != null) {
                        //本地用户的uid号
                        int uid = PrefsUtils.getInt(context, "userIDforEAR");
                        // The first entry's MAC is taken as the device for the whole list and
                        // recorded as the server-side address before the comparison.
                        SportDataBean sportDataBean = list.get(0);
                        String mac = sportDataBean.getMac();
                        SportDataManager.setDeviceAddrServer(mac);
                        // CompareServiceData gets the context, a null second argument, the local
                        // uid, the MAC and the server list, and its merged result is what
                        // MainActivity uploads.
                        ArrayList<SportDataBean> data = SportDataManager.getInstance().CompareServiceData(context, null, uid, mac, list);
                        ((MainActivity) context).uploadStep(data);
                    }
                } else {
                    LogUtils.i("HTTP---获取启动页信息用户日步数信息上传/获取失败，+" + obj.getCode());
                }
                break;
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }


}
