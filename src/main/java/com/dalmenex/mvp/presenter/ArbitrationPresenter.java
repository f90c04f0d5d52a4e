/*
 * Drives a contract arbitration screen: each public method puts an id into a bean, sends it as a
 * JSON body through the WorkOrderApi model, and reports the decoded reply to the View2 view. Both
 * requests share one pipeline. Failures get up to two delayed retries, then a doOnError hook hides
 * the loading indicator, and the ErrorHandleSubscriber hands the error to the inherited
 * errorHandler. A reply counts as successful only when its retCode is 0. onNext hides loading
 * before it branches, so the indicator clears whatever the reply says.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ContractArbitrationInfo;
import com.dalmenex.mvp.bean.ContractRecordPack;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.WorkArbitration;

import app.api.WorkOrderApi;
import app.contract.ArbitrationRecordContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ArbitrationPresenter extends BasePresenter<ArbitrationRecordContract.Api, ArbitrationRecordContract.View2> {
    public ArbitrationPresenter(Context context, ArbitrationRecordContract.View2 view) {
        // The WorkOrderApi created here goes to the base presenter along with the view and
        // context; the request methods below call it through model.
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    // 仲裁
    private void handleArbitrationError(Throwable throwable) {
        // Runs from doOnError, so the indicator is cleared when the stream fails, a case that
        // never reaches onNext; the throwable is not inspected here and still goes on to
        // errorHandler.
        view.hideLoading();
    }

    // 合同记录列表
    private void handleRecordError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Every reply that reaches onNext leads to exactly one onArbitration call: the data when
     * retCode is 0 and data is non-null, otherwise null. The view must therefore accept null, and
     * the server message is never shown by this method.
     */
    public void requestArbitration(long contractId) {
        ContractArbitrationInfo arbitrationInfo = new ContractArbitrationInfo();
        arbitrationInfo.setContractId((long) contractId);
        // A fresh Gson serializes the bean, and the result is sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(arbitrationInfo));

        view.showLoading();
        // retryWhen sits before the scheduler steps, so each retry resubscribes to the request
        // itself; RetryWithDelay(2, 10) allows up to two retries, 10 seconds apart, before the
        // error reaches doOnError.
        model.checkArbitration(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleArbitrationError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkArbitration>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkArbitration> workArbitrationBaseObject) {
                        view.hideLoading();
                        if (workArbitrationBaseObject.getRetCode() == 0) {
                            if (workArbitrationBaseObject.getData() != null) {
                                view.onArbitration(workArbitrationBaseObject.getData());
                            } else {
                                view.onArbitration(null);
                            }
                        } else {
                            view.onArbitration(null);
                        }
                    }
                });
    }


    /**
     * Loads a contract's record list and its contract info in one call. On retCode 0 with data,
     * onList fires first and onOfferBean second. On retCode 0 with null data, the only effect is
     * that loading is hidden.
     */
    public void requestContractRecords(int contractId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(contractId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.getContractRecords(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleRecordError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ContractRecordPack>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ContractRecordPack> contractRecordPackBaseObject) {
                        view.hideLoading();
                        if (contractRecordPackBaseObject.getRetCode() == 0) {
                            if (contractRecordPackBaseObject.getData() != null) {
                                view.onList(contractRecordPackBaseObject.getData().getRecordList());
                                view.onOfferBean(contractRecordPackBaseObject.getData().getContractInfo());
                            }
                        } else {
                            // For a nonzero retCode the server message is shown only when it is
                            // non-empty; a null or empty message leaves the view silent.
                            if (!TextUtils.isEmpty(contractRecordPackBaseObject.getMessage()))
                                view.showMessage(contractRecordPackBaseObject.getMessage());
                        }
                    }
                });
    }
}
