/*
 * Creates a dispute through CommodityApi and returns the created record to the view. addDispute
 * turns the DisputeRequest into JSON, shows loading, retries the call up to twice 10 seconds
 * apart, and hides loading either in onNext or in the doOnError hook after a final failure.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.CommodityApi;
import app.contract.DisputeCreateMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeRequest;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DisputePresenter extends BasePresenter<DisputeCreateMvp.DisputeCreateApi, DisputeCreateMvp.DisputeCreateView> {

    public DisputePresenter(Context context, DisputeCreateMvp.DisputeCreateView view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    public void addDispute(DisputeRequest request) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        view.showLoading();
        model.addDispute(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onDisputeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Dispute>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Dispute> object) {
                        view.hideLoading();
                        // Only retCode is checked here, so onAddDisputeDone can receive null when
                        // the server returns no data.
                        if (object.getRetCode() == 0) {
                            view.onAddDisputeDone(object.getData());
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Only clears loading; errorHandler reports the error itself through the subscriber.
     */
    private void onDisputeError(Throwable throwable) {
        view.hideLoading();
    }
}
