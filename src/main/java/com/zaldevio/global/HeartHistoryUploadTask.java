/*
 * Uploads the given local exercise records in one request. Each record runs parseArrayData, the
 * whole list is serialised with fastjson and lowercased, and it is posted as exerciselist with
 * request code 131 to HeartHistoryUploadCallback. When the task ends it clears the loading flag,
 * stops the refresh spinner and redraws the list.
 */
package com.zaldevio.global;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.utils.HttpRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class HeartHistoryUploadTask extends AsyncTask<Void, Void, Void> {
    final HeartHistoryActivity activity;
    final ArrayList<CaratProDataBean> list;

    HeartHistoryUploadTask(HeartHistoryActivity activity, ArrayList<CaratProDataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // An empty list sends no request, so the upload callback never runs and uploadActionLogs
        // is not called again from here.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).parseArrayData();
            }
            // The lowercasing applies to the whole JSON text, both keys and string values.
            String jsonBeans = JSON.toJSONString(list).toLowerCase();
            Map<String, String> params = new HashMap<String, String>();
            params.put("exerciselist", jsonBeans);
            HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", params, 131, new HeartHistoryUploadCallback(this));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.loadingInProgress = false;
        activity.refreshLayout.setRefreshing(false);
        activity.adapter.notifyDataSetChanged();
    }
}
