/*
 * Plain string constants; the error state adds ERROR_BUTTON as the label of its reload action.
 */
package com.dalmenex.utils;

/**
 * ProgressActivity 空数据、加载失败状态的默认文字。
 */
public interface ProgressConstants {
    String EMPTY_TITLE = "暂无数据";
    String EMPTY_CONTENT = "";
    String ERROR_TITLE = "加载失败";
    String ERROR_CONTENT = "请检查网络后重试";
    String ERROR_BUTTON = "重新加载";
}
