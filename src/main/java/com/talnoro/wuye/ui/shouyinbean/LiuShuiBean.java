/*
 * Holds a nested tree with no logic. The top bean keeps rows_count, ret_status and a list of
 * ResultlistBean, and each ResultlistBean keeps days, fund_in, fund_out and a list of LoglistBean
 * entries. All three classes implement Serializable, so the whole tree can go through Java object
 * serialization as long as the list objects it holds are serializable themselves.
 */
package com.talnoro.wuye.ui.shouyinbean;

import java.io.Serializable;
import java.util.List;

/**
 * rows_count is stored apart from resultlist, and nothing here ties it to resultlist.size(), so
 * the two can differ.
 */
public class LiuShuiBean implements Serializable{

    private int rows_count;
    private String ret_status;
    /**
     * resultlist is null until setResultlist is called, and the getter hands out the held list
     * itself, so edits made through it change this bean.
     */
    private List<ResultlistBean> resultlist;

    public int getRows_count() {
        return rows_count;
    }

    public void setRows_count(int rows_count) {
        this.rows_count = rows_count;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<ResultlistBean> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * Being static nested, it needs no LiuShuiBean instance and serializes on its own.
     */
    public static class ResultlistBean implements Serializable{

        /**
         * Here days is a String, while LoglistBean.days is an int, so code copying between the two
         * levels has to convert.
         */
        private String days;
        /**
         * fund_in and fund_out are plain stored totals; nothing here recomputes them from loglist.
         */
        private double fund_in;
        private double fund_out;
        private List<LoglistBean> loglist;

        public double getFund_in() {
            return fund_in;
        }

        public void setFund_in(double fund_in) {
            this.fund_in = fund_in;
        }

        public double getFund_out() {
            return fund_out;
        }

        public void setFund_out(double fund_out) {
            this.fund_out = fund_out;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public List<LoglistBean> getLoglist() {
            return loglist;
        }

        public void setLoglist(List<LoglistBean> loglist) {
            this.loglist = loglist;
        }

        /**
         * Each entry keeps both an int price and a double price_fm, plus two longs, order_day and
         * log_id; every other number is held as an int.
         */
        public static class LoglistBean implements Serializable{

            private int days;
            private double price_fm;
            /**
             * biz_type is an int and biz_type_cn a separate String, and nothing here derives one
             * from the other.
             */
            private int biz_type;
            private int pay_type;
            private String emp_name;
            private int price;
            /**
             * order_day and log_id are longs, so values beyond the int range, such as 3000000000,
             * fit here but not in the int fields.
             */
            private long order_day;
            private int buyer_id;
            private int cust_id;
            private int emp_no;
            private String biz_type_cn;
            private int biz_id;
            private String biz_no;
            private long log_id;

            public long getLog_id() {
                return log_id;
            }

            public void setLog_id(long log_id) {
                this.log_id = log_id;
            }

            public double getPrice_fm() {
                return price_fm;
            }

            public void setPrice_fm(double price_fm) {
                this.price_fm = price_fm;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public long getOrder_day() {
                return order_day;
            }

            public void setOrder_day(long order_day) {
                this.order_day = order_day;
            }

            public int getPay_type() {
                return pay_type;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public String getEmp_name() {
                return emp_name;
            }

            public void setEmp_name(String emp_name) {
                this.emp_name = emp_name;
            }

            public int getCust_id() {
                return cust_id;
            }

            public void setCust_id(int cust_id) {
                this.cust_id = cust_id;
            }

            public int getEmp_no() {
                return emp_no;
            }

            public void setEmp_no(int emp_no) {
                this.emp_no = emp_no;
            }

            public int getBuyer_id() {
                return buyer_id;
            }

            public void setBuyer_id(int buyer_id) {
                this.buyer_id = buyer_id;
            }

            public String getBiz_type_cn() {
                return biz_type_cn;
            }

            public void setBiz_type_cn(String biz_type_cn) {
                this.biz_type_cn = biz_type_cn;
            }

            public String getBiz_no() {
                return biz_no;
            }

            public void setBiz_no(String biz_no) {
                this.biz_no = biz_no;
            }

            public int getBiz_id() {
                return biz_id;
            }

            public void setBiz_id(int biz_id) {
                this.biz_id = biz_id;
            }

            public int getBiz_type() {
                return biz_type;
            }

            public void setBiz_type(int biz_type) {
                this.biz_type = biz_type;
            }
        }
    }
}
