package com.dalmenex.utils;

/**
 * 同 IdCardUtils。
 */
public class IdCardUtil extends IdCardUtils {
}
