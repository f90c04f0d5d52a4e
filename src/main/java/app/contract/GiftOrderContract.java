/*
 * Creates a gift order, reads one back and fetches an order Address. The view hears about order
 * creation and about payment success or error.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GiftOrderResponse;

import okhttp3.RequestBody;

import rx.Observable;

public interface GiftOrderContract {
    interface Api {
        /**
         * The payload type is Object, so a caller has to cast it to use it.
         */
        Observable<BaseObject<Object>> createGiftOrder(RequestBody body);
        
        Observable<BaseObject<GiftOrderResponse>> getGiftOrder();

        Observable<BaseObject<Address>> getOrderAddress(RequestBody body);
    }

    interface View2 extends BaseView {
        void onOrderCreated(GiftOrderResponse orderInfo);
        void onPaySuccess();
        void onPayError(String message);
    }
}
