/*
 * Login area-code list: each entry pairs a display name with its ncode, and both are strings.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * 登录区号列表 (list_login_area)。
 */
public class QuYuListBean {

    private List<ListAreaBean> list_area;

    public List<ListAreaBean> getList_area() {
        return list_area;
    }

    public static class ListAreaBean {

        private String area_name;
        private String ncode;

        public String getArea_name() {
            return area_name;
        }

        public String getNcode() {
            return ncode;
        }
    }
}
