/*
 * Loads mall transactions for a list screen through a CommodityApi model. createMallTransaction
 * posts a Gson-serialized request, and loadMallTransactionList posts a paging and user filter.
 * Both show the loading indicator and run through the shared retry and RxSchedulers chain. They
 * hide the indicator in onNext or in a doOnError hook before the ErrorHandleSubscriber passes the
 * error to errorHandler. Success means retCode 0 with non-null data; any other result shows the
 * server message only if it is not empty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.CommodityApi;

import app.contract.MallTransactionListContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MallTransactionPresenter2 extends BasePresenter<MallTransactionListContract.MallTransactionListApi, MallTransactionListContract.MallTransactionListView> {
    public MallTransactionPresenter2(Context context, MallTransactionListContract.MallTransactionListView view) {
        super(new CommodityApi(),view,context);
    }


    /**
     * Sends the request through model.getMallTransaction and passes a successful response to
     * onMallTransactionData.
     */
    public void createMallTransaction(MallTransactionRequest request){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(request));
        view.showLoading();
        // RetryWithDelay(2, 10) resubscribes up to two more times after a failure before doOnError
        // and errorHandler see it.
        model.getMallTransaction(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnCreateError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<MallTransactionResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MallTransactionResponse> BaseObjectMall) {
                        view.hideLoading();
                        if(BaseObjectMall.getRetCode()==0 && BaseObjectMall.getData()!=null) {//成功
                            view.onMallTransactionData(BaseObjectMall.getData());
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    /**
     * The Throwable is ignored here and below because errorHandler does the reporting; these hooks
     * only make sure the indicator is cleared.
     */
    private void hideLoadingOnCreateError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Copies page, size, user id, cluster id and user type into a RequestBean and posts it as a
     * JSON body through model.fetchMallTransactions; the values are sent as given, with no range
     * check here.
     */
    public void loadMallTransactionList(int page,int size,long userId,int clusterId,int userType){
        RequestBean requestBean = new RequestBean();
        requestBean.setPage(page);
        requestBean.setSize(size);
        requestBean.setUserId(userId);
        requestBean.setClusterId(clusterId);
        requestBean.setUserType(userType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(requestBean));
        view.showLoading();
        model.fetchMallTransactions(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<MallTransactionResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<MallTransactionResponse>> BaseObjectMall) {
                        view.hideLoading();
                        if(BaseObjectMall.getRetCode()==0 && BaseObjectMall.getData()!=null) {//成功
                            // Only the page's list reaches the view; the other contents of the
                            // BasePageList are not passed on.
                            view.onMallTransactionList(BaseObjectMall.getData().getList());
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnListError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

}
