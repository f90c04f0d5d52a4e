package com.dalmenex.utils;

/**
 * 同 ProgressConstants。
 */
public interface ProgressDefaults extends ProgressConstants {
}
