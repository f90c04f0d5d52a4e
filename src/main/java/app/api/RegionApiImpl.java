/*
 * Backs the region and location contracts by forwarding each request to apiService from BaseModel.
 * The calls drill down from provinces to cities, areas and towns, and each lower level is filtered
 * by the RequestBody the caller builds. No state is kept, and the service Observable is returned
 * as is.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.RegionArea;
import com.dalmenex.mvp.bean.RegionCity;
import com.dalmenex.mvp.bean.RegionProvince;
import com.dalmenex.mvp.bean.RegionSimple;
import com.dalmenex.mvp.bean.RegionTown;

import app.contract.LocationContract;
import app.contract.RegionContract;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class RegionApiImpl extends BaseModel implements RegionContract.Api, LocationContract.Api {

    @Override
    public Observable<BaseObject<List<RegionCity>>> getRegionCities(RequestBody body) {
        return apiService.getCityListByProvince(body);
    }

    @Override
    public Observable<BaseObject<Region>> getRegion(RequestBody body) {
        // Resolves a Region from a city given in the body; getRegionDetail below resolves one by
        // id instead.
        return apiService.parseRegionByCity(body);
    }

    @Override
    public Observable<BaseObject<List<RegionTown>>> getRegionTowns(RequestBody body) {
        return apiService.getTownListByArea(body);
    }

    @Override
    public Observable<BaseObject<RegionSimple>> getLocation() {
        // Takes no body, so the lookup is left entirely to parseRegionSimpleByIp and yields only a
        // RegionSimple.
        return apiService.parseRegionSimpleByIp();
    }

    @Override
    public Observable<BaseObject<List<RegionArea>>> getRegionAreas(RequestBody body) {
        return apiService.getAreasByCity(body);
    }

    @Override
    public Observable<BaseObject<List<RegionProvince>>> getRegionProvinces() {
        return apiService.getProvinceList();
    }

    @Override
    public Observable<BaseObject<Region>> getRegionDetail(RequestBody body) {
        return apiService.parseRegionById(body);
    }

}
