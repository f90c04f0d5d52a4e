/*
 * Fetches industries and sort types without request bodies, and gives each list to its own view
 * callback.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;

import java.util.List;

import rx.Observable;

public interface IndustrySortContract {
    interface Api {
        Observable<BaseObject<List<Industry>>> getIndustries();
        Observable<BaseObject<List<SortType>>> getSortTypes();
    }

    interface View2 extends BaseView {
        /**
         * The parameter names do not match the element types, so go by Industry and SortType.
         */
        void onIndustryList(List<Industry> cityBeanList);
        void onSortTypeList(List<SortType> workTypeList);
    }
}
