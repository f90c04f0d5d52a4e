package com.dalmenex.utils;

/**
 * 同 TimeUtils。
 */
public class TimeUtil extends CommonUtils {
}
