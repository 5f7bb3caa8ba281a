/*
 * Pairs a discount's seqId with its display text. YouHuiListAdapter shows getDisVal and posts that
 * same text when a cell is tapped.
 */
package com.talnoro.wuye.ui.shouyinbean;

/**
 * 优惠选项。disVal 是显示用的文字，如 "8.5折"、"减5元"。
 */
public class YouHuiListNewBean {

    private String seqId;
    private String disVal;

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getDisVal() {
        return disVal;
    }

    public void setDisVal(String disVal) {
        this.disVal = disVal;
    }
}
