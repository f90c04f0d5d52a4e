/*
 * Presenter for a favorites view. It handles two kinds of items: release works and work orders.
 * Four mutation calls add or remove a favorite by posting a JSON-serialized WorkInfoMarked, and
 * two loaders fetch paged favorite lists from a WorkInfoMarkedRequest. Mutations use zero retries
 * and loaders use two, 10 seconds apart. Removals of either kind end in unCollect and additions in
 * onCollect, so the view cannot tell which endpoint answered. Every call hides the loading
 * indicator on a response or through its own error handler. Errors also go to the inherited
 * errorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.WorkOrderApi;
import app.contract.ReleaseWorkFavoriteMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkInfoMarked;
import com.dalmenex.mvp.bean.WorkInfoMarkedRequest;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UnCollectPresenter extends BasePresenter<ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteApi, ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView> {
    public UnCollectPresenter(Context context, ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * Each of the six error handlers only hides the indicator; they are kept separate so each call
     * chain has its own doOnError target.
     */
    private void handleUnCollectWorkError(Throwable t) {
        view.hideLoading();
    }

    private void handleUnCollectWorkOrderError(Throwable t) {
        view.hideLoading();
    }

    private void handleCollectWorkError(Throwable t) {
        view.hideLoading();
    }

    private void handleCollectWorkOrderError(Throwable t) {
        view.hideLoading();
    }

    private void handleFavoriteReleaseError(Throwable t) {
        view.hideLoading();
    }

    private void handleFavoriteWorkOrderError(Throwable t) {
        view.hideLoading();
    }
    /**
     * This removes a release-work favorite through uncollectWork. The request body is built before
     * showLoading, so a Gson failure would throw before any indicator appears.
     */
    public void unCollectWork(WorkInfoMarked workInfoMarked) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(workInfoMarked));
        view.showLoading();
        // With zero retries, a failed toggle is reported at once rather than resent.
        model.uncollectWork(requestBody).retryWhen(new RetryWithDelay(0, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleUnCollectWorkError).subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
            @Override
            public void onNext(BaseObject<String> o) {
                view.hideLoading();
                // Only code 0 triggers unCollect; the view is expected to update its own state,
                // since no data is read.
                if (o.getRetCode() == 0) {
                    view.unCollect();
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }
    /**
     * This removes a work-order favorite through cancelFavoriteWork; the flow is otherwise the
     * same as unCollectWork.
     */
    public void unCollectWorkOrder(WorkInfoMarked workInfoMarked) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(workInfoMarked));
        view.showLoading();
        // With zero retries, failures go straight to handleUnCollectWorkOrderError and the
        // errorHandler.
        model.cancelFavoriteWork(requestBody).retryWhen(new RetryWithDelay(0, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleUnCollectWorkOrderError).subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
            @Override
            public void onNext(BaseObject<String> o) {
                view.hideLoading();
                if (o.getRetCode() == 0) {
                    view.unCollect();
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }
    /**
     * This adds a release-work favorite through collectWork, mirroring unCollectWork.
     */
    public void collectWork(WorkInfoMarked workInfoMarked) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(workInfoMarked));
        view.showLoading();
        model.collectWork(requestBody).retryWhen(new RetryWithDelay(0, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleCollectWorkError).subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
            @Override
            public void onNext(BaseObject<String> o) {
                view.hideLoading();

                // Any non-zero code with an empty message leaves the view without feedback beyond
                // the hidden indicator.
                if (o.getRetCode() == 0) {
                    view.onCollect();
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }
    /**
     * This adds a work-order favorite through favoriteWork, mirroring unCollectWorkOrder.
     */
    public void collectWorkOrder(WorkInfoMarked workInfoMarked) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(workInfoMarked));
        view.showLoading();
        // This is a single attempt, the same as the other three mutations.
        model.favoriteWork(requestBody).retryWhen(new RetryWithDelay(0, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleCollectWorkOrderError).subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
            @Override
            public void onNext(BaseObject<String> o) {
                view.hideLoading();

                if (o.getRetCode() == 0) {
                    view.onCollect();
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }

    /**
     * Loaders retry twice because rereading a list has no side effects on the server state these
     * calls change.
     */
    public void loadFavoriteReleaseWorks(WorkInfoMarkedRequest workInfoMarkedRequest) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(workInfoMarkedRequest));
        view.showLoading();
        // A request that fails three times reaches handleFavoriteReleaseError after about 20
        // seconds of retry delay.
        model.listFavoriteReleaseWorks(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleFavoriteReleaseError).subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<ReleaseWorkSimpleResponse>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<BasePageList<ReleaseWorkSimpleResponse>> o) {
                view.hideLoading();
                // The null check on data protects the getList call. Code 0 with null data falls to
                // the message branch.
                if (o.getRetCode() == 0 && o.getData()!=null) {
                    view.onFavoriteReleaseWorkList(o.getData().getList());
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }
    /**
     * Same flow as loadFavoriteReleaseWorks, but against listFavoriteWorkOrders with
     * WorkOrderSimpleResponse items.
     */
    public void loadFavoriteWorkOrders(WorkInfoMarkedRequest workInfoMarkedRequest) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(workInfoMarkedRequest));
        view.showLoading();
        model.listFavoriteWorkOrders(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleFavoriteWorkOrderError).subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<WorkOrderSimpleResponse>>>(errorHandler) {
            @Override
            public void onNext(BaseObject<BasePageList<WorkOrderSimpleResponse>> o) {
                view.hideLoading();
                // The list goes to onFavoriteWorkOrderList, which is separate from the
                // release-work callback, so the two lists stay distinguishable.
                if (o.getRetCode() == 0 && o.getData()!=null) {
                    view.onFavoriteWorkOrderList(o.getData().getList());
                } else if (!TextUtils.isEmpty(o.getMessage())){
                    view.showMessage(o.getMessage());
                }
            }
        });
    }

    /**
     * The override adds nothing to the base behaviour; all error reporting still comes from
     * BasePresenter.
     */
    @Override
    public void handleResponseError(Context context, Exception exception) {
        super.handleResponseError(context, exception);
    }
}
