package com.dalmenex.utils;

/**
 * 时间格式化，同 CommonUtils（formatTime、formatTimestamp 等）。
 */
public class TimeUtils extends CommonUtils {
}
