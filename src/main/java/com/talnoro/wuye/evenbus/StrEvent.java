/*
 * Immutable event object carrying one message string set at construction.
 */
package com.talnoro.wuye.evenbus;

/**
 * 携带一条文字消息的事件，如 "新增退货单成功"、"更改语言"。
 */
public class StrEvent {

    private String msg;

    public StrEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
