/*
 * Fetches the recommendation payload in one request and splits it into two view callbacks, one for
 * release works and one for work orders. The request goes through model.getRecommendList with up
 * to two retries. Loading is hidden by the subscriber when a response arrives and by
 * onRecommendError on a stream error.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RecommendListResponse;

import app.api.WorkOrderApi;
import app.contract.RecommendContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RecommendPresenter extends BasePresenter<RecommendContract.Api, RecommendContract.View2> {

    private void onRecommendError(Throwable throwable) {
        view.hideLoading();
    }

    public RecommendPresenter(Context context, RecommendContract.View2 view) {
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    public void fetchRecommendList() {
        view.showLoading();
        model.getRecommendList()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onRecommendError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<RecommendListResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<RecommendListResponse> tBaseObject) {
                        view.hideLoading();
                        if (tBaseObject.getRetCode() == 0) {
                            // Each list is delivered on its own, and only when data and that list
                            // are non-null and non-empty. A response with only work orders calls
                            // onWorkOrder alone, and one where both lists are empty calls neither.
                            if (tBaseObject.getData() != null && tBaseObject.getData().getReleaseWorks() != null && !tBaseObject.getData().getReleaseWorks().isEmpty()) {
                                view.onReleaseWork(tBaseObject.getData().getReleaseWorks());
                            }
                            if (tBaseObject.getData() != null && tBaseObject.getData().getWorkOrders() != null && !tBaseObject.getData().getWorkOrders().isEmpty()) {
                                view.onWorkOrder(tBaseObject.getData().getWorkOrders());
                            }
                        } else {
                            // A failure with an empty message is silent apart from hiding loading.
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }
}
