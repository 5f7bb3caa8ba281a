/*
 * Describes one cart line with name, SKU id, unit price, quantity, remark and spec, plus two
 * public fields that the return flow reads and writes directly. Implementing Serializable lets the
 * object travel in Intent extras, and every field goes along, including select and shuliang. The
 * private fields map one to one onto their getters and setters, and none is derived from another.
 */
package com.talnoro.wuye.ui.shouyinbean;

import java.io.Serializable;

/**
 * 购物车中的一行商品，随 Intent 传递。price 以元为单位。
 */
public class GouWuCheBean implements Serializable {

    /**
     * 退货时是否选中。
     */
    public boolean select;

    /**
     * 退货时选的数量，从 amount 起。
     */
    public int shuliang;

    private String goodsname;
    private String skuid;
    private double price;
    private int amount;
    private String remark;
    private String guige;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }
}
