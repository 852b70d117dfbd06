/*
 * Handles the reply to a load-more request started by HeartHistoryLoadMoreTask. On success the
 * trailing placeholder is removed, the new records are appended and the whole list is re-sorted. A
 * 901 code turns the placeholder into the no-more footer. Any other failure removes the
 * placeholder and steps the page back so that the next scroll asks for the same page again.
 */
package com.zaldevio.global;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.callback.RequestCallback;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HeartHistoryLoadMoreCallback implements RequestCallback {
    final HeartHistoryLoadMoreTask task;

    HeartHistoryLoadMoreCallback(HeartHistoryLoadMoreTask task) {
        this.task = task;
    }

    @Override
    public void requestSuccess(String response) {
        List<CaratProDataBean> list = JsonDataParser.getInstance().getCaratProDataArray(response);
        // The placeholder is taken off before the new records are added and sorted, so it does not
        // remain inside the list of records.
        if (list != null) {
            task.scrollListener.activity.records.remove(task.scrollListener.activity.records.size() - 1);
            List<CaratProDataBean> moreData = list;
            // In trial mode only records whose mode equals activity.type are kept, matching the
            // mode filter sent with the request.
            if (task.scrollListener.activity.isTrial) {
                moreData = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMode() == task.scrollListener.activity.type) {
                        moreData.add(list.get(i));
                    }
                }
            }
            task.scrollListener.activity.records.addAll(moreData);
            Collections.sort(task.scrollListener.activity.records);
            task.scrollListener.activity.lastValue = task.scrollListener.activity.records.size();
            task.scrollListener.activity.adapter.notifyDataSetChanged();
            // Clearing loaded lets the scroll listener start another load.
            task.scrollListener.activity.loaded = false;
        } else {
            // When the reply cannot be read as JSON, it is given code 300, which falls into the
            // retry branch below.
            HttpResJson json = new HttpResJson();
            try {
                JSONObject jsonObject = new JSONObject(response);
                json.setCode(jsonObject.getString("code"));
                json.setDesc(jsonObject.getString("desc"));
                json.setData(response);
            } catch (JSONException e) {
                LogUtils.e("json",e);
                json.setCode("300");
                json.setDesc("回复报文无法解析!");
            }

            if ("901".equals(json.getCode())) {
                // loaded is left true on purpose, so once the footer shows, the scroll listener
                // never requests another page.
                task.scrollListener.activity.records.get(task.scrollListener.activity.records.size() - 1).setType(3);
                task.scrollListener.activity.adapter.notifyItemChanged(task.scrollListener.activity.records.size() - 1);
            } else {
                task.scrollListener.activity.records.remove(task.scrollListener.activity.records.size() - 1);
                task.scrollListener.activity.adapter.notifyDataSetChanged();
                task.scrollListener.activity.loaded = false;
                // The page is decremented to undo the increment made in HeartHistoryLoadMoreTask.
                task.scrollListener.activity.page--;
            }
        }
    }

    @Override
    public void requestError() {
        // A network error does the same rollback as a non-901 reply: remove the placeholder, clear
        // loaded, and step the page back.
        task.scrollListener.activity.records.remove(task.scrollListener.activity.records.size() - 1);
        task.scrollListener.activity.adapter.notifyDataSetChanged();
        task.scrollListener.activity.loaded = false;
        task.scrollListener.activity.page--;
    }
}
