/*
 * Loads complaint reasons, submits a complaint, lists past complaints and loads a single
 * complaint, all through MainApiImpl with bodies made by Gson. Each call shows loading first, then
 * hides it in onNext and again in its own private error hook. A reply with retCode 0 goes to its
 * own view callback. Any other reply shows the server message when that message is non-empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.Complaint;
import com.dalmenex.mvp.bean.ComplaintConfig;
import com.dalmenex.mvp.bean.ComplaintRequest;
import com.dalmenex.mvp.bean.ComplaintResponse;

import app.api.MainApiImpl;
import app.contract.ComplaintContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ComplaintPresenter extends BasePresenter<ComplaintContract.ComplaintApi, ComplaintContract.ComplaintView> {
    public ComplaintPresenter(Context context, ComplaintContract.ComplaintView rootView) {
        // MainApiImpl serves as the ComplaintContract.ComplaintApi model for this presenter.
        super(new MainApiImpl(), rootView, context);
    }

    /**
     * A Complaint bean also serves as the query for the reason list. The list is passed on only
     * when it is non-null, so an empty list still reaches onReasonList.
     */
    public void loadReasonList(Complaint param){
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.fetchComplaintReasons(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ComplaintPresenter.this.onReasonListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ComplaintConfig>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ComplaintConfig>> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onReasonList(data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }
    public void submitComplaint(Complaint param){
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        // Submission is not retried. The chain does not resend a failed complaint; the failure
        // goes straight to the error hook.
        model.submitComplaint(rBody).retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ComplaintPresenter.this.onComplaintListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ComplaintResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ComplaintResponse> data) {
                        view.hideLoading();
                        // Success depends on retCode alone. The ComplaintResponse payload is never
                        // read, and the view learns only that the submit succeeded.
                        if (data.getRetCode() == 0) {
                            view.onSuccess();
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }
    /**
     * Fetches one page of complaints and retries up to twice; the ComplaintRequest decides what is
     * asked for.
     */
    public void loadComplaintList(ComplaintRequest request) {
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.fetchComplaintList(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ComplaintPresenter.this.onComplainListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ComplaintResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<ComplaintResponse>> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            // Only getList() of the page wrapper reaches the view; the wrapper
                            // itself is not passed on.
                            view.onComplainList(data.getData().getList());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }
    /**
     * A fresh Complaint with only the id set is serialised as the lookup key.
     */
    public void loadComplaintDetail(int id) {
        Complaint param = new Complaint();
        param.setId(id);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        view.showLoading();
        model.fetchComplaint(rBody).retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> ComplaintPresenter.this.onComplaintDetailError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ComplaintResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ComplaintResponse> data) {
                        view.hideLoading();
                        // Unlike the other loaders, a null payload with retCode 0 is still passed
                        // to onData, so the view has to handle null.
                        if (data.getRetCode() == 0 ) {
                            view.onData(data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }
    private void onComplaintListError(Throwable throwable) {
        view.hideLoading();
    }
    private void onComplainListError(Throwable throwable) {
        view.hideLoading();
    }
    /**
     * This hook and onComplaintDetailError only hide loading. Error messages come from
     * errorHandler.
     */
    private void onReasonListError(Throwable throwable) {
        view.hideLoading();
    }
    private void onComplaintDetailError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }
}
