/*
 * The message has no getter, so subscribers react to the event's type alone.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 收款成功，订阅者清空购物车或关闭页面。
 */
public class SKCGEntity {

    private String msg;

    public SKCGEntity(String msg) {
        this.msg = msg;
    }
}
