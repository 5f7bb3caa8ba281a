/*
 * Opens a system date dialog preset to the given date and hands the chosen date to the listener.
 */
package com.talnoro.wuye.util;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择弹窗，month 从 0 开始
 */
public class DatePicker3Util {
	public static void ShowDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
		new DatePickerDialog(context, listener, year, month, day).show();
	}
}
