/*
 * Sends log data to the server URL given by LogUtil. LogUploader reaches the private post and
 * postFile methods by reflection; post builds an HttpRequest with 5-second timeouts and the shared
 * cookie jar, adds the caller's map as plain params and the HttpReqHeader values as typed params,
 * and runs it on a separate thread with a ResultLogger. The header singleton is read at send time,
 * so its init must have run for those values to be filled rather than empty.
 */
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
	/**
	 * One cookie jar, made in the static block, is shared by every request, so cookies stored from
	 * one response can go out with later ones.
	 */
	private static CookieJar cookieJar;
	public NetworkUtil() {}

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
		cookieJar = new DefaultCookieJar();
	}
	/**
	 * Output is enabled so a body can be written; the send runs on the request's own thread, so
	 * this returns before any response arrives.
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

		// Params start empty; addParams fills in both the map entries and the common typed ones.
		HttpRequestParams requestParams = new HttpRequestParams.Builder()
			.build();
		addParams(requestParams, params);

		httpRequest.execute(url, requestParams, new ResultLogger(this));
	}

	/**
	 * Called only by reflection from LogUploader when the offline action log is over its size
	 * limit: posts the text of the file named by "upfile" in its place, with the other params.
	 */
	private void postFile(Map<String, String> params) {
		// Copies the map so the caller's "upfile" path is not overwritten; "uptype" and any other
		// keys are sent unchanged.
		Map<String, String> fileParams = new HashMap<>(params);
		try (FileInputStream in = new FileInputStream(params.get("upfile"))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Reads 4096-byte chunks until read returns -1; the whole file is held in memory, then
			// decoded as UTF-8.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			fileParams.put("upfile", out.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			// On an open or read failure nothing is posted.
			return;
		}
		post(fileParams);
	}

	private void addParams(HttpRequestParams requestParams, Map<String, String> params) {
		if (params != null) {
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

			while(iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				requestParams.addParam(entry.getKey(), entry.getValue());
			}
		}

		// Every request made through post carries opcode 111.
		addCommonParams(requestParams, 111);
	}

	/**
	 * Null strings are sent as empty strings and int fields as decimal text, e.g. pla 2 becomes
	 * "2"; timeid and auth are those from the last HttpReqHeader.init.
	 */
	private void addCommonParams(HttpRequestParams requestParams, int opcode) {
		HttpReqHeader httpReqHeader = HttpReqHeader.getInstance();
		requestParams.addTypedParam("aid", httpReqHeader.getAid() == null ? "" : httpReqHeader.getAid());
		requestParams.addTypedParam("pla", String.valueOf(httpReqHeader.getPla()));

		requestParams.addTypedParam("opcode", String.valueOf(opcode));
		requestParams.addTypedParam("hw", httpReqHeader.getHw()==null?"":httpReqHeader.getHw());
		requestParams.addTypedParam("idfa", httpReqHeader.getIdfa()==null?"":httpReqHeader.getIdfa());
		requestParams.addTypedParam("idfv", httpReqHeader.getIdfv() == null ? "" : httpReqHeader.getIdfv());
		requestParams.addTypedParam("jail", String.valueOf(httpReqHeader.getJail()));
		requestParams.addTypedParam("lan", httpReqHeader.getLan() == null ? "" : httpReqHeader.getLan());
		requestParams.addTypedParam("net", httpReqHeader.getNet() == null ? "" : httpReqHeader.getNet());
		requestParams.addTypedParam("oudid", httpReqHeader.getOudid() == null ? "" : httpReqHeader.getOudid());
		requestParams.addTypedParam("pon", String.valueOf(httpReqHeader.getPon()));
		requestParams.addTypedParam("sv", httpReqHeader.getSv() == null ? "" : httpReqHeader.getSv());
		requestParams.addTypedParam("ua", httpReqHeader.getUa() == null ? "" : httpReqHeader.getUa());

		requestParams.addTypedParam("uuid", httpReqHeader.getUuid() == null ? "" : httpReqHeader.getUuid());
		requestParams.addTypedParam("version", httpReqHeader.getVersion() == null ? "" : httpReqHeader.getVersion());
		requestParams.addTypedParam("res", httpReqHeader.getRes() == null ? "" : httpReqHeader.getRes());
		requestParams.addTypedParam("auth", httpReqHeader.getAuth() == null ? "" : httpReqHeader.getAuth());
		requestParams.addTypedParam("timeid", httpReqHeader.getTimeid() == null ? "" : httpReqHeader.getTimeid());
	}

}
