/*
 * Contract for account credentials: LoginPasswordApi sends codes, registers, resets and changes
 * the password, binds a phone and checks the password, and every call takes a RequestBody.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginPasswordMvp {

    /**
     * Only two results have callbacks. getCode takes a String and verUserPassword takes a
     * primitive boolean, so the Boolean from checkUserPassword is unboxed and would throw if it
     * were null.
     */
    interface LoginPasswordView extends BaseView {
        //获取验证码返回
        void getCode(String code);
        //校验密码返回
        void verUserPassword(boolean b);
    }

    interface LoginPasswordApi {

        /**
         * 获取验证码
         */
        Observable<BaseObject<String>> sendCode(RequestBody body);

        /**
         * 注册
         */
        Observable<BaseObject<String>> registerUser(RequestBody body);

        /**
         * 重置密码
         */
        Observable<BaseObject<String>> resetPassword(RequestBody body);

        /**
         * 获取短信验证码
         */
        Observable<BaseObject<String>> requestVerifyCode(RequestBody body);

        /**
         * 更新手机号
         */
        Observable<BaseObject<String>> bindPhone(RequestBody body);

        /**
         * 校验用户密码
         */
        Observable<BaseObject<Boolean>> checkUserPassword(RequestBody body);

        /**
         * 用户更新密码
         */
        Observable<BaseObject<String>> changePassword(RequestBody body);
    }


}
