/*
 * Loads the list of carriers for a CarrierContract view through a CommodityApi model. loadCarriers
 * shows the loading indicator and requests the list, allowing up to two retries 10 seconds apart.
 * The indicator is hidden either in doOnError on failure or first thing in onNext. A reply with
 * retCode 0 and a non-null list goes to onCarrierList, and any other reply shows its message if
 * that message is non-empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;

import app.api.CommodityApi;
import app.contract.CarrierContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CarrierPresenter extends BasePresenter<CarrierContract.Api, CarrierContract.View2> {
    public CarrierPresenter(Context context, CarrierContract.View2 view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    private void handleCarrierError(Throwable throwable) {
        // Runs only when the stream errors, which skips onNext; the throwable is left for
        // errorHandler in the subscriber.
        view.hideLoading();
    }

    public void loadCarriers() {
        view.showLoading();
        model.listCarriers()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleCarrierError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<Carrier>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<Carrier>> carrierBaseObject) {
                        view.hideLoading();
                        // An empty list with retCode 0 still counts as success and is passed on;
                        // only a null list falls through to the message branch.
                        if (carrierBaseObject.getRetCode() == 0 && carrierBaseObject.getData() != null) {
                            view.onCarrierList(carrierBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(carrierBaseObject.getMessage()))
                                view.showMessage(carrierBaseObject.getMessage());
                        }
                    }
                });
    }
}
