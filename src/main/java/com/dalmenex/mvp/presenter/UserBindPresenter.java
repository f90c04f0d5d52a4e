/*
 * Binds a user to a record through CommodityApi. bindUser sends id and userId as a JSON
 * RequestBean, shows loading and makes a single attempt with no retry. On success the view gets no
 * callback beyond hideLoading, and only a failure reply with a non-empty message is shown.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.CommodityApi;

import app.contract.CommitContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserBindPresenter extends BasePresenter<CommitContract.Api, CommitContract.View2> {

	public UserBindPresenter(Context context, CommitContract.View2 view) {
		super(new CommodityApi(), view, context);
	}

	@Override
	public void handleResponseError(Context context, Exception e) {
		super.handleResponseError(context, e);
	}

	/* 提交 id 与用户 id*/
	public void bindUser(Long id, Long userId) {
		RequestBean request = new RequestBean();
		request.setId(id);
		// Both ids are boxed Longs set without a null check, so null values go into the bean as
		// given.
		request.setUserId(userId);
		RequestBody bodyC = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
		view.showLoading();
		model.commit(bodyC)
				.retryWhen(new RetryWithDelay(0, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handleBindError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
					@Override
					public void onNext(BaseObject baseObject) {
						view.hideLoading();
						// Only non-zero codes are acted on. A retCode 0 reply ends here with
						// loading hidden and nothing else sent to the view.
						if (baseObject.getRetCode() != 0) {
							if (!TextUtils.isEmpty(baseObject.getMessage())) {
								view.showMessage(baseObject.getMessage());
							}
						}
					}
				});
	}

	private void handleBindError(Throwable throwable) {
		view.hideLoading();
	}
}
