/*
 * Drives the mall transaction screen. Each public method turns a MallTransactionRequest, or a
 * RequestBean cut down from one, into a JSON body, calls one endpoint on the CommodityApi model
 * and forwards the unpacked reply to one MallTransactionView callback. Every request method
 * follows the same sequence: showLoading, run the Rx chain, then hideLoading either in onNext or
 * in its own private error hook wired through doOnError. Replies are BaseObject envelopes where
 * retCode 0 means success; other codes show the server message when one is present. Five methods,
 * checkStock, loadCarrierList, loadDelivery, loadMallTransactionData and loadReparation, retry
 * twice, and all others pass a retry count of zero.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.Delivery;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.Reparation;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.CommodityApi;
import app.contract.MallTransactionMvp;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MallTransactionPresenter3 extends
        BasePresenter<MallTransactionMvp.MallTransactionApi, MallTransactionMvp.MallTransactionView> {

    /**
     * Binds CommodityApi as the model and passes the view and context to BasePresenter; the model,
     * view and errorHandler used below are inherited from there.
     */
    public MallTransactionPresenter3(Context context, MallTransactionMvp.MallTransactionView view) {
        super(new CommodityApi(), view, context);
    }

    public void confirmOrder(final MallTransactionRequest mallTransactionRequest) {
        // Serializes the whole request object, so every non-null field of MallTransactionRequest
        // is sent to submitDelivery; Gson's default settings drop null fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        // showLoading runs before the chain is subscribed, so the indicator is up before any reply
        // or error can hide it.
        view.showLoading();
        // A retry count of zero in RetryWithDelay means no resubscription, so a failure goes
        // straight on to doOnError and the errorHandler.
        model.submitDelivery(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onConfirmOrderError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // Success needs retCode 0 and a non-null payload string. For example,
                        // retCode 0 with null data falls to the else branch, and if its message is
                        // also empty the user sees nothing beyond the indicator closing.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onOrderConfirmSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 提醒签收
     */
    public void remindReceipt(final MallTransactionRequest mallTransactionRequest) {
        // Posts the full request to finishMallTransaction; the reply type is BaseObject<Void>, so
        // only retCode decides the outcome.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        model.finishMallTransaction(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onRemindReceiptError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Void> data) {
                        // hideLoading comes first so the indicator closes whichever branch
                        // follows, including the silent one.
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            // On success a fixed confirmation text goes through showMessage rather
                            // than a dedicated view callback.
                            view.showMessage("已经成功催对方确认收货！");
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the full request to amendMallTransaction. Like loadMallTransactionItemById,
     * loadMallTransactionDetail and loadMallTransaction, it delivers its string to
     * onMallTransactionItemSuccess, and the callback receives only the string, not which call
     * produced it.
     */
    public void loadMallTransactionItem(final MallTransactionRequest mallTransactionRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        model.amendMallTransaction(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onMallTransactionItemError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onMallTransactionItemSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 提醒支付
     */
    public void remindPayment(final MallTransactionRequest mallTransactionRequest) {
        // Mirrors remindReceipt but posts to confirmMallTransactionVoid and shows its own fixed
        // text on retCode 0.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        model.confirmMallTransactionVoid(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onRemindPaymentError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Void>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Void> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0) {
                            view.showMessage("已经成功催对方付款！");
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow and callback as loadMallTransactionItem, but the request goes to
     * updateMallTransaction and errors run through onMallTransactionItemDetailError.
     */
    public void loadMallTransactionItemById(final MallTransactionRequest mallTransactionRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        model.updateMallTransaction(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onMallTransactionItemDetailError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onMallTransactionItemSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the full request to the model's confirmReparation endpoint and expects a Boolean
     * payload.
     */
    public void confirmReparation(final MallTransactionRequest mallTransactionRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        model.confirmReparation(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onConfirmReparationError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Boolean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Boolean> data) {
                        view.hideLoading();
                        // A null Boolean with retCode 0 is treated like a reply without a message,
                        // while false is non-null and passes to onConfirmReparationSuccess
                        // unchanged.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onConfirmReparationSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    public void cancelMallTransaction(final MallTransactionRequest mallTransactionRequest) {
        // Only operatorType and id are copied into a fresh RequestBean, so any other fields set on
        // the MallTransactionRequest are not sent to cancelMallTransaction.
        RequestBean requestBean = new RequestBean();
        requestBean.setOperatorType(mallTransactionRequest.getOperatorType());
        requestBean.setId(mallTransactionRequest.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        model.cancelMallTransaction(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCancelMallTransactionError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<MallTransactionResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MallTransactionResponse> data) {
                        view.hideLoading();
                        // Unlike most handlers here, success needs only retCode 0, so
                        // onCancelMallTransactionSuccess may receive a null
                        // MallTransactionResponse.
                        if (data.getRetCode() == 0) {
                            view.onCancelMallTransactionSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 库存查询
     */
    public void checkStock(final MallTransactionRequest mallTransactionRequest) {
        // Posts the full request to checkStockTransaction. This is one of the calls that retries:
        // RetryWithDelay allows two resubscriptions, spaced by its delay argument, before the
        // error is handed on.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        model.checkStockTransaction(body).retryWhen(
                new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCheckStockError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        // Only retCode is checked, so onCheckStockTransactionSuccess can be called
                        // with a null string.
                        if (data.getRetCode() == 0) {
                            view.onCheckStockTransactionSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    public void loadMallTransactionDetail(final MallTransactionRequest mallTransactionRequest) {
        // Builds the same reduced RequestBean as cancelMallTransaction, operatorType plus id. It
        // posts it to the model's confirmOrder endpoint and routes the string result to
        // onMallTransactionItemSuccess.
        RequestBean requestBean = new RequestBean();
        requestBean.setOperatorType(mallTransactionRequest.getOperatorType());
        requestBean.setId(mallTransactionRequest.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(requestBean));
        view.showLoading();
        model.confirmOrder(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onMallTransactionDetailError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onMallTransactionItemSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 确认发货
     */
    public void confirmDeliveryGoods(final MallTransactionRequest mallTransactionRequest) {
        // Posts the full request to deliverGoods and passes a non-null result string to
        // onDeliveryGoodsSuccess.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        model.deliverGoods(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onDeliveryGoodsError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onDeliveryGoodsSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    public void loadMallTransaction(final MallTransactionRequest mallTransactionRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        // Sends the full request to itemTransaction. The flow matches loadMallTransactionItem and
        // differs only in endpoint and error hook.
        model.itemTransaction(body).retryWhen(
                new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onMallTransactionError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onMallTransactionItemSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Needs no request body because listCarriers takes no argument; two retries are allowed before
     * a failure is reported.
     */
    public void loadCarrierList() {
        view.showLoading();
        model.listCarriers().retryWhen(
                new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCarrierListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<Carrier>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<Carrier>> data) {
                        view.hideLoading();
                        // A non-null but empty carrier list still counts as success and reaches
                        // onCarrierList.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onCarrierList(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    public void loadDelivery(final MallTransactionRequest mallTransactionRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        // Queries delivery details with two retries and hands a non-null Delivery to
        // onDeliverySuccess.
        model.queryDelivery(body).retryWhen(
                new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onDeliveryError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Delivery>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Delivery> data) {
                        view.hideLoading();
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onDeliverySuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    public void loadMallTransactionData(final MallTransactionRequest mallTransactionRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        // Fetches a MallTransactionResponse with two retries. cancelMallTransaction also returns
        // this type, but unlike it, a null payload here is not forwarded.
        model.getMallTransaction(body).retryWhen(
                new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onMallTransactionDataError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<MallTransactionResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MallTransactionResponse> data) {
                        view.hideLoading();
                        // For example, retCode 0 with data present calls onMallTransactionData;
                        // retCode 0 with null data and an empty message shows nothing.
                        if (data.getRetCode() == 0 && data.getData() != null) {
                            view.onMallTransactionData(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Each private error hook below only hides the indicator and ignores the Throwable. There is
     * one per request method, differing only in name; the visible error report comes from the
     * errorHandler given to each subscriber.
     */
    private void onMallTransactionError(Throwable error) {
        view.hideLoading();
    }

    private void onMallTransactionDetailError(Throwable error) {
        view.hideLoading();
    }

    private void onMallTransactionItemError(Throwable error) {
        view.hideLoading();
    }

    private void onCheckStockError(Throwable error) {
        view.hideLoading();
    }

    private void onMallTransactionDataError(Throwable error) {
        view.hideLoading();
    }

    private void onDeliveryError(Throwable error) {
        view.hideLoading();
    }

    private void onCarrierListError(Throwable error) {
        view.hideLoading();
    }

    private void onMallTransactionItemDetailError(Throwable error) {
        view.hideLoading();
    }

    private void onConfirmOrderError(Throwable error) {
        view.hideLoading();
    }

    private void onDeliveryGoodsError(Throwable error) {
        view.hideLoading();
    }

    private void onRemindReceiptError(Throwable error) {
        view.hideLoading();
    }

    private void onRemindPaymentError(Throwable error) {
        view.hideLoading();
    }

    private void onConfirmReparationError(Throwable error) {
        view.hideLoading();
    }

    private void onCancelMallTransactionError(Throwable error) {
        view.hideLoading();
    }

    private void onReparationError(Throwable error) {
        view.hideLoading();
    }

    public void loadReparation(final MallTransactionRequest mallTransactionRequest) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(mallTransactionRequest));
        view.showLoading();
        // Reads the reparation record with two retries and routes failures through
        // onReparationError.
        model.getReparation(body).retryWhen(
                new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onReparationError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Reparation>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Reparation> data) {
                        view.hideLoading();
                        // Only retCode is checked, so onGetReparationSuccess can receive a null
                        // Reparation, whereas confirmReparation requires a non-null payload.
                        if (data.getRetCode() == 0) {
                            view.onGetReparationSuccess(data.getData());
                        } else if (!TextUtils.isEmpty(data.getMessage())) {
                            view.showMessage(data.getMessage());
                        }
                    }
                });
    }
}
