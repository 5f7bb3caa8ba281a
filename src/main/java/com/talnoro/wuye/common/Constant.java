/*
 * Holds the changeable backend base URL that request paths such as function ids are appended to.
 */
package com.talnoro.wuye.common;

/**
 * 常量
 */
public class Constant {
	/** 后台接口基地址，登录时由 setINTERFACE 设置 */
	public static String INTERFACE = "https://m.vendor.example/v2";

	public static void setINTERFACE(String url) {
		INTERFACE = url;
	}
}
