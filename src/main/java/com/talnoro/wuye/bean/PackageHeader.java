package com.talnoro.wuye.bean;

/**
 * 请求包头，executeRequest 的参数类型。
 */
public class PackageHeader {
}
