/*
 * Wraps one scanned WeChat payment code, fixed at construction and only read afterwards.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 扫描到的微信付款码。
 */
public class WxShouKuanEntity {

    private String string;

    public WxShouKuanEntity(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
