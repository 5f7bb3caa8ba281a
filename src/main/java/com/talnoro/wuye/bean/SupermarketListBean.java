/*
 * Customer query response: a list of customer records with id, name, city, address, phone and
 * prepaid value, all as text. GlKhlbAty parses this type and passes the list to its adapter.
 */
package com.talnoro.wuye.bean;

import java.util.List;

/**
 * 客户列表 (queryCustomer)。
 */
public class SupermarketListBean {

    private List<Resultlist> resultlist;

    public List<Resultlist> getResultlist() {
        return resultlist;
    }

    public static class Resultlist {

        private String cust_id;
        private String cust_name;
        private String ship_city;
        private String addr;
        private String link_phone;
        /**
         * Prepaid value kept as text; parse it before any arithmetic.
         */
        private String pre_pay;

        public String getCust_id() {
            return cust_id;
        }

        public String getCust_name() {
            return cust_name;
        }

        public String getShip_city() {
            return ship_city;
        }

        public String getAddr() {
            return addr;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public String getPre_pay() {
            return pre_pay;
        }
    }
}
