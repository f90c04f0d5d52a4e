/*
 * Fetches a page of strings from UserApi. loadPageList sends page and size as a JSON RequestBean,
 * shows loading, retries up to twice after an error, and passes the list to view.onList. Loading
 * is hidden on every reply and on stream errors.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.UserApi;

import app.contract.StringListContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PageListPresenter extends BasePresenter<StringListContract.Api, StringListContract.View2> {

	public PageListPresenter(Context context, StringListContract.View2 view) {
		super(new UserApi(), view, context);
	}

	@Override
	public void handleResponseError(Context context, Exception e) {
		super.handleResponseError(context, e);
	}

	public void loadPageList(int page, int size) {
		RequestBean requestBean = new RequestBean();
		// page and size are sent as given. No bounds check is made here, so zero or negative
		// values reach the request unchanged.
		requestBean.setPage(page);
		requestBean.setSize(size);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
		view.showLoading();
		model.getStringList(body)
				.retryWhen(new RetryWithDelay(2, 10))
				.compose(RxSchedulers.applySchedulers())
				.compose(RxSchedulers.applyTransformer())
				.doOnError(this::handlePageListError)
				.subscribe(new ErrorHandleSubscriber<BaseObject<List<String>>>(errorHandler) {

					@Override
					public void onNext(BaseObject<List<String>> listBaseObject) {
						view.hideLoading();
						// A reply is usable only when retCode is 0 and data is non-null. A 0 code
						// with null data falls to the else branch, which shows nothing if the
						// message is also empty.
						if (listBaseObject.getRetCode() == 0 && listBaseObject.getData() != null) {
							view.onList(listBaseObject.getData());
						} else {
							if (!TextUtils.isEmpty(listBaseObject.getMessage())) {
								view.showMessage(listBaseObject.getMessage());
							}
						}
					}
				});
	}

	private void handlePageListError(Throwable throwable) {
		view.hideLoading();
	}
}
