/*
 * Reads a single on/off state from MarketingApi in one attempt and hands it to the view. A
 * non-null value goes to onSwitch, while a server-side failure message goes to onError rather than
 * showMessage.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.MarketingApi;
import app.contract.SwitchContract;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SwitchPresenter extends BasePresenter<SwitchContract.Api, SwitchContract.View2> {

    public SwitchPresenter(Context context, SwitchContract.View2 view) {
        super(new MarketingApi(), view, context);
    }

    @Override
    public void handleResponseError(Context cxt, Exception e) {
        super.handleResponseError(cxt, e);
    }

    private void hideLoadingOnError(Throwable throwable) {
        view.hideLoading();
    }

    public void requestSwitch() {
        view.showLoading();
        // RetryWithDelay(0, 10) means no retry. A failure hides the indicator through
        // hideLoadingOnError and then reaches errorHandler.
        model.getSwitchState()
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Boolean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Boolean> booleanBaseObject) {
                        view.hideLoading();
                        if (booleanBaseObject.getRetCode() == 0) {
                            // A reply with retCode 0 and null data produces no callback at all.
                            if (booleanBaseObject.getData() != null) {
                                view.onSwitch(booleanBaseObject.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(booleanBaseObject.getMessage())) {
                                // An empty or missing message also produces no callback, so the
                                // view hears nothing about that failure.
                                view.onError(booleanBaseObject.getMessage());
                            }
                        }
                    }
                });
    }
}
