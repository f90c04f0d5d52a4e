/*
 * Drives a mall transaction for one view: it can amend the transaction's conditions, confirm it,
 * and list carriers. Amend and confirm each serialize a MallTransactionRequest into a JSON body
 * and make a single attempt with no retries. The carrier list is a read that may be retried up to
 * two times. Each call shows the loading indicator first and hides it either in onNext or, after a
 * failure, in its own doOnError handler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.CommodityApi;
import app.contract.CarrierMallMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.MallTransactionRequest;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MallTransactionPresenter extends BasePresenter<CarrierMallMvp.CarrierMallApi, CarrierMallMvp.CarrierMallView> {

    public MallTransactionPresenter(Context context, CarrierMallMvp.CarrierMallView view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context cxt, Exception e) {
        super.handleResponseError(cxt, e);
    }

    private void hideLoadingOnAmendError(Throwable throwable) {
        view.hideLoading();
    }

    public void amendMallTransactionCondition(MallTransactionRequest request) {
        // A new Gson turns the request into JSON. A default Gson leaves out null fields, so values
        // that were never set do not appear in the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        // RetryWithDelay(0, 10) allows no retry, so a failed amend is reported once and not sent
        // again.
        model.amendMallTransactionCondition(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnAmendError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> stringBaseObject) {
                        view.hideLoading();
                        // Success needs retCode 0 and non-null data; the returned string is then
                        // passed to the view as is.
                        if (stringBaseObject.getRetCode() == 0 && stringBaseObject.getData() != null) {
                            if (stringBaseObject.getData() != null) {
                                view.onAmendMallTransactionConditionReturned(stringBaseObject.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(stringBaseObject.getMessage())) {
                                view.showMessage(stringBaseObject.getMessage());
                            }
                        }
                    }
                });
    }

    private void hideLoadingOnConfirmError(Throwable throwable) {
        view.hideLoading();
    }

    public void confirmMallTransaction(MallTransactionRequest request) {
        // The body is built the same way as the amend body, from the same request type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        // This is also a single attempt: the first failure goes straight to the error handler.
        model.confirmMallTransaction(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnConfirmError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Void>> (errorHandler) {
                    @Override
                    public void onNext(BaseObject<Void> voidBaseObject) {
                        view.hideLoading();
                        // The data is Void, whose only value is null, so retCode 0 alone is success.
                        if (voidBaseObject.getRetCode() == 0) {
                            // The view callback takes no arguments, so the only result it receives
                            // is the fact of success.
                            view.onMallTransactionConfirmReturned();
                        } else {
                            if (!TextUtils.isEmpty(voidBaseObject.getMessage())) {
                                view.showMessage(voidBaseObject.getMessage());
                            }
                        }
                    }
                });
    }

    private void hideLoadingOnCarrierError(Throwable throwable) {
        view.hideLoading();
    }

    public void loadCarriers() {
        view.showLoading();
        // The carrier list is neither cached nor copied, and unlike the two writes it may be
        // retried up to two times.
        model.listCarriers()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnCarrierError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<Carrier>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<Carrier>> baseObj) {
                        view.hideLoading();
                        // A reply with retCode 0 and null data falls into the else branch, which
                        // shows the server message if there is one.
                        if (baseObj.getRetCode() == 0 && baseObj.getData() != null) {
                            view.onCarrierList(baseObj.getData());
                        } else {
                            if (!TextUtils.isEmpty(baseObj.getMessage())) {
                                view.showMessage(baseObj.getMessage());
                            }
                        }
                    }
                });
    }
}
