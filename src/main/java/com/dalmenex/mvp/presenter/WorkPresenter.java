/*
 * Sends work-order changes through WorkOrderApi: checking and confirming updates, fetching a
 * failure reason, and taking a release offline or back online. Each public method turns its
 * argument into JSON with Gson, shows loading and calls one model endpoint with up to two retries.
 * Loading is hidden in either onNext or a matching private error callback. Every onNext treats
 * retCode 0 as success and calls one view callback; for any other code it shows the server message
 * when that message is non-empty. The methods hold no state of their own between calls and share
 * only the view and errorHandler from BasePresenter.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GetFailureReasonRequest;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.WorkOrder;

import app.api.WorkOrderApi;

import app.contract.WorkReleaseMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkPresenter extends BasePresenter<WorkReleaseMvp.WorkReleaseApi, WorkReleaseMvp.WorkReleaseView> {

    public WorkPresenter(Context context, WorkReleaseMvp.WorkReleaseView workReleaseView) {
        super(new WorkOrderApi(), workReleaseView, context);
    }

    /**
     * Sends the whole ReleaseWork as JSON to checkWorkUpdate.
     */
    public void updateWork(ReleaseWork work) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(work));
        view.showLoading();
        // At most three attempts in all. onUpdateWorkError runs once, after the last attempt
        // fails.
        model.checkWorkUpdate(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onUpdateWorkError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // Success ignores getData, so a null or empty payload still counts as
                        // done.
                        if (data.getRetCode() == 0) {
                            view.onUpdateDone();
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears loading on a terminal failure because onNext is skipped; errorHandler then receives
     * the error.
     */
    private void onUpdateWorkError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Follows the same flow as updateWork but posts a WorkOrder to confirmWorkUpdate. Both methods
     * report success through onUpdateDone, so that callback alone does not tell the view which
     * call finished.
     */
    public void submitWorkOrder(WorkOrder order) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(order));
        view.showLoading();
        // Same retry limit: at most three attempts, then onSubmitWorkOrderError.
        model.confirmWorkUpdate(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onSubmitWorkOrderError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            view.onUpdateDone();
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    private void onSubmitWorkOrderError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Asks getWorkReason for a reason string. On code 0 a non-null string goes to onReason.
     */
    public void requestFailureReason(GetFailureReasonRequest req) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(req));
        view.showLoading();
        model.getWorkReason(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onRequestReasonError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            // A null reason on success is dropped without any message; the view
                            // receives only hideLoading.
                            if (data.getData() != null)
                                view.onReason(data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Terminal-error path for requestFailureReason; it only hides loading.
     */
    private void onRequestReasonError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Serialises the GetFailureReasonRequest and reports a returned reason string through
     * onReason, the same callback requestFailureReason uses.
     */
    public void fetchFailureReason(GetFailureReasonRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.updateWork(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onFetchReasonError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // Unlike requestFailureReason, a code of 0 with null data falls to the
                        // else branch and shows the server message, if any.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onReason(data.getData());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Hides loading when the stream ends in error, since onNext is not reached then.
     */
    private void onFetchReasonError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Takes a release offline. On code 0 the view gets offReleaseWork, and the response payload is
     * not read.
     */
    public void disableReleaseWork(ReleaseWork work) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(work));
        view.showLoading();
        model.offWork(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onDisableReleaseError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            view.offReleaseWork();
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Terminal-error path for disableReleaseWork; it only hides loading.
     */
    private void onDisableReleaseError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Counterpart of disableReleaseWork: it posts the ReleaseWork to releaseWork, and on code 0
     * the view gets onReleaseWork.
     */
    public void enableReleaseWork(ReleaseWork work) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(work));
        view.showLoading();
        model.releaseWork(body).retryWhen(new RetryWithDelay(2, 10)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> this.onEnableReleaseError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            view.onReleaseWork();
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage()))
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Terminal-error path for enableReleaseWork. It hides loading before errorHandler handles the
     * error.
     */
    private void onEnableReleaseError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);

    }
}
