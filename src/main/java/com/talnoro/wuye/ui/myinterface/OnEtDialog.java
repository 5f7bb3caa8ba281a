/*
 * Single-method callback, so callers can supply it as an anonymous class.
 */
package com.talnoro.wuye.ui.myinterface;

/**
 * 输入框弹窗确定回调，res 为输入的内容
 */
public interface OnEtDialog {
	void Set(String res);
}
