package com.talnoro.wuye.evenbus;

/**
 * 商品事件，WmsyFragment 订阅但不读取内容。
 */
public class ShangPinBeanEntity {
}
