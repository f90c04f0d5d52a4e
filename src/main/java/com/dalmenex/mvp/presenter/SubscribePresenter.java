/*
 * Creates, deletes and lists subscriptions through MainApiImpl for a SubscribeView. Each public
 * method builds or takes a RequestBean, serializes it with Gson into a UTF-8 JSON body, and shows
 * loading. It then runs the shared chain: two retries, the scheduler and response transformers,
 * and a doOnError hook that hides loading once retries are spent. In onNext, retCode 0 routes the
 * result to onCreateSuccess, onDeleteSuccess or onList, and any other code shows a non-empty
 * server message. The presenter declares no state of its own between calls.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.Subscribe;

import app.api.MainApiImpl;
import app.contract.SubscribeMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 订阅 Presenter
 */
public class SubscribePresenter extends BasePresenter<SubscribeMvp.SubscribeApi, SubscribeMvp.SubscribeView> {

    public SubscribePresenter(Context context, SubscribeMvp.SubscribeView view) {
        // The model is a new MainApiImpl, cast to SubscribeMvp.SubscribeApi at each call.
        super(new MainApiImpl(), view, context);
    }

    /**
     * Each of these three handlers serves one request and only clears loading. Reporting the
     * failure is left to the ErrorHandleSubscriber built with errorHandler.
     */
    private void onCreateError(Throwable throwable) {
        view.hideLoading();
    }

    private void onDeleteError(Throwable throwable) {
        view.hideLoading();
    }

    private void onListError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 创建订阅
     */
    public void createSubscribe(String mobile, String subscribeName) {
        // Only mobile and subscribeName are set on the bean. The created Subscribe from the
        // response goes to onCreateSuccess unchecked, so it may be null.
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setSubscribeName(subscribeName);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        view.showLoading();
        ((SubscribeMvp.SubscribeApi) model).createSubscribe(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCreateError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Subscribe>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Subscribe> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            view.onCreateSuccess(result.getData());
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 删除订阅
     */
    public void deleteSubscribe(int id) {
        // Deletion sends only the id, through the model's countSubscribes endpoint, typed as
        // BaseObject<Integer>. The returned number is never read; only retCode decides success.
        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        view.showLoading();
        ((SubscribeMvp.SubscribeApi) model).countSubscribes(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onDeleteError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Integer>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            view.onDeleteSuccess();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 订阅列表
     */
    public void listSubscribes(RequestBean requestBean) {
        // The caller supplies the whole RequestBean, so every query field in the body is whatever
        // the caller set.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        view.showLoading();
        ((SubscribeMvp.SubscribeApi) model).listSubscribes(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<Subscribe>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<Subscribe>> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            // A retCode 0 response with null data is dropped silently, with no
                            // list update and no message. Otherwise the page's inner list goes to
                            // onList, and that list may itself be null or empty.
                            if (result.getData() != null) {
                                view.onList(result.getData().getList());
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
}
