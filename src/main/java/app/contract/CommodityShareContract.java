/*
 * Links one Api call, which posts a RequestBody and yields a CommodityShareContent, to one View
 * callback that takes that same type.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityShareContent;

import okhttp3.RequestBody;

import rx.Observable;

public interface CommodityShareContract {
    interface CommodityShareApi {
        Observable<BaseObject<CommodityShareContent>> fetchCommodityShare(RequestBody body);
    }

    interface CommodityShareView extends BaseView {
        void onCommodityShare(CommodityShareContent data);
    }
}
