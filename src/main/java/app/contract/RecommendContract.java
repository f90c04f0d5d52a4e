/*
 * Fetches one RecommendListResponse with no request body. The view has separate callbacks for
 * WorkOrderResponse and ReleaseWorkResponse lists, the same element types the two list contracts
 * use.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RecommendListResponse;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkOrderResponse;

import java.util.List;

import rx.Observable;

public interface RecommendContract {
    interface Api {
        Observable<BaseObject<RecommendListResponse>> getRecommendList();

    }

    interface View2 extends BaseView {
        void onWorkOrder(List<WorkOrderResponse> list);
        void onReleaseWork(List<ReleaseWorkResponse> list);
    }
}
