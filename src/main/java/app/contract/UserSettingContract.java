/*
 * Updating a user setting and reading one both return a UserSetting. The view gets it through the
 * single onUserSetting callback.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.UserSetting;

import okhttp3.RequestBody;

import rx.Observable;

public interface UserSettingContract {
    interface Api {
        Observable<BaseObject<UserSetting>> updateUserSetting(RequestBody requestBody);
        Observable<BaseObject<UserSetting>> getUserSetting(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        void onUserSetting(UserSetting userSetting);
    }
}
