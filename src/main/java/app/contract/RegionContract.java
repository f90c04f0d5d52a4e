/*
 * Loads province, city, area and town lists and single Region objects. Only getRegionProvinces
 * takes no RequestBody, and each list type has its own view callback.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.RegionArea;
import com.dalmenex.mvp.bean.RegionCity;
import com.dalmenex.mvp.bean.RegionProvince;
import com.dalmenex.mvp.bean.RegionTown;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface RegionContract {
    interface Api {
        Observable<BaseObject<List<RegionCity>>> getRegionCities(RequestBody requestBody);
        /**
         * getRegion and getRegionDetail share a signature. onRegionResult is the one view callback
         * that takes a Region.
         */
        Observable<BaseObject<Region>> getRegion(RequestBody requestBody);
        Observable<BaseObject<List<RegionTown>>> getRegionTowns(RequestBody requestBody);
        Observable<BaseObject<List<RegionArea>>> getRegionAreas(RequestBody requestBody);
        Observable<BaseObject<List<RegionProvince>>> getRegionProvinces();
        Observable<BaseObject<Region>> getRegionDetail(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        void onRegionCityList(List<RegionCity> list);
        void onRegionAreaList(List<RegionArea> list);
        void onRegionTownList(List<RegionTown> list);
        void onRegionProvinceList(List<RegionProvince> list);
        void onRegionResult(Region region);
    }
}
