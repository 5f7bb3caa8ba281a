/*
 * Wraps the discount text that YouHuiListAdapter posts, taken straight from the tapped option's
 * getDisVal.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 选中的优惠文字，如 "8.5折"、"减5元"。
 */
public class XuanYouHuiEntity {

    private String yh;

    public XuanYouHuiEntity(String yh) {
        this.yh = yh;
    }

    public String getYh() {
        return yh;
    }
}
