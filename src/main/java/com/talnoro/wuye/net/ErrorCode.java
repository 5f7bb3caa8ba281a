/*
 * Immutable failure record. BaseActivity uses code -100 for no network and -1 for HTTP failures.
 */
package com.talnoro.wuye.net;

/**
 * 请求失败信息：错误码、原因 (可为 null) 与提示文字。
 */
public class ErrorCode {

    public final int code;
    public final Throwable cause;
    public final String msg;

    public ErrorCode(int code, Throwable cause, String msg) {
        this.code = code;
        this.cause = cause;
        this.msg = msg;
    }
}
