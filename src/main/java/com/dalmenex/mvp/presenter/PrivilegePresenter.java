/*
 * Fetches one privilege record by id and hands it to the PrivilegeContract.View2. The id goes into
 * a RequestBean and is posted as JSON through the CommodityApi model. The reply is unpacked in
 * onNext, while failures go to the inherited errorHandler and onPrivilegeError clears the loading
 * state.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.CommodityApi;
import app.contract.PrivilegeContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PrivilegePresenter extends BasePresenter<PrivilegeContract.Api, PrivilegeContract.View2> {

    public PrivilegePresenter(Context context, PrivilegeContract.View2 view) {
        super(new CommodityApi(), view, context);
    }

    public void loadPrivilege(final long id) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(requestBean));
        // A retry count of two in RetryWithDelay lets a failing fetch be resubscribed twice before
        // the error passes downstream.
        model.getPrivilege(body).retryWhen(
                new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onPrivilegeError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Privilege>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Privilege> data) {
                        view.hideLoading();
                        // Success needs both retCode 0 and non-null data; a 0 code with null data
                        // falls to the message branch, and with an empty message nothing is shown.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onPrivilegeData(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    private void onPrivilegeError(Throwable error) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
