/*
 * Goods query response that holds only the list of ResultListBean rows.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * 商品列表 (queryGoods)。
 */
public class ShangPinListBean {

    private List<ResultListBean> resultlist;

    public List<ResultListBean> getResultlist() {
        return resultlist;
    }
}
