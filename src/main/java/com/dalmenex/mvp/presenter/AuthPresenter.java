/*
 * Presenter for an authentication screen. It has two submit paths that post a JSON-serialized
 * RequestBean, one to create and one to update, and two loaders that read authentication data. All
 * four show a loading indicator and hide it when a response arrives or the error handling runs.
 * The submit paths report success or failure through onDoSuccess and onDoFail. Both loaders end in
 * onData.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.UserApi;
import app.contract.AuthenticationContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.Authentication;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthPresenter extends BasePresenter<AuthenticationContract.Api, AuthenticationContract.View2> {
    public AuthPresenter(Context context, AuthenticationContract.View2 view) {
        super(new UserApi(), view, context);
    }

    /**
     * The submit error handlers also call onDoFail with a fixed text, so the form gets a failure
     * callback even when the server never replied.
     */
    private void handleSubmitBeanRetryError(Throwable t) {
        view.hideLoading();
        view.onDoFail("网络错误！");
    }

    private void handleAuthenticationError(Throwable t) {
        view.hideLoading();
    }

    private void handleAuthenticationInfoError(Throwable t) {
        view.hideLoading();
    }

    private void handleSubmitBeanError(Throwable t) {
        view.hideLoading();
        view.onDoFail("网络错误！");
    }

    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context, exception);
    }

    public void submitBean(RequestBean requestBean) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        view.showLoading();
        // RetryWithDelay(1, 10) sends the same body one more time after 10 seconds, so a
        // submission is attempted at most twice.
        model.submitAuthentication(requestBody).retryWhen(new RetryWithDelay(1, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleSubmitBeanError).subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
            @Override
            public void onNext(BaseObject o) {
                view.hideLoading();
                if (o.getRetCode() == 0) {
                    view.onDoSuccess();
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.onDoFail(o.getMessage());
                }
            }
        });
    }
    public void submitBeanRetry(RequestBean requestBean) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        view.showLoading();
        // Same flow as submitBean, but it calls updateAuthentication and has its own error
        // handler.
        model.updateAuthentication(requestBody).retryWhen(new RetryWithDelay(1, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleSubmitBeanRetryError).subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
            @Override
            public void onNext(BaseObject o) {
                view.hideLoading();
                if (o.getRetCode() == 0) {
                    view.onDoSuccess();
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.onDoFail(o.getMessage());
                }
            }
        });
    }

    public void loadAuthentication() {
        view.showLoading();
        model.getAuthentication().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleAuthenticationError).subscribe(new ErrorHandleSubscriber<BaseObject<Authentication>>(errorHandler) {
            @Override
            public void onNext(BaseObject<Authentication> o) {
                view.hideLoading();
                // Data is passed on without a null check, so onData can receive null. Non-zero
                // codes are silently dropped.
                if (o.getRetCode() == 0) {
                    view.onData(o.getData());
                }
            }
        });
    }
    /**
     * The view cannot tell this response from loadAuthentication's, because both end in onData
     * with the same type.
     */
    public void loadAuthenticationInfo() {
        view.showLoading();
        model.getAuthenticationStatus().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleAuthenticationInfoError).subscribe(new ErrorHandleSubscriber<BaseObject<Authentication>>(errorHandler) {
            @Override
            public void onNext(BaseObject<Authentication> o) {
                view.hideLoading();
                if (o.getRetCode() == 0) {
                    view.onData(o.getData());
                }
            }
        });
    }
}
