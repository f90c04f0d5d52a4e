/*
 * Loads three commodity lookup lists: sort ways, types and classes. Each takes no request body and
 * each has its own view callback.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommoditySortWay;
import com.dalmenex.mvp.bean.CommodityType;

import java.util.List;

import rx.Observable;

public interface CommodityMetaContract {
    interface Api {
        /**
         * None of the three requests takes an argument from another. The view methods are told
         * apart by element type.
         */
        Observable<BaseObject<List<CommoditySortWay>>> getCommoditySortWays();
        Observable<BaseObject<List<CommodityType>>> getCommodityTypes();
        Observable<BaseObject<List<CommodityClass>>> getCommodityClasses();
    }

    interface View2 extends BaseView {
        void onCommoditySortWayList(List<CommoditySortWay> list);
        void onCommodityTypeList(List<CommodityType> list);
        void onCommodityClassList(List<CommodityClass> list);
    }
}
