/*
 * Keeps string values by key in one private SharedPreferences file shared by every caller, so
 * equal keys from different screens read and write the same value.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，所有键存在同一个 SharedPreferences 文件中
 */
public class SharedTools {
	private static final String NAME = "WUYE_SHARED";

	/** 没有该键时返回 "" */
	public static String getShared(String key, Context context) {
		return prefs(context).getString(key, "");
	}

	public static void saveShared(String key, Context context, String value) {
		// commit writes synchronously, so a getShared straight after saveShared sees the new
		// value.
		prefs(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
