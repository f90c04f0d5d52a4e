/*
 * Drives work-offer screens and contact and check release-work screens through a WorkOrderApi
 * model that reports to a WorkInfoOfferContract view. Each of the five request methods serializes
 * the caller's bean to JSON, shows loading and sends one request. All five use RetryWithDelay(0,
 * 10), so a failure reaches its error hook on the first attempt. List calls forward the page's
 * list only when retCode is 0 and data is non-null; the delete and cancel calls need only retCode
 * 0. In any other outcome a non-empty server message is shown, and terminal errors only hide
 * loading before errorHandler takes over.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CheckReleaseWorkRequest;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkRequest;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.bean.WorkInfoOfferRequest;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;

import app.api.WorkOrderApi;
import app.contract.WorkInfoOfferContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkInfoOfferPresenter extends BasePresenter<WorkInfoOfferContract.WorkInfoOfferApi, WorkInfoOfferContract.WorkInfoOfferView> {

    public WorkInfoOfferPresenter(Context context, WorkInfoOfferContract.WorkInfoOfferView view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * The caller supplies the filter bean, and it is serialized whole; default Gson omits its null
     * fields.
     */
    public void loadWorkInfoOffers(WorkInfoOfferRequest request) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.fetchWorkInfoOffers(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onOfferListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<WorkInfoOfferResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<WorkInfoOfferResponse>> response) {
                        view.hideLoading();
                        // Only data is null-checked; the list inside the page is passed on as is,
                        // so onContactWorkInfoOfferList must accept whatever getList returns.
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            view.onContactWorkInfoOfferList(response.getData().getList());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears loading when the offer list request fails.
     */
    private void onOfferListError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Uses the same request-to-list flow as loadWorkInfoOffers, but with the contact release-work
     * endpoint and response type.
     */
    public void loadContactReleaseWork(ContactReleaseWorkRequest request) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.getContactReleaseWorks(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onContactListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ContactReleaseWorkResponse>>>(
                        errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<ContactReleaseWorkResponse>> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            // Only the list of the page is forwarded; the page's total is not read
                            // here.
                            view.onContactReleaseWorkList(response.getData().getList());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * This override only delegates to BasePresenter; presenter-specific handling of response
     * errors would go here.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    private void onContactListError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Same flow again, for the check release-work list, with its own error hook.
     */
    public void checkReleaseWork(CheckReleaseWorkRequest request) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.getCheckReleaseWorks(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCheckListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<CheckReleaseWorkResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<CheckReleaseWorkResponse>> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            // A retCode of 0 with null data falls through to the message branch
                            // rather than reaching this callback.
                            view.onCheckReleaseWorkList(response.getData().getList());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onCheckListError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Sends the same request bean type as loadContactReleaseWork to the model's
     * fetchContactReleaseWork call. Only retCode is read from the single response object.
     */
    public void deleteContactReleaseWork(ContactReleaseWorkRequest request) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.fetchContactReleaseWork(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onDeleteContactError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<ContactReleaseWorkResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ContactReleaseWorkResponse> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            // onDeleteSuccess takes no argument, so the view must refresh its own
                            // list if it needs to.
                            view.onDeleteSuccess();
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onDeleteContactError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * The whole WorkInfoOffer bean is sent to the model's fetchWorkInfoOffer call, so every
     * non-null field it holds goes into the body.
     */
    public void cancelWorkInfoOffer(WorkInfoOffer request) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.fetchWorkInfoOffer(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCancelOfferError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkInfoOfferResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkInfoOfferResponse> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            // The server's returned offer goes to the view without a null check.
                            view.onCancelWorkInfoOfferSuccess(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears loading after the cancel request fails.
     */
    private void onCancelOfferError(Throwable throwable) {
        view.hideLoading();
    }
}
