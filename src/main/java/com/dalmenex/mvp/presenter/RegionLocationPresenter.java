/*
 * Requests the current region from RegionApiImpl and reports it to a LocationContract view through
 * onLocationSuccess or onLocationFail, hiding loading on every outcome. The request is not
 * retried.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RegionSimple;

import app.contract.LocationContract;

import app.api.RegionApiImpl;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RegionLocationPresenter extends BasePresenter<LocationContract.Api, LocationContract.View2> {

	public RegionLocationPresenter(Context context, LocationContract.View2 view) {
		super(new RegionApiImpl(), view, context);
	}

	@Override
	public void handleResponseError(Context context, Exception e) {
		super.handleResponseError(context, e);
	}

	public void loadRegion() {
		view.showLoading();
		model.getLocation()
				.retryWhen(new RetryWithDelay(0, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleLocationError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<RegionSimple>>(errorHandler) {
					@Override
					public void onNext(BaseObject<RegionSimple> regionSimpleBaseObject) {
						view.hideLoading();
						if (regionSimpleBaseObject.getRetCode() == 0) {
							// On retCode 0 the data goes to the view even when it is null.
							view.onLocationSuccess(regionSimpleBaseObject.getData());
						}else {
							// onLocationFail fires only when the failed reply carries a non-empty
							// message, though the message itself is not passed on. A failure with
							// an empty message leaves the view with only hideLoading.
							if(!TextUtils.isEmpty(regionSimpleBaseObject.getMessage())){
								view.onLocationFail();
							}
						}
					}
				});
	}

	private void handleLocationError(Throwable throwable){
		view.hideLoading();
	}
}
