/*
 * Single-method contract that executeRequest uses to turn raw response text into a typed result.
 */
package com.talnoro.wuye.bean.parser;

/**
 * 把接口返回的文本解析为 T。
 */
public interface Parser<T> {

    T parse(String json);
}
