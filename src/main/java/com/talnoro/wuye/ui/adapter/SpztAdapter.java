/*
 * Only a holder for the staff list response: Spzt wraps a list of entries, each an employee number
 * and name as strings.
 */
package com.talnoro.wuye.ui.adapter;

import java.util.List;

/**
 * 只保留员工列表 (listCustSales) 的解析实体 Spzt。
 */
public class SpztAdapter {

    public static class Spzt {

        private List<ResultlistBean> resultlist;

        public List<ResultlistBean> getResultlist() {
            return resultlist;
        }

        public static class ResultlistBean {

            private String emp_no;
            private String emp_name;

            public String getEmp_no() {
                return emp_no;
            }

            public String getEmp_name() {
                return emp_name;
            }
        }
    }
}
