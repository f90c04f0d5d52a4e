/*
 * Fetches UserDetailsInfo for a request body and delivers it to the view through onSuccess.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.UserDetailsInfo;

import okhttp3.RequestBody;

import rx.Observable;

public interface UserDetailsContract {
    interface Api {
        Observable<BaseObject<UserDetailsInfo>> getUserDetails(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        void onSuccess(UserDetailsInfo bean);
    }
}
