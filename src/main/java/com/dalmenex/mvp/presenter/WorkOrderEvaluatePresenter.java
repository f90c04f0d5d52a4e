/*
 * Submits a rating for a contract. submitEvaluation packs the contract id, four rounded scores and
 * the text into a RequestBean, then posts it as JSON through model.getWorkInfoContract with no
 * retries. On success it shows the server message and then calls onSuccess; the returned
 * WorkInfoContract is not used.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.WorkInfoContract;

import app.api.WorkOrderApi;
import app.contract.WorkInfoContractLoadMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkOrderEvaluatePresenter extends BasePresenter<WorkInfoContractLoadMvp.WorkInfoContractLoadApi, WorkInfoContractLoadMvp.WorkInfoContractLoadView> {

    private void onEvaluateError(Throwable throwable) {
        view.hideLoading();
    }

    public WorkOrderEvaluatePresenter(Context context, WorkInfoContractLoadMvp.WorkInfoContractLoadView view) {
        super(new WorkOrderApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * Each float score is rounded with Math.round to an int before sending. For example, 4.5
     * becomes 5, 4.49 becomes 4, and -0.5 becomes 0.
     */
    public void submitEvaluation(int contractId, float attitudeScore, float speedScore, float productScore, float priceScore, String content) {
        RequestBean bean = new RequestBean();
        bean.setContractId(contractId);
        bean.setAttitudeScore(Math.round(attitudeScore));
        bean.setSpeedScore(Math.round(speedScore));
        bean.setProductScore(Math.round(productScore));
        bean.setPriceScore(Math.round(priceScore));
        bean.setContent(content);
        Gson gson3 = new Gson();
        String wires = gson3.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        // With no retries, a submission is attempted once per call, so a failed send is not
        // repeated automatically.
        model.getWorkInfoContract(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onEvaluateError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<WorkInfoContract>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<WorkInfoContract> tBaseObject) {
                        view.hideLoading();
                        if (tBaseObject.getRetCode() == 0) {
                            // On success the message is shown even if it is empty, and onSuccess
                            // follows.
                            view.showMessage(tBaseObject.getMessage());
                            view.onSuccess();
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }
}
