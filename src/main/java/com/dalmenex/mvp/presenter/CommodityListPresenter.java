/*
 * Fetches one page of commodities for a CommodityRequest built by the caller and passes the page's
 * list to the View2 view. The request object is serialized by Gson into a UTF-8 JSON body exactly
 * as given, so the fields the caller set, and no defaults added here, decide the query. The
 * response goes through CommodityApi's getCommodityPage, retries and the shared transformers. It
 * then reaches either onNext or onCommodityListError, and each of these hides the loading
 * indicator.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.CommodityApi;
import app.contract.CommodityListContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.bean.CommodityResponse;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommodityListPresenter extends BasePresenter<CommodityListContract.Api, CommodityListContract.View2> {

    public CommodityListPresenter(Context context, CommodityListContract.View2 view) {
        super(new CommodityApi() ,view, context);
    }

    @Override
    public void handleResponseError(Context context,Exception e) {

        super.handleResponseError(context, e);
    }

    public void loadCommodityList(CommodityRequest cr) {

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                ,new Gson().toJson(cr));
        view.showLoading();
        model.getCommodityPage(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCommodityListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<CommodityResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<CommodityResponse>> cr) {
                        view.hideLoading();
                        // Only the page wrapper is null-checked and getList() is passed on as
                        // returned, so the view may receive a null or empty list.
                        if (cr.getRetCode()==0 && cr.getData()!=null) {
                            view.onCommodityList(cr.getData().getList());
                        } else {
                            if (!TextUtils.isEmpty(cr.getMessage())){
                                view.showMessage(cr.getMessage());
                            }
                        }
                    }
                });
    }
    /**
     * Hides the loading indicator on a final error after retries; reporting the error is left to
     * errorHandler.
     */
    private void onCommodityListError(Throwable throwable) {
        view.hideLoading();
    }
}
