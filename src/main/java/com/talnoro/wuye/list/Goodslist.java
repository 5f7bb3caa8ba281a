package com.talnoro.wuye.list;

import java.io.Serializable;

/**
 * 一键下单的商品项，放入 Bundle 传递。
 */
public class Goodslist implements Serializable {
}
