/*
 * Lists release works and work orders as paged results, or fetches one of each, all from a
 * RequestBody. The View has a callback for each result and an argument-free onEmpty.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReleaseWorkContract {
    interface ReleaseWorkApi {
        /**
         * The list calls yield ReleaseWork and WorkOrder items, while the single fetches yield the
         * separate ReleaseWorkResponse and WorkOrderResponse types.
         */
        Observable<BaseObject<BasePageList<ReleaseWork>>> getReleaseWorkList(RequestBody body);
        Observable<BaseObject<BasePageList<WorkOrder>>> getWorkOrderList(RequestBody body);
        Observable<BaseObject<ReleaseWorkResponse>> getReleaseWork(RequestBody body);
        Observable<BaseObject<WorkOrderResponse>> getWorkOrder(RequestBody body);
    }

    interface ReleaseWorkView extends BaseView {
        void onReleaseWorkList(List<ReleaseWork> dataList);
        void onWorkOrderList(List<WorkOrder> dataList);
        void onReleaseWork(ReleaseWorkResponse data);
        void onWorkOrder(WorkOrderResponse data);
        void onEmpty();
    }
}
