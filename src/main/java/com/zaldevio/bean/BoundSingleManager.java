/*
 * Holds one shared instance that parses a JSON response string into a list of BoundSingle objects
 * and keeps the last parsed list; getInstance ignores its argument, so the context is set only by
 * setContext.
 */
package com.zaldevio.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundSingleManager {
    private static BoundSingleManager instance = new BoundSingleManager();

    private String rawJson;
    private Context context;
    private List<BoundSingle> boundList;

    public static BoundSingleManager getInstance(Context context) {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Null input returns null; otherwise the stored list is first replaced by an empty one, so
     * invalid JSON, a missing "code", or a missing or non-array "data" ends in org.json's
     * JSONException and an empty list. Example: {"code":"200","data":[{...}]} yields one parsed
     * element, and "data":[] yields an empty list. Only org.json's JSONException is caught here.
     */
    public ArrayList<BoundSingle> getBoundList(String boundList) {
        if (boundList == null) {
            return null;
        }
        this.boundList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(boundList);
            String code = jsonObject.getString("code");
            JSONArray dataArray = jsonObject.getJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                String dataStr = dataArray.toString();
                this.boundList = JSON.parseArray(dataStr, BoundSingle.class);
                return (ArrayList<BoundSingle>) this.boundList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (ArrayList<BoundSingle>) this.boundList;

    }

}
