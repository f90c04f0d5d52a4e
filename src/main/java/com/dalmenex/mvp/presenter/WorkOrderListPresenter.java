/*
 * Presenter that fetches one page of work orders for a list view. The caller's WorkOrderRequest is
 * serialized to JSON, posted through getWorkOrderPage with the shared retry and scheduler chain,
 * and only the inner list is handed to onList. Failures hide the loading indicator and reach the
 * inherited errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.WorkOrderApi;
import app.contract.WorkOrderListContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkOrderListPresenter extends BasePresenter<WorkOrderListContract.Api, WorkOrderListContract.View2> {
    public WorkOrderListPresenter(Context context, WorkOrderListContract.View2 view) {
        super(new WorkOrderApi(), view, context);
    }

    private void handleWorkOrdersError(Throwable t) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context, exception);
    }

    public void loadWorkOrders(WorkOrderRequest workInfoMarkedRequest) {
        // The body is built before showLoading, so a serialization failure throws before the
        // indicator is shown.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(workInfoMarkedRequest));
        view.showLoading();
        // Up to two retries, 10 seconds apart, mean a page request that keeps failing reports its
        // error after about 20 seconds.
        model.getWorkOrderPage(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleWorkOrdersError).subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<WorkOrderResponse>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<BasePageList<WorkOrderResponse>> o) {
                view.hideLoading();
                // Both code 0 and non-null data are needed before getList is called. Otherwise a
                // non-empty server message is shown, and an empty message gives no feedback.
                if (o.getRetCode() == 0 && o.getData()!=null) {
                    view.onList(o.getData().getList());
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }
}
