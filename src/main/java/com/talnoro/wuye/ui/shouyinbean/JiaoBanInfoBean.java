/*
 * Holds eight values with no logic: two counts as ints, five amounts as doubles and ret_status as
 * a String, each read and written through one unchecked accessor pair.
 */
package com.talnoro.wuye.ui.shouyinbean;

public class JiaoBanInfoBean {

    /**
     * Unset counts read as 0 and unset amounts as 0.0, the same values a real zero would give.
     */
    private int ret_count;
    private double ret_price;
    private int deal_count;
    private double deal_price_xj;
    private double deal_price_wx;
    private double deal_price_zfb;
    private String ret_status;
    /**
     * deal_price is stored apart from deal_price_xj, deal_price_wx and deal_price_zfb, and nothing
     * here keeps it equal to their sum.
     */
    private double deal_price;

    public int getRet_count() {
        return ret_count;
    }

    public void setRet_count(int ret_count) {
        this.ret_count = ret_count;
    }

    public double getRet_price() {
        return ret_price;
    }

    public void setRet_price(double ret_price) {
        this.ret_price = ret_price;
    }

    public int getDeal_count() {
        return deal_count;
    }

    public void setDeal_count(int deal_count) {
        this.deal_count = deal_count;
    }

    public double getDeal_price_xj() {
        return deal_price_xj;
    }

    public void setDeal_price_xj(double deal_price_xj) {
        this.deal_price_xj = deal_price_xj;
    }

    public double getDeal_price_wx() {
        return deal_price_wx;
    }

    public void setDeal_price_wx(double deal_price_wx) {
        this.deal_price_wx = deal_price_wx;
    }

    public double getDeal_price_zfb() {
        return deal_price_zfb;
    }

    public void setDeal_price_zfb(double deal_price_zfb) {
        this.deal_price_zfb = deal_price_zfb;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public double getDeal_price() {
        return deal_price;
    }

    public void setDeal_price(double deal_price) {
        this.deal_price = deal_price;
    }
}
