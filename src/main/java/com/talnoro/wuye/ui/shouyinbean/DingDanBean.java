/*
 * Holds the order-creation response: a status string plus a nested deal record with order id and
 * number, amount due, and subject and body text, all exposed through getters only.
 */
package com.talnoro.wuye.ui.shouyinbean;

/**
 * 下单结果 (createDeal)。cur_pay 以分为单位。
 */
public class DingDanBean {

    private String ret_status;
    private DealInfoBean deal_info;

    public String getRet_status() {
        return ret_status;
    }

    public DealInfoBean getDeal_info() {
        return deal_info;
    }

    public static class DealInfoBean {

        private int order_id;
        private double cur_pay;
        private String body;
        private String order_no;
        private String subject;

        public int getOrder_id() {
            return order_id;
        }

        /**
         * Example: a cur_pay of 1250 means 12.50 yuan, so divide by 100 before showing it.
         */
        public double getCur_pay() {
            return cur_pay;
        }

        public String getBody() {
            return body;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getSubject() {
            return subject;
        }
    }
}
