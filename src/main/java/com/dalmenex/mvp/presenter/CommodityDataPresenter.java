/*
 * Fetches one commodity's details for a CommodityDetailContract view through a CommodityApi model.
 * loadCommodity wraps the item id in a RequestBean and posts it as a JSON body. It shows the
 * loading indicator until doOnError or onNext hides it. A failed request is retried up to twice,
 * 10 seconds apart, before the subscriber passes the error to errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.CommodityApi;
import app.contract.CommodityDetailContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommodityDataPresenter extends BasePresenter<CommodityDetailContract.Api, CommodityDetailContract.View2> {
    public CommodityDataPresenter(Context context, CommodityDetailContract.View2 view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    private void handleCommodityError(Throwable throwable) {
        // Clears the indicator on stream failure only; the error itself is reported by
        // errorHandler, not here.
        view.hideLoading();
    }

    /**
     * The boxed itemId goes into the RequestBean unchanged; the view hears back through
     * onCommodityData or showMessage, or not at all if the server sends no message.
     */
    public void loadCommodity(Long itemId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(itemId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.getCommodityDetail(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleCommodityError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<CommodityResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CommodityResponse> commodityResponseBaseObject) {
                        view.hideLoading();
                        // Both conditions must hold. With retCode 0 but null data, the message
                        // branch runs instead, so the view gets no data callback and sees text
                        // only if the server sent some.
                        if (commodityResponseBaseObject.getRetCode() == 0 && commodityResponseBaseObject.getData() != null) {
                            view.onCommodityData(commodityResponseBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(commodityResponseBaseObject.getMessage()))
                                view.showMessage(commodityResponseBaseObject.getMessage());
                        }
                    }
                });
    }

}
