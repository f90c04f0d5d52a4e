/*
 * Lists, cancels and deletes StickApply applications through MarketingApi for a StickApplyMvp
 * view. Each method builds a JSON body with Gson, shows loading and subscribes with the shared
 * RxSchedulers transforms and an ErrorHandleSubscriber. A retCode 0 reply goes to one view
 * callback (onList, onCanceled or onDeleted), and any other reply with a non-empty message goes to
 * showMessage. The list call is not retried, while cancel and delete retry up to twice after an
 * error. Loading is hidden on every reply and on stream errors.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.StickApply;
import com.dalmenex.mvp.bean.StickApplyRequest;
import com.dalmenex.mvp.bean.StickApplyResponse;

import app.api.MarketingApi;

import app.contract.StickApplyMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Presenter层 管理 StickApply 申请 */
public class StickApplyManagePresenter extends BasePresenter<StickApplyMvp.StickApplyApi, StickApplyMvp.StickApplyView> {

	public StickApplyManagePresenter(Context context, StickApplyMvp.StickApplyView view) {
		super(new MarketingApi(), view, context);
	}

	@Override
	public void handleResponseError(Context context, Exception e) {
		super.handleResponseError(context, e);
	}

	/** 获取申请列表*/
	public void requestStickApplyList(StickApplyRequest applyRequest) {
		// Whatever the caller set on applyRequest is serialized as is. Nothing is validated or
		// defaulted here.
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(applyRequest));
		view.showLoading();
		model.listStickApplies(body)
				.retryWhen(new RetryWithDelay(0, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleListError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<StickApplyResponse>>>(errorHandler) {
					@Override
					public void onNext(BaseObject<BasePageList<StickApplyResponse>> stickApplyResponseBaseObject) {
						view.hideLoading();
						if (stickApplyResponseBaseObject.getRetCode() == 0) {
							// Only the inner list of the page wrapper reaches the view. getData()
							// is read without a null check, so this branch expects data whenever
							// retCode is 0.
							view.onList(stickApplyResponseBaseObject.getData().getList());
						}else {
							if(!TextUtils.isEmpty(stickApplyResponseBaseObject.getMessage())){
								view.showMessage(stickApplyResponseBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleListError(Throwable throwable){
		view.hideLoading();
	}

	/** 取消申请*/
	public void cancelStickApply(Long applyId) {
		// The body is a fresh StickApply with only its id set, which names the application to
		// cancel.
		StickApply apply = new StickApply();
		apply.setId(applyId);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(apply));
		view.showLoading();
		// Unlike the list call, this one allows up to two more attempts after an error.
		model.cancelStickApply(body)
				.retryWhen(new RetryWithDelay(2, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleCancelError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<StickApplyResponse>>(errorHandler) {
					@Override
					public void onNext(BaseObject<StickApplyResponse> stickApplyResponseBaseObject) {
						view.hideLoading();
						if (stickApplyResponseBaseObject.getRetCode() == 0) {
							// The returned application is passed to onCanceled as is, even when it
							// is null.
							view.onCanceled(stickApplyResponseBaseObject.getData());
						}else {
							if(!TextUtils.isEmpty(stickApplyResponseBaseObject.getMessage())){
								view.showMessage(stickApplyResponseBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleCancelError(Throwable throwable){
		view.hideLoading();
	}

	/** 删除申请*/
	public void deleteStickApply(Long applyId) {
		// Builds the same id-only body as cancelStickApply, for the application to delete.
		StickApply apply = new StickApply();
		apply.setId(applyId);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(apply));
		view.showLoading();
		model.getStickApply(body)
				.retryWhen(new RetryWithDelay(2, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleDeleteError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<StickApplyResponse>>(errorHandler) {
					@Override
					public void onNext(BaseObject<StickApplyResponse> stickApplyResponseBaseObject) {
						view.hideLoading();
						if (stickApplyResponseBaseObject.getRetCode() == 0) {
							// A retCode 0 reply is reported through onDeleted, with the returned
							// data passed through unchanged.
							view.onDeleted(stickApplyResponseBaseObject.getData());
						}else {
							if(!TextUtils.isEmpty(stickApplyResponseBaseObject.getMessage())){
								view.showMessage(stickApplyResponseBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleDeleteError(Throwable throwable){
		view.hideLoading();
	}
}
