/*
 * Writes info logs under one fixed tag. A null message is logged as the text "null".
 */
package com.talnoro.wuye.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
	private static final String TAG = "wuye";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
