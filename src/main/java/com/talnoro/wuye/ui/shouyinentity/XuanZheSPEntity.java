/*
 * The message has no getter, so subscribers act on the event's arrival alone.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 退货商品的选中状态变化，订阅者重算退款金额。
 */
public class XuanZheSPEntity {

    private String msg;

    public XuanZheSPEntity(String msg) {
        this.msg = msg;
    }
}
