/*
 * Lists gifts, loads a single gift and adds a gift to the cart through GiftApiImpl, passing the
 * results to the gift view. Each method builds a request bean, turns it into a UTF-8 JSON body
 * with Gson, shows loading and subscribes with retry, the shared schedulers and transformer, and
 * an ErrorHandleSubscriber. Loading is hidden in onNext or, after a final failure, in a private
 * doOnError hook for each call. A server message is shown only when retCode is non-zero or data is
 * missing, and only if the message is non-empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.GiftApiImpl;
import app.contract.GiftMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.GiftCartRequest;
import com.dalmenex.mvp.bean.GiftRequest;
import com.dalmenex.mvp.bean.GiftResponse;
import com.dalmenex.mvp.bean.RequestBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GiftPresenter extends BasePresenter<GiftMvp.GiftApi, GiftMvp.GiftView> {

    public GiftPresenter(Context context, GiftMvp.GiftView view) {
        super(new GiftApiImpl(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * page and size are boxed Integers and are handed to RequestBean's setters exactly as given.
     */
    public void getGiftList(Integer page, Integer size) {
        RequestBean requestBean = new RequestBean();
        requestBean.setPage(page);
        requestBean.setSize(size);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBean));
        view.showLoading();
        // This list call retries only once (RetryWithDelay(1, 10)); the other gift calls retry
        // twice.
        model.listGifts(body)
                .retryWhen(new RetryWithDelay(1, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onGiftListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<GiftResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<GiftResponse>> object) {
                        view.hideLoading();
                        // Only getList() of the returned page reaches the view; the page wrapper
                        // itself is not passed on.
                        if (object.getRetCode() == 0 && object.getData() != null) {
                            view.onGiftList(object.getData().getList());
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    private void onGiftListError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Fetches a single gift by id; onGift is called only when retCode is 0 and the data is
     * non-null.
     */
    public void getGift(int id) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBean));
        view.showLoading();

        model.getGift(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onGiftError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<GiftResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<GiftResponse> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0 && object.getData() != null) {
                            view.onGift(object.getData());
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    private void onGiftError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Builds a cart request that holds exactly one GiftRequest. userId is unboxed with
     * longValue(), so a null userId throws NullPointerException before loading is shown or any
     * request is sent.
     */
    public void addGiftToCart(Long giftId, long quantity, Integer userId) {
        GiftCartRequest requestBean = new GiftCartRequest();
        requestBean.setUserId(userId.longValue());
        List<GiftRequest> giftList = new ArrayList<>();
        GiftRequest giftRequest = new GiftRequest();
        giftRequest.setId(giftId);
        giftRequest.setQuantity(quantity);
        giftList.add(giftRequest);
        requestBean.setGiftList(giftList);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBean));
        view.showLoading();
        model.addGift(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onGiftCartError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Object> object) {
                        view.hideLoading();
                        // onAdd fires only when the server also returns data. A retCode 0 reply
                        // with null data and an empty message gives the view nothing beyond hidden
                        // loading.
                        if (object.getRetCode() == 0 && object.getData() != null) {
                            view.onAdd();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides loading after the final failed retry, before errorHandler handles the error.
     */
    private void onGiftCartError(Throwable throwable) {
        view.hideLoading();
    }
}
