/*
 * Runs the account screen's network calls through UserApi: SMS-code login, password login, logout
 * and profile fetch. Each public method builds a request where one is needed, shows loading, sends
 * one request through the shared RxSchedulers chains, and reports the parsed BaseObject to
 * LoginContract.View2. A reply counts as success only when retCode is 0. A transport or stream
 * error first reaches the matching private on...Error hook, and each of those hooks hides loading.
 * ErrorHandleSubscriber then passes the throwable to the inherited errorHandler. Both login paths
 * stamp device type 0 and the unique device id onto the bean before Gson serialises it.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;

import app.api.UserApi;
import app.contract.LoginContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AccountPresenter extends BasePresenter<LoginContract.Api, LoginContract.View2> {
    public AccountPresenter(Context context, LoginContract.View2 rootView) {
        // A fresh UserApi becomes the model for this presenter. The model, view and errorHandler
        // fields used below are not declared in this class, so they come from BasePresenter.
        super(new UserApi(), rootView, context);
    }

    /**
     * Despite its name, this sends loginByCode. The mobile and SMS code go out as given, senderId
     * is sent as the recommending user's phone, and location is copied unchanged. A failed attempt
     * is retried at most once before onRegisterError runs.
     */
    public void register(String mobile, String code, String senderId,String location) {
        RequestBean param = new RequestBean();
        param.setMobile(mobile);
        param.setCode(code);
        param.setRecommendUserPhone(senderId);
        param.setDeviceType(0);
        param.setDeviceInfo(DeviceUtils.getUniqueDeviceId());
        param.setLocation(location);
        // Gson leaves null fields out by default, so any object field of RequestBean not set above
        // is missing from the JSON body.
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        // Because doOnError comes before subscribe, onRegisterError has already hidden loading and
        // called onLoginFailed by the time errorHandler receives the throwable.
        model.loginByCode(rBody).retryWhen(new RetryWithDelay(1, 20))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> AccountPresenter.this.onRegisterError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LoginResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<LoginResponse> data) {
                        view.hideLoading();
                            if (data.getRetCode()==0){
                                // Success needs both a non-empty token and user info; only then is
                                // the whole LoginResponse handed to onLoginSuccess.
                                if (!TextUtils.isEmpty(data.getData().getToken())&&data.getData().getUserBaseInfo()!=null) {
                                    view.onLoginSuccess(data.getData());
                                }
                            }else {
                                // A refusal re-enables 登录; the server's message, if any, shows last.
                                view.onLoginFailed();
                                if (!TextUtils.isEmpty(data.getMessage()))
                                    view.showMessage(data.getMessage());
                            }
                    }
                });
    }

    /**
     * Logout is not retried. The screen closes through killMyself on a normal reply and also on an
     * error through onLogoutError.
     */
    public void logout() {
        view.showLoading();
        model.logout().retryWhen(new RetryWithDelay(0, 2))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> AccountPresenter.this.onLogoutError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // Any reply that reaches onNext shows the fixed text and closes the
                        // screen, whatever its retCode.
                        view.showMessage("成功");
                        view.killMyself();
                    }
                });
    }

    /**
     * The caller fills in the credentials. This method only adds device type 0 and the device id,
     * and it writes them into the caller's own bean. It retries up to twice.
     */
    public void loginWithBean(RequestBean param) {
        param.setDeviceType(0);
        param.setDeviceInfo(DeviceUtils.getUniqueDeviceId());
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.loginByPassword(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> AccountPresenter.this.onLoginError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LoginResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<LoginResponse> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0){
                            if (!TextUtils.isEmpty(data.getData().getToken()) && data.getData().getUserBaseInfo() != null) {
                                view.onLoginSuccess(data.getData());
                            }else {
                                // When retCode is 0 but the token or user info is missing, this is
                                // not treated as a failure. The same bean, now carrying the device
                                // fields, goes to switchThird as the Intent extra "bean".
                                view.switchThird(new Intent().putExtra("bean",param));
                            }
                        }else {
                            // A refused password login only shows the server message. Unlike
                            // register, it never calls onLoginFailed.
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the current user's profile and retries up to twice. A reply with retCode 0 but no
     * payload is handled the same way as a refusal.
     */
    public void getUserInfo() {
        view.showLoading();
        model.getUserInfo().retryWhen(new RetryWithDelay(2, 100))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> AccountPresenter.this.onUserInfoError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<UserBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<UserBean> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onGetUserSuccess(data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Matches the refusal branch of register: a transport error ends in onLoginFailed as well as
     * hiding loading.
     */
    private void onRegisterError(Throwable throwable) {
        view.hideLoading();
        view.onLoginFailed();
    }

    private void onUserInfoError(Throwable throwable) {
        view.hideLoading();
    }

    private void onLoginError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Closes the screen even when logout fails, so both outcomes leave the view the same way.
     */
    private void onLogoutError(Throwable throwable) {
        view.hideLoading();
        view.killMyself();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
