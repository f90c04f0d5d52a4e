package com.dalmenex.utils;

/**
 * ProgressActivity 空数据、加载失败状态的文字，同 ProgressConstants。
 */
public class ProgressHints {
    public static final String EMPTY_TITLE = ProgressConstants.EMPTY_TITLE;
    public static final String EMPTY_CONTENT = ProgressConstants.EMPTY_CONTENT;
    public static final String ERROR_TITLE = ProgressConstants.ERROR_TITLE;
    public static final String ERROR_CONTENT = ProgressConstants.ERROR_CONTENT;
    public static final String ERROR_BUTTON = ProgressConstants.ERROR_BUTTON;
}
