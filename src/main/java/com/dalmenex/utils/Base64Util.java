package com.dalmenex.utils;

/**
 * 同 Base64Utils。
 */
public class Base64Util extends Base64Utils {
}
