/*
 * Reads a UserBean with no request body. The same call and callback signature appear in
 * LoginContract.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.UserBean;

import rx.Observable;

public interface UserInfoContract {
    interface Api {
        Observable<BaseObject<UserBean>> getUserInfo();
    }

    interface View2 extends BaseView {
        void onGetUserSuccess(UserBean userBean);
    }
}
