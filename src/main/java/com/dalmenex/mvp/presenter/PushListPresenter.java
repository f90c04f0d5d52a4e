/*
 * Loads one page of push messages through the PushApi model for the push-message view. getPushList
 * packs the page number and size into a RequestBean, posts it as JSON, and on a zero code with
 * data passes the page's list to view.onList. Any other response shows the server message if it
 * has text, and transport errors hide the indicator before the inherited error handler sees them.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.PushBean;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.PushApi;
import app.contract.PushMessageMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PushListPresenter extends BasePresenter<PushMessageMvp.PushMessageApi, PushMessageMvp.PushMessageView> {

    public PushListPresenter(Context context, PushMessageMvp.PushMessageView view) {
        super(new PushApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }


    private void onPushListError(Throwable throwable) {
        view.hideLoading();
    }


    public void getPushList(int pageNum, int pageSize) {
        // No user id is set here, so the body carries only the paging fields.
        RequestBean requestBean = new RequestBean();
        requestBean.setPage(pageNum);
        requestBean.setSize(pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        // Retries up to twice, ten seconds apart, before the error reaches doOnError and the
        // subscriber.
        model.listPushes(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onPushListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<PushBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<PushBean>> basePageListBaseObject) {
                        view.hideLoading();
                        // Only the list is forwarded; the other fields of the BasePageList are not
                        // passed to the view.
                        if (basePageListBaseObject.getRetCode() == 0 && basePageListBaseObject.getData() != null) {
                            view.onList(basePageListBaseObject.getData().getList());
                        } else if (!TextUtils.isEmpty(basePageListBaseObject.getMessage())) {
                            view.showMessage(basePageListBaseObject.getMessage());
                        }
                    }

                });
    }
}
