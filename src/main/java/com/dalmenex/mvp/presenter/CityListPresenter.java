/*
 * Checks the city-list version held by the server against the one saved in AppPreferences and
 * reloads the city list when the server's is newer. checkAppVersion compares the two as integers.
 * If an update is needed, it records the new version in pendingCityVersion and schedules
 * loadCityList through DelayedRunner. loadCityList writes the pending version to preferences only
 * after a successful load with data, so a failed load leaves it pending for the next successful
 * one. Both requests go through the shared retry and RxSchedulers chain, and errors reach
 * errorHandler after the loading indicator is hidden.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CityListBean;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.update.manager.AppVersion;

import app.api.MainApiImpl;

import app.contract.CityListContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CityListPresenter extends BasePresenter<CityListContract.Api, CityListContract.View2> {
    /**
     * Holds the version waiting to be saved: checkAppVersion sets it, loadCityList clears it once
     * stored, and it is null when nothing is pending.
     */
    private String pendingCityVersion;
    public CityListPresenter(Context context, CityListContract.View2 view) {
        super(new MainApiImpl(),view,context);
    }

    /**
     * Runs without calling showLoading; the response handler and the error hook still call
     * hideLoading.
     */
    public void checkAppVersion(){
        model.getAppVersion()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnVersionError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<AppVersion>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<AppVersion> baseObject) {
                        view.hideLoading();
                        if(baseObject.getRetCode()==0){
                            //缓存
                            if(baseObject.getData()!=null && (AppPreferences.getString2("city_version")==null
                                    || Integer.parseInt(baseObject.getData().getVersion())
                                    > Integer.parseInt(AppPreferences.getString2("city_version")))) {
                                // The new version is cached once the list has loaded.
                                pendingCityVersion = baseObject.getData().getVersion();
                                // The load is deferred by 2000L through DelayedRunner rather than
                                // started here; the helper below only forwards to the presenter's
                                // loadCityList.
                                DelayedRunner.getInstance().postCallbackDelayed(2000L, this::loadCityListDelayed);
                            }
                        }else if(!TextUtils.isEmpty(baseObject.getMessage())){
                            view.showMessage(baseObject.getMessage());
                        }
                    }

                    private void loadCityListDelayed() {
                        loadCityList();
                    }
                });
    }

    private void hideLoadingOnVersionError(Throwable throwable) {
        view.hideLoading();
    }

    public void loadCityList(){
        view.showLoading();
        model.getCityList()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnCityError)
                .subscribe(new ErrorHandleSubscriber<CityListBean>(errorHandler) {
                    @Override
                    public void onNext(CityListBean baseObject) {
                        view.hideLoading();
                        if(baseObject.getRetCode()==0){
                            if(baseObject.getData()!=null) {
                                // Only a version recorded by checkAppVersion is saved, and it is
                                // then cleared so that a later call to loadCityList alone does not
                                // write it again.
                                if(pendingCityVersion!=null) {
                                    AppPreferences.putString2("city_version",pendingCityVersion);
                                    pendingCityVersion = null;
                                }
                                // The whole CityListBean, not just its data, goes to the view.
                                view.onCityList(baseObject);
                            }
                        }else if(!TextUtils.isEmpty(baseObject.getMessage())){
                            view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnCityError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }


}
