/*
 * Loads a page of contracts, looks up a contract's arbitration record and posts contract actions,
 * all through the WorkOrderApi model. Each request turns a RequestBean (ContractArbitrationInfo
 * for the arbitration lookup) into a JSON body and runs one pipeline: retry, the project's
 * scheduler and response transformers, then an ErrorHandleSubscriber tied to the inherited
 * errorHandler. A retCode of 0 mostly shows the server message and calls onRefreshData, while
 * other codes show a non-empty message. Only loadContractList, payContractDeposit, uploadWaybill
 * and updateWaybill call showLoading, yet every onNext and every doOnError hook hides it.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.ContractArbitrationInfo;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;

import app.api.WorkOrderApi;

import app.contract.WorkArbitrationContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkContractPresenter extends BasePresenter<WorkArbitrationContract.Api, WorkArbitrationContract.View2> {

    public WorkContractPresenter(Context context, WorkArbitrationContract.View2 view) {
        // The new WorkOrderApi becomes the inherited model, and each request casts it to
        // WorkArbitrationContract.Api.
        super(new WorkOrderApi(), view, context);
    }

    /**
     * Page, size, status and userType go out together in one JSON body, and the view receives the
     * list inside the returned page rather than the page wrapper.
     */
    public void loadContractList(int page, int size, int status, int userType) {
        RequestBean requestBean = new RequestBean();
        requestBean.setPage(page);
        requestBean.setSize(size);
        requestBean.setStatus(status);
        requestBean.setUserType(userType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        // Loading is shown first, and it ends in onNext or in handleListError, whichever way the
        // request finishes.
        view.showLoading();
        ((WorkArbitrationContract.Api) model).listWorkContracts(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<WorkInfoContractResponse>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<WorkInfoContractResponse>> orderPage) {
                        view.hideLoading();
                        // Success needs both retCode 0 and data. A code of 0 with null data falls
                        // through to the message branch, and if the message is also empty the view
                        // gets nothing but hideLoading.
                        if (orderPage.getRetCode() == 0 && orderPage.getData() != null) {
                            // getList() is passed on without a null check.
                            view.onListBean(orderPage.getData().getList());
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts only the contract id to acceptWork, without calling showLoading first. Success shows
     * the server message and asks the view to refresh.
     */
    public void finishContract(long contractId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        // Retried up to two more times, ten seconds apart, as every request here is except
        // payContractDeposit and updateWaybill. For example, three failures in a row add about
        // twenty seconds of waiting before handleFinishError runs.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).acceptWork(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleFinishError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> orderPage) {
                        view.hideLoading();
                        if (orderPage.getRetCode() == 0) {
                            // On success the server message is shown even when it is empty.
                            view.showMessage(orderPage.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the contract id, the qualified flag and the reason to submitWorkOrder. confirmMaterial
     * reaches this method too.
     */
    public void auditContract(long contractId, boolean qualified, String reason) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setQualified(qualified);
        // With Gson's default settings a null reason is left out of the JSON.
        requestBean.setReason(reason);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).submitWorkOrder(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleAuditError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> orderPage) {
                        view.hideLoading();
                        if (orderPage.getRetCode() == 0) {
                            view.showMessage(orderPage.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * The body is built from ContractArbitrationInfo instead of RequestBean, so it carries only
     * what that bean serializes.
     */
    public void loadArbitration(long contractId) {
        ContractArbitrationInfo args = new ContractArbitrationInfo();
        args.setContractId((long) contractId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(args));

        ((WorkArbitrationContract.Api) model).checkArbitration(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleArbitrationError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkArbitration>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkArbitration> object) {
                        view.hideLoading();
                        // Each reply calls onArbitration exactly once: with the data when retCode
                        // is 0 and data is present, and with null otherwise, so the view must
                        // accept null. No message is shown on a failed code.
                        if (object.getRetCode() == 0) {
                            if(object.getData() != null){
                                view.onArbitration(object.getData());
                            }else {
                                view.onArbitration(null);
                            }
                        } else {
                            view.onArbitration(null);
                        }
                    }
                });
    }

    /**
     * Posts the contract id to appealWork. Success and failure are handled the same way as in
     * finishContract.
     */
    public void confirmContract(long contractId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).appealWork(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleConfirmError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            view.showMessage(object.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Delegates unchanged to BasePresenter, so behaviour is the same as if it were not overridden.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Bound to loadContractList. Like every handler below, it runs from doOnError under retryWhen,
     * so it fires once after the retries run out, and ErrorHandleSubscriber then still passes the
     * error to errorHandler.
     */
    private void handleListError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to submitWaybill, and through it to uploadMaterialWaybill.
     */
    private void handleWaybillError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to uploadWaybill.
     */
    private void handleUploadError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to updateWaybill, which has no retries, so it runs on the first failure.
     */
    private void handleUpdateError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to payContractDeposit, which has no retries, so it runs on the first failure.
     */
    private void handlePayError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to confirmContract.
     */
    private void handleConfirmError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to rejectContract.
     */
    private void handleRejectError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to auditContract, and through it to confirmMaterial.
     */
    private void handleAuditError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to submitAudit.
     */
    private void handleSubmitAuditError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to finishContract.
     */
    private void handleFinishError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to cancelContract.
     */
    private void handleCancelError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to loadArbitration. On a failed request the view gets no onArbitration call at all,
     * only the hidden loading state.
     */
    private void handleArbitrationError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to urgeContract.
     */
    private void handleUrgeError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Bound to handleContractOperation.
     */
    private void handleOperationError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Posts the operation type, and the reason as refuseReason, to submitBreak.
     */
    public void handleContractOperation(long userType, int operateType, String reason) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(userType);
        requestBean.setOperateType(operateType);
        requestBean.setRefuseReason(reason);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).submitBreak(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleOperationError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> orderPage) {
                        view.hideLoading();
                        // Success only asks for a refresh, and the server message is not shown on
                        // this path.
                        if (orderPage.getRetCode() == 0) {
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * The payment password goes in the JSON body together with the amount, and deviceType is set
     * to 0 on every call.
     */
    public void payContractDeposit(long contractId, long amount, String pwd) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setAmount(amount);
        requestBean.setPassword(pwd);
        requestBean.setDeviceType(0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        // Loading is shown and the request is sent once: RetryWithDelay(0, 10) allows no retries,
        // so a failed payment body is not posted again, and handlePayError runs on the first
        // error.
        view.showLoading();
        ((WorkArbitrationContract.Api) model).rateWork(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handlePayError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            view.showMessage(object.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            // A failure message that contains either of two fixed texts also calls
                            // toPayMargin, and the message is then shown as in any other failure.
                            // For example, a message holding the first text triggers toPayMargin
                            // and then that same message is shown.
                            if(object.getMessage().contains("当前账户保证金不足")||object.getMessage().contains("当前账户可用保证金不足")){
                                view.toPayMargin();
                            }
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the contract id, waybill number and express name to confirmWorkOrder without
     * showLoading. uploadMaterialWaybill reaches this method too.
     */
    public void submitWaybill(long contractId,String waybillNo,String expressName) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setWaybillNo(waybillNo);
        requestBean.setExpressName(expressName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).confirmWorkOrder(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleWaybillError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> orderPage) {
                        view.hideLoading();
                        if (orderPage.getRetCode() == 0) {
                            view.showMessage(orderPage.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the same fields as submitWaybill, but posts them to deleteWorkOrder and shows loading
     * first.
     */
    public void uploadWaybill(long contractId,String waybillNo,String expressName2) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setWaybillNo(waybillNo);
        requestBean.setExpressName(expressName2);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        view.showLoading();
        ((WorkArbitrationContract.Api) model).deleteWorkOrder(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleUploadError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> orderPage) {
                        view.hideLoading();
                        if (orderPage.getRetCode() == 0) {
                            view.showMessage(orderPage.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts to finishWork with no retries, so the body goes out once, and loading is shown first.
     */
    public void updateWaybill(long id,String uploadType,String path) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(id);
        requestBean.setWaybillNo(uploadType);
        requestBean.setExpressName(path);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        view.showLoading();
        ((WorkArbitrationContract.Api) model).finishWork(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleUpdateError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> orderPage) {
                        view.hideLoading();
                        if (orderPage.getRetCode() == 0) {
                            view.showMessage(orderPage.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the contract id and urgeType to uploadWorkFile. Both branches only show the message,
     * and success does not call onRefreshData, so the view is not reloaded.
     */
    public void urgeContract(long contractId, int urgeType) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setUrgeType(urgeType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).uploadWorkFile(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleUrgeError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            view.showMessage(object.getMessage());
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the contract id to payWorkMargin, with the same handling as finishContract.
     */
    public void cancelContract(long contractId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).payWorkMargin(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleCancelError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            view.showMessage(object.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the contract id, the qualified flag and the reason to refuseWork. The subscriber uses
     * the raw BaseObject type, and its payload is never read.
     */
    public void rejectContract(long contractId, boolean qualified, String reason) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setQualified(qualified);
        requestBean.setReason(reason);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).refuseWork(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleRejectError)
                .subscribe(new ErrorHandleSubscriber<BaseObject>(errorHandler) {
                    @Override
                    public void onNext(BaseObject object) {
                        view.hideLoading();
                        if (object.getRetCode() == 0) {
                            view.showMessage(object.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(object.getMessage())) {
                            view.showMessage(object.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the same fields as auditContract, but posts them to cancelWorkOrder.
     */
    public void submitAudit(long contractId, boolean qualified, String reason) {
        RequestBean requestBean = new RequestBean();
        requestBean.setContractId(contractId);
        requestBean.setQualified(qualified);
        requestBean.setReason(reason);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(requestBean));
        ((WorkArbitrationContract.Api) model).cancelWorkOrder(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::handleSubmitAuditError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> orderPage) {
                        view.hideLoading();
                        if (orderPage.getRetCode() == 0) {
                            view.showMessage(orderPage.getMessage());
                            view.onRefreshData();
                        } else if (!TextUtils.isEmpty(orderPage.getMessage())) {
                            view.showMessage(orderPage.getMessage());
                        }
                    }
                });
    }

    /**
     * The detail screen's name for confirming received material; same request as auditContract.
     */
    public void confirmMaterial(long contractId, boolean qualified, String reason) {
        // Inherits all of auditContract's behaviour, including no showLoading and a refresh on
        // success.
        auditContract(contractId, qualified, reason);
    }

    /**
     * The detail screen's name for sending the material waybill; same request as submitWaybill.
     */
    public void uploadMaterialWaybill(long contractId, String waybillNo, String expressName) {
        // Runs submitWaybill unchanged, so it posts to confirmWorkOrder and fails through
        // handleWaybillError.
        submitWaybill(contractId, waybillNo, expressName);
    }
}
