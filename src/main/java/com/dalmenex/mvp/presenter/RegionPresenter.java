/*
 * Looks up regions at several levels (provinces, cities, areas and towns) and single regions by
 * city name or code through a RegionApiImpl model, passing results to the RegionContract.View2.
 * Every lookup except the province list first puts its argument into a RequestBean and posts it as
 * Gson JSON. Each method shows loading and retries up to two more times, ten seconds apart. It
 * then hides loading either in onNext or in its own doOnError hook before errorHandler takes the
 * error. Replies with code 0 and non-null data reach a list or result callback; any other reply
 * shows its message if it is non-empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.RegionApiImpl;
import app.contract.RegionContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.RegionArea;
import com.dalmenex.mvp.bean.RegionCity;
import com.dalmenex.mvp.bean.RegionProvince;
import com.dalmenex.mvp.bean.RegionTown;
import com.dalmenex.mvp.bean.RequestBean;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegionPresenter extends BasePresenter<RegionContract.Api, RegionContract.View2> {
    public RegionPresenter(Context context,RegionContract.View2 rootView) {
        // Always creates its own RegionApiImpl as the model.
        super(new RegionApiImpl(), rootView,context);
    }
    /**
     * Each of the six hooks here only hides loading. doOnError calls a hook once, after retries
     * are exhausted, because it follows retryWhen in each chain.
     */
    private void onRegionAreaError(Throwable throwable) {
        view.hideLoading();
    }
    private void onRegionCityError(Throwable throwable) {
        view.hideLoading();
    }
    private void onRegionProvinceError(Throwable throwable) {
        view.hideLoading();
    }
    private void onRegionTownError(Throwable throwable) {
        view.hideLoading();
    }
    private void onRegionByNameError(Throwable throwable) {
        view.hideLoading();
    }
    private void onRegionByCodeError(Throwable throwable) {
        view.hideLoading();
    }
    /**
     * @param areaCode 地区编码
     */
    public void loadRegionAreas(int areaCode) {
        // The area code goes into the RequestBean id field, and no other field is set on the bean.
        RequestBean bean = new RequestBean();
        bean.setId(areaCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        // The serialized bean is posted to getRegionAreas, and the listing is delivered through
        // onRegionAreaList.
        model.getRegionAreas(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onRegionAreaError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<RegionArea>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<RegionArea>> object) {
                        view.hideLoading();
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onRegionAreaList(object.getData());
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }
    /**
     * The argument, though named type, is stored as the bean id exactly as loadRegionAreas stores
     * its area code.
     */
    public void loadRegionCities(int type) {
        RequestBean bean = new RequestBean();
        bean.setId(type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        // Posted to getRegionCities; the reply list goes to onRegionCityList.
        model.getRegionCities(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onRegionCityError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<RegionCity>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<RegionCity>> object) {
                        view.hideLoading();
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onRegionCityList(object.getData());
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }
    /**
     * 省份信息
     */
    public void loadRegionProvinces() {
        // The province list takes no request body, so no RequestBean is built.
        view.showLoading();
        model.getRegionProvinces()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onRegionProvinceError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<RegionProvince>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<RegionProvince>> object) {
                        view.hideLoading();
                        // Code 0 with non-null data delivers the full province list; anything else
                        // falls to the message branch.
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onRegionProvinceList(object.getData());
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                                view.showMessage(object.getMessage());
                        }
                    }
                });
    }
    /**
     *
     * @param areaCode 地区编码
     */
    public void loadRegionTowns(int areaCode) {
        // Builds the same id-only bean as loadRegionAreas but posts it to getRegionTowns.
        RequestBean bean = new RequestBean();
        bean.setId(areaCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        model.getRegionTowns(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onRegionTownError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<RegionTown>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<RegionTown>> object) {
                        view.hideLoading();
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onRegionTownList(object.getData());
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                                view.showMessage(object.getMessage());
                        }
                    }
                });
    }
    /**
     * @param cityName 城市名称
     */
    public void findRegionByCityName(String cityName) {
        RequestBean bean = new RequestBean();
        // Only the city name is set on the bean before it is serialized.
        bean.setCityName(cityName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        // Posts to getRegion. The match goes to onRegionResult, the same callback findRegionByCode
        // uses, so the view receives both lookups through one method.
        model.getRegion(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onRegionByNameError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Region>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Region> object) {
                        view.hideLoading();
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onRegionResult(object.getData());
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                                view.showMessage(object.getMessage());
                        }
                    }
                });
    }
    /**
     *
     * @param code 地区代码
     */
    public void findRegionByCode(String code) {
        RequestBean bean = new RequestBean();
        // Only the code is set on the bean before it is posted to getRegionDetail.
        bean.setCode(code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        model.getRegionDetail(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onRegionByCodeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Region>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Region> object) {
                        view.hideLoading();
                        // Code 0 with null data falls to the message branch, as in the other
                        // lookups.
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onRegionResult(object.getData());
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                                view.showMessage(object.getMessage());
                        }
                    }
                });
    }
    /**
     * Delegates straight to BasePresenter with no added handling.
     */
    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context,exception);
    }

}
