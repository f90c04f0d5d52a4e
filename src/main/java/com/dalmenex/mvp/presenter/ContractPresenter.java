/*
 * Sends three JSON requests about a work-info contract through the WorkOrderApi model and reports
 * the results to the contract view. Each public method turns its argument into a UTF-8 JSON body
 * with Gson, shows the loading indicator, then subscribes to the model call with retry, the shared
 * schedulers and transformer, and an ErrorHandleSubscriber. The indicator is hidden either in
 * onNext or, after a final failure, in a private doOnError hook for that call. confirmContract and
 * updateWorkInfo close the view on success, while getWorkInfo hands the loaded contract back to
 * the view.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.WorkOrderApi;
import app.contract.WorkInfoContractMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ContractConfirmRequest;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.WorkInfoContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContractPresenter extends BasePresenter<WorkInfoContractMvp.WorkInfoContractApi, WorkInfoContractMvp.WorkInfoContractView> {

    /**
     * The WorkOrderApi instance becomes the model field and the given view becomes view; every
     * request method below uses both.
     */
    public ContractPresenter(Context context, WorkInfoContractMvp.WorkInfoContractView view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * Adds nothing to the base handling; each request also hides loading on failure through its
     * own doOnError hook.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Posts the whole request object as JSON via submitWorkInfo. On retCode 0 the server message
     * is shown and the view closes itself; on any other code the message is shown only if it is
     * non-empty, and the view stays open.
     */
    public void confirmContract(ContractConfirmRequest request) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        // Shown before subscribing, so the indicator stays up through retries; it is cleared in
        // onNext or, once the last retry fails, in onConfirmError.
        view.showLoading();
        // retryWhen comes before the compose steps, so it resubscribes only to the model call: up
        // to 2 retries, 10 seconds apart. After that the error passes through doOnError and then
        // to errorHandler.
        model.submitWorkInfo(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onConfirmError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            view.showMessage(object.getMessage());
                            view.killMyself();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the error path before the subscriber's own error handling, so loading is already
     * hidden when errorHandler reports the failure.
     */
    private void onConfirmError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Follows the same flow as confirmContract but sends a WorkInfoContract through
     * fetchWorkInfoContract; success likewise shows the message and closes the view.
     */
    public void updateWorkInfo(WorkInfoContract request) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        view.showLoading();
        model.fetchWorkInfoContract(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onUpdateWorkInfoError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkInfoContract>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkInfoContract> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            view.showMessage(object.getMessage());
                            view.killMyself();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    private void onUpdateWorkInfoError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Loads one contract by id, wrapped in a RequestBean so it is posted as JSON like the other
     * calls.
     */
    public void getWorkInfo(int id) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBean));
        view.showLoading();
        model.queryWorkInfoContract(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onWorkInfoError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkInfoContract>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkInfoContract> object) {
                        view.hideLoading();
                        // Success needs non-null data as well as retCode 0. A reply with retCode 0
                        // but no data falls to the message branch, and if that message is empty
                        // the view gets no callback beyond hidden loading.
                        if (object.getRetCode() == 0 && object.getData() != null) {
                            view.onWorkInfoContract(object.getData());
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    private void onWorkInfoError(Throwable throwable) {
        view.hideLoading();
    }
}
