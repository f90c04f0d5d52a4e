/*
 * Runs four paged work-order queries through WorkOrderApi: contact work orders, check release
 * works, check work orders and contact release works. Each result list goes to its own view
 * callback. All four methods have the same shape: turn the request into a UTF-8 JSON body with
 * Gson, show loading, call the model with up to two retries 10 seconds apart, apply the shared
 * schedulers and transformer, and subscribe with an ErrorHandleSubscriber. Each method has a
 * private doOnError hook that only hides loading, so the indicator is cleared both after a reply
 * and after a final failure.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.WorkOrderApi;
import app.contract.ContactCheckContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CheckReleaseWorkRequest;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.CheckWorkOrderRequest;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkRequest;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderRequest;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkOrderPresenter3 extends BasePresenter<ContactCheckContract.Api, ContactCheckContract.View2> {

    /**
     * The view is a ContactCheckContract.View2, which must supply all four list callbacks used
     * below.
     */
    public WorkOrderPresenter3(Context context, ContactCheckContract.View2 view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * Adds nothing to the base handling; each query's doOnError hook hides loading on failure.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Posts the contact query as JSON via getContactWorkOrders and passes the page's list to
     * onContactWorkOrderResponseList.
     */
    public void contactWorkOrder(ContactWorkOrderRequest request) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        view.showLoading();
        model.getContactWorkOrders(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onContactWorkOrderError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ContactWorkOrderResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<ContactWorkOrderResponse>> object) {
                        view.hideLoading();
                        // retCode 0 counts as success even without data. In that case nothing
                        // reaches the view, and no message is shown, because the message branch
                        // runs only for non-zero codes.
                        if (object.getRetCode() == 0) {
                            // Only the page wrapper is checked for null; getList() may still be
                            // null and is passed on as it is.
                            if (object.getData() != null && object.getData() != null) {
                                view.onContactWorkOrderResponseList(
                                        object.getData().getList());
                            }
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the error path after the retries are used up and before errorHandler, so loading is
     * hidden before the failure is reported.
     */
    private void onContactWorkOrderError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Same flow for check-release queries: getCheckReleaseWorks, then
     * onCheckReleaseWorkResponseList with the page's list.
     */
    public void checkReleaseWork(CheckReleaseWorkRequest request) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        view.showLoading();
        model.getCheckReleaseWorks(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onCheckReleaseError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<CheckReleaseWorkResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<CheckReleaseWorkResponse>> object) {
                        view.hideLoading();
                        // As in contactWorkOrder, a successful reply without data produces no view
                        // callback and no message.
                        if (object.getRetCode() == 0) {
                            if (object.getData() != null && object.getData() != null) {
                                view.onCheckReleaseWorkResponseList(
                                        object.getData().getList());
                            }
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides loading once the check-release call has finally failed.
     */
    private void onCheckReleaseError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Same flow for check work orders: getCheckWorkOrders, then onCheckWorkOrderResponseList with
     * the page's list.
     */
    public void checkWorkOrder(CheckWorkOrderRequest request) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        view.showLoading();
        model.getCheckWorkOrders(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onCheckWorkOrderError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<CheckWorkOrderResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<CheckWorkOrderResponse>> object) {
                        view.hideLoading();
                        // Success with data passes the list on; success without data does nothing;
                        // a failure code shows the server message only if it is non-empty.
                        if (object.getRetCode() == 0) {
                            if (object.getData() != null && object.getData() != null) {
                                view.onCheckWorkOrderResponseList(
                                        object.getData().getList());
                            }
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides loading once the check-work-order call has finally failed.
     */
    private void onCheckWorkOrderError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Same flow for contact release works: getContactReleaseWorks, then
     * onContactReleaseWorkResponseList with the page's list.
     */
    public void contactReleaseWork(ContactReleaseWorkRequest request) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        view.showLoading();
        model.getContactReleaseWorks(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onContactReleaseError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ContactReleaseWorkResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<ContactReleaseWorkResponse>> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            // Example: a retCode 0 reply whose page holds an empty list still
                            // calls onContactReleaseWorkResponseList, so the view receives and
                            // must handle an empty list.
                            if (object.getData() != null && object.getData() != null) {
                                view.onContactReleaseWorkResponseList(
                                        object.getData().getList());
                            }
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides loading once the contact-release call has finally failed.
     */
    private void onContactReleaseError(Throwable throwable) {
        view.hideLoading();
    }

}
