/*
 * Loads and saves a gift cart through a GiftApiImpl model and passes results to the GiftCartView.
 * loadGiftCart fetches the cart and forwards it. saveGiftCart builds a GiftCartRequest from a cart
 * object the caller supplies and posts it as JSON. Both methods show loading first, then hide it
 * in onNext or in their doOnError hook after up to two retries.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.GiftApiImpl;
import app.contract.GiftCartMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GiftCartRequest;
import com.dalmenex.mvp.bean.GiftCartResponse;

import java.util.ArrayList;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GiftCartPresenter extends BasePresenter<GiftCartMvp.GiftCartApi, GiftCartMvp.GiftCartView> {
    public GiftCartPresenter(Context context,GiftCartMvp.GiftCartView rootView) {
        // Always creates its own GiftApiImpl as the model.
        super(new GiftApiImpl(), rootView,context);
    }
    /**
     * Both hooks only hide the loading indicator; the error itself continues to errorHandler.
     */
    private void onGiftCartError(Throwable throwable) {
        view.hideLoading();
    }
    private void onGiftCartSaveError(Throwable throwable) {
        view.hideLoading();
    }
    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context,exception);
    }
    public void loadGiftCart() {
        view.showLoading();
        // Retries up to two more times, ten seconds apart. doOnError sits after retryWhen, so the
        // hook fires once, after the last attempt.
        model.getGiftCart()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onGiftCartError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<GiftCartResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<GiftCartResponse> object) {
                        view.hideLoading();
                        // A code-0 reply with null data is treated like a failure and shows the
                        // message if there is one.
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onGiftCart(object.getData());
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }
    /**
     * Copies id, user id and creation time from the given cart and stamps updateTime with the
     * current epoch milliseconds, so every save sends a fresh time. The detail list is copied into
     * a new ArrayList, which throws NullPointerException if getCartDetailList returns null;
     * cartAll itself must also be non-null.
     */
    public void saveGiftCart(GiftCartResponse cartAll){
        GiftCartRequest request = new GiftCartRequest();
        request.setId(cartAll.getId());
        request.setUserId(cartAll.getUserId());
        request.setCreateTime(cartAll.getCreateTime());
        request.setUpdateTime(System.currentTimeMillis());
        request.setCartDetailList(new ArrayList<>(cartAll.getCartDetailList()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        this.model.saveGiftCart(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onGiftCartSaveError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Object> object) {
                        view.hideLoading();
                        // onSave fires only when the code is 0 and the reply carries non-null
                        // data. A code-0 reply with null data goes to the message branch instead.
                        if(object.getRetCode()==0&&object.getData()!=null){
                            view.onSave();
                        } else {
                            if(!TextUtils.isEmpty(object.getMessage()))
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }
}
