/*
 * Loads banners for one banner type and the city saved in preferences, and hands them to the
 * BannerView. loadBanners turns a RequestBean into a UTF-8 JSON body and shows loading. It then
 * sends the body through MainApiImpl's listBanners, with retry and the shared RxSchedulers
 * transformers. Each way the call can end hides the loading indicator: onNext on a parsed
 * response, or onBannerError on a final error, which then goes on to the ErrorHandleSubscriber's
 * errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.MainApiImpl;
import app.contract.BannerMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.utils.AppPreferences;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BannerPresenter extends BasePresenter<BannerMvp.BannerApi, BannerMvp.BannerView> {

    public BannerPresenter(Context context, BannerMvp.BannerView view) {
        super(new MainApiImpl() ,view, context);
    }

    @Override
    public void handleResponseError(Context context,Exception e) {

        super.handleResponseError(context, e);
    }

    public void loadBanners(int bannerType) {

        RequestBean requestBean = new RequestBean();
        requestBean.setBannerType(bannerType);
        // The city is read from AppPreferences when this method is called, so a city saved later
        // only affects the next call, not one already sent.
        requestBean.setCityName(AppPreferences.getHomeOneAddress());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                ,new Gson().toJson(requestBean));
        view.showLoading();
        // retryWhen sits upstream of doOnError, so onBannerError runs only after RetryWithDelay(2,
        // 10) has used up its two retries.
        model.listBanners(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onBannerError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<Banner>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<Banner>> banners) {

                        view.hideLoading();
                        if (banners.getRetCode()==0) {
                            // A success with a null or empty list makes no view call beyond
                            // hideLoading.
                            if(banners.getData()!=null && banners.getData().size()>0){
                                view.onBannerList(banners.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(banners.getMessage())){
                                view.showMessage(banners.getMessage());
                            }
                        }
                    }
                });
    }
    private void onBannerError(Throwable throwable) {
        view.hideLoading();
    }

}
