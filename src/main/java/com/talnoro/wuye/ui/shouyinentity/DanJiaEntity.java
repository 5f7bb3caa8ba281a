/*
 * Carries one unit price and an add-or-subtract flag. Both are fixed at construction and only read
 * afterwards.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 退货数量变化：单价 danjia，jiajian 1 为加、2 为减。
 */
public class DanJiaEntity {

    private double danjia;
    private int jiajian;

    public DanJiaEntity(double danjia, int jiajian) {
        this.danjia = danjia;
        this.jiajian = jiajian;
    }

    public double getDanjia() {
        return danjia;
    }

    public int getJiajian() {
        return jiajian;
    }
}
