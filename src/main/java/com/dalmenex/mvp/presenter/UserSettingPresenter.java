/*
 * Reads and writes a user's settings through a UserApi model. loadUserSetting wraps the user id in
 * a UserSetting and posts it to fetch the stored settings, which go to onUserSetting.
 * updateUserSetting posts a complete UserSetting back. Both show the loading indicator, run
 * through the shared RxSchedulers chain, and hide the indicator in onNext or in a doOnError hook
 * before errorHandler sees the error.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.UserSetting;

import app.api.UserApi;

import app.contract.UserSettingContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserSettingPresenter extends BasePresenter<UserSettingContract.Api, UserSettingContract.View2> {
    public UserSettingPresenter(Context context, UserSettingContract.View2 view) {
        super(new UserApi(),view,context);
    }


    public void loadUserSetting(Integer userId){
        UserSetting setting = new UserSetting();
        // The Integer id is unboxed with longValue before anything else runs, so a null userId
        // throws before any request is made or the indicator is shown.
        setting.setUserId(userId.longValue());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(setting));
        view.showLoading();
        // RetryWithDelay(2, 10) resubscribes up to two more times after a failed read.
        model.getUserSetting(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnLoadError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<UserSetting>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<UserSetting> BaseObjectMall) {
                        view.hideLoading();
                        if(BaseObjectMall.getRetCode()==0 && BaseObjectMall.getData()!=null) {//成功
                            view.onUserSetting(BaseObjectMall.getData());
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnLoadError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Sends the setting as given; RetryWithDelay(0, 10) means a failed update is not sent again.
     */
    public void updateUserSetting(UserSetting setting){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new Gson()).toJson(setting));
        view.showLoading();
        model.updateUserSetting(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnUpdateError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<UserSetting>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<UserSetting> BaseObjectMall) {
                        view.hideLoading();
                        // Success leads to no view callback beyond hiding the indicator; only a
                        // failing code with a non-empty message is reported.
                        if(BaseObjectMall.getRetCode()==0 ) {//成功
                        }else if(!TextUtils.isEmpty(BaseObjectMall.getMessage())){
                            view.showMessage(BaseObjectMall.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnUpdateError(Throwable throwable) {
        view.hideLoading();
    }
}
