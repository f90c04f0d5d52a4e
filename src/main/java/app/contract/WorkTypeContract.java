/*
 * Fetches WorkType items with no request body and passes the list to the view through
 * onWorkTypeList.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WorkType;

import java.util.List;

import rx.Observable;

public interface WorkTypeContract {
    interface Api {
        Observable<BaseObject<List<WorkType>>> getWorkTypes();
    }

    interface View2 extends BaseView {
        void onWorkTypeList(List<WorkType> workTypeList);
    }
}
