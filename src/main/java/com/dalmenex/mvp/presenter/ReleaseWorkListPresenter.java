/*
 * Fetches a page of released work orders for the list view through the WorkOrderApi model. The
 * caller's ReleaseWorkRequest is serialized to JSON as is, the call is retried up to twice ten
 * seconds apart, and the page's list goes to view.onList when the code is zero and data is
 * present. Other responses show a non-empty server message; errors only hide the indicator here.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;

import app.api.WorkOrderApi;
import app.contract.ReleaseWorkListContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleaseWorkListPresenter extends BasePresenter<ReleaseWorkListContract.Api, ReleaseWorkListContract.View2> {

    public ReleaseWorkListPresenter(Context context, ReleaseWorkListContract.View2 view) {
        // Uses the same WorkOrderApi model type as WorkOfferPresenter but builds its own instance.
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }

    private void onReleaseWorkError(Throwable throwable) {
        view.hideLoading();
    }

    public void getReleaseWorkList(ReleaseWorkRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(request));
        view.showLoading();
        model.getReleaseWorkPage(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onReleaseWorkError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ReleaseWorkResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<ReleaseWorkResponse>> baseObject) {
                        view.hideLoading();
                        // The view gets only the list; a zero code with null data falls through to
                        // the message branch.
                        if (baseObject.getRetCode() == 0 && baseObject.getData() != null) {
                            view.onList(baseObject.getData().getList());
                        } else if (!TextUtils.isEmpty(baseObject.getMessage())) {
                            view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }
}
