/*
 * Loads one page of evaluations for a user and shows both the user's evaluation data and the
 * page's items. loadEvaluateList packs the paging and filter values into a RequestBean and posts
 * it to fetchEvaluateUser with delayed retries. It then splits the EvaluateBean reply between
 * onUserData and onList.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.EvaluateBean;
import com.dalmenex.mvp.bean.RequestBean;

import app.contract.EvaluateContract;

import app.api.WorkOrderApi;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EvaluatePresenter extends BasePresenter<EvaluateContract.EvaluateApi, EvaluateContract.EvaluateView> {

    public EvaluatePresenter(Context context, EvaluateContract.EvaluateView view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * 错误处理
     */
    private void onEvaluateListError(Throwable throwable) {
        // Runs from doOnError once retrying has stopped; it only hides the indicator and leaves
        // reporting to errorHandler.
        view.hideLoading();
    }


    /**
     * 通用错误
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * 获取评论内容
     *
     * @param page           页码
     * @param size           页大小
     * @param userId         　用户ID
     * @param evaluationType 评价类型
     * @param userType       用户类型
     */
    public void loadEvaluateList(int page, int size, int userId, int evaluationType, int userType) {
        RequestBean bean = new RequestBean();
        bean.setPage(page);
        bean.setSize(size);
        // userId is widened to long for the bean; page and size go through unchanged, so for page
        // 1 and size 10 the body carries exactly those values.
        bean.setUserId((long) userId);
        bean.setUserType(userType);
        bean.setEvaluationType(evaluationType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        ((EvaluateContract.EvaluateApi) model).fetchEvaluateUser(requestBody).retryWhen(new RetryWithDelay(2, 10)).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyTransformer()).doOnError(throwable -> onEvaluateListError(throwable)).subscribe(new ErrorHandleSubscriber<BaseObject<EvaluateBean>>(errorHandler) {
            @Override
            public void onNext(BaseObject<EvaluateBean> loginInfo) {
                view.hideLoading();
                if (loginInfo.getRetCode() == 0) {
                    // A zero retCode with null data shows nothing, not even a message. onList is
                    // reached only when the data also has page info, and always after onUserData.
                    if (loginInfo.getData() != null) {
                        view.onUserData(loginInfo.getData());
                        if (loginInfo.getData().getPageInfo() != null) {
                            view.onList(loginInfo.getData().getPageInfo().getList());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(loginInfo.getMessage()))
                        view.showMessage(loginInfo.getMessage());
                }
            }
        });
    }

}
