/*
 * Wraps the xUtils HTTP client in a lazily created singleton that sends GET and POST requests,
 * downloads and uploads files, and parses the server's JSON replies into HttpResJson objects. Each
 * request method builds RequestParams from ServerUrl.of(url) and passes it with a callback object
 * that also receives this manager. The opcode-taking methods add the common header set from
 * HttpReqHeader, either directly or through handleRequestParams. Depending on the overload,
 * results go to a Handler, a RequestCallback or only a log callback. The two downloadFile
 * overloads share one two-thread executor. Each parse method catches JSONException and reports it
 * as code "300" with a fixed message.
 */
package com.zaldevio.utils;

import com.zaldevio.sdk.utils.ServerUrl;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;

import com.zaldevio.callback.RequestCallback;
import com.zaldevio.response.HttpReqHeader;
import com.zaldevio.response.HttpResJson;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;

/**
 * 用于请求网络数据的工具类
 */

public class HttpRequestManager {
	/**
	 * Caps the download executor at two concurrent tasks.
	 */
	private final static int MAX_THREADS = 2;
	private static HttpRequestManager instance;
	/**
	 * One executor for the singleton, so every downloadFile call in the process queues on the same
	 * two threads.
	 */
	private final Executor executor = new PriorityExecutor(MAX_THREADS,true);
	/**
	 * 单例模式
	 */
	private HttpRequestManager() {

	}

