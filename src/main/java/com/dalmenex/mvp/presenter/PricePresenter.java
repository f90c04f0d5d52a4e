/*
 * Requests a price for four string inputs and passes the returned Long to a PriceContract view.
 * queryPrice copies its arguments into a RequestBean and posts it as JSON through MainApiImpl.
 * Loading stays visible until onNext or onPriceError clears it. A price is delivered only when the
 * code is 0 and the data is non-null; other replies show the server's message if present. Failed
 * requests are retried, then clear loading and go on to errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.MainApiImpl;

import app.contract.PriceContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PricePresenter extends BasePresenter<app.contract.PriceContract.PriceApi, PriceContract.PriceView> {

    public PricePresenter(Context context, PriceContract.PriceView priceView) {
        super(new MainApiImpl(), priceView, context);
    }


    public void queryPrice(String clazz, String units, String address, String position) {
        RequestBean reqData = new RequestBean();
        reqData.setAddress(clazz);
        reqData.setAddressDetail(units);
        reqData.setPosition(address);
        reqData.setDays(position);
        // Gson omits null fields by default, so a null argument leaves its key out of the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(reqData));
        view.showLoading();
        // At most three attempts in all. onPriceError runs only after the last one fails.
        model.fetchPrice(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onPriceError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Long>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Long> data) {
                        view.hideLoading();
                        // A code of 0 with a null price is handled like an error reply and shows
                        // the message, if any.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onPrice(data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Needed because onNext does not run on error; without it loading would stay visible.
     */
    private void onPriceError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
