/*
 * Handles the server's reply to an upload of offline heart-rate records. The reply is parsed as
 * JSON with code and desc fields, and the outcome is saved to the service log under a single event
 * id. Only a code of "200" leads to marking the uploaded records: each gets type 1, and a delete
 * command for it is queued on MusicInfoCache.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.callback.RequestCallback;
import com.zaldevio.response.HttpResJson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

 class HeartDataUploadCallback implements RequestCallback {
    final MusicSyncManager manager;
    /**
     * The records that were uploaded; the list is raw, so each element is cast to
     * CaratProDataBean.
     */
    final ArrayList list;

    HeartDataUploadCallback(MusicSyncManager manager, ArrayList list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void requestSuccess(String result) {
        HttpResJson resultJson = new HttpResJson();
        try {
            JSONObject rootObject = new JSONObject(result);
            resultJson.setCode(rootObject.getString("code"));
            resultJson.setDesc(rootObject.getString("desc"));
            // The whole raw reply is kept as data. getString throws when code or desc is missing,
            // which sends control to the catch block.
            resultJson.setData(result);
            if ("200".equals(resultJson.getCode())) {
                LogUtils.e("上传离线文件数据成功");
                ((BlueToothService) manager.context).saveLog("22418", "成功");
            } else {
                ((BlueToothService) manager.context).saveLog("22418", resultJson.getDesc());
            }
        } catch (JSONException e) {
            LogUtils.e("json", e);
            // A reply that cannot be parsed gets code 300, so the marking loop below is skipped.
            resultJson.setCode("300");
            resultJson.setDesc("回复报文无法解析!");
            ((BlueToothService) manager.context).saveLog("22418", resultJson.getDesc());
        }
        // Checked again outside the try, so records are touched only after a parsed 200 reply.
        if ("200".equals(resultJson.getCode())) {

            for (int i = 0; i < list.size(); i++) {
                ((CaratProDataBean) list.get(i)).setType(1);
                MusicInfoCache.getInstanse().offer(new CommandMessage(MusicInfoCache.CMD_DELETE_HEART_DATA, (CaratProDataBean) list.get(i)));
            }
        }
    }

    @Override
    public void requestError() {
        ((BlueToothService) manager.context).saveLog("22418", "请求有误");
    }
}
