/*
 * Handles a contract break flow on top of WorkOrderApi. loadBreakReason fetches the break reason
 * for a contract, refuseBreak submits an operateType with a refusal reason, and cancelContract
 * submits a caller-built ContractCancelRequest. Each method serializes its request with Gson into
 * a UTF-8 JSON body, shows loading, and subscribes with an ErrorHandleSubscriber. Loading is
 * hidden in onNext, or in the matching doOnError handler once retries are spent. retCode 0 is
 * success, and both submit calls close the view on it.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.ContractCancelRequest;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.WorkOrderApi;
import app.contract.BreakReasonMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContractBreakPresenter extends
        BasePresenter<BreakReasonMvp.BreakReasonApi, BreakReasonMvp.BreakReasonView> {
    public ContractBreakPresenter(Context context, BreakReasonMvp.BreakReasonView view) {
        // The model is a new WorkOrderApi, cast to BreakReasonMvp.BreakReasonApi at each call.
        super(new WorkOrderApi(), view, context);
    }

    /**
     * Called from doOnError after retryWhen has given up, so the spinner is cleared once per
     * failed request. The two handlers below do the same for refuseBreak and cancelContract.
     */
    private void onBreakReasonError(Throwable throwable) {
        view.hideLoading();
    }
    private void onRefuseError(Throwable throwable) {
        view.hideLoading();
    }
    private void onCancelError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Sends only the contract id. A retCode 0 response passes its data to onBreakReasonBean as is,
     * which may be null because data is not checked here.
     */
    public void loadBreakReason(long contractId) {

        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        view.showLoading();

        ((BreakReasonMvp.BreakReasonApi) model).getBreakReason(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onBreakReasonError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BreakReason>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BreakReason> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            view.onBreakReasonBean(result.getData());
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * The contract id, operateType and refuseReason all go into the same body.
     */
    public void refuseBreak(long contractId,int operateType, String refuseReason) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setOperateType(operateType);
        requestBean.setRefuseReason(refuseReason);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        // RetryWithDelay(0, 10) allows no retries, so a failed submit is reported on the first
        // error rather than sent again.
        view.showLoading();
        ((BreakReasonMvp.BreakReasonApi) model).submitBreak(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onRefuseError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            view.killMyself();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * The caller's request object is serialized directly, without a RequestBean, so its own fields
     * decide the JSON shape.
     */
    public void cancelContract(ContractCancelRequest request) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        ((BreakReasonMvp.BreakReasonApi) model).submitBreakReason(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCancelError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> result) {
                        view.hideLoading();
                        if (result.getRetCode() == 0) {
                            // The success path shows the server message without the isEmpty check
                            // used on failure, then closes the view.
                            view.showMessage(result.getMessage());
                            view.killMyself();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                view.showMessage(result.getMessage());
                            }
                        }
                    }
                });
    }


}
