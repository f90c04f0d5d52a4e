/*
 * Fetches the list of work types through WorkOrderApi, with no request body, and passes a
 * non-empty list to a WorkTypeContract.View2. Loading is hidden on success or after the last
 * failed retry.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WorkType;

import app.api.WorkOrderApi;
import app.contract.WorkTypeContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 工作类型Presenter
 */
public class WorkTypePresenter extends BasePresenter<WorkTypeContract.Api, WorkTypeContract.View2> {

    public WorkTypePresenter(Context context, WorkTypeContract.View2 view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * Triggered by doOnError only after RetryWithDelay(2, 10) gives up, so a failing request is
     * tried three times before loading is cleared here.
     */
    private void onWorkTypeError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 加载工作类型列表
     */
    public void loadWorkTypes() {
        view.showLoading();
        ((WorkTypeContract.Api) model).getWorkTypes()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onWorkTypeError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<WorkType>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<WorkType>> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            // A success with a null or empty list produces no onWorkTypeList
                            // callback. For example, an empty array from the server gives the view
                            // neither a list nor a message.
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                view.onWorkTypeList(result.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }
}
