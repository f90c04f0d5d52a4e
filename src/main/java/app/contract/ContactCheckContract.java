/*
 * Declares four paged requests, covering contact and check variants of both work orders and
 * release works. Each takes a RequestBody and each is matched by a view callback with the same
 * element type.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ContactCheckContract {
    interface Api {
        /**
         * Every method here wraps a BasePageList in BaseObject, while the matching callbacks take
         * plain Lists, not pages.
         */
        Observable<BaseObject<BasePageList<ContactWorkOrderResponse>>> getContactWorkOrders(RequestBody requestBody);
        Observable<BaseObject<BasePageList<ContactReleaseWorkResponse>>> getContactReleaseWorks(RequestBody requestBody);
        Observable<BaseObject<BasePageList<CheckWorkOrderResponse>>> getCheckWorkOrders(RequestBody requestBody);
        Observable<BaseObject<BasePageList<CheckReleaseWorkResponse>>> getCheckReleaseWorks(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        /**
         * Callback names end in ResponseList and follow the Api order: contact work order, contact
         * release work, check work order, check release work.
         */
        void onContactWorkOrderResponseList(List<ContactWorkOrderResponse> list);
        void onContactReleaseWorkResponseList(List<ContactReleaseWorkResponse> list);
        void onCheckWorkOrderResponseList(List<CheckWorkOrderResponse> list);
        void onCheckReleaseWorkResponseList(List<CheckReleaseWorkResponse> list);
    }
}
