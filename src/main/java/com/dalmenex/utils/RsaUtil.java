package com.dalmenex.utils;

/**
 * 同 RsaUtils。
 */
public class RsaUtil extends RsaUtils {
}
