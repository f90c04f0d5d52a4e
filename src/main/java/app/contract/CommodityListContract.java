/*
 * Pages CommodityResponse items by request body. View and View2 share the single onCommodityList
 * callback, which takes a plain List rather than a page.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CommodityResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface CommodityListContract {
    interface Api {
        Observable<BaseObject<BasePageList<CommodityResponse>>> getCommodityPage(RequestBody body);
    }

    /**
     * The name the commodity item list screen uses.
     */
    interface View extends View2 {
    }

    /**
     * View adds nothing, so any type that implements View also satisfies View2.
     */
    interface View2 extends BaseView {
        void onCommodityList(List<CommodityResponse> list);
    }
}
