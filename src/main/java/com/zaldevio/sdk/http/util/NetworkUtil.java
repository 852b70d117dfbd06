package com.zaldevio.sdk.http.util;

import com.zaldevio.sdk.http.HttpReqHeader;
import com.zaldevio.sdk.utils.LogUtil;
import com.zaldevio.sdk.utils.ServerUrl;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetworkUtil {
	private static NetworkUtil instance;
	private static CookieJar cookieJar;
	public NetworkUtil() {}

	/**
	 * Double-checked creation: the outer check avoids locking once the instance exists.
	 */
	public static NetworkUtil getInstance() {
		if(instance == null) {
			//双重检查加锁
			synchronized(NetworkUtil.class) {
				if(instance == null) {
					instance = new NetworkUtil();
				}
			}
		}

		return instance;
	}
	static{
		// One cookie jar, created at class load and shared by every request.
		cookieJar = new DefaultCookieJar();
	}
	/**
	 * Called only by reflection from LogUploader. execute starts a new thread, so this returns
	 * before any response arrives. Both timeouts are 5000 ms.
	 */
	private void post(Map<String, String> params) {
		HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder()
			.setDoInput(true)
			.setDoOutput(true)
			.setUseCaches(false)
				.setConnectTimeout(5000)
				.setReadTimeout(5000);
if(cookieJar!=null){
    builder.setCookieJar(cookieJar);
}
		HttpRequest httpRequest = builder.build();
		String url = ServerUrl.of(LogUtil.getUrl());

		NetworkUtil2 networkUtil222 = new NetworkUtil2.Builder()
			.build();
		// Caller params are added first, then the common device fields.
		addParams(networkUtil222, params);

		httpRequest.execute(url, networkUtil222, new ResultLogger(this));
	}

	/**
	 * Called only by reflection from LogUploader when the offline action log is over its size
	 * limit: posts the text of the file named by "upfile" in its place, with the other params.
	 */
	private void postFile(Map<String, String> params) {
		Map<String, String> fileParams = new HashMap<>(params);
		try (FileInputStream in = new FileInputStream(params.get("upfile"))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			fileParams.put("upfile", out.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		post(fileParams);
	}

	private void addParams(NetworkUtil2 networkUtil222, Map<String, String> params) {
		if (params != null) {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

			while(iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				networkUtil222.addParam(entry.getKey(), entry.getValue());
			}
		}

		// Every log post uses opcode 111.
		addCommonParams(networkUtil222, 111);
	}

	/**
	 * Null string fields are sent as "". int fields are sent as decimal text, e.g. pla 2 becomes
	 * "2".
	 */
	private void addCommonParams(NetworkUtil2 networkUtil222, int opcode) {
		HttpReqHeader httpReqHeader = HttpReqHeader.getInstance();
		networkUtil222.addTypedParam("aid", httpReqHeader.getAid() == null ? "" : httpReqHeader.getAid());
		networkUtil222.addTypedParam("pla", String.valueOf(httpReqHeader.getPla()));

		networkUtil222.addTypedParam("opcode", String.valueOf(opcode));
		networkUtil222.addTypedParam("hw", httpReqHeader.getHw()==null?"":httpReqHeader.getHw());
		networkUtil222.addTypedParam("idfa", httpReqHeader.getIdfa()==null?"":httpReqHeader.getIdfa());
		networkUtil222.addTypedParam("idfv", httpReqHeader.getIdfv() == null ? "" : httpReqHeader.getIdfv());
		networkUtil222.addTypedParam("jail", String.valueOf(httpReqHeader.getJail()));
		networkUtil222.addTypedParam("lan", httpReqHeader.getLan() == null ? "" : httpReqHeader.getLan());
		networkUtil222.addTypedParam("net", httpReqHeader.getNet() == null ? "" : httpReqHeader.getNet());
		networkUtil222.addTypedParam("oudid", httpReqHeader.getOudid() == null ? "" : httpReqHeader.getOudid());
		networkUtil222.addTypedParam("pon", String.valueOf(httpReqHeader.getPon()));
		networkUtil222.addTypedParam("sv", httpReqHeader.getSv() == null ? "" : httpReqHeader.getSv());
		networkUtil222.addTypedParam("ua", httpReqHeader.getUa() == null ? "" : httpReqHeader.getUa());

		networkUtil222.addTypedParam("uuid", httpReqHeader.getUuid() == null ? "" : httpReqHeader.getUuid());
		networkUtil222.addTypedParam("version", httpReqHeader.getVersion() == null ? "" : httpReqHeader.getVersion());
		networkUtil222.addTypedParam("res", httpReqHeader.getRes() == null ? "" : httpReqHeader.getRes());
		networkUtil222.addTypedParam("auth", httpReqHeader.getAuth() == null ? "" : httpReqHeader.getAuth());
		networkUtil222.addTypedParam("timeid", httpReqHeader.getTimeid() == null ? "" : httpReqHeader.getTimeid());
	}

}
