package com.talnoro.wuye.util;

/**
 * Xpost 请求成功回调，result 为响应内容
 */
public interface SetSuccesClick {
	void Set(String result);
}
