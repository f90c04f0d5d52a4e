/*
 * One shared static counter, starting at 1, readable and writable anywhere.
 */
package com.norvora.yunjiagong.jpush;

/**
 * 极光推送请求序号：每次别名/标签操作取一个新值。
 */
public class JPushSequence {
    public static int sequence = 1;
}
