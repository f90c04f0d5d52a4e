/*
 * Sends commodity mark requests to a CommodityApi model as Gson-serialized JSON bodies and routes
 * the replies to the CommodityMarkView. queryMarkedCommodity and updateMarkedCommodity each post a
 * CommodityMarked and report the returned record through onCommodityMarked.
 * loadMyMarkedCommodities posts a page request and hands on just the list from the returned page.
 * Each method shows loading before the call and hides it either in onNext or, on failure, through
 * a per-method hook run by doOnError; the error then continues to errorHandler. Only the list load
 * retries.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.CommodityApi;
import app.contract.CommodityMarkContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CommodityMarked;
import com.dalmenex.mvp.bean.CommodityMarkedRequest;
import com.dalmenex.mvp.bean.CommodityResponse;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommodityMarkedPresenter extends BasePresenter<CommodityMarkContract.CommodityMarkApi, CommodityMarkContract.CommodityMarkView> {
    public CommodityMarkedPresenter(Context context,CommodityMarkContract.CommodityMarkView rootView) {
        // Always builds its own CommodityApi as the model.
        super(new CommodityApi(), rootView,context);
    }
    /**
     * Each of these three hooks only hides loading. Because doOnError follows retryWhen in every
     * chain, a hook runs once, after the last attempt.
     */
    private void onQueryMarkedError(Throwable throwable) {
        view.hideLoading();
    }
    private void onMyMarkedListError(Throwable throwable) {
        view.hideLoading();
    }
    private void onUpdateMarkedError(Throwable throwable) {
        view.hideLoading();
    }
    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context,exception);
    }
    public void queryMarkedCommodity(CommodityMarked cartRequest) {
        // The caller's object is serialized as given, so every field it carries becomes part of
        // the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(cartRequest));
        view.showLoading();
        // Posts the body through model.unmarkCommodity. RetryWithDelay(0, 10) allows zero retries,
        // so a single failure ends the call.
        model.unmarkCommodity(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onQueryMarkedError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<CommodityMarked>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CommodityMarked> result) {
                        view.hideLoading();
                        // The return code is turned into text and compared with "0". When the code
                        // is 0 but data is null, neither branch acts: there is no callback and no
                        // message, only the hidden indicator.
                        if( TextUtils.equals("0",result.getRetCode()+"")) {
                            if( result.getData()!=null ){
                                view.onCommodityMarked(result.getData());
                            }
                        } else {
                            if(!TextUtils.isEmpty(result.getMessage()))
                            view.showMessage(result.getMessage());
                        }
                    }
                });
    }
    public void loadMyMarkedCommodities(CommodityMarkedRequest cartRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(cartRequest));
        view.showLoading();
        // This read may retry up to twice, ten seconds apart, unlike the two write calls in this
        // class.
        model.fetchMyMarkedCommodities(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onMyMarkedListError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<CommodityResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<CommodityResponse>> result) {
                        view.hideLoading();
                        if(result.getRetCode()==0&&result.getData()!=null){
                            // Only the page's list is forwarded; the rest of the BasePageList is
                            // not passed to the view.
                            view.onMyMarkedCommodityList(result.getData().getList());
                        } else {
                            if(!TextUtils.isEmpty(result.getMessage()))
                                view.showMessage(result.getMessage());
                        }
                    }
                });
    }
    public void updateMarkedCommodity(CommodityMarked favoriteRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(favoriteRequest));
        view.showLoading();
        // Posts through model.markCommodity without retry. Its reply goes to the same
        // onCommodityMarked callback as queryMarkedCommodity, so the view receives both the same
        // way.
        model.markCommodity(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onUpdateMarkedError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<CommodityMarked>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CommodityMarked> result) {
                        view.hideLoading();
                        // Unlike queryMarkedCommodity, a code-0 reply with null data reaches the
                        // message branch here.
                        if(result.getRetCode()==0&&result.getData()!=null){
                            view.onCommodityMarked(result.getData());
                        } else {
                            if(!TextUtils.isEmpty(result.getMessage()))
                            view.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
