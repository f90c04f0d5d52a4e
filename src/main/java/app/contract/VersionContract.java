/*
 * Fetches an AppVersion with no request body and passes it to onVersion. This is the same return
 * type as CityListContract's getAppVersion.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.utils.update.manager.AppVersion;

import rx.Observable;

public interface VersionContract {
    interface Api {
        Observable<BaseObject<AppVersion>> getVersion();
    }

    interface View2 extends BaseView {
        void onVersion(AppVersion appVersion);
    }
}
