/*
 * Handles three dispute requests through the CommodityApi model: closing a dispute, sending an
 * updated dispute, and loading a page of dispute log entries. Each method turns its argument into
 * a JSON body with Gson, shows the loading indicator, retries a failed call up to twice ten
 * seconds apart, and hides the indicator on any response or error. Results go to separate view
 * callbacks, while non-zero codes surface the server message when it has text. The error hooks
 * only hide the indicator; reporting the failure is left to the inherited error handler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeLogResponse;
import com.dalmenex.mvp.bean.DisputeRequest;

import app.api.CommodityApi;
import app.contract.DisputeDetailMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DisputePresenter2 extends BasePresenter<DisputeDetailMvp.DisputeDetailApi, DisputeDetailMvp.DisputeDetailView> {

    public DisputePresenter2(Context context, DisputeDetailMvp.DisputeDetailView view) {
        // Binds the inherited model field to a new CommodityApi; view and context are kept by
        // BasePresenter.
        super(new CommodityApi(), view, context);
    }


    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }


    /**
     * The three error hooks run through doOnError, ahead of the ErrorHandleSubscriber's own error
     * handling, and differ only in which request they serve.
     */
    private void onCloseDisputeError(Throwable throwable) {
        view.hideLoading();
    }

    private void onUpdateDisputeError(Throwable throwable) {
        view.hideLoading();
    }

    private void onDisputeLogError(Throwable throwable) {
        view.hideLoading();
    }


    public void closeDispute(DisputeRequest request) {
        String jsonStr = new com.google.gson.Gson().toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonStr);
        view.showLoading();
        model.closeDispute(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onCloseDisputeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> objectBaseObject) {
                        view.hideLoading();
                        // On code 0 the data string goes to the view as is, including when it is
                        // null.
                        if (objectBaseObject.getRetCode() == 0) {
                            view.onDisputeCloseData(objectBaseObject.getData());
                        } else if (!TextUtils.isEmpty(objectBaseObject.getMessage())) {
                            view.showMessage(objectBaseObject.getMessage());
                        }
                    }
                });
    }


    /**
     * Sends the dispute through the model's getDispute call and hands the dispute returned in the
     * response to onDisputeData.
     */
    public void updateDispute(Dispute dispute) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(dispute));
        view.showLoading();
        model.getDispute(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onUpdateDisputeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Dispute>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Dispute> disputeRefundBaseObject) {
                        view.hideLoading();
                        if (disputeRefundBaseObject.getRetCode() == 0) {
                            view.onDisputeData(disputeRefundBaseObject.getData());
                        } else if (!TextUtils.isEmpty(disputeRefundBaseObject.getMessage())) {
                            view.showMessage(disputeRefundBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * The request is serialized unchanged, so the caller must set every field the log query needs.
     */
    public void getDisputeLogList(DisputeRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(request));
        view.showLoading();
        model.listDisputeLogs(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onDisputeLogError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<DisputeLogResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<DisputeLogResponse>> objectBaseObject) {
                        view.hideLoading();
                        // Both conditions must hold; for example code 0 with null data falls to
                        // the else branch and shows the server message if there is one, rather
                        // than passing an empty list.
                        if (objectBaseObject.getRetCode() == 0 && objectBaseObject.getData() != null) {
                            view.onDisputeListData(objectBaseObject.getData().getList());
                        } else if (!TextUtils.isEmpty(objectBaseObject.getMessage())) {
                            view.showMessage(objectBaseObject.getMessage());
                        }
                    }
                });
    }
}
