/*
 * Drives three contract-arbitration actions (apply, withdraw and appeal) against WorkOrderApi for
 * a WorkArbitrationView. Each public method fills a ContractArbitrationInfo and posts it as a JSON
 * body while the loading indicator is shown. On failure it resubscribes through RetryWithDelay(2,
 * 10) before doOnError hides the indicator. Replies carry no data: a zero retCode shows the server
 * message and calls onSuccess, and any other code shows the message only when it is not empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ContractArbitrationInfo;

import app.api.WorkOrderApi;

import app.contract.WorkArbitrationMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 说明:合同仲裁
 */
public class ContractArbitrationPresenter extends BasePresenter<WorkArbitrationMvp.WorkArbitrationApi, WorkArbitrationMvp.WorkArbitrationView> {

    public ContractArbitrationPresenter(Context context, WorkArbitrationMvp.WorkArbitrationView view) {
        // WorkOrderApi serves as the model; the request methods cast it to WorkArbitrationApi.
        super(new WorkOrderApi(), view, context);
    }

    /**
     * 撤销仲裁
     */
    private void onWithdrawError(Throwable throwable) {
        // Each error hook runs from doOnError, which follows retryWhen, so it fires only when the
        // last attempt fails; the failure then passes to the errorHandler subscriber.
        view.hideLoading();
    }

    /**
     * 申诉
     */
    private void onAppealError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * 提交仲裁
     */
    private void onSubmitError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 合同仲裁申请
     *
     * @param contractId 合同ID
     * @param reason     原因
     * @param imgs       图片
     */
    public void submitArbitration(long contractId, String reason, String imgs) {
        // The public method named submitArbitration posts to the API's applyArbitration. The API's
        // submitArbitration is the endpoint appealArbitration uses.
        ContractArbitrationInfo bean = new ContractArbitrationInfo();
        bean.setContractId((long) contractId);
        bean.setReason(reason);
        bean.setImgs(imgs);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        // The indicator shown here is hidden in onNext or, after the retries, in onSubmitError.
        view.showLoading();
        ((WorkArbitrationMvp.WorkArbitrationApi) model).applyArbitration(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onSubmitError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
            @Override
            public void onNext(BaseObject<Void> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    // On success the message is passed on even when empty; only the failure branch
                    // skips empty messages.
                    view.showMessage(loginInfo.getMessage());
                    view.onSuccess();
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 撤销仲裁
     *
     * @param contractId 合同ID
     */
    public void withdrawArbitration(long contractId) {
        // Only the contract ID is set; reason and imgs stay unset, and Gson's default settings
        // leave null fields out of the body.
        ContractArbitrationInfo bean = new ContractArbitrationInfo();
        bean.setContractId((long) contractId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((WorkArbitrationMvp.WorkArbitrationApi) model).withdrawArbitration(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onWithdrawError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
            @Override
            public void onNext(BaseObject<Void> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    view.showMessage(loginInfo.getMessage());
                    view.onSuccess();
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

    /**
     * 申诉
     *
     * @param contractId 合同ID
     * @param reason     原因
     * @param imgs       图片
     */
    public void appealArbitration(long contractId, String reason, String imgs) {
        // Builds the same body as submitArbitration, with contract ID, reason and image string,
        // but sends it to the API's submitArbitration endpoint.
        ContractArbitrationInfo bean = new ContractArbitrationInfo();
        bean.setContractId((long) contractId);
        bean.setReason(reason);
        bean.setImgs(imgs);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((WorkArbitrationMvp.WorkArbitrationApi) model).submitArbitration(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onAppealError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
            @Override
            public void onNext(BaseObject<Void> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    view.showMessage(loginInfo.getMessage());
                    view.onSuccess();
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }


}
