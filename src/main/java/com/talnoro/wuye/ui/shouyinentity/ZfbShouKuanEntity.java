/*
 * Wraps one scanned Alipay payment code, fixed at construction and only read afterwards.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 扫描到的支付宝付款码。
 */
public class ZfbShouKuanEntity {

    private String string;

    public ZfbShouKuanEntity(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
