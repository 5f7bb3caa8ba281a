/*
 * Order detail response that screens pass inside an Intent: a wrapper around one deal record,
 * which carries buyer, shipping, fee and payment text plus two line-item lists. The wrapper and
 * all three nested classes implement Serializable, because Java serialization writes the whole
 * object graph and throws NotSerializableException on any member that does not. Fees arrive as
 * ready-made text, so no arithmetic happens here.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情 (getDealInfo)。随 Intent 传递，嵌套类也须 Serializable；不要再实现 Parcelable。
 * 商品行的 price 以分为单位。
 */
public class OrderRecordDetailBean implements Serializable {

    /**
     * The single deal record that all order details hang from.
     */
    private DealInfoBean deal_info;

    public DealInfoBean getDeal_info() {
        return deal_info;
    }

    public static class DealInfoBean implements Serializable {

        private String buyer_name;
        private String creator;
        /**
         * 下单时间，毫秒数文本。
         */
        private String dd1;
        private String deal_id;
        private String deal_no;
        private String fee_de_format;
        /**
         * The fee fields are text meant for display, not numbers. Parse them before comparing or
         * summing.
         */
        private String fee_payed_format;
        private String final_fee_format;
        private String n1;
        private String pay_fee_format;
        private String pay_type_cn;
        private String remark_s;
        private String ship_addrs;
        private String ship_mob;
        private String total_fee_format;
        /**
         * Two separate line lists that are never merged here. goods_list entries carry a remark
         * and a sku id, while orders_list entries carry a goods code instead.
         */
        private List<GoodsListBean> goods_list;
        private List<OrdersListBean> orders_list;

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getCreator() {
            return creator;
        }

        public String getDd1() {
            return dd1;
        }

        public String getDeal_id() {
            return deal_id;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public String getFee_de_format() {
            return fee_de_format;
        }

        public String getFee_payed_format() {
            return fee_payed_format;
        }

        public String getFinal_fee_format() {
            return final_fee_format;
        }

        public String getN1() {
            return n1;
        }

        public String getPay_fee_format() {
            return pay_fee_format;
        }

        public String getPay_type_cn() {
            return pay_type_cn;
        }

        public String getRemark_s() {
            return remark_s;
        }

        public String getShip_addrs() {
            return ship_addrs;
        }

        public String getShip_mob() {
            return ship_mob;
        }

        public String getTotal_fee_format() {
            return total_fee_format;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public List<OrdersListBean> getOrders_list() {
            return orders_list;
        }
    }

    /**
     * Goods line with quantity, remark and sku id. Amount and price are text, so a price of "1250"
     * must be parsed and divided by 100 to show 12.50.
     */
    public static class GoodsListBean implements Serializable {

        private String goods_name;
        private String spec_name;
        private String amount;
        private String remark;
        private String sku_id;
        private String price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * Same shape as GoodsListBean, but identified by gcode instead of sku_id and without a remark.
     */
    public static class OrdersListBean implements Serializable {

        private String goods_name;
        private String spec_name;
        private String gcode;
        private String amount;
        private String price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public String getGcode() {
            return gcode;
        }

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }
    }
}
