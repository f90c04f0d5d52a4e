/*
 * Fetches one CommodityResponse for a request body and delivers it through onCommodityData. This
 * is the same type that the commodity list contract pages.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityResponse;

import okhttp3.RequestBody;

import rx.Observable;

public interface CommodityDetailContract {
    interface Api {
        Observable<BaseObject<CommodityResponse>> getCommodityDetail(RequestBody body);
    }

    interface View2 extends BaseView {
        void onCommodityData(CommodityResponse bean);
    }
}