	public static HttpRequestManager getInstance() {
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized (HttpRequestManager.class) {
				if (instance == null) {
					instance = new  HttpRequestManager();
				}
			}
		}
		return instance;
	}

	//**************************************************************************************************************************
	// GET形式的请求
	//**************************************************************************************************************************
	/**
	 * GET请求，并试图将结果转为String对象返回给用户
	 *
	 * @param url
	 *            请求地址
	 * @param handler
	 *            返回外界的Handler对象
	 * @param succ
	 *            请求成功后返回给handler的结果标识
	 * @param failed
	 *            请求失败后返回的结果标识
	 */
	public void requestByGet(String url, Handler handler,
	                         final int succ, final int failed) {
		// This overload adds no common headers and no parameters, only a 5000 ms connect timeout.
		// The reply goes to HandlerCallback with the succ and failed what-codes.
		RequestParams request = new RequestParams(ServerUrl.of(url));
		request.setConnectTimeout(5000);
		org.xutils.x.http().get(request, new HandlerCallback(this,handler,succ,failed));
	}


	/**
	 * GET的使用
	 */
	public void requestByGet(String url, Map<String, String> map, int opcode) {
		RequestParams request = new RequestParams(ServerUrl.of(url));
		// Headers and body come from handleRequestParams, so map keys starting with upfile are
		// sent as files. The reply reaches only LogCallback and nothing is handed back to the
		// caller.
		handleRequestParams(request, opcode, map);
		Callback.CommonCallback<String> callback = new LogCallback(this);
		org.xutils.x.http().get(request, callback);
	}


	//**************************************************************************************************************************
	// POST形式的请求
	//**************************************************************************************************************************

	/**
	 * POST请求，并将结果转为String对象发送给handler
	 *
	 * @param map
	 *            参数
	 * @param url
	 *            请求地址
	 * @param handler
	 *            handler
	 * @param succ
	 *            请求成功后返回给handler的结果标识
	 * @param failed
	 *            请求失败后返回的结果标识
	 */
	public void requestByPost(String url,  Map<String, String> map, int opcode,
	                            Handler handler, final int succ, final int failed) {
		RequestParams request = new RequestParams(ServerUrl.of(url));
		// Multipart is forced, and every map value is added as a plain string body field, unlike
		// handleRequestParams, which turns upfile keys into files.
		request.setMultipart(true);
		//设置请求头
		addCommonHeaders(request,opcode);
		//设置请求体
		if (map != null){
			for (Map.Entry<String, String> entry : map.entrySet()) {
				request.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		org.xutils.x.http().post(request,new PostHandlerCallback(this,handler,succ,failed));
	}

	public void requestByPost(String url,  Map<String, String> map, Handler handler, int opcode){
		RequestParams request = new RequestParams(ServerUrl.of(url));
		// Logs the URL, opcode, header object and the map as JSON before sending; a null map logs
		// a single space.
		AppLogger.i("HTTP---REQ:" +url+"值值"+opcode+ HttpReqHeader.getInstance().toString()+"&&&后缀&&&"+((map == null)?" ":(new JSONObject(map).toString())));
		handleRequestParams(request, opcode, map);
		// The opcode and handler go to OpcodeResultCallback together with this manager.
		Callback.CommonCallback<String> callback = new OpcodeResultCallback(this, opcode, handler);
		org.xutils.x.http().post(request, callback);
	}

	public void requestByPost(String url,  Map<String, String> map, int opcode, RequestCallback listener){
		RequestParams request = new RequestParams(ServerUrl.of(url));
		// Unlike the Handler overload, this log line leaves out the URL.
		AppLogger.i("HTTP---REQ:值值"+opcode+ HttpReqHeader.getInstance().toString()+"&&&后缀&&&"+((map == null)?" ":(new JSONObject(map).toString())));
		handleRequestParams(request, opcode, map);
		Callback.CommonCallback<String> callback = new ListenerCallback(this,opcode,listener);
		org.xutils.x.http().post(request, callback);
	}


	//**************************************************************************************************************************
	// 下载文件
	//**************************************************************************************************************************
	/**
	 * 请求文件地址，并将其保存到指定路径中
	 *
	 * @param url
	 *            文件路径
	 * @param path
	 *            文件所要保存到的位置类（包括该文件的文件名）
	 * @param handler
	 *            返回外界的Handler
	 * @param succ
	 *            成功事发送给handler对象的what标识
	 * @param failed
	 *            失败是发送给handler对象的what标识
	 */
	public void downloadFile(String url, File path, Handler handler,
	                       final int succ, final int failed) {
		RequestParams request = new RequestParams(ServerUrl.of(url));
		// Auto-resume, save path and the shared executor must be set before get starts the
		// request. path is dereferenced for its absolute path, so it must not be null.
		request.setAutoResume(true);
		request.setSaveFilePath(path.getAbsolutePath());
		request.setExecutor(executor);
		request.setCancelFast(true);//当取消的时候立即停止线程
		org.xutils.x.http().get(request, new HandlerFileCallback(this,handler,succ,failed));
	}

	public void downloadFile(Context context , String url, String path, Handler handler,
	                         final int succ, final int failed){

		RequestParams request = new RequestParams(ServerUrl.of(url));
		request.setAutoResume(true);
		// The path string is used exactly as given, not converted to an absolute path.
		request.setSaveFilePath(path);
		request.setExecutor(executor);
		request.setCancelFast(true);//当取消的时候立即停止线程
		// The argument order differs from the File overload: failed comes before succ here, and
		// the context and url are passed along as well.
		org.xutils.x.http().get(request,new DownloadLogCallback(this,handler,context,url,failed,succ));
	}




	//**************************************************************************************************************************
	// 上传文件
	//**************************************************************************************************************************

	/**
	 * 使用GET请求上传文件
	 *
	 * @param url
	 *            请求地址
	 * @param map
	 *            参数
	 * @param handler
	 *            handler
	 * @param succ
	 *            成功事handler得到的what标识
	 * @param failed
	 *            失败是handler得到的what标识
	 */
	public void UpLoadFile(String url, Map<String, Object> map,
	                       Handler handler, final int succ, final int failed) {
		RequestParams request = new RequestParams(ServerUrl.of(url));
		if (map != null){
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// Values are added as Objects through addParameter rather than as body fields. The
				// request is marked multipart after the loop and sent with get.
				request.addParameter(entry.getKey(), entry.getValue());
			}
		}
		request.setMultipart(true);
		org.xutils.x.http().get(request,new UploadBehaviorCallback(this, handler,
				succ, failed));

	}


	//**************************************************************************************************************************
	// 带有UI的下载方式
	//**************************************************************************************************************************

	/**
	 * 带有界面的下载方式（）
	 *
	 * @param downloadUrl
	 *            下载地址
	 * @param progressBar
	 *            进度条的
	 * @param localFile
	 *            下载到本地的文件（自定义路径和名字）
	 * @param handler
	 *            handler
	 * @param succ
	 *            成功是handler得到的标识码
	 * @param failed
	 */
	public void downloadShowUI(String downloadUrl, ProgressBar progressBar,
	                           File localFile, Handler handler, final int succ, final int failed) {

		// Bypasses xUtils and the shared executor entirely. FileDownloadTask receives the progress
		// bar, URL, target file and handler, with failed passed before succ.
		new FileDownloadTask(this,progressBar, downloadUrl, localFile, handler, failed, succ)
				.execute();
	}


	/*****************************************下面就是封装一些json**************************************************************************/

	/**
	 * 用来请求网络数据的时候， 对于请求的头和参数进行处理
	 *
	 * @param map
	 */
	public void handleRequestParams(RequestParams request,
			int opcode, Map<String, String> map) {
		//设置请求头
		addCommonHeaders(request,opcode);
		//设置请求体
		if (map != null){
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Any key that starts with upfile, such as upfile1 or upfile2, is sent under the
				// single field name upfile, with its value read as a file path. Several file
				// entries therefore share one field name, and all other keys become string fields.
				if (entry.getKey().startsWith("upfile")) {
					//处理文件上传
					request.addBodyParameter("upfile", new File(entry.getValue()));
					AppLogger.i("数值++文件上传++++++++++++++++++++++++upfileupfile处理文件");
				}else {
					request.addBodyParameter(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	/**
	 * 默认的请求参数
	 */
	private void addCommonHeaders(RequestParams request,int opcode) {
		// Every header value is read from the shared HttpReqHeader. Null strings become empty
		// strings, so each header is always present. Fields without a null check are converted
		// with String.valueOf.
		HttpReqHeader header = HttpReqHeader.getInstance();
		request.addHeader("aid",header.getAid() == null ? "" : header.getAid());
		request.addHeader("pla",String.valueOf(header.getPla()));//platform
		request.addHeader("opcode",String.valueOf(opcode));//operation code
		request.addHeader("hw",header.getHw() == null ? "" :header.getHw());//hardware:硬件信息
		request.addHeader("idfa",header.getIdfa() == null ? "" : header.getIdfa());//iOS产品标识
		request.addHeader("idfv",header.getIdfv() == null ? "" : header.getIdfv());//手机idfv
		request.addHeader("jail",String.valueOf(header.getJail()));
		request.addHeader("lan",header.getLan() == null ? "" : header.getLan());//language:语言
		request.addHeader("net",header.getNet() == null ? "": header.getNet());
		request.addHeader("oudid",header.getOudid() == null ? "":header.getOudid());
		request.addHeader("pon",String.valueOf(header.getPon()));
		request.addHeader("sv",header.getSv() == null ? "" : header.getSv());//software version:软件版本号
		request.addHeader("ua",header.getUa()==null ?"" :header.getUa());//user agent
		request.addHeader("uuid",header.getUuid()==null ?"" : header.getUuid());
		request.addHeader("ver",header.getVer() == null? "" : header.getVer());//app版本号
		request.addHeader("res",header.getRes() == null? "": header.getRes());//分辨率
		request.addHeader("auth",header.getAuth() == null? "": header.getAuth());
		request.addHeader("timeid",header.getTimeid() == null? "": header.getTimeid());
		// 认证信息不写入日志
		AppLogger.i("HTTP+处理加密认证+"+(header.getAuth() == null ? "null" : "***"));
	}

	/**
	 * 方法传说中的通用Json解析方法
	 *
	 * @param jsonStr
	 *            传进来的json字符串
	 */
	public HttpResJson getHttpResSimpleJson(String jsonStr) {
		// A new object is returned on every call, even when parsing fails. optString gives an
		// empty string for a missing key, so only an unparseable reply reaches the catch block.
		HttpResJson httpResJson = new HttpResJson();
		try {
			AppLogger.i("Http++获得回复++" + jsonStr);
			JSONObject jObj = new JSONObject(jsonStr);
			//code
			httpResJson.setCode(jObj.optString("code"));
			httpResJson.setGuaranteeEndDate(jObj.optString("guaranteeEndDate"));
			httpResJson.setSeqcode(jObj.optString("seqcode"));
			//desc
			httpResJson.setDesc(jObj.optString("desc"));
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject jObjData = jObj.optJSONObject("data");
			//data
			if (jObjData != null) {
				// Copies each top-level entry of data unchanged, so nested objects and arrays stay
				// JSONObject and JSONArray values. A missing or non-object data gives an empty
				// map.
				for (Iterator iterator = jObjData.keys(); iterator.hasNext();) {
					String key = (String) iterator.next();
					map.put(key, jObjData.get(key));
				}
			}
			httpResJson.setData(map);
		} catch (JSONException e) {
			AppLogger.e("json",e);
			// Callers see a parse failure as code "300" with the fixed desc; data is left unset
			// because setData comes after the failing call.
			httpResJson.setCode("300");
			httpResJson.setDesc("回复报文无法解析!");
		}
		return httpResJson;
	}



	public HttpResJson getHttpResSimpleJsonRecognition(String jsonStr) {
		HttpResJson httpResJson = new HttpResJson();
		try {
			AppLogger.i("Http++获得回复++" + jsonStr);
			JSONObject jObj = new JSONObject(jsonStr);
			//code
			httpResJson.setCode(jObj.optString("code"));
			httpResJson.setGuaranteeEndDate(jObj.optString("guaranteeEndDate"));
			httpResJson.setSeqcode(jObj.optString("seqcode"));
			//desc
			httpResJson.setDesc(jObj.optString("desc"));
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject jObjData = jObj.optJSONObject("data");
			//data
			if (jObjData != null) {
				for (Iterator iterator = jObjData.keys(); iterator.hasNext();) {
					String key = (String) iterator.next();
					// Only String values are kept; numbers, booleans, objects and arrays are
					// dropped. For example, data {"a":"x","b":1} yields a map holding only a.
					if (jObjData.get(key) instanceof String){
						map.put(key, jObjData.get(key));
					}

				}
			}
			httpResJson.setData(map);
		} catch (JSONException e) {
			AppLogger.e("json",e);
			httpResJson.setCode("300");
			httpResJson.setDesc("回复报文无法解析!");
		}
		return httpResJson;
	}

	/**
	 * 获取服务器返回报文中的字符串
	 * @param jsonStr
	 */
	public HttpResJson getHttpResSimpleJsonArray(String jsonStr) {
		HttpResJson httpResJson = new HttpResJson();
		try {
			JSONObject jObj = new JSONObject(jsonStr);
			// getString is used instead of optString, so a missing code or desc also throws and
			// ends as code "300". On success, data holds the whole raw reply string rather than a
			// map, and nothing is logged.
			httpResJson.setCode(jObj.getString("code"));
			httpResJson.setDesc(jObj.getString("desc"));
			httpResJson.setData(jsonStr);
		} catch (JSONException e) {
			AppLogger.e("json",e);
			httpResJson.setCode("300");
			httpResJson.setDesc("回复报文无法解析!");
		}
		return httpResJson;
	}


	/**
	 * 方法传说中的通用Json解析方法--酷我歌曲使用
	 *
	 * @param jsonStr
	 *            传进来的json字符串
	 */
	public HttpResJson getHttpResSimpleJsonForKuwo(String jsonStr) {
		HttpResJson httpResJson = new HttpResJson();
		try {
			AppLogger.i("Http++获得回复++" + jsonStr);
			JSONObject jObj = new JSONObject(jsonStr);
			httpResJson.setCode(jObj.optString("code"));
			httpResJson.setGuaranteeEndDate(jObj.optString("guaranteeEndDate"));
			//desc
			httpResJson.setDesc(jObj.optString("desc"));
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject jObjData = jObj.optJSONObject("data");
			//data
			if (jObjData != null) {
				for (Iterator iterator = jObjData.keys(); iterator.hasNext();) {
					String key = (String) iterator.next();
					map.put(key, jObjData.get(key));
				}
			}
			httpResJson.setData(map);

			// Besides the data map, the musicList array is stored with setListStr; optJSONArray
			// gives null when the key is absent or not an array.
			httpResJson.setListStr(jObj.optJSONArray("musicList"));


		} catch (JSONException e) {
			AppLogger.e("json",e);
			httpResJson.setCode("300");
			httpResJson.setDesc("回复报文无法解析!");
		}
		return httpResJson;
	}



	/**
	 * 方法传说中的通用Json解析方法--线上歌曲
	 *
	 * @param jsonStr
	 *            传进来的json字符串
	 */
	public HttpResJson getHttpResSimpleJsonForServer(String jsonStr) {
		HttpResJson httpResJson = new HttpResJson();
		try {
			AppLogger.i("Http++获得回复++" + jsonStr);
			JSONObject jObj = new JSONObject(jsonStr);
			httpResJson.setCode(jObj.optString("code"));
			httpResJson.setGuaranteeEndDate(jObj.optString("guaranteeEndDate"));
			//desc
			httpResJson.setDesc(jObj.optString("desc"));
			//data

			httpResJson.setListStr(jObj.optJSONArray("data"));

		} catch (JSONException e) {
			AppLogger.e("json",e);
			httpResJson.setCode("300");
			httpResJson.setDesc("回复报文无法解析!");
		}
		return httpResJson;
	}

	/**
	 * 获取服务器用户步数
	 * @param jsonStr
	 */
	public HttpResJson getHttpResSimpleJsonForUserSteps(String jsonStr) {
		HttpResJson httpResJson = new HttpResJson();
		try {
			AppLogger.i("Http++获得回复++" + jsonStr);
			JSONObject jObj = new JSONObject(jsonStr);
			// Parses exactly like getHttpResSimpleJsonForServer: code, guaranteeEndDate and desc
			// as strings, and data as an array.
			httpResJson.setCode(jObj.optString("code"));
			httpResJson.setGuaranteeEndDate(jObj.optString("guaranteeEndDate"));
			//desc
			httpResJson.setDesc(jObj.optString("desc"));
			//data
			httpResJson.setListStr(jObj.optJSONArray("data"));
		} catch (JSONException e) {
			AppLogger.e("json",e);
			httpResJson.setCode("300");
			httpResJson.setDesc("回复报文无法解析!");
		}
		return httpResJson;
	}

	public void downFile(final String urlPath, final String filePath,final Handler handler){
		// Builds the same root as FileUtils.getFileRoot by hand, then creates the package, image
		// and video folders under it when they are absent. mkdirs also creates the fiil root if
		// needed.
		String path =Environment.getExternalStorageDirectory().getPath()+"/fiil/";
		File file1 = new File(path+"package");
		File file2 = new File(path+"image");
		File file3 = new File(path+"video");
		if (!file1.exists()){
			file1.mkdirs();
		}
		if (!file2.exists()){
			file2.mkdirs();
		}
		if (!file3.exists()){
			file3.mkdirs();
		}
		// Each call starts a new plain thread instead of using the shared executor. DownloadTask
		// receives this manager, both paths and the handler.
		new Thread(new DownloadTask(this, urlPath, filePath, handler)).start();
	}




}
