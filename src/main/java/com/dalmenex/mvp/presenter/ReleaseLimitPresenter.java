/*
 * Fetches the release limit through WorkOrderApi and tells the view how many releases remain.
 * getReleaseLimit sends no request body, shows loading, retries up to twice 10 seconds apart, and
 * hides loading in onNext or in onReleaseLimitError after a final failure.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import app.api.WorkOrderApi;
import app.contract.PostHuoLimitContract;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ReleaseLimit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ReleaseLimitPresenter extends BasePresenter<PostHuoLimitContract.Api, PostHuoLimitContract.View2> {

    public ReleaseLimitPresenter(Context context, PostHuoLimitContract.View2 view) {
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    public void getReleaseLimit() {
        view.showLoading();
        model.getPostHuoLimit()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onReleaseLimitError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ReleaseLimit>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ReleaseLimit> object) {
                        view.hideLoading();
                        // A non-zero retCode or missing data shows no message here; loading is
                        // simply hidden. Example: a limit of 5 with 3 used passes 2. The result is
                        // not clamped, so a limit of 3 with 5 used passes -2. If either count is
                        // null, intValue() throws.
                        if (object.getRetCode() == 0 && object.getData() != null) {
                            // remaining releases: limit minus what is already used
                            view.onPostHuoLimit(object.getData().getLimitNumber().intValue()
                                    - object.getData().getCurrentNumber().intValue());
                        }
                    }
                });
    }

    /**
     * Clears loading once retries are exhausted; errorHandler then reports the failure.
     */
    private void onReleaseLimitError(Throwable throwable) {
        view.hideLoading();
    }

}
