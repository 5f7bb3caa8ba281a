/*
 * Formats millisecond timestamps as date-time text.
 */
package com.talnoro.wuye.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class DateTimeUtil {
	/** 毫秒时间戳转 "yyyy-MM-dd HH:mm:ss" */
	public static String longtostring(long time) {
		// A new formatter per call avoids sharing a SimpleDateFormat across threads. The output
		// uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
