/*
 * Carries fourteen values with no logic: each field has one getter and one setter that store and
 * return it unchanged, with no checks, so null strings and any numbers pass through as given.
 */
package com.talnoro.wuye.ui.shouyinbean;

/**
 * Unlike LiuShuiBean and YouHuiListBean, this class does not implement Serializable, so Java
 * object serialization does not accept it as it stands.
 */
public class DaYingSetBean {

    /**
     * Unset ints read as 0, doubles as 0.0 and strings as null, so a 0 here cannot be told apart
     * from a value that was never set.
     */
    private int trade_bar;
    private String b_desc;
    private int gcode;
    /**
     * print_h and print_w are the only double fields and the other numbers are ints, so only these
     * two can hold fractional values.
     */
    private double print_h;
    private int goods_name;
    /**
     * price is an int here, so a value with a fractional part has to be rounded by whoever sets
     * it.
     */
    private int price;
    private double print_w;
    private int set_type;
    private String titles;
    private String ret_status;
    private int unit_name;
    private String t_desc;
    private int sub_uname;
    private int sku_vname;

    public int getSku_vname() {
        return sku_vname;
    }

    public void setSku_vname(int sku_vname) {
        this.sku_vname = sku_vname;
    }

    public int getSub_uname() {
        return sub_uname;
    }

    public void setSub_uname(int sub_uname) {
        this.sub_uname = sub_uname;
    }

    public int getGcode() {
        return gcode;
    }

    public void setGcode(int gcode) {
        this.gcode = gcode;
    }

    public double getPrint_h() {
        return print_h;
    }

    public void setPrint_h(double print_h) {
        this.print_h = print_h;
    }

    public int getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(int goods_name) {
        this.goods_name = goods_name;
    }

    public String getB_desc() {
        return b_desc;
    }

    public void setB_desc(String b_desc) {
        this.b_desc = b_desc;
    }

    public int getTrade_bar() {
        return trade_bar;
    }

    public void setTrade_bar(int trade_bar) {
        this.trade_bar = trade_bar;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public double getPrint_w() {
        return print_w;
    }

    public void setPrint_w(double print_w) {
        this.print_w = print_w;
    }

    public int getSet_type() {
        return set_type;
    }

    public void setSet_type(int set_type) {
        this.set_type = set_type;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public int getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(int unit_name) {
        this.unit_name = unit_name;
    }

    public String getT_desc() {
        return t_desc;
    }

    public void setT_desc(String t_desc) {
        this.t_desc = t_desc;
    }
}
