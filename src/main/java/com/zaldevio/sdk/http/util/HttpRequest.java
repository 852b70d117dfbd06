/*
 * Holds connection settings made by HttpRequestBuilder and opens configured HttpURLConnections
 * with them. execute hands the request to a new RequestThread per call; openConnection2 applies
 * method, timeouts, flags and typed params as request headers, while applyCookies and saveCookies
 * move cookies between a connection and the CookieJar. The connection returned is not yet
 * connected, so headers such as Cookie can still be added to it.
 */
package com.zaldevio.sdk.http.util;

import android.text.TextUtils;
import android.util.Log;

import com.zaldevio.sdk.http.util.callback.LogCallback;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
	private int connectTimeout;
	private int readTimeout;
	private boolean doInput;
	private boolean doOutput;
	private boolean useCaches;
	private List<String> pendingHeaders = new ArrayList();
	private List<String> extraHeaders = new ArrayList();
	private CookieJar cookieJar;
	private long timestamp = 0L;

	public HttpRequest(int connectTimeout, int readTimeout, boolean doInput, boolean doOutput, boolean useCaches, List<String> pendingHeaders, List<String> extraHeaders, CookieJar cookieJar) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.doInput = doInput;
		this.doOutput = doOutput;
		this.useCaches = useCaches;
		this.extraHeaders = extraHeaders;
		this.pendingHeaders = pendingHeaders;
		this.cookieJar = cookieJar;
	}

	/**
	 * Returns at once; each call starts a separate thread, and nothing here limits how many run
	 * together.
	 */
	public void execute(String url, HttpRequestParams requestParams, LogCallback futureCallback) {
		(new RequestThread(this, url, requestParams, futureCallback)).start();
	}

	HttpURLConnection openConnection2(String url, HttpRequestParams requestParams,String method) throws IOException {
		HttpURLConnection httpURLConnection = (HttpURLConnection)(new URL(url)).openConnection();
		httpURLConnection.setRequestMethod(method);

		// -1, the builder's default, leaves the platform's timeout in place.
		if (connectTimeout != -1) {
			httpURLConnection.setConnectTimeout(connectTimeout);
		}

		if (readTimeout != -1) {
			httpURLConnection.setReadTimeout(readTimeout);
		}

		httpURLConnection.setDoInput(doInput);
		httpURLConnection.setDoOutput(doOutput);
		httpURLConnection.setUseCaches(useCaches);

		// Typed params become request headers, not body fields; pairs with an empty name or value
		// are skipped.
		List<HttpRequestParams.FlaggedPair> typedParams = requestParams.getTypedParams();
		String paramValue;
		if(typedParams != null){
			for(HttpRequestParams.FlaggedPair pair : typedParams) {
				String paramName = pair.key;
				paramValue = pair.getValueString();
				if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
					//setRequestProperty 覆盖   addRequestProperty 累加
					boolean flagged = pair.flagged;
					// Flagged pairs replace any earlier value of the same header, others append:
					// unflagged ("X","a") and ("X","b") send both, and a later flagged ("X","c")
					// leaves only c.
					if(flagged){//覆盖
						httpURLConnection.setRequestProperty(paramName, paramValue);
					}else{//累加
						httpURLConnection.addRequestProperty(paramName, paramValue);
					}
					LogUtil.i("HTTP+Header+"+flagged+"header.key" + paramName + "___" + paramValue);
				}
			}
		}

		return httpURLConnection;
	}

	/**
	 * Needs a non-null cookieJar, which the builder leaves null unless setCookieJar is called.
	 * Only the first loaded cookie is sent, as the whole Cookie header, replacing any value set
	 * earlier.
	 */
	final void applyCookies(String uri, HttpURLConnection httpURLConnection) {
		if(!this.cookieJar.hasNoCookies(uri)) {
			List<HttpCookie> httpCookies = this.cookieJar.loadCookies(uri);
			if(httpCookies != null && httpCookies.size() != 0) {
				Log.e("NetworkConnection", "run: cookie " + httpCookies.get(0).toString());
				httpURLConnection.setRequestProperty("Cookie", httpCookies.get(0).toString());
			}
		}
	}


	/**
	 * Call after the request body is written, because reading a header field makes the connection
	 * fetch the response; cookies are stored only when Set-Cookie is present.
	 */
	final void saveCookies(String str, HttpURLConnection httpURLConnection) {
		if(httpURLConnection.getHeaderField("Set-Cookie") != null) {
			this.cookieJar.storeCookies(str, httpURLConnection);
		}
	}

	/**
	 * Defaults are no cookie jar, platform timeouts (-1), input on, and output and caches off.
	 */
	public static final class HttpRequestBuilder {
		private  CookieJar cookieJar;
		private  int connectTimeout = -1;
		private  int readTimeout = -1;
		private  boolean doInput = true;
		private  boolean doOutput = false;
		private  boolean useCaches = false;
		private  final List<String> pendingHeaders = new ArrayList();
		private  final List<String> extraHeaders = new ArrayList();

		public HttpRequestBuilder() {
		}

		public HttpRequestBuilder setCookieJar(CookieJar cookieJar) {
			this.cookieJar = cookieJar;
			return this;
		}

		public HttpRequestBuilder setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
			return this;
		}

		public HttpRequestBuilder setReadTimeout(int readTimeout) {
			this.readTimeout = readTimeout;
			return this;
		}

		public HttpRequestBuilder setDoInput(boolean doInput) {
			this.doInput = doInput;
			return this;
		}

		public HttpRequestBuilder setDoOutput(boolean doOutput) {
			this.doOutput = doOutput;
			return this;
		}

		public HttpRequestBuilder setUseCaches(boolean useCaches) {
			this.useCaches = useCaches;
			return this;
		}

		public HttpRequest build() {
			return new HttpRequest(this.connectTimeout,
					this.readTimeout,
					this.doInput,
					this. doOutput,
					this.useCaches,
					this.pendingHeaders,
					this.extraHeaders,
					this.cookieJar);
		}
	}
}
