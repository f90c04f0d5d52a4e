/*
 * Sends one confirm-sign request for a record id and reports the result to the ConfirmSignView.
 * The id is wrapped in a RequestBean and posted as JSON through the WorkOrderApi model given to
 * BasePresenter. The call is bracketed by showLoading and hideLoading on both the success and the
 * error path.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.WorkOrderApi;
import app.contract.ConfirmSignMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ConfirmPresenter extends BasePresenter<ConfirmSignMvp.ConfirmSignApi, ConfirmSignMvp.ConfirmSignView> {

    public ConfirmPresenter(Context context, ConfirmSignMvp.ConfirmSignView view) {
        super(new WorkOrderApi(), view, context);
    }

    public void confirm(final Long id) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        // With a retry count of zero, RetryWithDelay never resubscribes, so a failure reaches
        // doOnError and the inherited errorHandler on the first attempt.
        model.confirmSign(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onConfirmError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // Only retCode 0 counts as success; any other code shows the server
                        // message, and a non-zero code with an empty message ends silently once
                        // the indicator is hidden.
                        if (data.getRetCode() == 0) {
                            view.confirmSuccess();
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    private void onConfirmError(Throwable error) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
