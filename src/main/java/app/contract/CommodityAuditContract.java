/*
 * Pairs a commodity audit Api with a View. Each of the Api's five calls takes a RequestBody and
 * returns an Observable of BaseObject. The View has callbacks for a refresh, an audit reason and
 * an item success.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Commodity;

import okhttp3.RequestBody;

import rx.Observable;

public interface CommodityAuditContract {
    interface CommodityAuditApi {
        Observable<BaseObject<Commodity>> fetchCommodity(RequestBody body);
        Observable<BaseObject<String>> fetchAuditReason(RequestBody body);
        Observable<BaseObject<String>> submitCommodityItem(RequestBody body);
        /**
         * Typed as BaseObject<Void>, so only the wrapper carries the outcome and no payload is
         * typed.
         */
        Observable<BaseObject<Void>> deleteCommodity(RequestBody body);
        Observable<BaseObject<String>> updateCommodityItem(RequestBody body);
    }

    interface CommodityAuditView extends BaseView {
        void onCommodityListRefresh();
        void onCommodityAuditReason(String data);
        void onCommodityItemSuccess(String data);
    }
}
