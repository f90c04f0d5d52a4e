package com.dalmenex.utils;

/**
 * 同 StatusBarUtils。
 */
public class StatusBarUtil extends StatusBarUtils {
}
