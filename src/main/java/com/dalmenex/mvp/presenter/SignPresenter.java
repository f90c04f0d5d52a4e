/*
 * Presenter for a sign-in view with two independent loaders: today's sign status and the recent
 * sign list. Each shows the loading indicator, retries twice at 10-second intervals, and hides the
 * indicator on a response or after the error handler runs. Neither loader checks the data for null
 * before handing it to the view. The two calls share no state, so they can run in either order or
 * at the same time.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.MainApiImpl;
import app.contract.SignInContract;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.DayClock;
import com.dalmenex.mvp.bean.SignResponse;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SignPresenter extends BasePresenter<SignInContract.SignInApi, SignInContract.SignInView> {
    public SignPresenter(Context context, SignInContract.SignInView view) {
        super(new MainApiImpl(), view, context);
    }

    private void handleSignError(Throwable t) {
        view.hideLoading();
    }

    private void handleRecentSignListError(Throwable t) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context, exception);
    }

    public void loadSignStatus() {
        view.showLoading();
        // Each loader has its own doOnError handler, but both only hide the indicator; details go
        // to the inherited errorHandler.
        model.fetchTodaySign().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleSignError).subscribe(new ErrorHandleSubscriber<BaseObject<SignResponse>>(errorHandler) {
            @Override
            public void onNext(BaseObject<SignResponse> o) {
                view.hideLoading();
                // onSign receives the SignResponse as returned, which may be null even when the
                // code is 0.
                if (o.getRetCode() == 0) {
                    view.onSign(o.getData());
                } else if (!TextUtils.isEmpty(o.getMessage()))
                    view.showMessage(o.getMessage());
            }
        });
    }

    public void loadRecentSignList() {
        view.showLoading();
        model.fetchRecentSigns().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleRecentSignListError).subscribe(new ErrorHandleSubscriber<BaseObject<List<DayClock>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<List<DayClock>> o) {
                view.hideLoading();
                if (o.getRetCode() == 0) {
                    // Unlike the paged presenters, there is no null check here, so
                    // onRecentSignList can receive null.
                    view.onRecentSignList(o.getData());
                } else if (!TextUtils.isEmpty(o.getMessage()))
                    view.showMessage(o.getMessage());
            }
        });
    }
}
