package com.talnoro.wuye.bean;

/**
 * 接口返回实体的基类，executeRequest 的 T 以它为上界。
 */
public class BaseBean {
}
