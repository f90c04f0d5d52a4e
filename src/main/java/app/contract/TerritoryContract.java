/*
 * Loads province, city and area lists as TerritoryBean, plus FactoryRequire items. Provinces and
 * factory requires need no RequestBody, but cities and areas do.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.FactoryRequire;
import com.dalmenex.mvp.bean.TerritoryBean;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface TerritoryContract {
    interface Api {
        Observable<BaseObject<List<TerritoryBean>>> getCities(RequestBody requestBody);
        Observable<BaseObject<List<TerritoryBean>>> getAreas(RequestBody requestBody);
        Observable<BaseObject<List<TerritoryBean>>> getProvinces();
        Observable<BaseObject<List<FactoryRequire>>> getFactoryRequires();
    }

    interface View2 extends BaseView {
        /**
         * City, area and province lists all share TerritoryBean, so each callback's name, not its
         * type, tells which level arrived.
         */
        void onCityList(List<TerritoryBean> cityBeanList);
        void onAreaList(List<TerritoryBean> cityBeanList);
        void onProvinceList(List<TerritoryBean> territoryBeanList);
        void onFactoryList(List<FactoryRequire> workTypeList);
    }
}
