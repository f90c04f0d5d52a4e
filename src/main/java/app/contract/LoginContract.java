/*
 * Logs in by password or by code, logs out, and reads a UserBean. The view gets login success or
 * failure, user data, and an Intent through switchThird.
 */
package app.contract;

import android.content.Intent;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.UserBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginContract {
    interface Api {
        Observable<BaseObject<LoginResponse>> loginByPassword(final RequestBody requestBody);
        Observable<BaseObject<LoginResponse>> loginByCode(final RequestBody requestBody);
        /**
         * Unlike both login calls, logout and getUserInfo take no request body.
         */
        Observable<BaseObject<String>> logout();
        Observable<BaseObject<UserBean>> getUserInfo();

    }

    interface View2 extends BaseView {
        void onLoginSuccess(LoginResponse loginResponse);
        void onLoginFailed();
        void switchThird(Intent intent);
        void onGetUserSuccess(UserBean user);
    }
}
