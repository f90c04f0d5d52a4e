/*
 * Fetches a city list and an AppVersion. The view has a callback only for the city list.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CityListBean;
import com.dalmenex.utils.update.manager.AppVersion;

import rx.Observable;

public interface CityListContract {
    interface Api {
        /**
         * Returns CityListBean directly, not inside BaseObject the way getAppVersion does.
         */
        Observable<CityListBean> getCityList();
        Observable<BaseObject<AppVersion>> getAppVersion();
    }

    interface View2 extends BaseView {
        void onCityList(CityListBean cityBeanList);
    }
}
