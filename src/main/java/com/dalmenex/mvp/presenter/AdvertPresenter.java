/*
 * Fetches three pieces of advert data from a WorkOrderApi model and hands each result to the bound
 * AdvertView. Each load method builds an Rx chain: retry, the shared scheduler and transformer
 * compositions, then an ErrorHandleSubscriber whose onNext checks the return code and either
 * forwards the data or shows the server message. Only the advert list shows a loading indicator,
 * and only its failure path calls hideLoading and onClose. The interval and code requests report
 * failures only through errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.WorkOrderApi;
import app.contract.AdvertMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.AdverInfo;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.utils.AppPreferences;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdvertPresenter extends BasePresenter<AdvertMvp.AdvertApi, AdvertMvp.AdvertView> {
    public AdvertPresenter(Context context, AdvertMvp.AdvertView rootView) {
        // The model is always a new WorkOrderApi. The view, model and errorHandler fields used
        // below are not declared in this class and come through BasePresenter.
        super(new WorkOrderApi(), rootView,context);
    }

    /**
     * Runs from doOnError in loadAdvertList. That hook sits after retryWhen, so it fires once,
     * only after the retries are used up. It hides the loading indicator opened there and then
     * calls onClose on the view.
     */
    private void onAdvertError(Throwable throwable) {
        view.hideLoading();
        view.onClose();
    }

    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context,exception);
    }

    public void loadAdvertInterval() {
        // RetryWithDelay(2, 10) resubscribes up to two more times, ten seconds apart, before the
        // error reaches the subscriber. It is placed before the scheduler compositions, so retries
        // happen before those transforms apply.
        model.getAdvertInterval()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .subscribe(new ErrorHandleSubscriber<BaseObject<Long>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Long> result) {
                        // Return code 0 means success and the interval is forwarded. Any other
                        // code shows the server message, which is skipped when it is null or
                        // empty.
                        if(result.getRetCode()==0){
                            view.onAdvertInterval((result.getData()));
                        } else {
                            if(!TextUtils.isEmpty(result.getMessage()))
                            view.showMessage(result.getMessage());
                        }
                    }
                });
    }

    public void loadAdvertCode() {
        model.getAdvertCode()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .subscribe(new ErrorHandleSubscriber<BaseObject<Long>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Long> result) {
                        // Success needs both code 0 and non-null data. A code-0 reply with null
                        // data falls to the message branch.
                        if(result.getRetCode()==0&&result.getData()!=null){
                            view.onAdvertCode(result.getData());
                        } else {
                            if(!TextUtils.isEmpty(result.getMessage()))
                            view.showMessage(result.getMessage());
                        }
                    }
                });
    }

    public void loadAdvertList() {
        AdverInfo request = new AdverInfo();
        request.setShowCity(AppPreferences.getHomeOneAddress());
        request.setIsShow(true);
        // The request is the AdverInfo serialized with Gson as UTF-8 JSON, carrying the stored
        // home city and isShow set to true.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        // Loading is shown before subscribing. It is hidden either in onNext or, on final failure,
        // in onAdvertError.
        view.showLoading();
        model.listAdverts(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onAdvertError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<AdverInfo>>>(errorHandler) {
                            @Override
                            public void onNext(BaseObject<List<AdverInfo>> result) {
                                // Hidden first so that both branches below leave the indicator
                                // closed.
                                view.hideLoading();
                                if(result.getRetCode()==0&&result.getData()!=null){
                                    view.onAdvertList(result.getData());
                                } else {
                                    if(!TextUtils.isEmpty(result.getMessage()))
                                    view.showMessage(result.getMessage());
                                }
                            }
                });
    }
}
