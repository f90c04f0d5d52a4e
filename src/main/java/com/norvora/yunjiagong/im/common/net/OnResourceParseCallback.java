/*
 * Base for result handlers: subclasses must implement onSuccess, and onError shows the message as
 * a toast unless overridden.
 */
package com.norvora.yunjiagong.im.common.net;

import com.dalmenex.utils.ToastUtils;

/**
 * 处理一次请求结果：成功交给 onSuccess，失败默认提示原因
 */
public abstract class OnResourceParseCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(String message) {
        ToastUtils.show(message);
    }
}
