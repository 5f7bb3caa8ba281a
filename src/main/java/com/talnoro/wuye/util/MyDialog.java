/*
 * Builds the app's stock dialogs: a two-button confirmation that reports the choice through a
 * callback, a text-input dialog handed to the activity class, and a fixed print-settings help
 * message.
 */
package com.talnoro.wuye.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.ui.shouyinactivity.KaiDanActivity;
import com.xiao.xiao.R;

/**
 * 通用弹窗
 */
public class MyDialog {
	public interface NormalDClick {
		void yes();

		void no();
	}

	/** 确认弹窗：ok 调 yes()，cancel 调 no() */
	public static void ShowDialog(Context context, String msg, String ok, String cancel, final NormalDClick click) {
		// click must be non-null, since both buttons call it directly.
		new AlertDialog.Builder(context)
				.setMessage(msg)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes itself after either button. Dismissing it with back or
						// an outside touch calls neither yes nor no.
						click.yes();
					}
				})
				.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						click.no();
					}
				})
				.show();
	}

	/** 输入弹窗，实现在 KaiDanActivity.ShowDialog2 */
	public static void ShowDialog2(Context context, String title, String hint, OnEtDialog click) {
		// Only forwards the arguments, so the input dialog's look and behaviour are defined in the
		// activity class.
		KaiDanActivity.ShowDialog2(context, title, hint, click);
	}

	/** 打印设置说明 */
	public static void ShowDialogDyTs(Context context) {
		// A null button listener means the OK button only closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle("打印设置说明")
				.setMessage("打印模板：58 对应 58mm 宽的小票纸，80 对应 80mm 宽的小票纸，请按打印机的纸宽选择后点保存。\n"
						+ "自动打印：打开后，收款成功时自动打印小票；关闭时需在收款结果页手动打印。")
				.setPositiveButton(context.getString(R.string.确定), null)
				.show();
	}
}
