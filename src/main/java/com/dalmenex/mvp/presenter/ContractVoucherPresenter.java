/*
 * Uploads a voucher for a contract and tells the simple-action view whether it worked.
 * uploadVoucher puts the contract id, voucher type and image string into a RequestBean, posts it
 * as JSON through WorkOrderApi's submitAction, and hides the loading indicator both on a reply and
 * after a final failure.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.WorkOrderApi;
import app.contract.SimpleActionContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContractVoucherPresenter extends BasePresenter<SimpleActionContract.SimpleActionApi, SimpleActionContract.SimpleActionView> {

    public ContractVoucherPresenter(Context context, SimpleActionContract.SimpleActionView view) {
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Called from doOnError once the retries are used up and before errorHandler reports the
     * failure, so loading does not stay on screen.
     */
    private void onVoucherError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * voucherImg is sent as a plain JSON string field; this method does not process it in any way.
     */
    public void uploadVoucher(int contractId, int voucherType, String voucherImg) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setVoucherType(voucherType);
        requestBean.setVoucherImg(voucherImg);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBean));
        view.showLoading();
        model.submitAction(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onVoucherError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Void> object) {
                        view.hideLoading();
                        // The reply carries no data (Void), so retCode alone decides success and
                        // onSuccess receives nothing.
                        if (object.getRetCode() == 0) {
                            view.onSuccess();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }
}
