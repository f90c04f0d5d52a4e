/*
 * Handles a gift redemption flow against a GiftApiImpl model: loading the gift order, placing the
 * exchange with an address and a password, and changing an order's shipping address. All three
 * requests use RetryWithDelay(0, 10), so none is retried. Each one hands errors to errorHandler
 * after a doOnError hook has hidden the loading indicator. Replies are judged by retCode 0. The
 * order load and the exchange also require non-null data.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GiftOrderRequest;
import com.dalmenex.mvp.bean.GiftOrderResponse;

import app.api.GiftApiImpl;
import app.contract.GiftOrderContract;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GiftOrderPresenter extends BasePresenter<GiftOrderContract.Api, GiftOrderContract.View2> {
    public GiftOrderPresenter(Context context, GiftOrderContract.View2 view) {
        super(new GiftApiImpl(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * On retCode 0 with data, the order goes to onOrderCreated. Otherwise, if the reply carries
     * any message, the message is shown and the screen closes with killMyself. Only null is
     * tested, so an empty message still closes the screen. A failed reply without a message leaves
     * the screen open with nothing shown.
     */
    public void loadGiftOrder() {
        view.showLoading();
        model.getGiftOrder()
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleOrderError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<GiftOrderResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<GiftOrderResponse> objectBaseObject) {
                        view.hideLoading();
                        if (objectBaseObject.getRetCode() == 0 && objectBaseObject.getData() != null) {
                            view.onOrderCreated(objectBaseObject.getData());
                        } else {
                            if (objectBaseObject.getMessage() != null) {
                                view.showMessage(objectBaseObject.getMessage());
                                // Runs after showMessage, so the text is issued before the view is
                                // told to finish.
                                view.killMyself();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a GiftOrderRequest from the goods id and address, puts the gratuity argument into the
     * password field, sets deviceType to 0, and posts it. Success needs retCode 0 and non-null
     * data, and calls onPaySuccess. Otherwise onPayError gets a fixed failure prefix followed by
     * the server message. Nothing is reported when that message is null.
     */
    public void exchangeGift(Address address, Long goodId, String gratuity) {
        GiftOrderRequest request = new GiftOrderRequest();
        request.setId(goodId);
        request.setAddress(address);
        request.setPassword(gratuity);
        request.setDeviceType(0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        model.createGiftOrder(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleExchangeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Object> wxBaseObject) {
                        view.hideLoading();
                        if (wxBaseObject.getRetCode() == 0 && wxBaseObject.getData() != null) {
                            view.onPaySuccess();
                        } else {
                            if (wxBaseObject.getMessage() != null) {
                                view.onPayError("兑换失败！" + wxBaseObject.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends a plain map instead of a bean, so the JSON keys are id and address, with the Address
     * serialized by Gson's reflection. Any retCode 0 counts as success, whatever Address comes
     * back, and the view only gets onSuccess.
     */
    public void updateAddress(Address address, Long orderId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("id", orderId);
        params.put("address", address);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        view.showLoading();
        model.getOrderAddress(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleAddressError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Address>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Address> objectBaseObject) {
                        view.hideLoading();
                        if (objectBaseObject.getRetCode() == 0) {
                            view.onSuccess();
                        } else {
                            if (!TextUtils.isEmpty(objectBaseObject.getMessage()))
                                view.showMessage(objectBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * This hook and the two below only clear the indicator when the stream fails; the error is
     * reported by errorHandler in the subscriber.
     */
    private void handleAddressError(Throwable throwable) {
        view.hideLoading();
    }

    private void handleExchangeError(Throwable throwable) {
        view.hideLoading();
    }

    private void handleOrderError(Throwable e) {
        view.hideLoading();
    }
}
