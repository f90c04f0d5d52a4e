/*
 * Callbacks a screen implements so a presenter can show or hide loading, show messages, report
 * success or errors, and call killMyself.
 */
package com.dalmenex.base;

/**
 * ================================================
 * 描述：基类每个界面,继承改接口
 */

public interface BaseView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */

    void hideLoading();

    /**
     * 显示信息
     *
     * @param message :提示信息
     */
    void showMessage(String message);

    void onSuccess();

    void onError(String message);

    void killMyself();
}
