/*
 * Loads one Bili object from MainApiImpl for a view. loadBili shows a loading state, runs the
 * request with retry and the shared RxSchedulers transforms, and hands the payload to view.onBean
 * or a server message to view.showMessage. Every path (success, server failure or stream error)
 * hides the loading state first.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Bili;

import app.api.MainApiImpl;

import app.contract.BiliContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class BiliPresenter extends BasePresenter<BiliContract.Api, BiliContract.View2> {

	public BiliPresenter(Context context, BiliContract.View2 view) {
		super(new MainApiImpl(), view, context);
	}

	@Override
	public void handleResponseError(Context context, Exception e) {
		super.handleResponseError(context, e);
	}

	public void loadBili() {
		view.showLoading();
		// RetryWithDelay(2, 10) resubscribes at most twice after an error, with a delay between
		// tries, before the error reaches doOnError and the subscriber.
		model.getBili()
				.retryWhen(new RetryWithDelay(2, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleBiliError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<Bili>>(errorHandler) {

					@Override
					public void onNext(BaseObject<Bili> objectBaseObject) {
						view.hideLoading();
						// A reply counts as successful when either isSuccess() is true or retCode
						// is 0. A successful reply with null data reaches the view only as
						// hideLoading.
						if (objectBaseObject.isSuccess() || objectBaseObject.getRetCode() == 0) {
							if (objectBaseObject.getData() != null) {
								view.onBean(objectBaseObject.getData());
							}
						} else {
							if (!TextUtils.isEmpty(objectBaseObject.getMessage())) {
								view.showMessage(objectBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleBiliError(Throwable throwable) {
		view.hideLoading();
	}
}
