/*
 * Category list response: a list of entries, each an id and a display name, both strings. The
 * category adapters show the name and broadcast the id.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * 商品分类列表 (listGcat)。
 */
public class FenLeiListBean {

    private List<GcatlistBean> gcatlist;

    public List<GcatlistBean> getGcatlist() {
        return gcatlist;
    }

    public static class GcatlistBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
