/*
 * Holds a scan-payment result as one integer code, readable but never set here.
 */
package com.talnoro.wuye.ui.shouyinbean;

/**
 * 扫码支付结果，code 为 201 表示已支付。
 */
public class ShouKuanCGBean {

    private int code;

    public int getCode() {
        return code;
    }
}
