/*
 * Contract for the current user: UserApi logs in, loads the user and updates it, and UserView
 * receives the loaded UserBean and privilege data.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.UserBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface UserMvp {

    public interface UserApi {

        Observable<BaseObject<LoginResponse>> login(RequestBody body);

        Observable<BaseObject<UserBean>> getUserInfo();

        Observable<BaseObject<String>> updateUserInfo(RequestBody body);

    }

    /**
     * onPrivilegeData takes a Privilege, a type that no UserApi call returns.
     */
    public interface UserView extends BaseView {
        //当前用户信息
        void onGetUserSuccess(UserBean userBean);
        //我的维权
        void onPrivilegeData(Privilege privilege);
    }


}
