/*
 * Submits a purchase record and then a compensation claim for a ReparationView through a
 * CommodityApi model. submitMallTransaction posts a MallTransactionRequest and, on success, gives
 * the view a Reparation. submitClaim posts a Reparation and reports the string that comes back.
 * Both retry up to twice, 10 seconds apart, and hide loading in doOnError or onNext. Both count a
 * reply as successful only with retCode 0 and non-null data. Otherwise the server message is shown
 * if non-empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.Reparation;

import app.api.CommodityApi;
import app.contract.ReparationContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReparationPresenter extends BasePresenter<ReparationContract.ReparationApi, ReparationContract.ReparationView> {
    public ReparationPresenter(Context context, ReparationContract.ReparationView view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /// 提交购买信息
    private void handleMallError(Throwable throwable) {
        // This hook and the one below only clear the loading indicator when the stream errors;
        // errorHandler then receives the throwable.
        view.hideLoading();
    }

    /// 提交索赔
    private void handleClaimError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * The bean is serialized as given, and this method sets no fields on it, so the caller must
     * fill it completely before calling.
     */
    public void submitMallTransaction(MallTransactionRequest requestBean) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        view.showLoading();
        model.getReparation(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleMallError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Reparation>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Reparation> reparationBaseObject) {
                        view.hideLoading();
                        // retCode 0 with null data is handled like a failure and falls through to
                        // the message branch.
                        if (reparationBaseObject.getRetCode() == 0 && reparationBaseObject.getData() != null) {
                            view.onGetReparationSuccess(reparationBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(reparationBaseObject.getMessage()))
                                view.showMessage(reparationBaseObject.getMessage());
                        }
                    }
                });
    }


    /**
     * Any Reparation can be sent, including the one delivered by onGetReparationSuccess; Gson
     * serializes the whole object into the body.
     */
    public void submitClaim(Reparation requestBean) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.submitReparation(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleClaimError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> stringBaseObject) {
                        view.hideLoading();
                        // An empty string still counts as success, since only null data is
                        // excluded; the string goes to onReparationClaimSuccess unchanged.
                        if (stringBaseObject.getRetCode() == 0 && stringBaseObject.getData() != null) {
                            view.onReparationClaimSuccess(stringBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(stringBaseObject.getMessage()))
                                view.showMessage(stringBaseObject.getMessage());
                        }
                    }
                });
    }
}
