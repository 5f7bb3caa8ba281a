/*
 * Wraps the employee number that YuanGongListAdapter posts when a cashier cell is tapped.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 选中的员工编号。
 */
public class XuanYanGongEntity {

    private String id;

    public XuanYanGongEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
