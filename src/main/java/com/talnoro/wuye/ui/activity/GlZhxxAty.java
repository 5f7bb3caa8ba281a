/*
 * Only a container for the account-info entity: customer name, employee name and logo path, all
 * read-only strings.
 */
package com.talnoro.wuye.ui.activity;

/**
 * 账号信息；只保留 getLoginInfo 的解析实体。
 */
public class GlZhxxAty {

    public static class ZhxxBean {

        private String cust_name;
        private String emp_name;
        private String logo_pic;

        public String getCust_name() {
            return cust_name;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public String getLogo_pic() {
            return logo_pic;
        }
    }
}
