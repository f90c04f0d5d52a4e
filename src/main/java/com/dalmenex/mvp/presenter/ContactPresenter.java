/*
 * Handles contacting the other party of a work item through WorkOrderApi. It checks whether
 * contact already happened, fetches a phone number by work info id, release id or order id, and
 * records a confirmed contact. Each method wraps one id in a request bean and shows loading before
 * sending. Results go back through onCallPhone with a code: -1 with the number on success, 0 with
 * null when the server returns one specific refusal message, and 3 with null after a confirmed
 * contact. Other non-empty refusal messages are shown, and every error hook only hides loading
 * before errorHandler takes the throwable.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.WorkOrder;

import app.api.WorkOrderApi;
import app.contract.ContactContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactPresenter extends BasePresenter<ContactContract.Api, ContactContract.View2> {

    public ContactPresenter(Context context, ContactContract.View2 rootView) {
        // A fresh WorkOrderApi becomes the model; it serves every contact request below.
        super(new WorkOrderApi(), rootView, context);
    }

    /**
     * The id is sent as workInfoId. This call is not retried.
     */
    public void checkContacted(long workId) {
        RequestBean param = new RequestBean();
        param.setWorkInfoId(workId);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.checkContacted(rBody).retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ContactPresenter.this.onContactCheckError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Boolean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Boolean> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            // With retCode 0, a missing flag counts as not contacted. For example,
                            // data null leads to isContacted(false), and data true leads to
                            // isContacted(true).
                            if (data.getData() != null)
                                view.isContacted(data.getData());
                            else {
                                view.isContacted(false);
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * This lookup is the only call in the class that retries, up to twice; all the others use zero
     * retries.
     */
    public void requestPhoneByWorkInfo(long id) {
        RequestBean param = new RequestBean();
        param.setId(id);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.callPhone(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ContactPresenter.this.onPhoneByWorkInfoError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            // -1 marks a successful lookup and carries the number. A non-null but
                            // empty string still passes this check.
                            view.onCallPhone(-1, data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                if ("账户金豆不足".equals(data.getMessage())) {
                                    view.onCallPhone(0, null);
                                } else {
                                    view.showMessage(data.getMessage());
                                }
                        }
                    }
                });
    }

    /**
     * Sends a ReleaseWork body to the same recordContact endpoint that confirmContact uses, and
     * expects the number back as data. It is not retried.
     */
    public void requestPhoneByRelease(Long id) {
        ReleaseWork param = new ReleaseWork();
        param.setId(id);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.recordContact(rBody).retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ContactPresenter.this.onPhoneByReleaseError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // This check is stricter than the other lookups. For example, data "" with
                        // retCode 0 falls to the message branch here, while requestPhoneByOrder
                        // would pass "" to onCallPhone.
                        if (data.getRetCode() == 0 && !TextUtils.isEmpty(data.getData())) {
                            view.onCallPhone(-1, data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                if ("账户金豆不足".equals(data.getMessage())) {
                                    view.onCallPhone(0, null);
                                } else {
                                    view.showMessage(data.getMessage());
                                }
                        }
                    }
                });
    }
    /**
     * Looks up the number by work order id through contactUser. The reply handling matches
     * requestPhoneByWorkInfo, but there are no retries.
     */
    public void requestPhoneByOrder(Long id) {
        WorkOrder param = new WorkOrder();
        param.setId(id);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.contactUser(rBody).retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ContactPresenter.this.onPhoneByOrderError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onCallPhone(-1, data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                if ("账户金豆不足".equals(data.getMessage())) {
                                    view.onCallPhone(0, null);
                                } else {
                                    view.showMessage(data.getMessage());
                                }
                        }
                    }
                });
    }

    /**
     * Records that contact took place, using a RequestBean id instead of the ReleaseWork body that
     * requestPhoneByRelease sends to the same endpoint.
     */
    public void confirmContact(long id) {
        RequestBean param = new RequestBean();
        param.setId(id);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.recordContact(rBody).retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ContactPresenter.this.onConfirmContactError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 ){
                            // Success ignores the payload and reports code 3 with no number.
                            view.onCallPhone(3,null);
                        }else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                if ("账户金豆不足".equals(data.getMessage())){
                                    // The same refusal message gets the same code 0 here as it
                                    // does in the lookups.
                                    view.onCallPhone(0,null);
                                }else{
                                    view.showMessage(data.getMessage());
                                }
                        }
                    }
                });
    }

    /**
     * Each contact error hook only hides loading, so the view gets no onCallPhone call when a
     * request fails.
     */
    private void onPhoneByOrderError(Throwable throwable) {
        view.hideLoading();
    }

    private void onConfirmContactError(Throwable throwable) {
        view.hideLoading();
    }

    private void onPhoneByReleaseError(Throwable throwable) {
        view.hideLoading();
    }


    private void onContactCheckError(Throwable throwable) {
        view.hideLoading();
    }

    private void onPhoneByWorkInfoError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
