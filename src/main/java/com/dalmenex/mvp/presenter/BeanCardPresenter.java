/*
 * Drives a bean-card screen through the MarketingApi model: it submits a card for exchange, loads
 * a gift pack, and loads the user's card list. Each public method serializes any input to a JSON
 * body with Gson, runs the model's RxJava call through the two shared RxSchedulers transformers,
 * and reports back through view callbacks. A response code of zero means success. Any other code
 * shows the server message only when it has text. Transport errors hide the loading indicator and
 * then go to the inherited error handler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.R;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MyBeanCardListResponse;
import com.dalmenex.mvp.bean.UserBeanCard;

import app.api.MarketingApi;
import app.contract.BeanCardMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BeanCardPresenter extends BasePresenter<BeanCardMvp.BeanCardApi, BeanCardMvp.BeanCardView> {

    public BeanCardPresenter(Context context, BeanCardMvp.BeanCardView view) {
        // The model, view, context and errorHandler fields used below are inherited from
        // BasePresenter; this binds the model to a new MarketingApi.
        super(new MarketingApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception error) {
        super.handleResponseError(context, error);
    }

    /**
     * Runs from doOnError, before the subscriber's own error path, so the indicator is hidden
     * whatever the handler does next; no message reaches the view from here.
     */
    private void onSubmitCardError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Unlike the other error hooks, this also passes the throwable's message to view.onError, so
     * the list screen can show the failure.
     */
    private void onBeanCardListError(Throwable throwable) {
        view.hideLoading();
        view.onError(throwable.getMessage());
    }

    private void onGoodsPackError(Throwable throwable) {
        view.hideLoading();
    }


    /**
     * 提交豆卡
     */
    public void submitBeanCard(UserBeanCard card) {
        // A fresh Gson instance serializes the whole card into the JSON body sent with the
        // exchange call.
        String jsonStr = new com.google.gson.Gson().toJson(card);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonStr);
        view.showLoading();
        // RetryWithDelay(2, 10) resubscribes up to two more times, ten seconds apart, before the
        // error reaches doOnError and the subscriber.
        model.exchangeBeanCard(body).retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onSubmitCardError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> baseObject) {
                        view.hideLoading();
                        // Code 0 shows a fixed string resource and asks the view to close itself;
                        // a non-zero code with an empty message ends with only the indicator
                        // hidden.
                        if (baseObject.getRetCode() == 0) {
                            view.showMessage(context.getString(R.string.jhcg));
                            view.killMyself();
                        } else if (!TextUtils.isEmpty(baseObject.getMessage())) {
                            view.showMessage(baseObject.getMessage());
                        }
                    }
                });

    }

    /**
     * 获取礼包详情
     */
    public void getGoodsPack() {
        // With a retry count of 0 a failure is not retried; this call shows no loading indicator
        // before starting, though the response path still hides it.
        model.getBeanGoodsPack().retryWhen(new RetryWithDelay(0, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onGoodsPackError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<AndroidBeanGoodsPack>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<AndroidBeanGoodsPack> baseObject) {
                        view.hideLoading();
                        // A success code with null data delivers nothing to the view; a non-zero
                        // code goes to view.onError rather than showMessage.
                        if (baseObject.getRetCode() == 0) {
                            if (baseObject.getData() != null)
                                view.onPack(baseObject.getData());
                        } else if (!TextUtils.isEmpty(baseObject.getMessage())) {
                            view.onError(baseObject.getMessage());
                        }
                    }
                });

    }

    /**
     * 获取我的豆卡列表
     */
    public void getBeanCardList() {
        view.showLoading();
        model.listBeanCards().retryWhen(new RetryWithDelay(2, 10))
                .compose(com.dalmenex.http.RxSchedulers.applySchedulers())
                .compose(com.dalmenex.http.RxSchedulers.applyTransformer())
                .doOnError(throwable -> onBeanCardListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<MyBeanCardListResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MyBeanCardListResponse> baseObject) {
                        view.hideLoading();
                        if (baseObject.getRetCode() == 0) {
                            // The two parts of the payload are delivered separately: onLong fires
                            // only for a non-null longest time, and the card list fires only when
                            // non-empty, so an empty list produces no list callback.
                            if (baseObject.getData() != null && baseObject.getData().getLongestTime() != null)
                                view.onLong(baseObject.getData().getLongestTime());
                            if (baseObject.getData() != null && !baseObject.getData().getMyBeanCardList().isEmpty())
                                view.onUserBeanCardList(baseObject.getData().getMyBeanCardList());
                        } else if (!TextUtils.isEmpty(baseObject.getMessage())) {
                            view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }
}
