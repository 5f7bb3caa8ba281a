/*
 * Parses JSON text into an object of the given class through one shared Gson instance.
 */
package com.talnoro.wuye.util;

import com.google.gson.Gson;

/**
 * JSON 解析
 */
public class JsonUtil {
	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}
}
