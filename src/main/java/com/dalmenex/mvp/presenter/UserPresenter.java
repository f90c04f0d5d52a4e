/*
 * Loads the current user's profile through a UserApi model and passes it to the view. loadUser
 * sends a request with no body through the shared retry and RxSchedulers chain and calls
 * onGetUserSuccess on retCode 0 with non-null data. Unlike the other presenters, it shows a
 * message only for retCode 500.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.UserBean;

import app.api.UserApi;

import app.contract.UserInfoContract;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UserPresenter extends BasePresenter<UserInfoContract.Api, UserInfoContract.View2> {
    public UserPresenter(Context context, UserInfoContract.View2 view) {
        super(new UserApi(),view,context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    public void loadUser(){
        // No showLoading is called before this request, but onNext and the doOnError hook both
        // call hideLoading. RetryWithDelay(2, 100) allows up to two retries and uses a larger
        // delay argument than the other presenters.
        model.getUserInfo()
                .retryWhen(new RetryWithDelay(2,100))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnUserError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<UserBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<UserBean> userBeanBaseObject) {
                        view.hideLoading();
                        //判断code
                        if (userBeanBaseObject.getRetCode() == 0 && userBeanBaseObject.getData()!=null) {
                            view.onGetUserSuccess(userBeanBaseObject.getData());
                        } else if(500 == userBeanBaseObject.getRetCode() && !TextUtils.isEmpty(userBeanBaseObject.getMessage())){
                            view.showMessage(userBeanBaseObject.getMessage());
                        }
                    }
                });
    }

    private void hideLoadingOnUserError(Throwable throwable) {
        view.hideLoading();
    }
}
