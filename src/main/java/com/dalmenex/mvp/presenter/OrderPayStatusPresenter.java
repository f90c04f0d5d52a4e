/*
 * Queries the payment status of one order by its number through MarketingApi and hands the
 * returned status string to the view. The request retries up to twice. Loading is not shown here,
 * but onNext and onQueryError both hide it.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.MarketingApi;
import app.contract.PayOrderStatusContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderPayStatusPresenter extends BasePresenter<PayOrderStatusContract.Api, PayOrderStatusContract.View2> {
    public OrderPayStatusPresenter(Context context, PayOrderStatusContract.View2 rootView) {
        super(new MarketingApi(), rootView, context);
    }

    /**
     * Only orderNo is set. Gson by default leaves the null fields of RequestBean out of the body.
     */
    public void queryPayStatus(String orderNo) {
        RequestBean param = new RequestBean();
        param.setOrderNo(orderNo);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        model.queryPayOrderStatus(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> OrderPayStatusPresenter.this.onQueryError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // A status passes only when retCode is 0 and it is non-null. A null status
                        // falls to the message branch and is not reported as a result.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onPayOrderStatusSuccess(data.getData());
                        }else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Only hides loading. errorHandler still receives the throwable through ErrorHandleSubscriber.
     */
    private void onQueryError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
