package com.dalmenex.utils;

/**
 * 同 Constants。
 */
public class AppConfig extends Constants {
}
