/*
 * Fetches a UnitListBean that is not wrapped in BaseObject, while onUnitList takes a List of
 * UnitBean.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.UnitBean;
import com.dalmenex.mvp.bean.UnitListBean;

import java.util.List;

import rx.Observable;

public interface UnitListContract {
    interface Api {
        Observable<UnitListBean> getUnits();
    }

    interface View2 extends BaseView {
        void onUnitList(List<UnitBean> list);
    }
}
