/*
 * Contract for gift orders: listGiftOrders returns a BasePageList of GiftOrderResponse, but
 * onOrderList takes a plain List, so the page is converted before the view gets it.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.GiftOrderResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface GiftOrderMvp {

    interface GiftOrderApi {

        /**
         * 搜索...
         */
        Observable<BaseObject<BasePageList<GiftOrderResponse>>> listGiftOrders(RequestBody body);

    }

    interface GiftOrderView extends BaseView {
        //列表返回
        void onOrderList(List<GiftOrderResponse> list);
    }


}
