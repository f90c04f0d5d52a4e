/*
 * Drives the account-password screens. Each public method packs its arguments into a RequestBean,
 * serializes it with Gson into a UTF-8 JSON request body, and sends it through the UserApi model
 * cast to LoginPasswordMvp.LoginPasswordApi. Every request runs the same chain: a retryWhen (with
 * no retries for resetPassword), the shared scheduler and response transformers, and a doOnError
 * hook that hides loading. In onNext, retCode 0 means success and reaches the view as getCode,
 * killMyself, onSuccess or verUserPassword; any other code shows the server message if it is
 * non-empty. Setting a password by code also flags the cached session user as having an account
 * password.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.R;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.UserSessionManager;

import app.api.UserApi;
import app.contract.LoginPasswordMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AccountPasswordPresenter extends BasePresenter<LoginPasswordMvp.LoginPasswordApi, LoginPasswordMvp.LoginPasswordView> {


    public AccountPasswordPresenter(Context context, LoginPasswordMvp.LoginPasswordView mainView) {
        // The model is a new UserApi, and each method below casts it to
        // LoginPasswordMvp.LoginPasswordApi before making its request.
        super(new UserApi(), mainView, context);

    }
    /**
     * Runs from doOnError, which sits after retryWhen, so it fires only once the retries are used
     * up. It closes the loading indicator because onNext never runs on a failed stream. The other
     * on...Error handlers below do the same for their own requests.
     */
    private void onSendCodeError(Throwable throwable) {
        view.hideLoading();
    }
    private void onChangePasswordError(Throwable throwable) {
        view.hideLoading();
    }
    private void onResetByIdCardError(Throwable throwable) {
        view.hideLoading();
    }
    private void onResetPasswordError(Throwable throwable) {
        view.hideLoading();
    }
    private void onVerifyIdCardError(Throwable throwable) {
        view.hideLoading();
    }
    private void onVerifyPasswordError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Delegates unchanged to the base handler, so it adds no behaviour of its own.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String mobile,int type) {
        // Only mobile and sendType are set here; with Gson's default settings, any bean field
        // still null is left out of the JSON.
        RequestBean requestBean=new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setSendType(type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        // RetryWithDelay(2, 10) resubscribes up to twice after a failure, waiting between tries. A
        // failing send is therefore attempted three times before doOnError and errorHandler see
        // the error. Loading shown here is hidden in onNext or in onSendCodeError.
        view.showLoading();
        ((LoginPasswordMvp.LoginPasswordApi) model).requestVerifyCode(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onSendCodeError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result) {
                        view.hideLoading();
                        // On retCode 0, getCode is passed an empty string and result.getData() is
                        // not read, then a fixed string resource confirms the send.
                        if (result.getRetCode() == 0) {
                            view.getCode("");
                            view.showMessage(context.getString(R.string.yzmyfs));
                        } else {
                            // TextUtils.isEmpty is true for both null and "", so a failure with no
                            // message text gives the user no feedback beyond the hidden spinner.
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the new and old password with deviceType 0 through the model's resetPassword endpoint.
     * On success the view closes itself with no message.
     */
    public void changePassword(String password, String oldPassword) {
        RequestBean requestBean=new RequestBean();
        requestBean.setPassword(password);
        requestBean.setOldPassword(oldPassword);
        requestBean.setDeviceType(0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        view.showLoading();
        ((LoginPasswordMvp.LoginPasswordApi) model).resetPassword(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onChangePasswordError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            view.killMyself();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the new password and an ID-card number, with deviceType 0, through the model's
     * bindPhone endpoint.
     */
    public void resetPasswordByIdCard(String password, String idCardNo) {
        RequestBean requestBean=new RequestBean();
        requestBean.setPassword(password);
        requestBean.setIdCardNo(idCardNo);
        requestBean.setDeviceType(0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        view.showLoading();
        ((LoginPasswordMvp.LoginPasswordApi) model).bindPhone(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onResetByIdCardError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            // The confirmation text is shown before killMyself, so it is queued
                            // while the view is still open.
                            view.showMessage(context.getString(R.string.xgcg));
                            view.killMyself();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
    /**
     * Sets a password using a verification code, through the model's registerUser endpoint.
     * RetryWithDelay(0, 10) allows no retries, so a single failure goes straight to
     * onResetPasswordError.
     */
    public void resetPassword(String password, String code) {
        RequestBean requestBean=new RequestBean();
        requestBean.setPassword(password);
        requestBean.setCode(code);
        requestBean.setDeviceType(0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        view.showLoading();
        ((LoginPasswordMvp.LoginPasswordApi) model).registerUser(requestBody).retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onResetPasswordError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            view.showMessage(context.getString(R.string.szcg));
                            // The cached user is read, flagged as having an account password, and
                            // saved back before the view closes, so later session reads see the
                            // flag. This relies on getUser returning a non-null user at this
                            // point.
                            UserBean user = UserSessionManager.getInstance().getUser();
                            user.setHasAccountPsw(true);
                            UserSessionManager.getInstance().saveUser(user);
                            view.killMyself();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Checks an ID-card number through the model's sendCode endpoint. On success only
     * view.onSuccess() is called, and the response data is not read.
     */
    public void verifyIdCard(String idCard) {
        RequestBean requestBean=new RequestBean();
        requestBean.setIdCardNo(idCard);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        view.showLoading();
        ((LoginPasswordMvp.LoginPasswordApi) model).sendCode(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onVerifyIdCardError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result){
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            view.onSuccess();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Checks the current password, with deviceType 0, through the model's changePassword endpoint.
     */
    public void verifyPassword(String password) {
        RequestBean requestBean=new RequestBean();
        requestBean.setDeviceType(0);
        requestBean.setPassword(password);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((LoginPasswordMvp.LoginPasswordApi) model).changePassword(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onVerifyPasswordError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result){
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            // With retCode 0, the answer travels in the message text.
                            // verUserPassword gets true only when the message equals the literal
                            // 成功 exactly, and false for any other text or for null, since equals
                            // on a null argument returns false.
                            view.verUserPassword("成功".equals(result.getMessage()));
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
}
