/*
 * Sends arbitration requests for an order and hands the server's reply to a View2 screen. Each
 * public method turns its bean into a JSON body with Gson, shows the loading indicator, calls one
 * CommodityApi endpoint through the Api contract, and subscribes with an ErrorHandleSubscriber
 * built on the inherited errorHandler. Both the success path and the error hook close the
 * indicator. A reply with retCode 0 and data goes to onArbitration, whichever endpoint was called,
 * and any other reply shows its server message if that message is not empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.Arbitration;
import com.dalmenex.mvp.bean.ArbitrationResponse;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MallTransactionRequest;

import app.contract.ArbitrationContract;

import app.api.CommodityApi;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ArbitrationPresenter2 extends BasePresenter<ArbitrationContract.Api, ArbitrationContract.View2> {

    /**
     * The model is a new CommodityApi, which each request method casts to ArbitrationContract.Api.
     */
    public ArbitrationPresenter2(Context context, ArbitrationContract.View2 view) {
        super(new CommodityApi(), view, context);
    }

    /**
     * 错误处理
     */
    private void onRequestArbitrationError(Throwable throwable) {
        // Hooked in through doOnError, which sits after retryWhen, so this runs only once retrying
        // has stopped and before the subscriber's own error handling.
        view.hideLoading();
    }

    private void onUpdateArbitrationError(Throwable throwable) {
        view.hideLoading();
    }

    private void onMallTransactionError(Throwable throwable) {
        view.hideLoading();
    }


    /**
     * 通用错误
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 按订单获取仲裁信息
     */
    public void requestArbitration(Arbitration bean) {
        // Gson writes the bean's fields as they are; under Gson's default settings, null fields
        // are left out of the JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((ArbitrationContract.Api) model).getArbitrationByOrder(requestBody).retryWhen(new RetryWithDelay(0, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onRequestArbitrationError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<ArbitrationResponse>>(errorHandler) {
            @Override
            public void onNext(BaseObject<ArbitrationResponse> loginInfo) {
                view.hideLoading();
                // A zero retCode with null data takes the else branch, so the view gets the server
                // message, if any, instead of onArbitration.
                if (loginInfo.getRetCode() == 0 && loginInfo.getData() != null) {
                    view.onArbitration(loginInfo.getData());
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 提交仲裁
     */
    public void updateArbitration(Arbitration bean) {
        // Body building and reply handling are the same as in requestArbitration; only the
        // endpoint differs, and it also uses RetryWithDelay(0, 10).
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((ArbitrationContract.Api) model).submitArbitration(requestBody).retryWhen(new RetryWithDelay(0, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onUpdateArbitrationError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<ArbitrationResponse>>(errorHandler) {
            @Override
            public void onNext(BaseObject<ArbitrationResponse> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0 && loginInfo.getData() != null) {
                    view.onArbitration(loginInfo.getData());
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 撤销仲裁申请
     */
    public void submitMallTransaction(MallTransactionRequest bean) {
        // Although named for mall transactions, this posts to cancelArbitration, and its result
        // reaches the view through onArbitration like the other two requests.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((ArbitrationContract.Api) model).cancelArbitration(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onMallTransactionError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<ArbitrationResponse>>(errorHandler) {
            @Override
            public void onNext(BaseObject<ArbitrationResponse> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0 && loginInfo.getData() != null) {
                    view.onArbitration(loginInfo.getData());
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

}
