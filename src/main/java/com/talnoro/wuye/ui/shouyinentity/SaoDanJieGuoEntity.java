/*
 * Wraps one scanned order-number string, set once in the constructor and only read afterwards.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 扫描到的单号条码，ShouyinFragment 据此打开账单详情。
 */
public class SaoDanJieGuoEntity {

    private String string;

    public SaoDanJieGuoEntity(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
