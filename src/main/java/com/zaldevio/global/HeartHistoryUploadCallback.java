/*
 * Handles the server reply to an upload of local exercise records. When the code is 200, each
 * uploaded record is marked type 1, its row is refreshed, and a command to delete its local copy
 * is queued. Whether the upload succeeds, fails or cannot be parsed, the callback then calls the
 * activity's uploadActionLogs.
 */
package com.zaldevio.global;

import com.zaldevio.bean.CommandMessage;
import com.zaldevio.callback.RequestCallback;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.MusicInfoCache;

import org.json.JSONException;
import org.json.JSONObject;

class HeartHistoryUploadCallback implements RequestCallback {
    final HeartHistoryUploadTask task;

    HeartHistoryUploadCallback(HeartHistoryUploadTask task) {
        this.task = task;
    }

    @Override
    public void requestSuccess(String response) {
        HttpResJson json = new HttpResJson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            json.setCode(jsonObject.getString("code"));
            json.setDesc(jsonObject.getString("desc"));
            json.setData(response);
        } catch (JSONException e) {
            LogUtils.e("json",e);
            // When the reply cannot be read as JSON, it gets code 300, so no record is marked as
            // uploaded.
            json.setCode("300");
            json.setDesc("回复报文无法解析!");
        }
        if ("200".equals(json.getCode())) {
            for (int i = 0; i < task.list.size(); i++) {
                // Type 1 hides the sync-data area in HeartHistoryAdapter.
                task.list.get(i).setType(1);
                task.activity.adapter.notifyItemChanged(i);
                MusicInfoCache.getInstanse().setContext(task.activity.getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_DELETE_HEART_DATA, task.list.get(i)));
            }
        }
        task.activity.uploadActionLogs();
    }

    @Override
    public void requestError() {
        task.activity.uploadActionLogs();
    }
}
