/*
 * Runs the audit-related actions on a commodity list for a CommodityAuditView: cancelling an
 * audit, submitting for audit, changing shelf status, deleting, and reading the audit reason. Each
 * action builds a RequestBean with the item id, posts it as a JSON body through the CommodityApi
 * model, shows loading, and hides it again in doOnError or at the top of onNext. When retCode is
 * 0, the actions that change an item call onCommodityListRefresh so the view reloads. A nonzero
 * retCode shows the server message when it is non-empty. The shelf change is the one action not
 * retried.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.CommodityApi;
import app.contract.CommodityAuditContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommodityPresenter2 extends BasePresenter<CommodityAuditContract.CommodityAuditApi, CommodityAuditContract.CommodityAuditView> {
    public CommodityPresenter2(Context context, CommodityAuditContract.CommodityAuditView view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /// 撤销审核
    private void handleCancelAuditError(Throwable throwable) {
        // This hook and the four below only clear the indicator from doOnError; none of them
        // inspects the throwable, which errorHandler receives through the subscriber.
        view.hideLoading();
    }
    /// 提交审核
    private void handleSubmitError(Throwable throwable) {
        view.hideLoading();
    }

    /// 上下架
    private void handleShelfError(Throwable throwable) {
        view.hideLoading();
    }

    /// 删除
    private void handleDeleteError(Throwable throwable) {
        view.hideLoading();
    }

    /// 获取审核原因
    private void handleAuditReasonError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * On retCode 0 it shows a fixed success text and then asks for a list refresh; the reply
     * carries Void, so no data is read.
     */
    public void cancelAudit(Long itemId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(itemId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.deleteCommodity(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleCancelAuditError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Void> baseObject) {
                        view.hideLoading();
                        if (baseObject.getRetCode() == 0) {
                            // The success text is shown before the refresh request, so the outcome
                            // is reported before the list reloads.
                            view.onCommodityItemSuccess("取消审核成功！");
                            view.onCommodityListRefresh();
                        } else {
                            if (!TextUtils.isEmpty(baseObject.getMessage()))
                                view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Unlike cancel and delete, the success text comes from the reply's data string, which is
     * forwarded as it arrives because only retCode is tested.
     */
    public void submitForAudit(Long itemId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(itemId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.submitCommodityItem(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleSubmitError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> baseObject) {
                        view.hideLoading();
                        if (baseObject.getRetCode() == 0) {
                            view.onCommodityItemSuccess(baseObject.getData());
                            view.onCommodityListRefresh();
                        } else {
                            if (!TextUtils.isEmpty(baseObject.getMessage()))
                                view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the shelf status alongside the id; the Integer status value is passed through as
     * given. RetryWithDelay(0, 10) allows no retries, so the first failure goes straight to
     * doOnError and errorHandler. On success only the refresh fires and no text is shown.
     */
    public void setShelfStatus(Long id, Integer status) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(id);
        requestBean.setCommodityShelfStatus(status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.updateCommodityItem(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleShelfError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> baseObject) {
                        view.hideLoading();
                        if (baseObject.getRetCode() == 0) {
                            view.onCommodityListRefresh();
                        } else {
                            if (!TextUtils.isEmpty(baseObject.getMessage()))
                                view.showMessage(baseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * On retCode 0 it shows a fixed success text, then refreshes; the Commodity object in the
     * reply is not used.
     */
    public void deleteCommodity(Long itemId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(itemId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.fetchCommodity(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleDeleteError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Commodity>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Commodity> objectBaseObject) {
                        view.hideLoading();
                        if (objectBaseObject.getRetCode() == 0) {
                            view.onCommodityItemSuccess("删除商品成功！");
                            view.onCommodityListRefresh();
                        } else {
                            if (!TextUtils.isEmpty(objectBaseObject.getMessage()))
                                view.showMessage(objectBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Read-only: on retCode 0 the reply's data string is forwarded to onCommodityAuditReason as it
     * arrives, and no list refresh follows.
     */
    public void getAuditReason(Long itemId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setId(itemId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));

        view.showLoading();
        model.fetchAuditReason(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> handleAuditReasonError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> objectBaseObject) {
                        view.hideLoading();
                        if (objectBaseObject.getRetCode() == 0) {
                            view.onCommodityAuditReason(objectBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(objectBaseObject.getMessage()))
                                view.showMessage(objectBaseObject.getMessage());
                        }
                    }
                });
    }
}
