/*
 * Sends a payment request through a MarketingApi model and routes a successful reply to the view
 * callback that matches the request's payType. The request is posted once: there is no retryWhen
 * step, so any failure goes straight to doOnError, which hides the loading indicator, and then to
 * errorHandler. A nonzero retCode shows the server message if it is non-empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.WX;

import app.api.MarketingApi;
import app.contract.PayMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayPresenter extends BasePresenter<PayMvp.PayApi, PayMvp.PayView> {
    public PayPresenter(Context context, PayMvp.PayView view) {
        super(new MarketingApi(), view, context);
    }


    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /// 支付
    private void handlePayError(Throwable throwable) {
        // Only clears the indicator; the error itself is reported through errorHandler.
        view.hideLoading();
    }


    /**
     * The subscriber uses the raw BaseObject type, so getData is untyped and each branch converts
     * it for its channel. payType is read from the captured payRequest and must be non-null,
     * because intValue is called on it.
     */
    public void pay(PayRequest payRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(payRequest));
        model.payBeanOrBalance(body)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handlePayError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(errorHandler) {
                    @Override
                    public void onNext(BaseObject objectBaseObject) {
                        view.hideLoading();
                        if (objectBaseObject.getRetCode() == 0) {
                            // 1: WeChat, 2: Alipay, otherwise bean or balance
                            if (1 == payRequest.getPayType().intValue()) {
                                // Turns the untyped data back into JSON and parses it as WX to get
                                // a typed bean. It uses the inherited gson field, not the new Gson
                                // built for the request body.
                                WX wx = gson.fromJson(gson.toJson(objectBaseObject.getData()), WX.class);
                                view.onWxPay(wx);
                            } else if (2 == payRequest.getPayType().intValue()) {
                                // Payment type 2 gets the data's toString form, with no further
                                // parsing.
                                view.onAliPay(objectBaseObject.getData().toString());
                            } else {
                                view.onBeanOrBalancePay();
                            }
                        } else {
                            if (!TextUtils.isEmpty(objectBaseObject.getMessage()))
                                view.showMessage(objectBaseObject.getMessage());
                        }
                    }
                });
    }
}
