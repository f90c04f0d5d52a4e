/*
 * Submits a work offer through the WorkOrderApi model and reports the result to the offer view.
 * The offer is serialized to JSON with Gson and sent once, with no retry on failure. On a zero
 * code the server message and the returned offer are both passed to the view.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WorkInfoOffer;

import app.api.WorkOrderApi;
import app.contract.OfferContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkOfferPresenter extends BasePresenter<OfferContract.Api, OfferContract.View2> {

    public WorkOfferPresenter(Context context, OfferContract.View2 view) {
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }

    private void onOfferError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * No showLoading call precedes the request, yet every response and error hides the indicator.
     */
    public void submitOffer(WorkInfoOffer offer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(offer));
        // A retry count of 0 means a failed submission goes straight to doOnError and the
        // inherited error handler.
        model.submitOffer(body).retryWhen(new RetryWithDelay(0, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onOfferError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkInfoOffer>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkInfoOffer> baseObject) {
                        view.hideLoading();
                        // On success showMessage receives the message without the emptiness check
                        // used in the failure branch, so a null or empty message is passed too.
                        if (baseObject.getRetCode() == 0) {
                            view.showMessage(baseObject.getMessage());
                            view.onOfferSuccess(baseObject.getData());
                        } else if (!TextUtils.isEmpty(baseObject.getMessage())) {
                            view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }
}
