/*
 * Provides two Observable transformers: one subscribes on the io scheduler and delivers on the
 * Android main thread, the other turns a null item into an error.
 */
package com.dalmenex.http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求的线程切换与结果处理，用于 Observable.compose(..)。
 */
public class RxSchedulers {

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 结果处理：空的响应作为错误交给 onError，其余原样交给 onNext（retCode 由调用方判断）
     */
    public static <T> Observable.Transformer<T, T> applyTransformer() {
        return observable -> observable.map(result -> {
            if (result == null) {
                // Thrown inside map, this reaches the subscriber's onError instead of onNext.
                throw new IllegalStateException("empty response");
            }
            return result;
        });
    }
}
