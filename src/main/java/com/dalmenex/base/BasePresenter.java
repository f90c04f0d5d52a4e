/*
 * Generic presenter base pairing a model M with a view V. It collects Rx subscriptions in a lazily
 * created composite, so onDestroy can cancel them all and drop model and view. The three-argument
 * constructor also builds an error handler that reports to this presenter, plus a permission
 * helper. Every constructor ends with onStart, which creates gson.
 */
package com.dalmenex.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * onDestroy()方法在Presenter销毁的时候调用，以回收Persenter中的资源。
 * 如：解绑事件、释放数据对象等。
 */
public class BasePresenter<M, V extends BaseView> implements PresenterLifecycle, ResponseErrorListener {

    //context为实现类的运行上下文，使用activity或application的上下文，配合Toast等
    protected Context context;

    /**
     * Uses the runtime class, so each subclass gets its own tag.
     */
    protected final String tag = this.getClass().getSimpleName();
    //所有的事务处理集合，之后Rxjava回收用
    protected CompositeSubscription subscriptions;
    //用于Gson解析
    protected Gson gson;

    //**************************
    protected M model;
    protected V view;

    //**************************

    /**
     * RxJava 的错误处理
     */
    protected RxErrorHandler errorHandler;
    protected RxPermissions permissions;

    @Override
    public void handleResponseError(Context context, Exception e) {
        Log.d("BasePresenter", "handleResponseError:" + e.getMessage());
        // Hides loading after any error routed here by errorHandler. view must still be set, and
        // it is null after onDestroy.
        view.hideLoading();
    }

    public BasePresenter() {
        onStart();
    }

    public BasePresenter(M model, V view) {
        this.model = model;
        this.view = view;
        onStart();
    }

    public BasePresenter(M model, V view, Context context) {
        this.context = context;
        this.model = model;
        this.view = view;
        this.errorHandler = RxErrorHandler.builder().with(context).responseErrorListener(this).build();
        // The cast throws ClassCastException unless context is an Activity.
        this.permissions = new RxPermissions((Activity) context);
        onStart();
    }

    /**
     * 处理错误，不同类型错误，重写这个方法，RxJava异常处理
     */
    protected void handleError(Throwable e) {
    }

    @Override
    public void unsubscribe(Subscription subscription) {
        // Skips null or already cancelled subscriptions, so repeated calls are harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 将Subscription加入事务处理集合
     *
     * @param subscription :Subscription
     */
    protected void addSubscription(Subscription subscription) {
        // Created on the first add, so subscriptions stays null until then.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 解除所有事务处理
     */
    protected void unsubscribeAll() {
        if (subscriptions != null) {
            // In RxJava 1 this cancels every held subscription and makes any later add unsubscribe
            // at once.
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cancelled before model and view are cleared, so no pending callback
        // reaches a cleared view.
        unsubscribeAll();
        model = null;
        view = null;
    }

    @Override
    public void onStart() {
        // A subclass overriding onStart without calling super leaves gson null.
        gson = new Gson();
    }

    /**
     * 子类是否需要用到生命周期的方法，默认不需要
     */
    protected boolean needsLifecycle() {
        return false;
    }

    /**
     * 根据view的类型绑定生命周期，不是activity或fragment时抛出异常
     */
    public static <T> LifecycleTransformer<T> bindLifecycle(BaseView view) {
        // Checks run in order, so the project's base classes are matched before the generic
        // RxLifecycle types. Any other view throws IllegalArgumentException.
        if (view instanceof BaseActivity) {
            return ((BaseActivity) view).bindToLifecycle();
        }
        if (view instanceof BaseFragment) {
            return ((BaseFragment) view).bindToLifecycle();
        }
        if (view instanceof com.trello.rxlifecycle3.components.support.RxAppCompatActivity) {
            return ((com.trello.rxlifecycle3.components.support.RxAppCompatActivity) view).bindToLifecycle();
        }
        if (view instanceof com.trello.rxlifecycle3.components.support.RxFragment) {
            return ((com.trello.rxlifecycle3.components.support.RxFragment) view).bindToLifecycle();
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

}
