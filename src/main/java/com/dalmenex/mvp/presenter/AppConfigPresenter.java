/*
 * Fetches the app's basic configuration through MainApiImpl and hands it to an AppConfigView. The
 * request carries no body. The chain retries, applies the shared transformers, and hides loading
 * on both success and final failure.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasicAppConfig;

import app.api.MainApiImpl;
import app.contract.AppConfigMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * App配置信息Presenter
 */
public class AppConfigPresenter extends BasePresenter<AppConfigMvp.AppConfigApi, AppConfigMvp.AppConfigView> {

    public AppConfigPresenter(Context context, AppConfigMvp.AppConfigView view) {
        super(new MainApiImpl(), view, context);
    }

    /**
     * Reached only after the retries in loadAppConfig are exhausted, because doOnError sits after
     * retryWhen.
     */
    private void onAppConfigError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 加载App配置信息
     */
    public void loadAppConfig() {
        // RetryWithDelay(2, 10) gives up to three attempts before the error reaches
        // onAppConfigError and errorHandler.
        view.showLoading();
        ((AppConfigMvp.AppConfigApi) model).getAppConfig()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onAppConfigError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasicAppConfig>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasicAppConfig> result) {
                        view.hideLoading();
                        // Success needs both retCode 0 and non-null data. A retCode 0 response
                        // with null data falls to the else branch and only shows a message if one
                        // is present.
                        if (result.getRetCode() == 0 && result.getData() != null) {
                            view.onBasicAppConfig(result.getData());
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
}
