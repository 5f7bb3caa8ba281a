package com.talnoro.wuye.bean;

/**
 * 品牌列表项。
 */
public class BrandlistBean {
}
