/*
 * Untitled progress dialog built in code: a spinner and a message label in one padded row. A touch
 * outside the dialog does not dismiss it.
 */
package com.talnoro.wuye.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnoro.wuye.util.UITools;

/**
 * 加载中弹窗：转圈加一行文字
 */
public class LoadingDialog extends Dialog {
	private final TextView tvMessage;

	public LoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = UITools.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.addView(new ProgressBar(context));
		tvMessage = new TextView(context);
		tvMessage.setPadding(pad, 0, 0, 0);
		tvMessage.setText("加载中...");
		root.addView(tvMessage);
		setContentView(root);
		setCanceledOnTouchOutside(false);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}

	/**
	 * Replaces the default loading text; it can be called before or while the dialog is showing.
	 */
	public void setMessage(String message) {
		tvMessage.setText(message);
	}
}
