/*
 * Sets out the commodity edit contract: an Api adds or edits a commodity from a RequestBody and
 * lists commodity types and classes, and a View has a callback for each of those results.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommodityType;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface CommodityEditContract {
    interface CommodityEditApi {
        Observable<BaseObject<CommodityResponse>> editCommodity(RequestBody body);
        Observable<BaseObject<CommodityResponse>> addCommodity(RequestBody body);
        /**
         * The type and class lists take no request body, and their element types match
         * onCommodityTypeList and onCommodityClassList.
         */
        Observable<BaseObject<List<CommodityType>>> getCommodityTypes();
        Observable<BaseObject<List<CommodityClass>>> getCommodityClasses();
    }

    interface CommodityEditView extends BaseView {
        void onCommodityTypeList(List<CommodityType> dataList);
        void onCommodityClassList(List<CommodityClass> dataList);
        void onAddCommodityDone(CommodityResponse data);
        void onEditCommodityDone(CommodityResponse data);
    }
}
