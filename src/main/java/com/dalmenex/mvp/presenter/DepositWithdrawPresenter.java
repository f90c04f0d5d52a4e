/*
 * Submits a withdrawal request for a bank card and amount, and shows a loading state until the
 * reply or the final error arrives. The bean is serialized to a JSON body and posted through
 * UserApi with retries. A retCode of 0 shows a fixed success text and then closes the view through
 * killMyself.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.DepositWithdrawApply;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.UserApi;

import app.contract.DepositWithdrawContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DepositWithdrawPresenter extends BasePresenter<DepositWithdrawContract.DepositWithdrawApi, DepositWithdrawContract.DepositWithdrawView> {

    public DepositWithdrawPresenter(Context context, DepositWithdrawContract.DepositWithdrawView view) {
        super(new UserApi(), view, context);
    }

    public void applyWithdraw(int mBankId, long mWithdrawMoney) {
        RequestBean requestBean = new RequestBean();
        requestBean.setBankCardId(mBankId);
        requestBean.setAmount(mWithdrawMoney);
        // Gson writes RequestBean's fields as JSON, and with default settings any field that is
        // still null is left out, so only the values set here are certain to be sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        // Loading is shown before the request, and either onNext or handleWithdrawError hides it,
        // depending on how the request ends.
        view.showLoading();
        ((DepositWithdrawContract.DepositWithdrawApi) model).applyDepositWithdraw(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleWithdrawError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<DepositWithdrawApply>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            view.showMessage("提交成功！");
                            view.killMyself();
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    private void handleWithdrawError(Throwable throwable) {
        // This runs once, after the retries are used up, and ErrorHandleSubscriber then passes the
        // same error on to errorHandler.
        view.hideLoading();
    }

}
