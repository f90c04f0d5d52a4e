/*
 * Sends commodity payment requests to CommodityApi and routes the replies to PayView. payCommodity
 * asks for a prepay order and payCommodityWithResult confirms a payment. Both serialise the given
 * Commodity with Gson, retry up to twice, and pass a returned Long to onNeedPayResult. Neither
 * method shows loading itself, but every reply and every error hides it.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Commodity;

import app.api.CommodityApi;
import app.contract.PayContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommodityPayPresenter extends BasePresenter<PayContract.PayApi, PayContract.PayView> {

    public CommodityPayPresenter(Context context, PayContract.PayView rootView) {
        // Each presenter instance creates its own CommodityApi as the model.
        super(new CommodityApi(), rootView, context);
    }

    /**
     * Loading is not shown here, yet onNext and onPayCommodityError both hide it.
     */
    public void payCommodity(Commodity param) {
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        model.prepayOrder(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> CommodityPayPresenter.this.onPayCommodityError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Long>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Long> data) {
                        view.hideLoading();
                        // A prepay reply with retCode 0 but a null Long is not treated as success.
                        // It falls to the message branch, which does nothing when the message is
                        // empty.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onNeedPayResult(data.getData());
                        }else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    public void payCommodityWithResult(Commodity param) {
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        // Confirms payment with the same Commodity body format and the same retry count as
        // payCommodity.
        model.confirmPayment(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> CommodityPayPresenter.this.onPayCommodityFreeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Long>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Long> data) {
                        view.hideLoading();
                        // With retCode 0, the payload chooses the callback. For example, data 1234
                        // leads to onNeedPayResult(1234), while null data leads to onSuccess().
                        if (data.getRetCode() == 0){
                           if (data.getData()!=null) {
                               view.onNeedPayResult(data.getData());
                           }else {
                               view.onSuccess();
                           }
                        }else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Both error hooks only hide loading. The throwable itself still goes on to errorHandler
     * through ErrorHandleSubscriber.
     */
    private void onPayCommodityError(Throwable throwable) {
        view.hideLoading();
    }
    private void onPayCommodityFreeError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
