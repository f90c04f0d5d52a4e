/*
 * Fetches the unit list, with no request body, through MainApiImpl and passes it to a
 * UnitListContract view. loadUnits shows loading, subscribes, and hides loading in either onNext
 * or onUnitsError. The reply is a UnitListBean rather than a BaseObject wrapper, and it is read
 * through its own getRetCode, getData and getMessage. Only a code of 0 with a non-empty list
 * reaches onUnitList. Non-zero codes show any server message.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.UnitListBean;

import app.api.MainApiImpl;

import app.contract.UnitListContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UnitListPresenter extends BasePresenter<app.contract.UnitListContract.Api, UnitListContract.View2> {

    public UnitListPresenter(Context context, UnitListContract.View2 view) {
        super(new MainApiImpl(), view, context);
    }

    public void loadUnits() {
        view.showLoading();
        // At most three attempts in all before the error reaches onUnitsError.
        model.getUnits().retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onUnitsError(throwable))
                .subscribe(new ErrorHandleSubscriber<UnitListBean>(errorHandler) {
                    @Override
                    public void onNext(UnitListBean data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            // A null or empty list brings no onUnitList call, so the view receives
                            // only hideLoading.
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                view.onUnitList(data.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the terminal error. onNext is skipped then, so this is where loading is cleared.
     */
    private void onUnitsError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
