/*
 * Carries one chosen product with the same name, SKU, price, quantity, remark and spec fields as a
 * cart line, all fixed at construction.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 选中商品及其数量 (amount 为 0 表示移出购物车)。price 以元为单位。
 */
public class SelectShangPinEntity {

    private String goodsname;
    private String skuid;
    private double price;
    private int amount;
    private String remark;
    /**
     * Position is stored but has no getter, so nothing outside this class can read it.
     */
    private int position;
    private String guige;

    /**
     * Argument order is name, SKU, price, amount, remark, position, spec. The four String slots
     * accept one another, so a swap compiles without error.
     */
    public SelectShangPinEntity(String goodsname, String skuid, double price, int amount, String remark, int position, String guige) {
        this.goodsname = goodsname;
        this.skuid = skuid;
        this.price = price;
        this.amount = amount;
        this.remark = remark;
        this.position = position;
        this.guige = guige;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getSkuid() {
        return skuid;
    }

    public double getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getGuige() {
        return guige;
    }
}
