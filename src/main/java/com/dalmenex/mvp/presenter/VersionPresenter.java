/*
 * Asks the main API for the latest app version and forwards it to the view. checkVersion shows
 * loading and calls model.getVersion with up to two retries. On retCode 0 it calls onVersion with
 * the data; a stream error only hides loading through onVersionError.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.utils.update.manager.AppVersion;

import app.api.MainApiImpl;
import app.contract.VersionContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class VersionPresenter extends BasePresenter<VersionContract.Api, VersionContract.View2> {

    private void onVersionError(Throwable throwable) {
        view.hideLoading();
    }

    public VersionPresenter(Context context, VersionContract.View2 view) {
        super(new MainApiImpl(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    public void checkVersion() {
        view.showLoading();
        model.getVersion()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onVersionError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<AppVersion>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<AppVersion> tBaseObject) {
                        // The data is passed without a null check, so onVersion can receive null.
                        // A non-zero code only hides loading and shows no message.
                        view.hideLoading();
                        if (tBaseObject.getRetCode() == 0) {
                            view.onVersion(tBaseObject.getData());
                        }
                    }
                });
    }
}
