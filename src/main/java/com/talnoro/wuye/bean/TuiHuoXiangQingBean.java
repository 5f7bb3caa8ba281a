/*
 * Return-order detail that screens pass inside an Intent: a wrapper around one data record with
 * creator, time, deal id and number, final fee and the returned items. The wrapper and both nested
 * classes implement Serializable so the whole graph can be written into the Intent.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退货单详情 (getRetGoods)。随 Intent 传递，嵌套类也须 Serializable；不要再实现 Parcelable。
 * 明细的 price 以元为单位。
 */
public class TuiHuoXiangQingBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String creator;
        /**
         * 退货时间，毫秒数文本。
         */
        private String dd1;
        private String dealId;
        private String dealNo;
        /**
         * final_fee is a double, while item prices are strings, so the two need different handling
         * when they are shown or summed.
         */
        private double final_fee;
        private List<ItemsBean> items;

        public String getCreator() {
            return creator;
        }

        public String getDd1() {
            return dd1;
        }

        public String getDealId() {
            return dealId;
        }

        public String getDealNo() {
            return dealNo;
        }

        public double getFinal_fee() {
            return final_fee;
        }

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    /**
     * Returned item: like an order line, but with a return reason and a sku id. Amount and price
     * are strings, so a price of "12.5" means 12.5 yuan once parsed.
     */
    public static class ItemsBean implements Serializable {

        private String goods_name;
        private String spec_name;
        private String gcode;
        private String amount;
        private String price;
        private String reason;
        private String sku_id;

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

        public String getReason() {
            return reason;
        }

        public String getSku_id() {
            return sku_id;
        }
    }
}
