/*
 * Loads province, city and area lists and a factory requirement list, all through the MainApiImpl
 * model. Provinces and factory requirements are fetched with no request body; cities are requested
 * by a province id and areas by a city id, each sent as a RequestBean with that one field set.
 * Every call shows the indicator, retries up to twice ten seconds apart, and on a zero code with
 * data delivers the list to its own view callback. Nothing here enforces an order between calls,
 * so the view must supply ids it already holds.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.FactoryRequire;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.TerritoryBean;

import app.api.MainApiImpl;
import app.contract.TerritoryContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TerritoryPresenter extends BasePresenter<TerritoryContract.Api, TerritoryContract.View2> {

    public TerritoryPresenter(Context context, TerritoryContract.View2 view) {
        // Binds the inherited model field to a new MainApiImpl; all four requests go through it.
        super(new MainApiImpl(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }

    /**
     * Each of the four error hooks only hides the indicator; any failure message comes from the
     * inherited error handler reached through ErrorHandleSubscriber.
     */
    private void onProvinceError(Throwable throwable) {
        view.hideLoading();
    }

    private void onCityError(Throwable throwable) {
        view.hideLoading();
    }

    private void onAreaError(Throwable throwable) {
        view.hideLoading();
    }

    private void onFactoryError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Takes no input, so the same province list is requested on every call.
     */
    public void getProvinceList() {
        view.showLoading();
        model.getProvinces().retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onProvinceError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<TerritoryBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<TerritoryBean>> listBaseObject) {
                        view.hideLoading();
                        if (listBaseObject.getRetCode() == 0 && listBaseObject.getData() != null) {
                            // The whole list, including an empty one, is delivered; only a null
                            // list is held back.
                            view.onProvinceList(listBaseObject.getData());
                        } else if (!TextUtils.isEmpty(listBaseObject.getMessage())) {
                            view.showMessage(listBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * The province id is the only field set on the request bean; for example getCityList(3) sends
     * a body built from a bean whose provinceId is 3.
     */
    public void getCityList(int pid) {
        RequestBean requestBean = new RequestBean();
        requestBean.setProvinceId(pid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        model.getCities(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onCityError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<TerritoryBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<TerritoryBean>> listBaseObject) {
                        view.hideLoading();
                        if (listBaseObject.getRetCode() == 0 && listBaseObject.getData() != null) {
                            view.onCityList(listBaseObject.getData());
                        } else if (!TextUtils.isEmpty(listBaseObject.getMessage())) {
                            view.showMessage(listBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Mirrors getCityList but keys the request on a city id and delivers the result through
     * onAreaList.
     */
    public void getAreaList(int cid) {
        RequestBean requestBean = new RequestBean();
        requestBean.setCityId(cid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        model.getAreas(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onAreaError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<TerritoryBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<TerritoryBean>> listBaseObject) {
                        view.hideLoading();
                        if (listBaseObject.getRetCode() == 0 && listBaseObject.getData() != null) {
                            view.onAreaList(listBaseObject.getData());
                        } else if (!TextUtils.isEmpty(listBaseObject.getMessage())) {
                            view.showMessage(listBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Like getProvinceList it sends no body; the result goes to onFactoryList as a list of
     * FactoryRequire.
     */
    public void getFactoryList() {
        view.showLoading();
        model.getFactoryRequires().retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onFactoryError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<FactoryRequire>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<FactoryRequire>> listBaseObject) {
                        view.hideLoading();
                        // A zero code with null data shows the server message, if any, instead of
                        // an empty list.
                        if (listBaseObject.getRetCode() == 0 && listBaseObject.getData() != null) {
                            view.onFactoryList(listBaseObject.getData());
                        } else if (!TextUtils.isEmpty(listBaseObject.getMessage())) {
                            view.showMessage(listBaseObject.getMessage());
                        }
                    }
                });
    }
}
