/*
 * Hooks a presenter exposes for starting, destroying and cancelling a single Rx subscription.
 */
package com.dalmenex.base;

import rx.Subscription;

/**
 * ================================================
 * 描述：Activity和Fragment视图回收生命周期接口
 */

public interface PresenterLifecycle {
    /**
     * 销毁的生命周期
     */
    void onDestroy();

    void onStart();

    void unsubscribe(Subscription subscription);

}
