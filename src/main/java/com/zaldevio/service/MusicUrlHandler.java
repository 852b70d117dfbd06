/*
 * Handles the reply to a song address request, delivered as message 138 carrying an HttpResJson. A
 * 200 reply stores the returned url in PhoneMusicManager and advances the list index. It then
 * checks the online search preference and the network, and either reports success through
 * PlayerServer.resultCallback or refuses playback with a voice hint, a device command and a toast.
 * A 901 reply reports no match, and every other code is only logged.
 */
package com.zaldevio.service;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.R;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

final class MusicUrlHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 138) {
            HttpResJson resJson = (HttpResJson) msg.obj;
            LogUtils.i( "数值++服务歌曲地址的接口数据" + resJson.toString());
            // The code is compared as text, so it matches whatever type getCode returns once
            // turned into a string.
            switch (String.valueOf(resJson.getCode())) {
                case "200":
                    Map<String, String> map = (Map<String, String>) resJson.getData();
                    // The path is stored before the null check, so a reply without a url also sets
                    // the stored path to null.
                    PhoneMusicManager.getInstance().setMusicPath(map.get("url"));
                    if (map.get("url") == null) { //服务地址为空
                        PhoneMusicManager.getInstance().setSearchInfo(PlayerServer.serviceContext.getString(R.string.no_match_content));
                        PlayerServer.resultCallback.result(5, 0);
                        return;
                    }
                    // Moves the list index forward by one, for example from 3 to 4, and only when
                    // a url came back.
                    int musicListLength = PhoneMusicManager.getInstance().getListIndex() + 1;
                    PhoneMusicManager.getInstance().setListIndex(musicListLength);
                    // Preference values other than 1, 0 and -1 leave the search callback uncalled.
                    switch (PrefsUtils.getIntforSearch(PlayerServer.serviceContext, "searchonline")) {
                        case 1:   //只有Wifi 下播放
                            // The else branch requires the service context to be a
                            // BlueToothService; any other type throws ClassCastException at the
                            // cast.
                            if(NetworkUtils.isWifi(PlayerServer.serviceContext)){
                                LogUtils.i("百度语音5555+sendVoiceHint(2)");
                                PlayerServer.resultCallback.result(1, 3);
                            }else{
                                ((BlueToothService) PlayerServer.serviceContext).sendVoiceHint(2);
                                EventBus.getDefault().post(new CommandInfo(0x19, 0x09, 0x06));
                                ToastUtils.showToast(PlayerServer.serviceContext, PlayerServer.serviceContext.getString(R.string.moblie_play_music_fail));
                            }

                            break;
                        case -1:
                        case 0:
                            PlayerServer.resultCallback.result(1, 3);
                            break;
                    }
                    LogUtils.i( "数值---服务歌曲地址信息成功" + resJson.getData());
                    break;
                case "901": //没有找到搜索内容
                    ((BlueToothService) PlayerServer.serviceContext).sendVoiceHint(2);
                    PhoneMusicManager.getInstance().setSearchInfo(PlayerServer.serviceContext.getString(R.string.no_match_content));
                    sendEmptyMessage(8);
                    PlayerServer.resultCallback.result(5, 0);
                    //继续输出失败日志
                default:
                    LogUtils.i("数值---酷我返回的接口失败,失败代码，+" + resJson.getCode());
                    break;
            }
        }
    }
}
