package com.talnoro.wuye.bean;

/**
 * 通用结果，ret_status 为 "ok" 表示成功。
 */
public class SuccessBean {

    private String ret_status;

    public String getRet_status() {
        return ret_status;
    }
}
