/*
 * Handles the task screen: loading the user's share info, loading the list of app tasks, and
 * claiming a task's reward, each feeding a ShareTaskView callback. Every public method shows the
 * shared loading indicator and sends a UserApi call with RetryWithDelay(2, 10) and the common
 * RxSchedulers transformers. Loading is hidden either in onNext or in a private error hook that
 * runs before errorHandler gets the error. The three calls can overlap, and whichever finishes
 * first hides the indicator.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.UserApi;
import app.contract.ShareTaskMvp;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.AppTaskInfo;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.Share;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskPresenter extends BasePresenter<ShareTaskMvp.ShareTaskApi, ShareTaskMvp.ShareTaskView> {

    public TaskPresenter(Context context, ShareTaskMvp.ShareTaskView view) {
        super(new UserApi() ,view, context);
    }

    @Override
    public void handleResponseError(Context context,Exception e) {

        super.handleResponseError(context, e);
    }
    /**
     * 查询分享信息
     */
    public void loadShare() {

        view.showLoading();
        model.getShare()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onShareError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Share>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Share> sh) {

                        view.hideLoading();
                        // A zero retCode with null data is ignored, so onShare is only called with
                        // a non-null Share.
                        if (sh.getRetCode() == 0) {
                            if(sh.getData()!=null){
                                view.onShare(sh.getData());
                            }
                        } else {
                            // This branch checks only for null, so an empty message string still
                            // goes to showMessage, unlike receiveReward, which skips empty ones.
                            if (sh.getMessage()!=null){
                                view.showMessage(sh.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 查询任务列表
     */
    public void loadTaskList() {

        view.showLoading();
        model.listAppTasks()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onTaskError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<AppTaskInfo>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<AppTaskInfo>> bs) {

                        view.hideLoading();
                        // Same rules as loadShare: an empty list is passed on, a null one is not,
                        // and any non-null message is shown.
                        if (bs.getRetCode() == 0) {
                            if(bs.getData()!=null){
                                view.onTaskList(bs.getData());
                            }
                        } else {
                            if (bs.getMessage()!=null){
                                view.showMessage(bs.getMessage());
                            }
                        }
                    }
                });
    }
    /**
     * Hides loading after loadTaskList's retries are used up; onShareError below does the same for
     * loadShare.
     */
    private void onTaskError(Throwable throwable) {
        view.hideLoading();
    }
    private void onShareError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * 领取奖励
     * @param id 任务ID
     */
    public void receiveReward(int id) {

        RequestBean requestBean = new RequestBean();
        // A failed claim is retried up to twice like the read calls, so the server may receive the
        // same claim request up to three times.
        requestBean.setId(id);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                ,new Gson().toJson(requestBean));

        view.showLoading();
        model.receiveTaskReward(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onReceiveError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Boolean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Boolean> user) {
                        view.hideLoading();
                        if (user.getRetCode()==0) {
                            // The Boolean data is passed on without a check, so the view may get
                            // null when retCode is 0.
                            view.onReceiveSuccess(user.getData());
                        } else {
                            if (!TextUtils.isEmpty(user.getMessage())){
                                view.showMessage(user.getMessage());
                            }
                        }
                    }
                });
    }
    /**
     * 领取失败
     */
    private void onReceiveError(Throwable throwable) {
        view.hideLoading();
    }

}
