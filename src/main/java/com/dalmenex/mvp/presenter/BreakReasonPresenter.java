/*
 * Fetches the break reasons for a process type and a reason type and passes the list to a
 * BreakReasonContract view. loadBreakReasons puts both strings into a RequestBean and posts it as
 * JSON through MainApiImpl. Loading is shown until onNext or onBreakReasonError hides it. A reply
 * with code 0 and non-null data reaches onBreakReasonList, while a non-zero code shows the server
 * message. After the retries run out, a request failure clears loading and goes to the
 * errorHandler inherited from BasePresenter.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.MainApiImpl;

import app.contract.BreakReasonContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BreakReasonPresenter extends BasePresenter<app.contract.BreakReasonContract.Api, BreakReasonContract.View2> {

    public BreakReasonPresenter(Context context, BreakReasonContract.View2 view) {
        super(new MainApiImpl(), view, context);
    }


    public void loadBreakReasons(String processTyep, String reasonType) {
        RequestBean reqData = new RequestBean();
        reqData.setProcessType(processTyep);
        reqData.setReasonType(reasonType);
        // Only the two reason fields are set. Any other RequestBean field left null is omitted
        // from the JSON under Gson's default rules.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(reqData));
        view.showLoading();
        // At most three attempts in all. The error reaches doOnError only after the last retry
        // fails.
        model.getBreakReasons(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onBreakReasonError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<BreakReason>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<BreakReason>> data) {
                        view.hideLoading();
                        // With code 0, an empty list is still delivered, but null data brings no
                        // callback apart from hideLoading.
                        if (data.getRetCode() == 0) {
                            if (data.getData() != null) {
                                if (data.getData() != null)
                                    view.onBreakReasonList(data.getData());
                            }
                        } else {
                            // A non-zero code shows its message only when the message is
                            // non-empty.
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the terminal error before errorHandler sees it. onNext is skipped on error, so this
     * is the only place loading is cleared in that case.
     */
    private void onBreakReasonError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
