/*
 * Serves as the one network model behind many feature contracts, among them addresses, bank cards,
 * complaints, sign-in, banners, versions and subscriptions. Each override is a one-line
 * pass-through to apiService, which is inherited from BaseModel. It forwards any RequestBody
 * untouched and returns that call's Observable. The class holds no fields of its own, so calls are
 * independent and can come in any order. Building request bodies and subscribing to the results
 * are left to the presenters that hold this model.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.Advertisement;
import com.dalmenex.mvp.bean.Advice;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.BasicAppConfig;
import com.dalmenex.mvp.bean.Bili;
import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.CashApply;
import com.dalmenex.mvp.bean.CityListBean;
import com.dalmenex.mvp.bean.ComplaintConfig;
import com.dalmenex.mvp.bean.ComplaintResponse;
import com.dalmenex.mvp.bean.DayClock;
import com.dalmenex.mvp.bean.FactoryRequire;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.MarginInfo;
import com.dalmenex.mvp.bean.Notice;
import com.dalmenex.mvp.bean.ProtocolBean;
import com.dalmenex.mvp.bean.ServiceConfig;
import com.dalmenex.mvp.bean.SignResponse;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.bean.Subscribe;
import com.dalmenex.mvp.bean.TerritoryBean;
import com.dalmenex.mvp.bean.UnitListBean;
import com.dalmenex.utils.update.manager.AppVersion;

import app.contract.ActiveInfoListContract;
import app.contract.AddressMvp;
import app.contract.AdvertisementProtocolContract;
import app.contract.AdviceSubmitMvp;
import app.contract.AppConfigMvp;
import app.contract.BankCardMvp;
import app.contract.BannerMvp;
import app.contract.BiliContract;
import app.contract.BreakReasonContract;
import app.contract.CityListContract;
import app.contract.ComplaintContract;
import app.contract.IndustrySortContract;
import app.contract.MarginContract;
import app.contract.NoticeMvp;
import app.contract.PriceContract;
import app.contract.ServiceConfigContract;
import app.contract.SignInContract;
import app.contract.SubscribeMvp;
import app.contract.TerritoryContract;
import app.contract.UnitListContract;
import app.contract.VersionContract;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * One instance can back any of the listed contracts' Api interfaces, so a presenter may receive
 * this class under whichever interface it needs.
 */
