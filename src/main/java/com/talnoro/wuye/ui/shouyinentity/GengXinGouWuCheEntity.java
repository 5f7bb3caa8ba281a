/*
 * Carries a cart row index and its new quantity, both fixed at construction. The quantity is text,
 * so the removal case means comparing with the string "0", not the number.
 */
package com.talnoro.wuye.ui.shouyinentity;

/**
 * 购物车第 position 行的数量改为 shuliang；为 "0" 时删除该行。
 */
public class GengXinGouWuCheEntity {

    private String shuliang;
    private int position;

    public GengXinGouWuCheEntity(String shuliang, int position) {
        this.shuliang = shuliang;
        this.position = position;
    }

    public String getShuliang() {
        return shuliang;
    }

    /**
     * 返回 int，list.remove(position) 才会按下标删除。
     */
    public int getPosition() {
        return position;
    }
}
