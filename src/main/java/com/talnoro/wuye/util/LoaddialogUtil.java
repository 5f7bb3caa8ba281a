/*
 * Wraps one loading dialog per instance, created from the given context.
 */
package com.talnoro.wuye.util;

import android.content.Context;

import com.talnoro.wuye.ui.dialog.LoadingDialog;

/**
 * 非 BaseActivity 方法里使用的加载弹窗
 */
public class LoaddialogUtil {
	private final LoadingDialog dialog;

	public LoaddialogUtil(Context context) {
		dialog = LoadingDialog.createDialog(context);
	}

	public void showLoadingDialog() {
		// The isShowing checks turn a repeated show or dismiss call into a no-op.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
