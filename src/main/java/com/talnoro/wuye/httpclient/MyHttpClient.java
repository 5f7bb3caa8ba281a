/*
 * Builds a UTF-8 URL-encoded form body from a parameter map and passes it to HttpUtils.post with
 * the matching content type. The class is a singleton reached through getInstance, which does not
 * use its Context.
 */
package com.talnoro.wuye.httpclient;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单 POST（application/x-www-form-urlencoded, UTF-8）
 */
public class MyHttpClient {
	private static MyHttpClient instance;

	public static synchronized MyHttpClient getInstance(Context context) {
		if (instance == null) {
			instance = new MyHttpClient();
		}
		return instance;
	}

	/** params 为 null 时发送空表单 */
	public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callBack) {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Keys and values are each percent-encoded, and values go through
					// String.valueOf. For example, {a:1, b:null} becomes "a=1&b=null", with pairs
					// in the map's iteration order.
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}
		HttpUtils.post(url, "application/x-www-form-urlencoded; charset=UTF-8", body.toString(), callBack);
	}
}
