/*
 * Drives three user-API calls for sharing: loading the share rules, requesting share data for an
 * item, and reporting share results. Each public method shows loading and sends its call through
 * UserApi with RetryWithDelay and the shared RxSchedulers transformers. Each ends with its own
 * private error hook, which hides loading before the ErrorHandleSubscriber passes the error to
 * errorHandler. Results go to ShareRuleView callbacks, and server failures show through
 * showMessage when the message is not empty. All three calls share one view and one loading
 * indicator, so when they overlap, whichever finishes first hides it.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.UserApi;
import app.contract.ShareRuleContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.Share;

import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InfoSharePresenter extends BasePresenter<ShareRuleContract.ShareRuleApi, ShareRuleContract.ShareRuleView> {

    public InfoSharePresenter(Context context, ShareRuleContract.ShareRuleView view) {
        super(new UserApi() ,view, context);
    }

    @Override
    public void handleResponseError(Context context,Exception e) {

        super.handleResponseError(context, e);
    }
    /**
     * 查询分享规则
     */
    public void loadShareRules() {

        view.showLoading();
        model.fetchInfoShareRules()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onRulesError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<InfoShareRule>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<InfoShareRule>> banners) {

                        view.hideLoading();
                        // The rule list is passed on whenever it is non-null, including when it is
                        // empty.
                        if (banners.getRetCode()==0 && banners.getData()!=null) {
                            view.onInfoShareRuleList(banners.getData());
                        } else {
                            if (!TextUtils.isEmpty(banners.getMessage())){
                                view.showMessage(banners.getMessage());
                            }
                        }
                    }
                });
    }
    private void onRulesError(Throwable throwable) {

        view.hideLoading();
    }

    /**
     * 分享
     */
    public void requestShare(Integer infoId, Integer pageType) {
        RequestBean requestBean = new RequestBean();
        requestBean.setInfoId(infoId);
        requestBean.setPageType(pageType);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                ,new Gson().toJson(requestBean));
        view.showLoading();
        model.fetchShare(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onShareError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Share>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Share> user) {
                        view.hideLoading();
                        if (user.getRetCode()==0) {//成功
                            view.onShare(user.getData());
                        } else {
                            if (!TextUtils.isEmpty(user.getMessage())){
                                view.showMessage(user.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 失败
     */
    private void onShareError(Throwable throwable) {

        view.hideLoading();
    }

    /**
     * 上报分享数据
     */
    public void submitParams(Map<String, Object> params) {

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                ,new Gson().toJson(params));

        view.showLoading();
        model.reportShare(body)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onSubmitError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Object> user) {
                        view.hideLoading();
                    }
                });
    }
    /**
     * 提交分享数据失败
     */
    private void onSubmitError(Throwable throwable) {
        view.hideLoading();
    }

}
