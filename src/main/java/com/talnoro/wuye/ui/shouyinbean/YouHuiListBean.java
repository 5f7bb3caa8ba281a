/*
 * Holds one SettingBean, ret_status and two lists, one of DiscountDisListBean and one of
 * DiscountZkListBean, with no logic beyond unchecked accessors. The two list element classes
 * declare the same fourteen fields with the same types, yet they are separate classes, so an
 * element of one cannot go into the other's list without copying each field. All four classes
 * implement Serializable, so the tree can pass through Java object serialization if the lists it
 * holds are serializable too.
 */
package com.talnoro.wuye.ui.shouyinbean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are null until set, and the getters return the held objects, so changes made through them
 * alter this bean.
 */
public class YouHuiListBean implements Serializable {

    private SettingBean setting;
    /**
     * ret_status here is a String, while SettingBean and the list elements each carry an int
     * retStatus and a String retMsg; the outer and inner values are set independently.
     */
    private String ret_status;
    /**
     * The two lists are held apart, each with its own element class. Neither list is created here,
     * so a caller reading both has to check each for null.
     */
    private List<DiscountDisListBean> discountDisList;
    private List<DiscountZkListBean> discountZkList;

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }

    public List<DiscountDisListBean> getDiscountDisList() {
        return discountDisList;
    }

    public void setDiscountDisList(List<DiscountDisListBean> discountDisList) {
        this.discountDisList = discountDisList;
    }

    public List<DiscountZkListBean> getDiscountZkList() {
        return discountZkList;
    }

    public void setDiscountZkList(List<DiscountZkListBean> discountZkList) {
        this.discountZkList = discountZkList;
    }

    /**
     * Being static nested, it serializes without an outer YouHuiListBean and can be built on its
     * own.
     */
    public static class SettingBean implements Serializable {

        /**
         * SettingBean has thirteen fields. It shares the oper group, operTime, retMsg, retStatus
         * and custId with the list elements, and has decimals, isDecimals and isDiscount in place
         * of their disType, disVal, seqId and states.
         */
        private int custId;
        /**
         * decimals, isDecimals and isDiscount are plain ints; nothing here limits them to 0 or 1
         * or ties decimals to isDecimals.
         */
        private int decimals;
        private int isDecimals;
        private int isDiscount;
        private String operAcct;
        private String operCode;
        private String operIp;
        private String operName;
        private String operNo;
        private String operProductNo;
        /**
         * operTime is a long, so values past the int range fit; it is the only long field in
         * SettingBean.
         */
        private long operTime;
        private String retMsg;
        private int retStatus;

        public String getOperProductNo() {
            return operProductNo;
        }

        public void setOperProductNo(String operProductNo) {
            this.operProductNo = operProductNo;
        }

        public String getOperNo() {
            return operNo;
        }

        public void setOperNo(String operNo) {
            this.operNo = operNo;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getOperAcct() {
            return operAcct;
        }

        public void setOperAcct(String operAcct) {
            this.operAcct = operAcct;
        }

        public String getOperIp() {
            return operIp;
        }

        public void setOperIp(String operIp) {
            this.operIp = operIp;
        }

        public int getRetStatus() {
            return retStatus;
        }

        public void setRetStatus(int retStatus) {
            this.retStatus = retStatus;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public int getCustId() {
            return custId;
        }

        public void setCustId(int custId) {
            this.custId = custId;
        }

        public int getIsDecimals() {
            return isDecimals;
        }

        public void setIsDecimals(int isDecimals) {
            this.isDecimals = isDecimals;
        }

        public int getDecimals() {
            return decimals;
        }

        public void setDecimals(int decimals) {
            this.decimals = decimals;
        }

        public int getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(int isDiscount) {
            this.isDiscount = isDiscount;
        }

        public String getOperCode() {
            return operCode;
        }

        public void setOperCode(String operCode) {
            this.operCode = operCode;
        }

        public long getOperTime() {
            return operTime;
        }

        public void setOperTime(long operTime) {
            this.operTime = operTime;
        }
    }

    /**
     * Has the same field set and types as DiscountZkListBean; only the class, and so the list it
     * belongs in, differs.
     */
    public static class DiscountDisListBean implements Serializable {

        private int custId;
        /**
         * disType is an int and disVal a double, so disVal can hold a fractional value such as 9.5
         * whatever disType holds, and nothing here checks the pair.
         */
        private int disType;
        private double disVal;
        private String operAcct;
        private String operCode;
        private String operIp;
        private String operName;
        private String operNo;
        private String operProductNo;
        /**
         * operTime is a long and reads as 0 when never set.
         */
        private long operTime;
        private String retMsg;
        /**
         * Each element has its own int retStatus, kept apart from the outer ret_status String.
         */
        private int retStatus;
        /**
         * seqId is a String, not a number, so an equals comparison treats "10" and "010" as
         * different.
         */
        private String seqId;
        /**
         * states is an unchecked int, and an unset value reads as 0.
         */
        private int states;

        public String getOperProductNo() {
            return operProductNo;
        }

        public void setOperProductNo(String operProductNo) {
            this.operProductNo = operProductNo;
        }

        public String getOperNo() {
            return operNo;
        }

        public void setOperNo(String operNo) {
            this.operNo = operNo;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getOperAcct() {
            return operAcct;
        }

        public void setOperAcct(String operAcct) {
            this.operAcct = operAcct;
        }

        public String getOperIp() {
            return operIp;
        }

        public void setOperIp(String operIp) {
            this.operIp = operIp;
        }

        public int getRetStatus() {
            return retStatus;
        }

        public void setRetStatus(int retStatus) {
            this.retStatus = retStatus;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public String getSeqId() {
            return seqId;
        }

        public void setSeqId(String seqId) {
            this.seqId = seqId;
        }

        public int getCustId() {
            return custId;
        }

        public void setCustId(int custId) {
            this.custId = custId;
        }

        public int getDisType() {
            return disType;
        }

        public void setDisType(int disType) {
            this.disType = disType;
        }

        public double getDisVal() {
            return disVal;
        }

        public void setDisVal(double disVal) {
            this.disVal = disVal;
        }

        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public String getOperCode() {
            return operCode;
        }

        public void setOperCode(String operCode) {
            this.operCode = operCode;
        }

        public long getOperTime() {
            return operTime;
        }

        public void setOperTime(long operTime) {
            this.operTime = operTime;
        }
    }

    /**
     * Mirrors DiscountDisListBean field for field. A change to one of the two classes is not
     * carried to the other, so where both must match they have to be edited together.
     */
    public static class DiscountZkListBean implements Serializable {

        private int custId;
        private int disType;
        /**
         * As in DiscountDisListBean, disVal is the only double and operTime the only long, and the
         * other numbers are ints.
         */
        private double disVal;
        private String operAcct;
        private String operCode;
        private String operIp;
        private String operName;
        private String operNo;
        private String operProductNo;
        private long operTime;
        private String retMsg;
        private int retStatus;
        /**
         * seqId and states behave as in DiscountDisListBean: a String and an int, both unchecked.
         */
        private String seqId;
        private int states;

        public String getOperProductNo() {
            return operProductNo;
        }

        public void setOperProductNo(String operProductNo) {
            this.operProductNo = operProductNo;
        }

        public String getOperNo() {
            return operNo;
        }

        public void setOperNo(String operNo) {
            this.operNo = operNo;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getOperAcct() {
            return operAcct;
        }

        public void setOperAcct(String operAcct) {
            this.operAcct = operAcct;
        }

        public String getOperIp() {
            return operIp;
        }

        public void setOperIp(String operIp) {
            this.operIp = operIp;
        }

        public int getRetStatus() {
            return retStatus;
        }

        public void setRetStatus(int retStatus) {
            this.retStatus = retStatus;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public String getSeqId() {
            return seqId;
        }

        public void setSeqId(String seqId) {
            this.seqId = seqId;
        }

        public int getCustId() {
            return custId;
        }

        public void setCustId(int custId) {
            this.custId = custId;
        }

        public int getDisType() {
            return disType;
        }

        public void setDisType(int disType) {
            this.disType = disType;
        }

        public double getDisVal() {
            return disVal;
        }

        public void setDisVal(double disVal) {
            this.disVal = disVal;
        }

        public int getStates() {
            return states;
        }

        public void setStates(int states) {
            this.states = states;
        }

        public String getOperCode() {
            return operCode;
        }

        public void setOperCode(String operCode) {
            this.operCode = operCode;
        }

        public long getOperTime() {
            return operTime;
        }

        public void setOperTime(long operTime) {
            this.operTime = operTime;
        }
    }
}
