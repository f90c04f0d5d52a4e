/*
 * Sends a code to the server and reports the integer result to an error-modal view. verifyCode
 * wraps the code in a RequestBean and posts it as JSON through model.getStatusCode with no
 * retries. On success it passes the result to onBean as a string, and a failure message goes to
 * onErrorModal rather than showMessage.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.UserApi;
import app.contract.ErrorModalMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VerifyCodePresenter2 extends BasePresenter<ErrorModalMvp.ErrorModalApi, ErrorModalMvp.ErrorModalView> {

    private void onVerifyError(Throwable throwable) {
        view.hideLoading();
    }

    public VerifyCodePresenter2(Context context, ErrorModalMvp.ErrorModalView view) {
        super(new UserApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Only the code field is set. By Gson's default, null fields are omitted, so a null code
     * produces a body without it.
     */
    public void verifyCode(String code) {
        RequestBean bean = new RequestBean();
        bean.setCode(code);
        Gson gson3 = new Gson();
        String wires = gson3.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        model.getStatusCode(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onVerifyError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Integer>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Integer> tBaseObject) {
                        view.hideLoading();
                        if (tBaseObject.getRetCode() == 0) {
                            // The Integer is converted with toString, so 1 arrives as "1". Null
                            // data on success triggers no callback.
                            if (tBaseObject.getData() != null)
                                view.onBean(tBaseObject.getData().toString());
                        } else {
                            // Failures are routed to onErrorModal, which the other presenters here
                            // do not use.
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.onErrorModal(tBaseObject.getMessage());
                        }
                    }
                });
    }

}
