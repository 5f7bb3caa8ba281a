/*
 * Holds an int passworked and a String ret_status through unchecked accessors; an unset passworked
 * reads as 0.
 */
package com.talnoro.wuye.ui.shouyinbean;

public class ShiFouJiaoBan {

    private int passworked;
    private String ret_status;

    public int getPassworked() {
        return passworked;
    }

    public void setPassworked(int passworked) {
        this.passworked = passworked;
    }

    public String getRet_status() {
        return ret_status;
    }

    public void setRet_status(String ret_status) {
        this.ret_status = ret_status;
    }
}
