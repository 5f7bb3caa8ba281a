/*
 * Read-only cashier login response: the status text, the shop id and name, and a nested user
 * record with session, employee and customer details. There are no setters, so fields are filled
 * only by whatever builds the object from response text.
 */
package com.talnoro.wuye.bean;

/**
 * 收银登录结果 (cashierLogin)，ret_status 为 "error" 表示失败。
 */
public class LoginSuccessBean {

    private String ret_status;
    private String shop_id;
    private String shop_name;
    private User user;

    public String getRet_status() {
        return ret_status;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public User getUser() {
        return user;
    }

    /**
     * Nested user record. Every field is a string, including the number-like account, customer and
     * employee numbers, so callers compare them as text.
     */
    public static class User {

        private String sessionId;
        private String empName;
        private String custName;
        private String empAcct;
        private String acctType;
        private String custNo;
        private String empNo;
        private String menu;

        public String getSessionId() {
            return sessionId;
        }

        public String getEmpName() {
            return empName;
        }

        public String getCustName() {
            return custName;
        }

        public String getEmpAcct() {
            return empAcct;
        }

        public String getAcctType() {
            return acctType;
        }

        public String getCustNo() {
            return custNo;
        }

        public String getEmpNo() {
            return empNo;
        }

        public String getMenu() {
            return menu;
        }
    }
}
