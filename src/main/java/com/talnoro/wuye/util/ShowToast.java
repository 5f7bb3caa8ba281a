/*
 * Shows the message as a short toast in the given context.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ShowToast {
	public static void Show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
