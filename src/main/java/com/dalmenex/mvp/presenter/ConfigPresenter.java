/*
 * Fetches a single string from CommodityApi's fetchMessage and caches it in AppPreferences under
 * AppConstants.CONFIG_KEY instead of passing it to the view. loadConfig checks the cache first. It
 * sends nothing when a value is present and no refresh is asked for, so repeated calls cost one
 * request at most until refresh is true.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.CommodityApi;
import app.contract.SimpleStringMvp;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ConfigPresenter extends BasePresenter<SimpleStringMvp.SimpleStringApi, SimpleStringMvp.SimpleStringView> {

    public ConfigPresenter(Context context, SimpleStringMvp.SimpleStringView view) {
        super(new CommodityApi() ,view, context);
    }

    @Override
    public void handleResponseError(Context context,Exception e) {

        super.handleResponseError(context, e);
    }
    /**
     * 请求并缓存字符串，已有缓存且不强制刷新时跳过
     */
    public void loadConfig(Boolean refresh) {

        // refresh is a Boolean and is unboxed here, so a null argument throws a
        // NullPointerException before any request. When refresh is false, CommonUtils.isNotEmpty
        // on the cached string decides whether to fetch.
        if (refresh||!CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.CONFIG_KEY))){
            view.showLoading();
            model.fetchMessage()
                    .retryWhen(new RetryWithDelay(2, 10))
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.applyTransformer())
                    .doOnError(this::onConfigError)
                    .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                        @Override
                        public void onNext(BaseObject<String> bo) {
                            view.hideLoading();
                            if (bo.getRetCode()==0 && !TextUtils.isEmpty(bo.getData())) {
                                // An empty data string is handled like a failure and never
                                // overwrites the cache, so a cached value survives a blank answer.
                                AppPreferences.putString2(AppConstants.CONFIG_KEY,bo.getData());
                            } else {
                                if (!TextUtils.isEmpty(bo.getMessage())){
                                    view.showMessage(bo.getMessage());
                                }
                            }
                        }
                    });
        }
    }
    private void onConfigError(Throwable throwable) {
        view.hideLoading();
    }

}
