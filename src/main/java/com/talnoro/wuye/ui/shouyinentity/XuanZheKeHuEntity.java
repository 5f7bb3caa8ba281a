/*
 * Wraps a customer id and display name as a pair, both fixed at construction, so subscribers get
 * both in one event.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 选中的客户编号与名称。
 */
public class XuanZheKeHuEntity {

    private String id;
    private String name;

    public XuanZheKeHuEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
