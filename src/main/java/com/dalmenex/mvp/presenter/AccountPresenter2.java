/*
 * Presenter for a settings view that runs two server calls, each showing a loading indicator,
 * sending the request through the retry and scheduler chain, then reporting the result to the
 * view. verify() asks for a switch status and calls onSuccess only when the code is 0 and the data
 * is true. logout() requests a setting text; on code 0 it shows the returned message and then
 * calls killMyself. On failure a local handler clears the indicator and the inherited errorHandler
 * also gets the error.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.UserApi;
import app.contract.SettingsContract;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AccountPresenter2 extends BasePresenter<SettingsContract.SettingsApi, SettingsContract.SettingsView> {
    public AccountPresenter2(Context context, SettingsContract.SettingsView view) {
        super(new UserApi(), view, context);
    }
    /**
     * This runs from doOnError, which comes after retryWhen, so the indicator stays up until every
     * retry has failed.
     */
    private void handleVerifyError(Throwable t) {
        view.hideLoading();
    }
    private void handleLogoutError(Throwable t) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context, exception);
    }

    public void verify() {
        view.showLoading();
        // RetryWithDelay(2, 10) resubscribes up to twice, 10 seconds apart, so a request that
        // fails three times reports its error after about 20 seconds.
        model.fetchSwitchStatus().retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleVerifyError).subscribe(new ErrorHandleSubscriber<BaseObject<Boolean>>(errorHandler) {
            @Override
            public void onNext(BaseObject<Boolean> o) {
                view.hideLoading();
                // Boolean.TRUE.equals treats null data as false instead of throwing while
                // unboxing.
                if (o.getRetCode() == 0 && Boolean.TRUE.equals(o.getData())) {
                    view.onSuccess();
                } else  {
                    TextUtils.isEmpty(o.getMessage());
                }
            }
        });
    }
    public void logout() {
        view.showLoading();
        // With zero retries, the first failure goes straight to the error handlers.
        model.fetchSettingText().retryWhen(new RetryWithDelay(0, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleLogoutError).subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
            @Override
            public void onNext(BaseObject<String> o) {
                view.hideLoading();
                if (o.getRetCode() == 0) {
                    view.showMessage(o.getMessage());
                    view.killMyself();
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }
}
