/*
 * Drives the account-binding screen. Each public method serializes a request to JSON, shows the
 * view's loading state and calls the user API model. Its subscriber then hides loading and
 * branches on the response's retCode. sendCode posts a RequestBean that carries only a type, and
 * on retCode 0 it chains into fetchUserInfo so the view gets refreshed user data. bindAccount
 * stamps device fields onto the caller's bean and, on success, stores the returned user and token
 * in the UserSessionManager singleton before notifying the view. Stream errors pass through the
 * private onXxxError hooks, which only hide loading, and then reach the shared errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.UserSessionManager;

import app.api.UserApi;
import app.contract.UserMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindAccountPresenter extends BasePresenter<UserMvp.UserApi, UserMvp.UserView> {

    /**
     * Runs from doOnError before the subscriber's onError hands the throwable to errorHandler. It
     * only clears the loading indicator, so no message is shown from here.
     */
    private void onUserInfoError(Throwable throwable) {
        view.hideLoading();
    }

    private void onBindError(Throwable throwable) {
        view.hideLoading();
    }

    private void onSendCodeError(Throwable throwable) {
        view.hideLoading();
    }

    public BindAccountPresenter(Context context, UserMvp.UserView view) {
        super(new UserApi(), view, context);
    }

    /**
     * Only delegates to the BasePresenter implementation.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Type is the only field set on the request, which is sent through model.updateUserInfo.
     * RetryWithDelay(0, ...) allows no retries, so a failure reaches onSendCodeError on the first
     * attempt.
     */
    public void sendCode(int type) {
        RequestBean bean = new RequestBean();
        bean.setType(type);
        Gson gson3 = new Gson();
        String wires = gson3.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        model.updateUserInfo(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onSendCodeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> tBaseObject) {
                        view.hideLoading();
                        // retCode 0 is success. The server message is shown without an emptiness
                        // check, and then fetchUserInfo starts a second request that shows loading
                        // again.
                        if (tBaseObject.getRetCode() == 0) {
                            view.showMessage(tBaseObject.getMessage());
                            fetchUserInfo();
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the current user with up to two retries before the error path runs.
     */
    public void fetchUserInfo() {
        view.showLoading();
        model.getUserInfo()
                .retryWhen(new RetryWithDelay(2, 100))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onUserInfoError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<UserBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<UserBean> tBaseObject) {
                        view.hideLoading();
                        // A success code with null data falls into the message branch, so
                        // onGetUserSuccess only ever receives a non-null user.
                        if (tBaseObject.getRetCode() == 0 && tBaseObject.getData() != null) {
                            view.onGetUserSuccess(tBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Mutates the caller's bean before it is sent via model.login. deviceType is forced to 0 and
     * deviceInfo is set to the library's unique device id, overwriting any values already set.
     */
    public void bindAccount(RequestBean bean) {
        bean.setDeviceType(0);
        bean.setDeviceInfo(DeviceUtils.getUniqueDeviceId());
        Gson gson3 = new Gson();
        String wires = gson3.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        model.login(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onBindError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LoginResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<LoginResponse> tBaseObject) {
                        view.hideLoading();
                        // On success a fixed message is shown and onSuccess always fires. The
                        // session is written only when data, token and user info are all non-null,
                        // so a success without them leaves the stored session as it was.
                        if (tBaseObject.getRetCode() == 0) {
                            view.showMessage("绑定成功");
                            if (tBaseObject.getData() != null && tBaseObject.getData().getToken() != null && tBaseObject.getData().getUserBaseInfo() != null) {
                                UserSessionManager.getInstance().setRememberFlag(true);
                                UserSessionManager.getInstance().saveUser(tBaseObject.getData().getUserBaseInfo());
                                UserSessionManager.getInstance().setToken(tBaseObject.getData().getToken());
                            }
                            view.onSuccess();
                        } else {
                            // A failure with a null message shows nothing and triggers no view
                            // callback apart from hiding loading.
                            if (tBaseObject.getMessage() != null) {
                                // an already bound account also counts as success
                                if (tBaseObject.getMessage().contains("已绑定")) {
                                    view.onSuccess();
                                }
                                // The message is shown even after onSuccess, so an already bound
                                // account produces both calls.
                                view.showMessage(tBaseObject.getMessage());
                            }
                        }
                    }
                });
    }
}
