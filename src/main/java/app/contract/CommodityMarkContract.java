/*
 * Covers commodity marking: an Api marks, unmarks and pages through marked commodities from a
 * RequestBody, and a View receives the mark result or the list.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CommodityMarked;
import com.dalmenex.mvp.bean.CommodityResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface CommodityMarkContract {
    interface CommodityMarkApi {
        /**
         * Comes back as a BasePageList inside BaseObject, while onMyMarkedCommodityList takes a
         * plain List of the same element type.
         */
        Observable<BaseObject<BasePageList<CommodityResponse>>> fetchMyMarkedCommodities(RequestBody body);
        Observable<BaseObject<CommodityMarked>> markCommodity(RequestBody body);
        Observable<BaseObject<CommodityMarked>> unmarkCommodity(RequestBody body);
    }

    interface CommodityMarkView extends BaseView {
        void onCommodityMarked(CommodityMarked result);
        void onMyMarkedCommodityList(List<CommodityResponse> commodityList);
    }
}
