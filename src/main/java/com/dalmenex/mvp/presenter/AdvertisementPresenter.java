/*
 * Fetches advertisement and protocol data for one view and hands each reply to it. Both loaders
 * share one pipeline: the model call is retried, passed through the project's scheduler and
 * response transformers, and consumed by an ErrorHandleSubscriber that reports failures to the
 * inherited errorHandler. A reply with retCode 0 passes its data to the view, and any other code
 * shows the server message if there is one. The two loaders are independent and may run in either
 * order.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.Advertisement;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ProtocolBean;

import app.api.MainApiImpl;

import app.contract.AdvertisementProtocolContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AdvertisementPresenter extends BasePresenter<AdvertisementProtocolContract.AdvertisementProtocolApi, AdvertisementProtocolContract.AdvertisementProtocolView> {

    public AdvertisementPresenter(Context context, AdvertisementProtocolContract.AdvertisementProtocolView view) {
        // The new MainApiImpl becomes the inherited model, and the casts in both loaders need it
        // to implement AdvertisementProtocolApi or they throw ClassCastException.
        super(new MainApiImpl(), view, context);
    }

    public void loadAdvertisement() {
        ((AdvertisementProtocolContract.AdvertisementProtocolApi) model).fetchAdvertisement()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(d -> handleAdvertisementError(d))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Advertisement>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Advertisement> advertisementBaseObject) {
                        view.hideLoading();
                        // A non-zero code with an empty or null message only hides the loading
                        // state and shows nothing.
                        if (advertisementBaseObject.getRetCode() == 0) {
                            view.onData(advertisementBaseObject.getData());
                        } else if (!TextUtils.isEmpty(advertisementBaseObject.getMessage())) {
                            view.showMessage(advertisementBaseObject.getMessage());
                        }
                    }
                });
    }

    public void loadProtocol() {
        ((AdvertisementProtocolContract.AdvertisementProtocolApi) model).fetchProtocol()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(d -> handleProtocolError(d))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ProtocolBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ProtocolBean> protocolBeanBaseObject) {
                        view.hideLoading();
                        if (protocolBeanBaseObject.getRetCode() == 0) {
                            view.onProtocol(protocolBeanBaseObject.getData());
                        } else if (!TextUtils.isEmpty(protocolBeanBaseObject.getMessage())) {
                            view.showMessage(protocolBeanBaseObject.getMessage());
                        }
                    }
                });
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    private void handleAdvertisementError(Throwable throwable) {
        view.hideLoading();
        // Unlike the protocol path, the error text also reaches onError, and getMessage() may be
        // null for an exception without a message.
        view.onError(throwable.getMessage());
    }

    private void handleProtocolError(Throwable throwable) {
        view.hideLoading();
    }

}
