/*
 * Loads the coupons tied to one stick-apply id through MarketingApi and hands them to a CouponMvp
 * view. loadStickCoupons sends the id as JSON. The pack's stick-coupon list reaches onList only
 * when the reply code is 0 and the list is non-empty. Other codes show the server message if there
 * is one. This method does not call showLoading before the request, yet both the onNext path and
 * the error path call hideLoading.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CouponListPack;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.MarketingApi;

import app.contract.CouponMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CouponListPresenter extends BasePresenter<CouponMvp.CouponApi, CouponMvp.CouponView> {

    public CouponListPresenter(Context context, CouponMvp.CouponView view) {
        super(new MarketingApi(), view, context);
    }

    public void loadStickCoupons(Integer stickApplyId) {
        RequestBean resq = new RequestBean();
        resq.setStickApplyId(stickApplyId);
        // Under Gson's defaults, a null stickApplyId leaves its key out of the JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(resq));
        // At most three attempts in all before doOnError and the error handler run.
        model.listCoupons(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<CouponListPack>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CouponListPack> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            // An empty list and a null pack both produce no onList call, so the
                            // view receives the same callbacks in either case.
                            if (data.getData() != null && !data.getData().getStickCouponses().isEmpty()) {
                                view.onList(data.getData().getStickCouponses());
                            }
                        } else {
                            // A non-zero code with no message gives no feedback beyond hiding
                            // loading.
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the final error, because onNext is skipped then. The error then continues to
     * errorHandler.
     */
    private void onListError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);

    }
}
