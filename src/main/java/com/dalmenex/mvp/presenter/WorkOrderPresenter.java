/*
 * Loads single release-work and work-order records, and their industry-filtered lists, through a
 * WorkOrderApi model for a ReleaseWorkContract view. Single loads wrap the id in an otherwise
 * empty bean; list loads wrap the industry in a GetWorkInfoCondition. Each of the four requests
 * allows two retries ten seconds apart before its error hook hides loading. A single record
 * reaches the view only when retCode is 0 and data is non-null. List loads add an empty state:
 * with retCode 0, a page whose total is above zero goes to the list callback, and anything else
 * calls onEmpty.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.GetWorkInfoCondition;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;

import app.api.WorkOrderApi;
import app.contract.ReleaseWorkContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkOrderPresenter extends BasePresenter<ReleaseWorkContract.ReleaseWorkApi, ReleaseWorkContract.ReleaseWorkView> {

    public WorkOrderPresenter(Context context, ReleaseWorkContract.ReleaseWorkView view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * id is a Long. If it is null, default Gson drops the id field, so the body carries no id at
     * all.
     */
    public void loadReleaseWork(Long id) {
        ReleaseWork releaseWork = new ReleaseWork();
        releaseWork.setId(id);
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), new Gson().toJson(releaseWork));
        view.showLoading();
        model.getReleaseWork(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onReleaseWorkError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<ReleaseWorkResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<ReleaseWorkResponse> response) {
                        view.hideLoading();
                        // A record with retCode 0 but null data is not shown, and only a non-empty
                        // message reaches the view.
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            view.onReleaseWork(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onReleaseWorkError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * This override only delegates to BasePresenter; presenter-specific handling of response
     * errors would go here.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Same shape as loadReleaseWork, but it wraps the id in a WorkOrder and reads a
     * WorkOrderResponse.
     */
    public void loadWorkOrder(Long id) {
        WorkOrder workOrder = new WorkOrder();
        workOrder.setId(id);
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), new Gson().toJson(workOrder));
        view.showLoading();
        model.getWorkOrder(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onWorkOrderError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkOrderResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkOrderResponse> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            view.onWorkOrder(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onWorkOrderError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Industry is the only field set on the condition, and a null industry is left out of the JSON
     * by default Gson.
     */
    public void loadReleaseWorkList(String industry, Long userId) {
        GetWorkInfoCondition condition = new GetWorkInfoCondition();
        condition.setIndustry(industry);
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), new Gson().toJson(condition));
        view.showLoading();
        model.getReleaseWorkList(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onReleaseWorkListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ReleaseWork>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<ReleaseWork>> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            // Emptiness is judged by getTotal, not by the list. Example: total 3
                            // calls onReleaseWorkList with the page's list; total 0, or null data,
                            // calls onEmpty.
                            if (response.getData() != null && response.getData().getTotal() > 0) {
                                view.onReleaseWorkList(response.getData().getList());
                            } else {
                                // onEmpty is reached only with retCode 0; a nonzero code never
                                // shows the empty state, only a message.
                                view.onEmpty();
                            }
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears loading after the release-work list fails all three attempts.
     */
    private void onReleaseWorkListError(Throwable throwable) {
        view.hideLoading();
    }

    public void loadWorkOrderList(String industry, Long userId) {
        GetWorkInfoCondition condition = new GetWorkInfoCondition();
        condition.setIndustry(industry);
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), new Gson().toJson(condition));
        view.showLoading();
        model.getWorkOrderList(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onWorkOrderListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<WorkOrder>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<WorkOrder>> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            // Follows the release-work list rule: a total above zero shows the
                            // list, and anything else shows the empty state.
                            if (response.getData() != null && response.getData().getTotal() > 0) {
                                view.onWorkOrderList(response.getData().getList());
                            } else {
                                view.onEmpty();
                            }
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears loading after the work-order list request fails for the last time.
     */
    private void onWorkOrderListError(Throwable throwable) {
        view.hideLoading();
    }
}
