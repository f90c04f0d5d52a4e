/*
 * Lists Carrier items in one call, with no request body and no paging. The list goes to
 * onCarrierList.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;

import java.util.List;

import rx.Observable;

public interface CarrierContract {
    interface Api {
        Observable<BaseObject<List<Carrier>>> listCarriers();
    }

    interface View2 extends BaseView {
        void onCarrierList(List<Carrier> carrierList);
    }
}
