/*
 * Sends two JSON requests for a work-release screen through a WorkOrderApi model and reports the
 * outcome to the view. releaseWork posts a ReleaseWorkRequest through model.checkWorkUpdate with
 * no retry. submitWorkOrder posts a WorkOrder through model.confirmWorkUpdate with up to two
 * retries. Both follow one result rule: on retCode 0 a non-null data string calls onSuccess and a
 * null one closes the screen with killMyself, while other codes show a non-empty server message.
 * The loading indicator is shown before each request and hidden in onNext or in a doOnError hook
 * ahead of errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.WorkOrder;

import app.api.WorkOrderApi;

import app.contract.FileActionContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布作品
 */
public class ReleaseWorkPresenter extends BasePresenter<FileActionContract.Api, FileActionContract.View2> {
    public ReleaseWorkPresenter(Context context, FileActionContract.View2 view) {
        super(new WorkOrderApi(),view,context);
    }

    public void releaseWork( ReleaseWorkRequest releaseWorkRequest ){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(releaseWorkRequest));
        view.showLoading();
        model.checkWorkUpdate(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnReleaseError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> loginBaseObject) {
                        view.hideLoading();
                        if(loginBaseObject.getRetCode()==0){
                            // Data decides between the two success outcomes: a retCode of 0 with
                            // null data goes to killMyself rather than onSuccess, and the content
                            // of the string is never read.
                            if(loginBaseObject.getData()!=null) {
                                view.onSuccess();
                            }else{
                                view.killMyself();
                            }
                        }else if(!TextUtils.isEmpty(loginBaseObject.getMessage())){
                            view.showMessage(loginBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * The Throwable is ignored because errorHandler reports the failure; this hook only clears the
     * indicator.
     */
    private void hideLoadingOnReleaseError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Handles results the same way as releaseWork, but the request is retried up to twice after a
     * failure.
     */
    public void submitWorkOrder(WorkOrder workOrder){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(workOrder));
        view.showLoading();
        model.confirmWorkUpdate(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnSubmitError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> BaseObjectMall) {
                        view.hideLoading();
                        if(BaseObjectMall.getRetCode()==0){
                            if(BaseObjectMall.getData()!=null) {
                                view.onSuccess();

                            }else{
                                view.killMyself();
                            }
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnSubmitError(Throwable throwable) {
        view.hideLoading();
    }
}
