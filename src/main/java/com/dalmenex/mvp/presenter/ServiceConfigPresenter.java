/*
 * Fetches the list of service configurations and passes it to a ServiceConfigView.
 * loadServiceConfig posts to fetchServiceConfigs through MainApiImpl with delayed retries. On a
 * zero retCode with non-null data it calls onServiceConfigList; otherwise it shows any non-empty
 * server message.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ServiceConfig;

import app.contract.ServiceConfigContract;

import app.api.MainApiImpl;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ServiceConfigPresenter extends BasePresenter<ServiceConfigContract.ServiceConfigApi, ServiceConfigContract.ServiceConfigView> {

    public ServiceConfigPresenter(Context context, ServiceConfigContract.ServiceConfigView view) {
        super(new MainApiImpl(), view, context);
    }

    /**
     * 错误处理
     */
    private void onServiceConfigError(Throwable throwable) {
        // Called from doOnError only after retrying stops, so the indicator stays up while retries
        // wait.
        view.hideLoading();
    }


    /**
     * 通用错误
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 获取服务配置
     */
    public void loadServiceConfig() {
        // No setter is called, so the body is a default ServiceConfig as Gson writes it, with null
        // fields dropped under Gson's default settings.
        ServiceConfig bean = new ServiceConfig();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((ServiceConfigContract.ServiceConfigApi) model).fetchServiceConfigs(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onServiceConfigError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<List<ServiceConfig>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<List<ServiceConfig>> loginInfo) {
                view.hideLoading();
                // An empty list still counts as data and is passed on; only a null list takes the
                // message branch.
                if (loginInfo.getRetCode() == 0 && loginInfo.getData() != null) {
                    view.onServiceConfigList(loginInfo.getData());
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }
}
