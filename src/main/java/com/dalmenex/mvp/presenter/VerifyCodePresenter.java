/*
 * Asks the StringApi model to send a verification code to a mobile number. The mobile and a
 * numeric send type go into a RequestBean, which is posted as JSON while the loading indicator
 * shows. A zero code calls view.getCodeSuccess, and the response data is not used.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.StringApi;
import app.contract.VerifyCodeContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.VerifyCodeApi, VerifyCodeContract.VerifyCodeView> {

    public VerifyCodePresenter(Context context, VerifyCodeContract.VerifyCodeView view) {
        super(new StringApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }

    private void onSendCodeError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Neither the mobile number nor sendType is checked here; both are forwarded untouched in the
     * request bean.
     */
    public void sendVerifyCode(String mobile, int sendType) {
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setSendType(sendType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        // RetryWithDelay(1, 5) allows a single retry after five seconds, a shorter policy than the
        // two retries ten seconds apart used by the other presenters.
        model.requestVerifyCode(body).retryWhen(new RetryWithDelay(1, 5))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onSendCodeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    // The parameter named model is the response and shadows the presenter's model
                    // field within this callback.
                    @Override
                    public void onNext(BaseObject<String> model) {
                        view.hideLoading();
                        // Non-zero codes show the server message only when it has text; otherwise
                        // just the indicator is hidden.
                        if (model.getRetCode() == 0) {
                            view.getCodeSuccess();
                        } else if (!TextUtils.isEmpty(model.getMessage())) {
                            view.showMessage(model.getMessage());
                        }
                    }
                });
    }
}
