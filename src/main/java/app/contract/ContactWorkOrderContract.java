/*
 * Lists contact and check work orders as paged results, or fetches one contact work order, each
 * from a RequestBody. The View takes the lists as plain Lists and also has an argument-free delete
 * callback.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ContactWorkOrderContract {
    interface ContactWorkOrderApi {
        Observable<BaseObject<BasePageList<ContactWorkOrderResponse>>> getContactWorkOrders(RequestBody body);
        Observable<BaseObject<BasePageList<CheckWorkOrderResponse>>> getCheckWorkOrders(RequestBody body);
        /**
         * Returns a single ContactWorkOrderResponse, the same type as the elements of
         * getContactWorkOrders.
         */
        Observable<BaseObject<ContactWorkOrderResponse>> fetchContactWorkOrder(RequestBody body);
    }

    interface ContactWorkOrderView extends BaseView {
        void onContactWorkOrderList(List<ContactWorkOrderResponse> dataList);
        void onCheckWorkOrderList(List<CheckWorkOrderResponse> dataList);
        void onDeleteSuccess();
    }
}
