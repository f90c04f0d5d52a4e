/*
 * Loads one page of gift orders for a user through the GiftApiImpl model. The page number, page
 * size and user id are packed into a RequestBean, serialized to JSON, and sent; the list inside
 * the returned page goes to view.onOrderList. Failures are retried up to twice ten seconds apart,
 * then hide the loading indicator and pass to the inherited error handler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.GiftOrderResponse;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.GiftApiImpl;
import app.contract.GiftOrderMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GiftOrderPresenter2 extends BasePresenter<GiftOrderMvp.GiftOrderApi, GiftOrderMvp.GiftOrderView> {

    public GiftOrderPresenter2(Context context, GiftOrderMvp.GiftOrderView view) {
        super(new GiftApiImpl(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }

    private void onGiftOrderError(Throwable throwable) {
        view.hideLoading();
    }

    //我的兑换记录
    public void getGiftOrderList(Integer page, Integer size, long userId) {
        view.showLoading();
        // Only page, size and userId are set on the request bean; its other fields keep their
        // defaults.
        RequestBean requestBean = new RequestBean();
        requestBean.setPage(page);
        requestBean.setSize(size);
        requestBean.setUserId(userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        model.listGiftOrders(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onGiftOrderError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<GiftOrderResponse>>>(errorHandler) {

                    // Inside this callback the parameter named model is the response and shadows
                    // the presenter's model field.
                    @Override
                    public void onNext(BaseObject<BasePageList<GiftOrderResponse>> model) {
                        view.hideLoading();
                        // A success code with null data is treated like a failure: only a
                        // non-empty server message is shown.
                        if (model.getRetCode() == 0 && model.getData() != null) {
                            view.onOrderList(model.getData().getList());
                        } else if (!TextUtils.isEmpty(model.getMessage())) {
                            view.showMessage(model.getMessage());
                        }
                    }
                });
    }
}
