/*
 * One goods row: barcode, name, image path, sku id and variant name, a numeric price and a second
 * numeric amount a_p. It also has a client-only selection flag and a purchase count that can be
 * changed.
 */
package com.talnoro.wuye.bean;

/**
 * 商品行 (queryGoods 的 resultlist 项)。price 与 a_p 以分为单位。
 */
public class ResultListBean {

    /**
     * 客户端选中状态，不来自接口。
     */
    public boolean select;

    private double a_p;
    private String barcode;
    private String buynum;
    private String goods_name;
    private String image_path;
    private double price;
    private String sku_id;
    private String sku_vname;

    public double getA_p() {
        return a_p;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBuynum() {
        return buynum;
    }

    /**
     * The only setter. buynum is text, so the client writes the chosen quantity as a string, e.g.
     * "3".
     */
    public void setBuynum(String buynum) {
        this.buynum = buynum;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public double getPrice() {
        return price;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_vname() {
        return sku_vname;
    }
}
