/*
 * Drives a carrier and mall-transaction screen by sending requests through a CommodityApi model
 * and reporting the results to a MallTransactionView. Each public method shows the loading
 * indicator and sends its request through the shared retry and RxSchedulers chain. It then hides
 * the indicator, either in onNext or, on failure, in a doOnError hook that runs before the
 * ErrorHandleSubscriber hands the error to errorHandler. A response counts as success only when
 * retCode is 0 and data is non-null. The refresh and create calls also send codes 200 through 209
 * to their own view callbacks; any other result shows the server message if it is not empty. The
 * presenter keeps no state of its own between calls.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;

import app.api.CommodityApi;

import app.contract.MallTransactionContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CarrierPresenter2 extends BasePresenter<MallTransactionContract.MallTransactionApi, MallTransactionContract.MallTransactionView> {
    /**
     * A new CommodityApi is passed to BasePresenter as the API implementation, and every request
     * below goes through it as model.
     */
    public CarrierPresenter2(Context context, MallTransactionContract.MallTransactionView view) {
        super(new CommodityApi(),view,context);
    }

    /**
     * Fetches the carrier list with no request body; on retCode 0 with data the list goes to
     * onCarrierList, while a failure with a blank message only hides the indicator and shows
     * nothing.
     */
    public void loadCarriers(){
        view.showLoading();
        // RetryWithDelay(2, 10) resubscribes up to two more times after a failure before the error
        // moves on; doOnError then hides the indicator, because onNext never runs for a failed
        // stream.
        model.listCarriers()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnCarrierError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<Carrier>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<Carrier>> BaseObjectMall) {
                        view.hideLoading();
                        // Both checks must hold: a retCode of 0 with null data falls through to
                        // the message branch, so it shows the message only if one is present.
                        if(BaseObjectMall.getRetCode()==0 && BaseObjectMall.getData()!=null) {//成功
                            view.onCarrierList(BaseObjectMall.getData());
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    /**
     * Every hideLoadingOn*Error helper here has this shape: the Throwable is ignored because error
     * reporting is left to errorHandler.
     */
    private void hideLoadingOnCarrierError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Serializes the request with Gson into a UTF-8 JSON body, posts it through
     * model.getMallTransaction and passes a successful response to onMallTransactionInitData.
     */
    public void initMallTransaction(MallTransactionRequest request){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(request));
        view.showLoading();
        model.getMallTransaction(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnInitError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<MallTransactionResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MallTransactionResponse> BaseObjectMall) {
                        view.hideLoading();
                        if(BaseObjectMall.getRetCode()==0 && BaseObjectMall.getData()!=null) {//成功
                            view.onMallTransactionInitData(BaseObjectMall.getData());
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnInitError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Builds the same JSON body as initMallTransaction but sends it through
     * model.refreshMallTransaction, with an extra branch for 20x result codes.
     */
    public void refreshMallTransaction(MallTransactionRequest request){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(request));
        view.showLoading();
        model.refreshMallTransaction(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnRefreshError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<MallTransactionResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MallTransactionResponse> BaseObjectMall) {
                        view.hideLoading();
                        if(BaseObjectMall.getRetCode()==0 && BaseObjectMall.getData()!=null) {//成功
                            view.onMallTransactionRefreshData(BaseObjectMall.getData());
                        }else if(BaseObjectMall.getRetCode()>=200 && BaseObjectMall.getRetCode()<210){
                            view.onMallTransactionRefresh20X(BaseObjectMall.getRetCode(),BaseObjectMall.getMessage());
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }


    private void hideLoadingOnRefreshError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Posts the Gson-serialized request through model.initMallTransaction and passes a successful
     * response to onMallTransactionCreated.
     */
    public void createMallTransaction(MallTransactionRequest request){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(request));
        view.showLoading();
        model.initMallTransaction(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnCreateError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<MallTransactionResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MallTransactionResponse> BaseObjectMall) {
                        view.hideLoading();
                        if(BaseObjectMall.getRetCode()==0 && BaseObjectMall.getData()!=null) {//成功
                            view.onMallTransactionCreated(BaseObjectMall.getData());
                        }else if(BaseObjectMall.getRetCode()>=200 && BaseObjectMall.getRetCode()<210){
                            view.onMallTransaction20X(BaseObjectMall.getRetCode(),BaseObjectMall.getMessage());
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnCreateError(Throwable throwable) {
        view.hideLoading();
    }

}
