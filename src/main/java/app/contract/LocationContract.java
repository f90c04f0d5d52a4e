/*
 * Gets one RegionSimple location with no request body. The view gets the region on success, or a
 * failure call that carries no detail.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RegionSimple;

import rx.Observable;

public interface LocationContract {
    interface Api {
        Observable<BaseObject<RegionSimple>> getLocation();
    }

    interface View2 extends BaseView {
        void onLocationSuccess(RegionSimple region);
        void onLocationFail();
    }
}
