/*
 * Fetches a Privilege for a request body and delivers it to the view through onPrivilegeData.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Privilege;

import okhttp3.RequestBody;

import rx.Observable;

public interface PrivilegeContract {
    interface Api {
        Observable<BaseObject<Privilege>> getPrivilege(RequestBody body);
    }

    interface View2 extends BaseView {
        void onPrivilegeData(Privilege privilege);
    }
}
