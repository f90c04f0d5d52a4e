/*
 * Requests margin information for a combination of item, industry, material and side, and delivers
 * the MarginInfo to the MarginView. loadMargin packs the four strings into a RequestBean and posts
 * it as JSON through MainApiImpl's fetchMargin. The reply is handled in onNext, while a final
 * error goes through onMarginError and then errorHandler. Both paths hide the loading indicator
 * shown before the request.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.MainApiImpl;
import app.contract.MarginContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MarginInfo;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.utils.CommonUtils;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MarginPresenter extends BasePresenter<MarginContract.MarginApi, MarginContract.MarginView> {

    public MarginPresenter(Context context, MarginContract.MarginView view) {
        super(new MainApiImpl(), view, context);
    }

    @Override
    public void handleResponseError(Context context,Exception e) {

        super.handleResponseError(context, e);
    }

    public void loadMargin(String item, String industry, String material,String side) {

        RequestBean requestBean = new RequestBean();
        requestBean.setItem(item);
        requestBean.setIndustry(industry);
        requestBean.setMaterial(material);
        requestBean.setSide(side);
        // Gson serializes the same bean twice, once for the body and once for the log line below,
        // so the logged JSON matches what is sent.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                ,new Gson().toJson(requestBean));
        CommonUtils.log(new Gson().toJson(requestBean));
        view.showLoading();
        model.fetchMargin(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onMarginError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<MarginInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<MarginInfo> bo) {
                        view.hideLoading();
                        // A zero retCode with null data falls into the else branch and shows the
                        // server message if there is one.
                        if (bo.getRetCode()==0 && bo.getData() != null) {
                            view.onMargin(bo.getData());
                        } else {
                            if (!TextUtils.isEmpty(bo.getMessage())) {
                                view.showMessage(bo.getMessage());
                            }
                        }
                    }
                });
    }
    /**
     * Runs only after the retries are used up, and only hides loading.
     */
    private void onMarginError(Throwable throwable) {
        view.hideLoading();
    }

}
