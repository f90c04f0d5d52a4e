/*
 * Loads one user's details by id through UserApi and passes them to a UserDetailsContract.View2.
 * The request body is a SimpleIdRequest holding only the user id, sent as UTF-8 JSON, and the
 * response is handled in onNext by retCode.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.SimpleIdRequest;
import com.dalmenex.mvp.bean.UserDetailsInfo;

import app.api.UserApi;
import app.contract.UserDetailsContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 用户详情Presenter
 */
public class UserDetailsPresenter extends BasePresenter<UserDetailsContract.Api, UserDetailsContract.View2> {

    public UserDetailsPresenter(Context context, UserDetailsContract.View2 view) {
        super(new UserApi(), view, context);
    }

    /**
     * Runs from doOnError once retries end, and clears the indicator that loadUserDetails opened.
     */
    private void onUserDetailsError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 加载用户详情
     */
    public void loadUserDetails(Long userId) {
        SimpleIdRequest requestBean = new SimpleIdRequest();
        requestBean.setUserId(userId);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        // RetryWithDelay(2, 100) retries up to twice with a delay argument of 100 rather than the
        // 10 used elsewhere. A failing load can therefore keep the loading indicator up through
        // both waits.
        view.showLoading();
        ((UserDetailsContract.Api) model).getUserDetails(requestBody)
                .retryWhen(new RetryWithDelay(2, 100))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onUserDetailsError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<UserDetailsInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<UserDetailsInfo> result) {
                        view.hideLoading();
                        // Only codes 0 and 500 are handled. Code 0 passes the data, possibly null,
                        // to onSuccess. Code 500 shows a non-empty server message. Any other code
                        // just hides loading with no feedback.
                        if (result.getRetCode() == 0) {
                            view.onSuccess(result.getData());
                        } else if (500 == result.getRetCode()) {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
}
