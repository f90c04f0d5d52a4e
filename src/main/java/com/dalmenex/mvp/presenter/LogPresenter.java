/*
 * Loads one page of log entries from UserApi and hands the page's list to a LogListContract view.
 * loadLogs sends page, size and type as a JSON RequestBean and shows loading. Loading is cleared
 * in onNext or in onLogError, whichever ends the stream. A reply with code 0 and a page object
 * sends getList to onList; otherwise any non-empty server message is shown. A request failure also
 * reaches the view through onError, which a non-zero reply code does not.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.UserApi;

import app.contract.LogListContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LogPresenter extends BasePresenter<app.contract.LogListContract.Api, LogListContract.View2> {

    public LogPresenter(Context context, LogListContract.View2 view) {
        super(new UserApi(), view, context);
    }

    /**
     * The paging values are not range-checked here, so zero or negative numbers go to the server
     * unchanged.
     */
    public void loadLogs(int page, int size, int type) {
        RequestBean reqData = new RequestBean();
        reqData.setPage(page);
        reqData.setSize(size);
        reqData.setType(type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(reqData));
        view.showLoading();
        // At most three attempts in all. Only a failure on the last one reaches onLogError.
        model.getLogPage(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onLogError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<LogBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<LogBean>> data) {
                        view.hideLoading();
                        // Both checks must pass. A code of 0 with null data falls into the else
                        // branch and only shows the message, if there is one.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            // The list is passed on without any null or empty check.
                            view.onList(data.getData().getList());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Reached after the two retries fail. onNext is not called on error, so loading is cleared and
     * the error handed to the view here.
     */
    private void onLogError(Throwable throwable) {
        view.hideLoading();
        // Throwable.getMessage can return null, so onError may receive null.
        view.onError(throwable.getMessage());
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