public class MainApiImpl extends BaseModel implements MarginContract.MarginApi, PriceContract.PriceApi,
        BannerMvp.BannerApi, AddressMvp.AddressApi, IndustrySortContract.Api, UnitListContract.Api
        , BankCardMvp.BankCardApi, SubscribeMvp.SubscribeApi, AdviceSubmitMvp.AdviceSubmitApi,
        ComplaintContract.ComplaintApi, BiliContract.Api, TerritoryContract.Api, NoticeMvp.NoticeApi,
        VersionContract.Api, SignInContract.SignInApi, ActiveInfoListContract.Api,
        CityListContract.Api, BreakReasonContract.Api, ServiceConfigContract.ServiceConfigApi,
        AdvertisementProtocolContract.AdvertisementProtocolApi,AppConfigMvp.AppConfigApi {


    @Override
    public Observable<BaseObject<Advice>> submitAdvice(RequestBody body) {
        return apiService.newAdvice(body);
    }

    @Override
    public Observable<BaseObject<Address>> createAddress(RequestBody body) {
        return apiService.addAddress(body);
    }

    @Override
    public Observable<BaseObject<Bili>> getBili() {
        // The Bili payload comes from getConvertBalanceRatio.
        return apiService.getConvertBalanceRatio();
    }

    @Override
    public Observable<BaseObject<SignResponse>> fetchTodaySign() {
        // No request body is sent; signIn is called directly and its SignResponse is handed back
        // as today's sign result.
        return apiService.signIn();
    }

    @Override
    public Observable<BaseObject<AccountBank>> getBankCard(RequestBody body) {
        // The body goes to saveBankAccount and its AccountBank reply is returned; listBankCards
        // below reads through getBankAccount with no body.
        return apiService.saveBankAccount(body);
    }

    @Override
    public Observable<BaseObject<AccountBank>> listBankCards() {
        return apiService.getBankAccount();
    }

    @Override
    public Observable<BaseObject<Advertisement>> fetchAdvertisement() {
        return apiService.getSplashAdvertisement();
    }

    @Override
    public Observable<BaseObject<Address>> deleteAddress(RequestBody body) {
        // Deletion still yields an Address payload, matching the service call's return type.
        return apiService.deleteAddress(body);
    }

    @Override
    public Observable<BaseObject<BasicAppConfig>> getAppConfig() {
        return apiService.getBasicAppConfig();
    }

    @Override
    public Observable<BaseObject<ComplaintResponse>> fetchComplaint(RequestBody body) {
        return apiService.getComplaintInfo(body);
    }

    @Override
    public Observable<BaseObject<BasePageList<ComplaintResponse>>> fetchComplaintList(RequestBody body) {
        return apiService.filterComplaints(body);
    }

    @Override
    public Observable<BaseObject<List<DayClock>>> fetchRecentSigns() {
        // Returns a plain List of DayClock rather than a BasePageList, so recent signs carry no
        // paging wrapper.
        return apiService.getRecentSignRecords();
    }

    @Override
    public Observable<BaseObject<BasePageList<Address>>> getAddressList(RequestBody body) {
        return apiService.filterAddresses(body);
    }

    @Override
    public Observable<BaseObject<Address>> updateAddress(RequestBody body) {
        return apiService.editAddress(body);
    }

    @Override
    public Observable<BaseObject<List<ServiceConfig>>> fetchServiceConfigs(RequestBody body) {
        return apiService.queryServiceConfigs(body);
    }

    @Override
    public Observable<BaseObject<AppVersion>> getAppVersion() {
        // getAppVersion and getVersion both yield AppVersion but reach different endpoints:
        // getMarketAppVersion here and getVersion below.
        return apiService.getMarketAppVersion();
    }

    @Override
    public Observable<BaseObject<List<Industry>>> getIndustries() {
        return apiService.getAllIndustries();
    }

    @Override
    public Observable<BaseObject<List<ComplaintConfig>>> fetchComplaintReasons(RequestBody body) {
        return apiService.queryComplaintConfigs(body);
    }

    @Override
    public Observable<CityListBean> getCityList() {
        // Unlike most calls here, the reply is a bare CityListBean that is not wrapped in
        // BaseObject, so BaseObject-based handling in callers does not apply to it.
        return apiService.getAddressInfoList();
    }

    @Override
    public Observable<BaseObject<List<BreakReason>>> getBreakReasons(RequestBody body) {
        return apiService.getBreakReasons(body);
    }

    @Override
    public Observable<BaseObject<CashApply>> applyCash(RequestBody body) {
        return apiService.applyCash(body);
    }

    @Override
    public Observable<UnitListBean> getUnits() {
        // Also unwrapped: UnitListBean arrives directly rather than inside BaseObject.
        return apiService.getUnits();
    }

    @Override
    public Observable<BaseObject<AppVersion>> getVersion() {
        return apiService.getVersion();
    }

    @Override
    public Observable<BaseObject<BasePageList<Subscribe>>> listSubscribes(RequestBody body) {
        return apiService.filterSubscribes(body);
    }

    @Override
    public Observable<BaseObject<ProtocolBean>> fetchProtocol() {
        return apiService.getProtocol();
    }

    @Override
    public Observable<BaseObject<List<TerritoryBean>>> getCities(RequestBody body) {
        // Provinces, cities and areas all come back as TerritoryBean lists. getProvinces takes no
        // body, while getCities and getAreas narrow their results by the body the caller builds.
        return apiService.getCities(body);
    }

    @Override
    public Observable<BaseObject<List<SortType>>> getSortTypes() {
        return apiService.getSortTypes();
    }

    @Override
    public Observable<BaseObject<List<TerritoryBean>>> getAreas(RequestBody body) {
        return apiService.getAreas(body);
    }

    @Override
    public Observable<BaseObject<List<Banner>>> listBanners(RequestBody body) {
        return apiService.getBanners(body);
    }

    @Override
    public Observable<BaseObject<List<TerritoryBean>>> getProvinces() {
        return apiService.getProvinces();
    }

    @Override
    public Observable<BaseObject<List<FactoryRequire>>> getFactoryRequires() {
        // Factory requirements are fetched through getFactoryAreas.
        return apiService.getFactoryAreas();
    }

    @Override
    public Observable<BaseObject<ComplaintResponse>> submitComplaint(RequestBody body) {
        return apiService.newComplaint(body);
    }

    @Override
    public Observable<BaseObject<BasePageList<ActiveInfo>>> getActivePage(RequestBody body) {
        return apiService.filterActiveInfos(body);
    }

    @Override
    public Observable<BaseObject<MarginInfo>> fetchMargin(RequestBody body) {
        // The body goes to setMarginInfo, and its MarginInfo reply is returned.
        return apiService.setMarginInfo(body);
    }

    @Override
    public Observable<BaseObject<Integer>> countSubscribes(RequestBody body) {
        // Calls deleteSubscribe with the body and returns whatever Integer payload that call
        // produces.
        return apiService.deleteSubscribe(body);
    }

    @Override
    public Observable<BaseObject<List<Notice>>> listNotices() {
        return apiService.getNotices();
    }

    @Override
    public Observable<BaseObject<Subscribe>> createSubscribe(RequestBody body) {
        return apiService.newSubscribe(body);
    }

    @Override
    public Observable<BaseObject<Long>> fetchPrice(RequestBody body) {
        // The price arrives as a Long from getStickPrice, with no unit conversion done here.
        return apiService.getStickPrice(body);
    }

}
