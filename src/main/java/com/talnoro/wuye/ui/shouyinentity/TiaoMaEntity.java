/*
 * Wraps one scanned product barcode string, fixed at construction and read back unchanged.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 扫描到的商品条码，KaiDanActivity 据此查询商品。
 */
public class TiaoMaEntity {

    private String string;

    public TiaoMaEntity(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
