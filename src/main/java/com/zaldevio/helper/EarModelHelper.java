/*
 * Supplies the list of earphone models for a selection screen. It prefers a server JSON cached in
 * preferences and falls back to four built-in entries. getListEarInfo picks the path,
 * getEarModelSucc parses the cache for the current language, and getEarList fills the fallback.
 * One shared instance is created on the first call.
 */
package com.zaldevio.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.global.R;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.VoiceConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EarModelHelper {
	private static EarModelHelper instance;
	/**
	 * 获得单例
	 * @return
	 */
	public static EarModelHelper getWelcomeHelp(){
		if(instance ==null){
			instance = new EarModelHelper();
		}
		return instance;
	}
	/**
	 * @param context
	 */
	public List<ListEarInfo> getListEarInfo(Context context) {
		List<ListEarInfo> list = new ArrayList<ListEarInfo>();
		// The cached response is stored under "getearmodel"; when it is absent, the built-in list
		// is used directly.
		String getEarResult = PrefsUtils.getString(context, "getearmodel");
		String lanager = VoiceConfig.getInstance().getLanager(context);
		if(null != getEarResult){
			list = getEarModelSucc(getEarResult, context, list, lanager);
		}else{
			list = getEarList(context, list, lanager);
		}
		return list;

	}

	/**
	 * 更新成功获得最新的数据
	 * @param result
	 * @param listEarInfo 
	 * @param context 
	 */
	public List<ListEarInfo> getEarModelSucc(String result, Context context, List<ListEarInfo> listEarInfo, String lanager) {
		try {
			LogUtils.i("------json : "+result);
			JSONObject resultJson = new JSONObject(result);
			JSONObject jsonObject2 = resultJson.getJSONObject("data");
			// Expects an object with "data" holding one array per language key; a missing language
			// key throws JSONException and leads to the fallback list.
			listEarInfo = JSON.parseArray((jsonObject2.getJSONArray(lanager)).toString(), ListEarInfo.class);
			LogUtils.i("选择耳机页面获得的对象个数111 +"+lanager+listEarInfo.size());
			// Only a list of more than three models is accepted; a parsed list of 3 is discarded
			// and replaced by the four built-in entries.
			if(listEarInfo.size()>3){
				return listEarInfo;
			}else{
				LogUtils.i("出现问题选择耳机页面获得的对象个数+"+lanager+listEarInfo.size());
				return getEarList(context, listEarInfo, lanager);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			return getEarList(context, listEarInfo, lanager);
		}
	}

	public List<ListEarInfo> getEarList(Context context, List<ListEarInfo> listEarInfo, String lanager) {
		// Clears whatever list the caller passed in, so partly parsed entries are dropped; the
		// list must therefore be mutable.
		listEarInfo.clear();
		int easrtype=8;
		// Each entry passes its type number twice and takes its display name from string
		// resources; entries are added in the order 8, 5, 6, 2.
		ListEarInfo listearinfo=new ListEarInfo(easrtype,easrtype,context.getResources().getString(R.string.choosef008), 
				"http://files.example/fileupload/images/20160808/20160808100323_906.png",
				"zh-hk", "全场景智能无线耳机", 10001, 0, "比较好的耳机", 0);
		listEarInfo.add(listearinfo);

		easrtype=5;
		listearinfo=new ListEarInfo(easrtype,easrtype, context.getResources().getString(R.string.choosef005), 
				"http://admin.example/fileupload/images/20160807/20160807154708_186.png",
				"zh-hk", "全场景智能无线音乐耳机", 10001, 0, "比较好的耳机", 0);
		listEarInfo.add(listearinfo);

		easrtype=6;
		listearinfo=new ListEarInfo(easrtype,easrtype, context.getResources().getString(R.string.choosef006), 
				"http://img.example/fileupload/images/20161012/20161012153730_562.png",
				"zh-hk", "", 10001, 0, "比较好的耳机", 0);
		listEarInfo.add(listearinfo);

		easrtype=2;
		listearinfo=new ListEarInfo(easrtype,easrtype, context.getResources().getString(R.string.choosef002), 
				"http://img.example/fileupload/images/20161011/20161011202943_561.png",
				"zh-hk", "蓝牙音乐耳机", 10001, 0, "比较好的耳机", 0);
		listEarInfo.add(listearinfo);
		return listEarInfo;
	}
}
