/*
 * Presenter that loads one page of active info for a list view. The caller's ActiveInfoRequest is
 * serialized to a JSON body, and the call is retried and scheduled through the shared chain. Only
 * the list inside the paged data reaches the view. Failures clear the loading indicator and go to
 * the inherited errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.MainApiImpl;
import app.contract.ActiveInfoListContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.mvp.bean.ActiveInfoRequest;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ActivePresenter extends BasePresenter<ActiveInfoListContract.Api, ActiveInfoListContract.View2> {
    public ActivePresenter(Context context, ActiveInfoListContract.View2 view) {
        super(new MainApiImpl(), view, context);
    }

    private void handleActiveInfoError(Throwable t) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context, exception);
    }

    public void loadActiveInfos(ActiveInfoRequest activeInfoRequest) {
        view.showLoading();
        // Gson writes every non-null field of the request into the JSON body sent to
        // getActivePage.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(activeInfoRequest));
        // The call can retry twice, 10 seconds apart; the loading indicator stays visible during
        // those waits.
        model.getActivePage(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleActiveInfoError).subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ActiveInfo>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<BasePageList<ActiveInfo>> o) {
                view.hideLoading();
                // The null check guards the getList call. Code 0 with null data falls to the
                // message branch, and nothing is shown there if the message is empty.
                if (o.getRetCode() == 0 && o.getData()!=null) {
                    view.onList(o.getData().getList());
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }
}
