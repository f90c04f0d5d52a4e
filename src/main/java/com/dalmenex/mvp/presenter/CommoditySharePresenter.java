/*
 * Requests the share content of one commodity by id and hands it to the CommodityShareView.
 * loadCommodityShare wraps the id in a RequestBean and sends it as JSON through CommodityApi's
 * fetchCommodityShare. The result passes through retry and the shared Rx transformers before the
 * subscriber sees it. Loading is shown before the request and hidden in onNext or in
 * onCommodityShareError, whichever ends the call.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.CommodityApi;
import app.contract.CommodityShareContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityShareContent;
import com.dalmenex.mvp.bean.RequestBean;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommoditySharePresenter extends BasePresenter<CommodityShareContract.CommodityShareApi, CommodityShareContract.CommodityShareView> {

    public CommoditySharePresenter(Context context, CommodityShareContract.CommodityShareView view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {

        super.handleResponseError(context, e);
    }

    /**
     * id is boxed, so a null id reaches the RequestBean as null, and Gson's default serialization
     * leaves null fields out of the JSON.
     */
    public void loadCommodityShare(Long id) {

        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , new Gson().toJson(requestBean));
        view.showLoading();
        model.fetchCommodityShare(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCommodityShareError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<CommodityShareContent>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CommodityShareContent> cb) {
                        view.hideLoading();
                        if (cb.getRetCode()==0) {
                            // Unlike the list presenters, a zero retCode passes getData() on
                            // without a null check, so the view may receive null.
                            view.onCommodityShare(cb.getData());
                        } else {
                            // A failure whose message is null or empty is silent apart from hiding
                            // the loading indicator.
                            if (!TextUtils.isEmpty(cb.getMessage())){
                                view.showMessage(cb.getMessage());
                            }
                        }
                    }
                });
    }
    private void onCommodityShareError(Throwable throwable) {
        view.hideLoading();
    }
}
