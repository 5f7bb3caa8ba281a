/*
 * Wraps one search string, fixed at construction and read back through getS.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 按名称搜索商品的关键字。
 */
public class SaiXuanSPEntity {

    private String s;

    public SaiXuanSPEntity(String s) {
        this.s = s;
    }

    public String getS() {
        return s;
    }
}
