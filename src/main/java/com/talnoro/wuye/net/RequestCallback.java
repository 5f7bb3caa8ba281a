/*
 * Result callback with two outcomes: a parsed result on success, an ErrorCode on failure.
 */
package com.talnoro.wuye.net;

/**
 * executeRequest 的回调。
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorCode error);
}
