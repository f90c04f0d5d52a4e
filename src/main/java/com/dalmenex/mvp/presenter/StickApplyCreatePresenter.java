/*
 * Sends a StickApply to MarketingApi either as a new application (createStickApply) or as an
 * update (submitStickApply). Both methods serialize the whole StickApply with Gson into a UTF-8
 * JSON body, show loading and make one attempt with no retry. Both report success through the same
 * view callback, onCreateSuccess. Server failures show a non-empty message, and stream errors only
 * hide loading.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.StickApply;
import com.dalmenex.mvp.bean.StickApplyResponse;

import app.api.MarketingApi;

import app.contract.StickApplyContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Presenter层 创建 StickApply 申请 */
public class StickApplyCreatePresenter extends BasePresenter<StickApplyContract.StickApplyApi, StickApplyContract.StickApplyView> {

	public StickApplyCreatePresenter(Context context, StickApplyContract.StickApplyView view) {
		super(new MarketingApi(), view, context);
	}

	@Override
	public void handleResponseError(Context context, Exception e) {
		super.handleResponseError(context, e);
	}

	/** 创建申请*/
	public void createStickApply(StickApply apply) {
		// Every field the caller set on apply is serialized as is. Nothing is added or validated
		// here.
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(apply));
		view.showLoading();
		model.createStickApply(body)
				.retryWhen(new RetryWithDelay(0, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleCreateError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<StickApplyResponse>>(errorHandler) {
					@Override
					public void onNext(BaseObject<StickApplyResponse> stickApplyResponseBaseObject) {
						view.hideLoading();
						if (stickApplyResponseBaseObject.getRetCode() == 0) {
							// The response data goes to the view whenever retCode is 0, even if
							// the data is null.
							view.onCreateSuccess(stickApplyResponseBaseObject.getData());
						}else {
							if(!TextUtils.isEmpty(stickApplyResponseBaseObject.getMessage())){
								view.showMessage(stickApplyResponseBaseObject.getMessage());
							}
						}
					}
				});
	}

	/**
	 * Runs through doOnError before the error reaches the subscriber, so loading is hidden even
	 * when the request fails at the network level.
	 */
	private void handleCreateError(Throwable throwable){
		view.hideLoading();
	}

	/** 提交申请*/
	public void submitStickApply(StickApply apply) {
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(apply));
		view.showLoading();
		// submitStickApply goes through updateStickApply, yet success still ends in
		// onCreateSuccess.
		model.updateStickApply(body)
				.retryWhen(new RetryWithDelay(0, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleSubmitError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<StickApplyResponse>>(errorHandler) {
					@Override
					public void onNext(BaseObject<StickApplyResponse> stickApplyResponseBaseObject) {
						view.hideLoading();
						if (stickApplyResponseBaseObject.getRetCode() == 0) {
							view.onCreateSuccess(stickApplyResponseBaseObject.getData());
						}else {
							if(!TextUtils.isEmpty(stickApplyResponseBaseObject.getMessage())){
								view.showMessage(stickApplyResponseBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleSubmitError(Throwable throwable){
		view.hideLoading();
	}
}
