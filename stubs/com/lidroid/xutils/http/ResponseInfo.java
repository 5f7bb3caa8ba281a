// Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseInfo (library not served).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/** 响应内容 */
	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
