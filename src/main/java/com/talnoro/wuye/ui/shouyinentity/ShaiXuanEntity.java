/*
 * Bundles the ledger filter values as five strings, all fixed at construction and read back
 * unchanged.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 流水筛选条件：起止日期、支付方式、员工、收款或退款。
 */
public class ShaiXuanEntity {

    private String times;
    private String timee;
    private String zffs;
    private String ygid;
    private String skortk;

    /**
     * All five parameters are Strings, so swapping the start and end dates, or the payment-method
     * and employee values, compiles silently. Keep the order times, timee, zffs, ygid, skortk.
     */
    public ShaiXuanEntity(String times, String timee, String zffs, String ygid, String skortk) {
        this.times = times;
        this.timee = timee;
        this.zffs = zffs;
        this.ygid = ygid;
        this.skortk = skortk;
    }

    public String getTimes() {
        return times;
    }

    public String getTimee() {
        return timee;
    }

    public String getZffs() {
        return zffs;
    }

    public String getYgid() {
        return ygid;
    }

    public String getSkortk() {
        return skortk;
    }
}
