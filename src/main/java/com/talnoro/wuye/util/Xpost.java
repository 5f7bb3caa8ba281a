/*
 * Both post overloads funnel into send, which posts a JSON body with a UTF-8 content type and
 * routes the answer to the caller's callback or to a toast. The overload without a map sends an
 * empty body; the other serialises the map with Gson first. The callback sees only the raw
 * response text, so parsing is left to the caller.
 */
package com.talnoro.wuye.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.Map;

/**
 * JSON POST：参数 map 以 JSON 发送，成功时在主线程回调 Set(响应内容)，失败只提示网络错误
 */
public class Xpost {
	public static void post(Context context, String url, SetSuccesClick click) {
		// An empty body is still sent with the JSON content type.
		send(context, url, "", click);
	}

	public static void post(Context context, String url, Map<String, Object> map, SetSuccesClick click) {
		send(context, url, new Gson().toJson(map), click);
	}

	private static void send(final Context context, String url, String json, final SetSuccesClick click) {
		HttpUtils.post(url, "application/json; charset=utf-8", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				click.Set(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the callback is never called, so a caller that waits for Set gets
				// nothing back.
				ShowToast.Show(context, context.getString(R.string.网络错误请检查网络));
			}
		});
	}
}
