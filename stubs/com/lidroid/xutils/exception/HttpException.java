// Stand-in for xUtils 2.x com.lidroid.xutils.exception.HttpException (library not served).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String msg) {
		super(msg);
	}
}
