/*
 * Handles a work-order screen: deleting a contact work order and fetching paged lists of check and
 * contact work orders. Each method serializes its request object to JSON, shows loading and
 * subscribes through the shared scheduler and error-handling chain. Deletion is sent once, while
 * the two list fetches retry up to twice. Only the list of each BasePageList reaches the view; its
 * other fields are not forwarded here.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CheckWorkOrderRequest;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderRequest;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;

import app.api.WorkOrderApi;
import app.contract.ContactWorkOrderContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkOrderPresenter4 extends BasePresenter<ContactWorkOrderContract.ContactWorkOrderApi, ContactWorkOrderContract.ContactWorkOrderView> {

    /**
     * This and the two hooks below only hide loading; errorHandler then receives the throwable.
     */
    private void onDeleteError(Throwable throwable) {
        view.hideLoading();
    }

    private void onCheckListError(Throwable throwable) {
        view.hideLoading();
    }

    private void onContactListError(Throwable throwable) {
        view.hideLoading();
    }

    public WorkOrderPresenter4(Context context, ContactWorkOrderContract.ContactWorkOrderView view) {
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * The delete goes through model.fetchContactWorkOrder with the caller's request. The returned
     * ContactWorkOrderResponse is ignored, and success only triggers onDeleteSuccess, so removing
     * or reloading the entry is left to the view.
     */
    public void deleteContactWorkOrder(ContactWorkOrderRequest request) {
        Gson gson3 = new Gson();
        String wires = gson3.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        // Zero retries means a delete is attempted once per call.
        model.fetchContactWorkOrder(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onDeleteError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ContactWorkOrderResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ContactWorkOrderResponse> res) {
                        view.hideLoading();
                        if (res.getRetCode() == 0) {
                            view.onDeleteSuccess();
                        } else {
                            if (!TextUtils.isEmpty(res.getMessage()))
                                view.showMessage(res.getMessage());
                        }
                    }
                });
    }

    public void fetchCheckWorkOrders(CheckWorkOrderRequest bean) {
        Gson gson3 = new Gson();
        String wires = gson3.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        model.getCheckWorkOrders(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onCheckListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<CheckWorkOrderResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<CheckWorkOrderResponse>> tBaseObject) {
                        view.hideLoading();
                        // Success with null data falls into the message branch. Non-null data
                        // passes getList() unchecked, so the view may receive a null or empty
                        // list.
                        if (tBaseObject.getRetCode() == 0 && tBaseObject.getData() != null) {
                            view.onCheckWorkOrderList(tBaseObject.getData().getList());
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Same structure as fetchCheckWorkOrders, through model.getContactWorkOrders and
     * onContactWorkOrderList.
     */
    public void fetchContactWorkOrders(ContactWorkOrderRequest request) {
        Gson gson3 = new Gson();
        String wires = gson3.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        model.getContactWorkOrders(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onContactListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ContactWorkOrderResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<ContactWorkOrderResponse>> tBaseObject) {
                        view.hideLoading();
                        // Same rule as the check list: data must be non-null, but its list is
                        // forwarded without a check.
                        if (tBaseObject.getRetCode() == 0 && tBaseObject.getData() != null) {
                            view.onContactWorkOrderList(tBaseObject.getData().getList());
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }
}
