/*
 * Defines the Retrofit contract the app uses to call its backend. Each abstract method binds one
 * HTTP path to a call whose reply arrives as an RxJava 1 Observable. Most replies are typed as the
 * shared BaseObject envelope, with a payload type chosen per endpoint; getAddressInfoList,
 * getUnits and pay are the exceptions to a parameterized envelope. Callers build any RequestBody
 * themselves, usually JSON, pass it as the @Body and subscribe, and Retrofit's generated proxy
 * turns that into one OkHttp request. The methods keep no state between calls. Many of them, such
 * as getPersonalDetailsInfo, logout or getMyTailCards, take no user id, so the caller's identity
 * is not supplied through this interface. Paths are grouped by their first segment: userapi,
 * workinfoapi, commonapi, mallapi, orderapi, giftapi, baseapi, uploadapi, smsapi and pushapi.
 */
package com.dalmenex.http;

import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.AdverInfo;
import com.dalmenex.mvp.bean.Advertisement;
import com.dalmenex.mvp.bean.Advice;
import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.AppTaskInfo;
import com.dalmenex.mvp.bean.ArbitrationResponse;
import com.dalmenex.mvp.bean.Authentication;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.BasicAppConfig;
import com.dalmenex.mvp.bean.Bili;
import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.CashApply;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.CityListBean;
import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommodityMarked;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommodityShareContent;
import com.dalmenex.mvp.bean.CommoditySortWay;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;
import com.dalmenex.mvp.bean.ComplaintConfig;
import com.dalmenex.mvp.bean.ComplaintResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;
import com.dalmenex.mvp.bean.ContractDelayApply;
import com.dalmenex.mvp.bean.ContractRecordPack;
import com.dalmenex.mvp.bean.CouponListPack;
import com.dalmenex.mvp.bean.DayClock;
import com.dalmenex.mvp.bean.Delivery;
import com.dalmenex.mvp.bean.DepositWithdrawApply;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeLogResponse;
import com.dalmenex.mvp.bean.EvaluateBean;
import com.dalmenex.mvp.bean.FactoryRequire;
import com.dalmenex.mvp.bean.GiftCartResponse;
import com.dalmenex.mvp.bean.GiftOrderResponse;
import com.dalmenex.mvp.bean.GiftResponse;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.MarginInfo;
import com.dalmenex.mvp.bean.MyBeanCardListResponse;
import com.dalmenex.mvp.bean.Notice;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.ProtocolBean;
import com.dalmenex.mvp.bean.PushBean;
import com.dalmenex.mvp.bean.RecommendListResponse;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.RegionArea;
import com.dalmenex.mvp.bean.RegionCity;
import com.dalmenex.mvp.bean.RegionProvince;
import com.dalmenex.mvp.bean.RegionSimple;
import com.dalmenex.mvp.bean.RegionTown;
import com.dalmenex.mvp.bean.ReleaseLimit;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.Reparation;
import com.dalmenex.mvp.bean.ServiceConfig;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.bean.SignResponse;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.bean.StickApplyResponse;
import com.dalmenex.mvp.bean.Subscribe;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.TailCardMyList;
import com.dalmenex.mvp.bean.TerritoryBean;
import com.dalmenex.mvp.bean.UnitListBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.mvp.bean.UserSetting;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.mvp.bean.WorkType;
import com.dalmenex.utils.update.manager.AppVersion;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface HokasApiService {
    //用户登录
    @POST("/userapi/userInfoController/userLogin")
    Observable<BaseObject<LoginResponse>> userLogin(@Body RequestBody requestBody);

    //第三方登录
    @POST("/userapi/userInfoController/userThirdPartyLogin")
    Observable<BaseObject<LoginResponse>> thirdPartyLogin(@Body RequestBody requestBody);

    //第三方绑定
    @POST("/userapi/userInfoController/userThirdPartyBinding")
    Observable<BaseObject<LoginResponse>> bindThirdParty(@Body RequestBody requestBody);

    //第三方解绑
    @POST("/userapi/userInfoController/userThirdPartyUnBinding")
    Observable<BaseObject<String>> unbindThirdParty(@Body RequestBody requestBody);

    //登出
    @POST("/userapi/userInfoController/userLogout")
    Observable<BaseObject<String>> logout();

    //广告获取
    @POST("/workinfoapi/adverInfoController/query")
    Observable<BaseObject<List<AdverInfo>>> queryAdverInfos(@Body RequestBody requestBody);
    //获取启动页广告
    @POST("/commonapi/splash/info")
    Observable<BaseObject<Advertisement>> getSplashAdvertisement();
    //获取最新版本信息
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
            })
    @POST("/commonapi/version/info")
    Observable<BaseObject<AppVersion>> getVersion();

    //获取基础配置
    @POST("/commonapi/configController/getBasicAppConfig")
    Observable<BaseObject<BasicAppConfig>> getBasicAppConfig();

    // 获取订阅
    @POST("/commonapi/subscribe/filter")
    Observable<BaseObject<BasePageList<Subscribe>>> filterSubscribes(@Body RequestBody body);

    // 添加订阅
    @POST("/commonapi/subscribe/new")
    Observable<BaseObject<Subscribe>> newSubscribe(@Body RequestBody body);

    // 删除订阅
    @POST("/commonapi/subscribe/delete")
    Observable<BaseObject<Integer>> deleteSubscribe(@Body RequestBody body);

    //获取个人详情信息
    @POST("/userapi/userInfoController/getPerDetailsInfo")
    Observable<BaseObject<UserBean>> getPersonalDetailsInfo();

    //根据用户id获取用户详情
    @POST("/userapi/userInfoController/getUserInfoByUserId")
    Observable<BaseObject<UserDetailsInfo>> getUserInfoByUserId(@Body RequestBody body);

    //验证身份证号
    @POST("/userapi/userAccountController/verIdCardNo")
    Observable<BaseObject<String>> verifyIdCardNo(@Body RequestBody body);
    //验证密码
    @POST("/userapi/userAccountController/verUserPassword")
    Observable<BaseObject<String>> verifyUserPassword(@Body RequestBody body);
    //判断是否设置过登录密码
    @POST("/userapi/userAccountController/hasPassword")
    Observable<BaseObject<Boolean>> hasPassword(@Body RequestBody body);
    //设置密码
    @POST("/userapi/userAccountController/setPassword")
    Observable<BaseObject<String>> setPassword(@Body RequestBody body);
    //通过旧密码重置密码
    @POST("/userapi/userAccountController/resetPassWordByOld")
    Observable<BaseObject<String>> resetPasswordByOld(@Body RequestBody body);
    //通过身份证号重置密码
    @POST("/userapi/userAccountController/resetPasswordByIdCardNo")
    Observable<BaseObject<String>> resetPasswordByIdCardNo(@Body RequestBody body);

    //获取我的合同列表
    @POST("/workinfoapi/workInfoContractController/getMyContractList")
    Observable<BaseObject<BasePageList<WorkInfoContractResponse>>> getMyContractList(@Body RequestBody body);

    //获取豆子兑余额转换比例
    @POST("/commonapi/ratioManagerController/getOtayoniiConvertBalanceRatio")
    Observable<BaseObject<Bili>> getConvertBalanceRatio();

    //签到
    @POST("/commonapi/user/sign")
    Observable<BaseObject<SignResponse>> signIn();
    //最近几天的签到情况
    @POST("/commonapi/sign/recent")
    Observable<BaseObject<List<DayClock>>> getRecentSignRecords();

    //豆子兑换
    @POST("/userapi/userInfoController/beanExchange")
    Observable<BaseObject<Integer>> exchangeBeans(@Body RequestBody bodys);

    //新的意见反馈
    @POST("/commonapi/advice/new")
    Observable<BaseObject<Advice>> newAdvice(@Body RequestBody body);

    //新的投诉
    @POST("/commonapi/complaint/new")
    Observable<BaseObject<ComplaintResponse>> newComplaint(@Body RequestBody body);
    //投诉信息
    @POST("/commonapi/complaint/info")
    Observable<BaseObject<ComplaintResponse>> getComplaintInfo(@Body RequestBody body);
    //投诉信息列表
    @POST("/commonapi/complaint/filter")
    Observable<BaseObject<BasePageList<ComplaintResponse>>> filterComplaints(@Body RequestBody body);

    // 获取断约原因
    @POST("/commonapi/fetch/break/reason")
    Observable<BaseObject<List<BreakReason>>> getBreakReasons(@Body RequestBody body);

    //获取个人认证信息
    @POST("/userapi/userInfoController/getPerAuthInfo")
    Observable<BaseObject<Authentication>> getPersonalAuthInfo();

    //上传个人认证信息
    @POST("/userapi/userInfoController/uploadPerAuthInfo")
    Observable<BaseObject<Void>> uploadPersonalAuthInfo(@Body RequestBody body);

    //获取企业认证信息
    @POST("/userapi/userInfoController/getComAuthInfo")
    Observable<BaseObject<Authentication>> getCompanyAuthInfo();

    //上传企业认证信息
    @POST("/userapi/userInfoController/uploadComAuthInfo")
    Observable<BaseObject<Void>> uploadCompanyAuthInfo(@Body RequestBody body);

    /**
     * The caller chooses the fields and encoding of the body, and Retrofit sends it unchanged. The
     * reply carries the stored AccountBank, which the caller can show without calling
     * getBankAccount again.
     */
    @POST("/commonapi/user/account/bank/save")
    Observable<BaseObject<AccountBank>> saveBankAccount(@Body RequestBody body);

    /**
     * Reads the same bank record that saveBankAccount writes. No argument selects whose record it
     * is, so the request goes out as a POST with an empty body and the server decides which
     * account to return.
     */
    @POST("/commonapi/user/account/bank/view")
    Observable<BaseObject<AccountBank>> getBankAccount();

    // 上传头像等图片---多张图片
    @Multipart
    @POST("/uploadapi/unify/upload/image")
    Observable<BaseObject<List<ImagePath>>> uploadImages(@Part List<MultipartBody.Part> file);

    // 上传视频
    @Multipart
    @POST("/uploadapi/unify/upload/video")
    Observable<BaseObject<ImagePath>> uploadVideos(@Part List<MultipartBody.Part> file);

    /**
     * Sends the caller-built settings body as it is and returns the UserSetting now stored. The
     * reply can refresh the local copy directly, without a second call to getUserSettingByUserId.
     */
    @POST("/userapi/userSettingController/edit")
    Observable<BaseObject<UserSetting>> editUserSetting(@Body RequestBody bodys);

    /**
     * The only parameter is the body, so the user id named in the path has to be placed inside
     * that body by the caller. The reply uses the same UserSetting type that editUserSetting
     * returns.
     */
    @POST("/userapi/userSettingController/info/userId")
    Observable<BaseObject<UserSetting>> getUserSettingByUserId(@Body RequestBody bodys);

    /**
     * Page number, page size and filter criteria all travel in the body. The reply holds a single
     * BasePageList page, so loading more means another call with the next page requested in a new
     * body.
     */
    @POST("/workinfoapi/workOrderController/filter")
    Observable<BaseObject<BasePageList<WorkOrderResponse>>>  filterWorkOrders(@Body RequestBody bodys);

    /**
     * Returns pages of WorkOrder, while filterWorkOrders returns pages of WorkOrderResponse. An
     * adapter that shows both lists must handle two item types or map one onto the other.
     */
    @POST("/workinfoapi/workOrderController/guessULike")
    Observable<BaseObject<BasePageList<WorkOrder>>> guessULikeWorkOrders(@Body RequestBody body);

    /**
     * Creates a check entry for a work order and returns a WorkOrderResponse. Listing those
     * entries through filterWorkOrderChecks yields CheckWorkOrderResponse items instead, so the
     * created object and the listed ones differ in type.
     */
    @POST("/workinfoapi/workOrderController/check/new")
    Observable<BaseObject<WorkOrderResponse>> newWorkOrderCheck(@Body RequestBody bodys);

    /**
     * Returns one page of CheckWorkOrderResponse per call, with paging and filters set in the
     * body, in the same way as filterWorkOrders.
     */
    @POST("/workinfoapi/workOrderController/check/filter")
    Observable<BaseObject<BasePageList<CheckWorkOrderResponse>>> filterWorkOrderChecks(@Body RequestBody bodys);

    /**
     * The reply payload is only a String. Callers who need the published order afterwards must
     * fetch it again, for example through filterWorkOrders.
     */
    @POST("/workinfoapi/workOrderController/releaseWorkOrder")
    Observable<BaseObject<String>> releaseWorkOrder(@Body RequestBody bodys);

    /**
     * The body identifies the work order, and the reason comes back as a plain String payload
     * rather than a structured object.
     */
    @POST("/workinfoapi/workOrderController/getFailureReason")
    Observable<BaseObject<String>> getWorkOrderFailureReason(@Body RequestBody bodys);

    /**
     * Pages hold WorkOrderSimpleResponse, a type separate from the WorkOrderResponse that
     * filterWorkOrders returns, so code showing marked and ordinary lists cannot share one item
     * type.
     */
    @POST("/workinfoapi/workOrderController/marked/filter")
    Observable<BaseObject<BasePageList<WorkOrderSimpleResponse>>> filterWorkOrderMarked(@Body RequestBody bodys);

    /**
     * Returns only a String, not the updated marked list. Showing the new state means calling
     * filterWorkOrderMarked again. cancelWorkOrderMarked is the reverse operation.
     */
    @POST("/workinfoapi/workOrderController/addMark")
    Observable<BaseObject<String>> addWorkOrderMark(@Body RequestBody bodys);

    /**
     * Undoes addWorkOrderMark for the order named in the body. Like the add call, it returns just
     * a String, so the marked list has to be reloaded to reflect the change.
     */
    @POST("/workinfoapi/workOrderController/cancelMarked")
    Observable<BaseObject<String>> cancelWorkOrderMarked(@Body RequestBody bodys);

    /**
     * Returns pages of ContactWorkOrderResponse, which is also the type that
     * deleteWorkOrderContact returns. An item from this list and the reply to a delete can
     * therefore be matched or swapped in the same adapter.
     */
    @POST("/workinfoapi/workOrderController/contact/filter")
    Observable<BaseObject<BasePageList<ContactWorkOrderResponse>>> filterWorkOrderContacts(@Body RequestBody bodys);

    /**
     * Unlike most mutating calls here, the reply carries a ContactWorkOrderResponse rather than a
     * String. This lets the caller identify the removed entry in a list loaded through
     * filterWorkOrderContacts.
     */
    @POST("/workinfoapi/workOrderController/contact/delete")
    Observable<BaseObject<ContactWorkOrderResponse>> deleteWorkOrderContact(@Body RequestBody bodys);

    /**
     * Records a contact for the work order in the body and returns only a String. The new entry
     * appears in filterWorkOrderContacts after a fresh load.
     */
    @POST("/workinfoapi/workOrderController/contact/new")
    Observable<BaseObject<String>> newWorkOrderContact(@Body RequestBody bodys);

    //删除已联系的需求信息
    @POST("/workinfoapi/workOrderController/deleteMyContactedList")
    Observable<BaseObject<String>> deleteMyContactedList(@Body RequestBody bodys);

    /**
     * Starts the release-work group, which mirrors the work-order group: check, guess, filter,
     * release, failure reason, mark and contact endpoints exist under both controllers with
     * parallel names. Here the created check comes back as a ReleaseWorkResponse, while
     * filterReleaseWorkChecks lists CheckReleaseWorkResponse items.
     */
    @POST("/workinfoapi/releaseWorkController/check/new")
    Observable<BaseObject<ReleaseWorkResponse>> newReleaseWorkCheck(@Body RequestBody bodys);

    /**
     * Returns one page of CheckReleaseWorkResponse per call. The body carries paging and filter
     * fields, following the same pattern as filterWorkOrderChecks.
     */
    @POST("/workinfoapi/releaseWorkController/check/filter")
    Observable<BaseObject<BasePageList<CheckReleaseWorkResponse>>> filterReleaseWorkChecks(@Body RequestBody bodys);

    /**
     * Pages contain ReleaseWork, whereas filterReleaseWorks pages contain ReleaseWorkResponse, so
     * the two lists need separate item handling.
     */
    @POST("/workinfoapi/releaseWorkController/guessULike")
    Observable<BaseObject<BasePageList<ReleaseWork>>> guessULikeReleaseWorks(@Body RequestBody body);

    /**
     * Returns a single BasePageList of ReleaseWorkResponse. Paging forward means a new call with
     * the next page requested in the body.
     */
    @POST("/workinfoapi/releaseWorkController/filter")
    Observable<BaseObject<BasePageList<ReleaseWorkResponse>>>  filterReleaseWorks(@Body RequestBody bodys);

    /**
     * The payload is a String. The caller may check getReleaseLimit before calling this, and that
     * check is a separate request the server can answer differently by the time this one arrives.
     */
    @POST("/workinfoapi/releaseWorkController/releaseWork")
    Observable<BaseObject<String>> releaseWork(@Body RequestBody bodys);

    /**
     * Has no body, so the limit returned is not scoped by any argument from this interface. The
     * result is a snapshot that can change before releaseWork is called.
     */
    @POST("/workinfoapi/releaseWorkController/getReleaseLimit")
    Observable<BaseObject<ReleaseLimit>> getReleaseLimit();

    /**
     * The method name differs from the path it calls, offReleaseWork; search by path when tracing
     * it on the server side. publishReleaseWork, mapped to onReleaseWork, reverses it.
     */
    @POST("/workinfoapi/releaseWorkController/offReleaseWork")
    Observable<BaseObject<String>> takeOffReleaseWork(@Body RequestBody bodys);

    /**
     * Calls the onReleaseWork path, the reverse of takeOffReleaseWork. Both return only a String,
     * so list screens must reload to show the new shelf state.
     */
    @POST("/workinfoapi/releaseWorkController/onReleaseWork")
    Observable<BaseObject<String>> publishReleaseWork(@Body RequestBody bodys);

    /**
     * Same shape as getWorkOrderFailureReason, but under the release-work controller. The body
     * names the release and the reason arrives as a String.
     */
    @POST("/workinfoapi/releaseWorkController/getFailureReason")
    Observable<BaseObject<String>> getReleaseWorkFailureReason(@Body RequestBody bodys);

    /**
     * Pages of ReleaseWorkSimpleResponse, the lighter type, mirror filterWorkOrderMarked for the
     * release-work side.
     */
    @POST("/workinfoapi/releaseWorkController/marked/filter")
    Observable<BaseObject<BasePageList<ReleaseWorkSimpleResponse>>> filterReleaseWorkMarked(@Body RequestBody bodys);

    /**
     * Returns a String rather than the updated marks. Pair it with cancelReleaseWorkMarked, and
     * reload filterReleaseWorkMarked to show the result.
     */
    @POST("/workinfoapi/releaseWorkController/addMark")
    Observable<BaseObject<String>> addReleaseWorkMark(@Body RequestBody bodys);

    /**
     * Reverses addReleaseWorkMark for the release named in the body. The payload is a String, so
     * the marked list is not returned.
     */
    @POST("/workinfoapi/releaseWorkController/cancelMarked")
    Observable<BaseObject<String>> cancelReleaseWorkMarked(@Body RequestBody bodys);

    /**
     * Pages hold ContactReleaseWorkResponse, the same type deleteReleaseWorkContact returns, so
     * entries from the list and a delete reply can be matched directly.
     */
    @POST("/workinfoapi/releaseWorkController/contact/filter")
    Observable<BaseObject<BasePageList<ContactReleaseWorkResponse>>> filterReleaseWorkContacts(@Body RequestBody bodys);

    /**
     * Returns the affected ContactReleaseWorkResponse rather than a String, like
     * deleteWorkOrderContact on the work-order side.
     */
    @POST("/workinfoapi/releaseWorkController/contact/delete")
    Observable<BaseObject<ContactReleaseWorkResponse>> deleteReleaseWorkContact(@Body RequestBody bodys);

    /**
     * Creates a contact record for the release in the body and returns only a String.
     * checkContacted can be used to ask whether such a contact already exists.
     */
    @POST("/workinfoapi/releaseWorkController/contact/new")
    Observable<BaseObject<String>> newReleaseWorkContact(@Body RequestBody bodys);

    /**
     * Returns a Boolean payload, and it exists only under the release-work controller; the
     * work-order group in this interface has no counterpart. As the boxed type, the payload must
     * be null-checked before it is unboxed.
     */
    @POST("/workinfoapi/releaseWorkController/checkContacted")
    Observable<BaseObject<Boolean>> checkContacted(@Body RequestBody bodys);

    //获取推荐列表
    @POST("/workinfoapi/workInfoController/getRecommendList")
    Observable<BaseObject<RecommendListResponse>> getRecommendList();
    //获取所有地区
    @POST("/commonapi/user/area")
    Observable<BaseObject<List<TerritoryBean>>> getAreas(@Body RequestBody bodys);
    //获取全部的省
    @GET("/commonapi/user/province")
    Observable<BaseObject<List<TerritoryBean>>> getProvinces();
    //获取市
    @POST("/commonapi/user/city")
    Observable<BaseObject<List<TerritoryBean>>> getCities(@Body RequestBody bodys);
    //根据省id获取城市列表
    @POST("/baseapi/divisionsController/getCityListByProvinceId")
    Observable<BaseObject<List<RegionCity>>> getCityListByProvince(@Body RequestBody bodys);

    //获取所有工种
    @GET("/workinfoapi/basicController/getAllReleaseWorkType")
    Observable<BaseObject<List<WorkType>>> getAllReleaseWorkTypes();

    //获取工厂地区
    @POST("/commonapi/user/factory/area")
    Observable<BaseObject<List<FactoryRequire>>> getFactoryAreas();

    //获取所有行业
    @GET("/commonapi/user/industry/all")
    Observable<BaseObject<List<Industry>>> getAllIndustries();

    //获取所有企业类型
    @GET("/userapi/userEnterpriseInfoController/getCompanyTypeAll")
    Observable<BaseObject<List<CompanyType>>> getCompanyTypes();

    //获取公司人数类型
    @GET("/userapi/userEnterpriseInfoController/getCompanyStaffCntAll")
    Observable<BaseObject<List<CompanyStaffLevel>>> getCompanyStaffCounts();
    //更新公司信息
    @POST("/userapi/userEnterpriseInfoController/updateEnterpriseInfo")
    Observable<BaseObject<CompanyInfo>> updateCompanyInfo(@Body RequestBody body);
    //根据用户id获取公司信息
    @POST("/userapi/userEnterpriseInfoController/getEnterpriseInfoByUserId")
    Observable<BaseObject<CompanyInfo>> getCompanyInfoByUserId(@Body RequestBody body);
    //按条件获取公司信息列表
    @POST("/userapi/userEnterpriseInfoController/filterPagedEnterpriseInfoList")
    Observable<BaseObject<BasePageList<CompanyInfo>>> filterPagedCompanyInfos(@Body RequestBody body);

    // 创建信息分享
    @POST("/userapi/infoShareController/createInfoShare")
    Observable<BaseObject<Object>> createInfoShare(@Body RequestBody body);
    //获取信息分享规则
    @POST("/userapi/infoShareController/getInfoShareRuleList")
    Observable<BaseObject<List<InfoShareRule>>> getInfoShareRuleList();
    //获取报价信息列表
    @POST("/workinfoapi/workInfoOfferController/filter")
    Observable<BaseObject<BasePageList<WorkInfoOfferResponse>>> filterWorkInfoOffers(
            @Body RequestBody body);

    //提交报价
    @POST("/workinfoapi/workInfoOfferController/submitWorkInfoOffer")
    Observable<BaseObject<WorkInfoOffer>> submitWorkInfoOffer(
            @Body RequestBody body);
//联系报价的
    @POST("/workinfoapi/workInfoOfferController/contactOffer")
    Observable<BaseObject<String>> contactOffer(
            @Body RequestBody body);
    //取消报价
    @POST("/workinfoapi/workInfoOfferController/cancel")
    Observable<BaseObject<WorkInfoOfferResponse>> cancelWorkInfoOffer(
            @Body RequestBody body);
    //确认报价
    @POST("/workinfoapi/workInfoOfferController/confirmOffer")
    Observable<BaseObject<WorkInfoContract>> confirmOffer(
            @Body RequestBody body);

    // 合同
    @POST("/workinfoapi/workInfoContractController/initContract")
    Observable<BaseObject<WorkInfoContract>> initContract(
            @Body RequestBody body);

    /**
     * Sits in the contract sequence after a WorkInfoContract is produced by confirmOffer or
     * initContract. It replies with only a String, so the updated contract state has to be read
     * again, for example through getContractRecord or getMyContractList.
     */
    @POST("/workinfoapi/workInfoContractController/confirm")
    Observable<BaseObject<String>> confirmContract(
            @Body RequestBody body);

    // 上传支付凭证
    @POST("/workinfoapi/workInfoContractController/uploadPayVoucher")
    Observable<BaseObject<Void>> uploadPayVoucher(
            @Body RequestBody body);

    // 支付定金
    @POST("/workinfoapi/workInfoContractController/payDeposit")
    Observable<BaseObject<String>> payDeposit(
            @Body RequestBody body);

    // 支付订单状态
    @POST("/orderapi/payController/getPayOrderStatus")
    Observable<BaseObject<String>> getPayOrderStatus(
            @Body RequestBody body);

    // 支付
    @POST("/orderapi/payController/pay")
    Observable<BaseObject> pay(
            @Body RequestBody body);

    // 合同评价
    @POST("/workinfoapi/workInfoContractController/doEvaluate")
    Observable<BaseObject<WorkInfoContract>> evaluateContract(
            @Body RequestBody body);

    // 获取对用户的评价列表
    @POST("/workinfoapi/evaluateController/getEvaluationListToUser")
    Observable<BaseObject<EvaluateBean>> getEvaluationListToUser(
            @Body RequestBody body);

    // 处理取消合同申请
    @POST("/workinfoapi/workInfoContractController/operateCancelContractApply")
    Observable<BaseObject<String>> operateCancelContractApply(
            @Body RequestBody body);

    // 检查取消合同申请
    @POST("/workinfoapi/workInfoContractController/checkCancelContractApply")
    Observable<BaseObject<BreakReason>> checkCancelContractApply(
            @Body RequestBody body);

    // 验收产品
    @POST("/workinfoapi/workInfoContractController/acceptProduct")
    Observable<BaseObject<String>> acceptProduct(
            @Body RequestBody body);

    // 产品已完成
    @POST("/workinfoapi/workInfoContractController/completedProduct")
    Observable<BaseObject<String>> completeProduct(
            @Body RequestBody body);
    // 确认收到产品
    @POST("/workinfoapi/workInfoContractController/confirmReceiveProduct")
    Observable<BaseObject<String>> confirmReceiveProduct(
            @Body RequestBody body);

    // 发送产品
    @POST("/workinfoapi/workInfoContractController/sendProduct")
    Observable<BaseObject<String>> sendProduct(
            @Body RequestBody body);
    // 确认收到样品
    @POST("/workinfoapi/workInfoContractController/confirmReceiveSimpleDemo")
    Observable<BaseObject<String>> confirmReceiveSimpleDemo(
            @Body RequestBody body);
    // 发送样品
    @POST("/workinfoapi/workInfoContractController/sendSimpleDemo")
    Observable<BaseObject<String>> sendSimpleDemo(
            @Body RequestBody body);

    // 发送材料
    @POST("/workinfoapi/workInfoContractController/sendMaterial")
    Observable<BaseObject<String>> sendMaterial(
            @Body RequestBody body);
    // 确认收到材料
    @POST("/workinfoapi/workInfoContractController/confirmReceiveMaterial")
    Observable<BaseObject<String>> confirmReceiveMaterial(
            @Body RequestBody body);

    // 确认任务完成
    @POST("/workinfoapi/workInfoContractController/confirmTaskWork")
    Observable<BaseObject<String>> confirmTaskWork(
            @Body RequestBody body);

    // 催办
    @POST("/workinfoapi/workInfoContractController/doUrge")
    Observable<BaseObject<String>> urgeContract(
            @Body RequestBody body);

    // 获取合同记录
    @POST("/workinfoapi/workInfoContractController/getContractRecord")
    Observable<BaseObject<ContractRecordPack>> getContractRecord(
            @Body RequestBody body);

    // 删除合同
    @POST("/workinfoapi/workInfoContractController/deleteContract")
    Observable<BaseObject<String>> deleteContract(
            @Body RequestBody body);
    /**
     * Opens the cancel-contract request from the caller's side. Related calls are getBreakReasons,
     * which lists the reasons, checkCancelContractApply, which reads the pending request as a
     * BreakReason, and operateCancelContractApply, through which the other party answers it.
     */
    @POST("/workinfoapi/workInfoContractController/uploadCancelContractApply")
    Observable<BaseObject<String>> uploadCancelContractApply(
            @Body RequestBody body);

    // 申请延期
    @POST("/workinfoapi/workInfoContractController/uploadDelayApply")
    Observable<BaseObject<String>> uploadDelayApply(
            @Body RequestBody body);
    // 更新延期状态
    @POST("/workinfoapi/workInfoContractController/operateDelayApply")
    Observable<BaseObject<String>> operateDelayApply(
            @Body RequestBody body);

    // 检查延期申请
    @POST("/workinfoapi/workInfoContractController/checkDelayApply")
    Observable<BaseObject<ContractDelayApply>> checkDelayApply(
            @Body RequestBody body);

    // 广告
    @POST("/workinfoapi/adverInfoController/getAdverVersionCode")
    Observable<BaseObject<Long>> getAdverVersionCode();
    /**
     * Like getAdverVersionCode, it takes no body and returns a boxed Long, so unboxing it to a
     * primitive throws if the envelope carries no value.
     */
    @POST("/workinfoapi/adverInfoController/getAdverTimeInterval")
    Observable<BaseObject<Long>> getAdverTimeInterval();

    // 检查仲裁
    @POST("/workinfoapi/contractArbitrationController/checkArbitration")
    Observable<BaseObject<WorkArbitration>> checkArbitration(
            @Body RequestBody body);
    // 申请仲裁
    @POST("/workinfoapi/contractArbitrationController/applyArbitration")
    Observable<BaseObject<Void>> applyArbitration(
            @Body RequestBody body);
    // 取消仲裁
    @POST("/workinfoapi/contractArbitrationController/cancelArbitration")
    Observable<BaseObject<Void>> cancelArbitration(
            @Body RequestBody body);
    // 投诉平台
    @POST("/workinfoapi/contractArbitrationController/complainArbitration")
    Observable<BaseObject<Void>> complainArbitration(
            @Body RequestBody body);
    //投诉配置
    @POST("/commonapi/complaint/config/query")
    Observable<BaseObject<List<ComplaintConfig>>> queryComplaintConfigs(
            @Body RequestBody body);

    // 服务配置获取
    @POST("/commonapi/service/config/query")
    Observable<BaseObject<List<ServiceConfig>>> queryServiceConfigs(
            @Body RequestBody body);

    //通告
    @GET("/commonapi/user/notice")
    Observable<BaseObject<List<Notice>>> getNotices();

    //活动列表
    @POST("/commonapi/active/filter")
    Observable<BaseObject<BasePageList<ActiveInfo>>> filterActiveInfos(@Body RequestBody body);

    //通过ip解析位置信息
    @POST("/baseapi/locationController/parse/region/simple/on/ip")
    Observable<BaseObject<RegionSimple>> parseRegionSimpleByIp();
    //通过省市县id获取省市县信息
    @POST("/baseapi/divisionsController/parseRegionById")
    Observable<BaseObject<Region>> parseRegionById(@Body RequestBody bodys);
    //通过市id获取区县列表
    @POST("/baseapi/divisionsController/getAreaListByCityId")
    Observable<BaseObject<List<RegionArea>>> getAreasByCity(@Body RequestBody bodys);
    //通过市名解析地区信息
    @POST("/baseapi/divisionsController/parseRegionByCity")
    Observable<BaseObject<Region>> parseRegionByCity(@Body RequestBody bodys);
    //通过县id获取乡镇列表
    @POST("/baseapi/divisionsController/getTownListByAreaId")
    Observable<BaseObject<List<RegionTown>>> getTownListByArea(@Body RequestBody bodys);

    //获取省
    @POST("/baseapi/divisionsController/getProvinceList")
    Observable<BaseObject<List<RegionProvince>>> getProvinceList();

    //礼品
    @POST("/giftapi/giftController/filterPagedGiftList")
    Observable<BaseObject<BasePageList<GiftResponse>>> filterPagedGiftList(@Body RequestBody bodys);
    //通过id获取礼品
    @POST("/giftapi/giftController/getGiftById")
    Observable<BaseObject<GiftResponse>> getGiftById(@Body RequestBody bodys);

    //更新购物车
    @POST("/giftapi/cartController/updateCartComplete")
    Observable<BaseObject<Object>> updateCartComplete(@Body RequestBody bodys);
    //添加礼品到购物车
    @POST("/giftapi/cartController/addGiftsToCart")
    Observable<BaseObject<Object>> addGiftsToCart(@Body RequestBody bodys);
    //金豆支付订单
    @POST("/giftapi/orderController/payOrderByGoldBean")
    Observable<BaseObject<Object>> payOrderByGoldBean(@Body RequestBody bodys);

    //获取礼品购物车的所有信息
    @POST("/giftapi/cartController/getCartResponseByUserId")
    Observable<BaseObject<GiftCartResponse>> getCartByUserId();
    //获取礼品订单列表
    @POST("/giftapi/orderController/filterPagedOrderResponseList")
    Observable<BaseObject<BasePageList<GiftOrderResponse>>> filterPagedGiftOrders(@Body RequestBody bodys);
    //创建新订单
    @POST("/giftapi/orderController/createOrderFromCart")
    Observable<BaseObject<GiftOrderResponse>> createOrderFromCart();
    //设置收货地址
    @POST("/giftapi/orderController/setShippingAddress")
    Observable<BaseObject<Address>> setShippingAddress(@Body RequestBody bodys);

    //分享
    @POST("/userapi/infoShareController/config/info/page/app")
    Observable<BaseObject<Share>> getAppInfoPage(@Body RequestBody bodys);
    //获取分享任务
    @POST("/userapi/userInfoController/getShareTaskDetails")
    Observable<BaseObject<Share>> getShareTaskDetails();

    // android 版本
    @GET("/commonapi/market/address/info/change")
    Observable<BaseObject<AppVersion>> getMarketAppVersion();

    // 获取市场地址信息列表
    @POST("/commonapi/market/address/info/list")
    Observable<CityListBean> getAddressInfoList();

    //获取所有品类
    @GET("/mallapi/basicController/getCommodityClasses")
    Observable<BaseObject<List<CommodityClass>>> getCommodityClasses();

    //获取所有类型
    @GET("/mallapi/basicController/getCommodityTypes")
    Observable<BaseObject<List<CommodityType>>> getCommodityTypes();

    //获取排序方式
    @GET("/mallapi/basicController/getCommoditySortWays")
    Observable<BaseObject<List<CommoditySortWay>>> getCommoditySortWays();

    //获取所有单位
    @POST("/commonapi/fetch/unit")
    Observable<UnitListBean> getUnits();

    //获取排序类型
    @GET("/commonapi/user/sort/type")
    Observable<BaseObject<List<SortType>>> getSortTypes();

    //获取商品(分页)
    @POST("/mallapi/commodityController/getPagedCommodityList")
    Observable<BaseObject<BasePageList<CommodityResponse>>> getPagedCommodities(@Body RequestBody body);

    //通过id查询商品
    @POST("/mallapi/commodityController/getCommodityById")
    Observable<BaseObject<CommodityResponse>> getCommodityById(@Body RequestBody body);

    /**
     * The only input is the caller-built body, and the reply is a plain list of strings, with no
     * richer type to describe its entries.
     */
    @POST("/userapi/userInfoController/getActiveList")
    Observable<BaseObject<List<String>>> getActiveList(@Body RequestBody body);

    //获取短信验证码
    @POST("/smsapi/smsController/getSmsCode")
    Observable<BaseObject<String>> getSmsCode(@Body RequestBody body);

    //获取已标记的商品
    @POST("/mallapi/commodityController/filerPagedCommodityMarked")
    Observable<BaseObject<BasePageList<CommodityResponse>>> filterPagedMarkedCommodities(@Body RequestBody body);

    //标记商品
    @POST("/mallapi/commodityController/setCommodityMarkedOn")
    Observable<BaseObject<CommodityMarked>> setCommodityMarkedOn(@Body RequestBody body);
    //获取增时的费用
    @POST("/mallapi/commodityController/getCommodityExtendShowTimeCost")
    Observable<BaseObject<Long>> getCommodityExtendShowTimeCost(@Body RequestBody body);
    //取消标记
    @POST("/mallapi/commodityController/setCommodityMarkedOff")
    Observable<BaseObject<CommodityMarked>> unsetCommodityMarked(@Body RequestBody body);

    //上下架
    @POST("/mallapi/commodityController/commodityPullOffOrPutOnShelves")
    Observable<BaseObject<String>> pullOffOrPutOnShelves(@Body RequestBody body);

    //获取货运公司
    @GET("/mallapi/carrierController/getCarrierList")
    Observable<BaseObject<List<Carrier>>> getCarrierList();

    //添加地址信息
    @POST("/commonapi/user/address/add")
    Observable<BaseObject<Address>> addAddress(@Body RequestBody body);

    //删除地址信息
    @POST("/commonapi/user/address/delete")
    Observable<BaseObject<Address>> deleteAddress(@Body RequestBody body);

    //修改地址信息
    @POST("/commonapi/user/address/edit")
    Observable<BaseObject<Address>> editAddress(@Body RequestBody body);

    //获取地址信息
    @POST("/commonapi/user/address/filter")
    Observable<BaseObject<BasePageList<Address>>> filterAddresses(@Body RequestBody body);

    //申请提现
    @POST("/commonapi/user/account/cash")
    Observable<BaseObject<CashApply>> applyCash(@Body RequestBody body);

    //申请退还保证金
    @POST("/userapi/userAccountController/depositWithdrawApply")
    Observable<BaseObject<DepositWithdrawApply>> applyDepositWithdraw(@Body RequestBody body);

    //设置保证金
    @POST("/commonapi/user/trade/set")
    Observable<BaseObject<MarginInfo>> setMarginInfo(@Body RequestBody body);

    //获取订单信息
    @POST("/mallapi/transactionController/getTransactionById")
    Observable<BaseObject<MallTransactionResponse>> getTransactionById(@Body RequestBody body);

    //删除订单
    @POST("/mallapi/transactionController/deleteTransaction")
    Observable<BaseObject<String>> deleteTransaction(@Body RequestBody body);

    //创建交易
    @POST("/mallapi/transactionController/createTransaction")
    Observable<BaseObject<MallTransactionResponse>> createTransaction(@Body RequestBody body);

    //修改交易条件
    @POST("/mallapi/transactionController/amendTransactionCondition")
    Observable<BaseObject<String>> amendTransactionCondition(@Body RequestBody body);

    //卖方确认交易
    @POST("/mallapi/transactionController/confirmTransactionBySeller")
    Observable<BaseObject<Void>> confirmTransactionBySeller(@Body RequestBody body);

    //取消交易
    @POST("/mallapi/transactionController/cancelTransaction")
    Observable<BaseObject<MallTransactionResponse>> cancelTransaction(@Body RequestBody body);

    //刷新交易
    @POST("/mallapi/transactionController/refreshTransactionById")
    Observable<BaseObject<MallTransactionResponse>> refreshTransaction(@Body RequestBody body);

    //催付款
    @POST("/mallapi/transactionController/promptPaymentTransaction")
    Observable<BaseObject<Void>> promptPayment(@Body RequestBody body);

    //发货
    @POST("/mallapi/transactionController/deliveryGoodsTransaction")
    Observable<BaseObject<String>> deliverGoods(@Body RequestBody body);

    //确认收货
    @POST("/mallapi/transactionController/receiveGoodsConfirmTransaction")
    Observable<BaseObject<String>> confirmReceiveGoods(@Body RequestBody body);

    //增加投诉
    @POST("/mallapi/disputeController/addDispute")
    Observable<BaseObject<Dispute>> addDispute(@Body RequestBody body);

    //发起方关闭投诉
    @POST("/mallapi/disputeController/closeDisputeByInitiator")
    Observable<BaseObject<String>> closeDisputeByInitiator(@Body RequestBody body);

    //获取订单物流信息
    @POST("/mallapi/transactionController/getMappedDeliveryByTransactionId")
    Observable<BaseObject<Delivery>> getDeliveryByTransactionId(@Body RequestBody bodys);

    //获取赔偿
    @POST("/mallapi/transactionController/getReparationByTransactionId")
    Observable<BaseObject<Reparation>> getReparationByTransactionId(@Body RequestBody bodys);

    //确认赔偿
    @POST("/mallapi/transactionController/reparationConfirmTransaction")
    Observable<BaseObject<Boolean>> confirmReparationTransaction(@Body RequestBody bodys);

    //获取投诉
    @POST("/mallapi/disputeController/getDispute")
    Observable<BaseObject<Dispute>> getDispute(@Body RequestBody bodys);

    //获取投诉记录
    @POST("/mallapi/disputeController/getPagedDisputeLogList")
    Observable<BaseObject<BasePageList<DisputeLogResponse>>> getPagedDisputeLogs(@Body RequestBody bodys);

    //索取赔偿
    @POST("/mallapi/transactionController/reparationClaimTransaction")
    Observable<BaseObject<String>> claimReparation(@Body RequestBody bodys);

    //获取交易列表(分页)
    @POST("/mallapi/transactionController/getPagedClusterTransactionList")
    Observable<BaseObject<BasePageList<MallTransactionResponse>>> getPagedTransactions(@Body RequestBody body);

    //催发货
    @POST("/mallapi/transactionController/promptDeliveryTransaction")
    Observable<BaseObject<String>> promptDelivery(@Body RequestBody bodys);

    //催确认收货
    @POST("/mallapi/transactionController/promptConfirmDeliveryTransaction")
    Observable<BaseObject<Void>> promptConfirmDelivery(@Body RequestBody bodys);

    //延长确认收货时间
    @POST("/mallapi/transactionController/extendReceiveGoodsConfirmationTransaction")
    Observable<BaseObject<String>> extendReceiveGoodsDeadline(@Body RequestBody bodys);

    //检查库存
    @POST("/mallapi/transactionController/checkStockTransaction")
    Observable<BaseObject<String>> checkStock(@Body RequestBody bodys);

    //订单确认推送
    @POST("/mallapi/transactionController/orderConfirmPush")
    Observable<BaseObject<String>> pushOrderConfirm(@Body RequestBody body);

    //获取我的豆卡列表
    @POST("/orderapi/beanCardController/getMyBeanCardList")
    Observable<BaseObject<MyBeanCardListResponse>> getMyBeanCardList();

    //获取特权信息
    @POST("/mallapi/PrivilegeController/getPrivilegeInfo")
    Observable<BaseObject<Privilege>> getPrivilegeInfo(@Body RequestBody body);

    //获取协议
    @POST("/commonapi/splash/protocol")
    Observable<BaseObject<ProtocolBean>> getProtocol();

    //查询置顶申请
    @POST("/orderapi/stickController/filter")
    Observable<BaseObject<BasePageList<StickApplyResponse>>> filterStickApplies(@Body RequestBody body);

    //获取置顶优惠券
    @POST("/orderapi/stickController/getStickCoupons")
    Observable<BaseObject<CouponListPack>> getStickCoupons(@Body RequestBody body);

    //获取置顶价格
    @POST("/commonapi/user/stick/price")
    Observable<BaseObject<Long>> getStickPrice(@Body RequestBody body);

    //新建置顶申请
    @POST("/orderapi/stickController/new")
    Observable<BaseObject<StickApplyResponse>> newStickApply(@Body RequestBody body);

    //更新置顶申请
    @POST("/orderapi/stickController/update")
    Observable<BaseObject<StickApplyResponse>> updateStickApply(@Body RequestBody body);

    //删除置顶申请
    @POST("/orderapi/stickController/delete")
    Observable<BaseObject<StickApplyResponse>> deleteStickApply(@Body RequestBody body);

    //取消置顶申请
    @POST("/orderapi/stickController/cancelStickApply")
    Observable<BaseObject<StickApplyResponse>> cancelStickApply(@Body RequestBody body);

    //获取横幅
    @POST("/commonapi/user/banner")
    Observable<BaseObject<List<Banner>>> getBanners(@Body RequestBody body);

    //获取保证金说明
    @GET("/mallapi/basicController/getGuaranteeDescription")
    Observable<BaseObject<String>> getGuaranteeDescription();

    //通过id获取仲裁
    @POST("/mallapi/arbitrationController/getArbitrationById")
    Observable<BaseObject<ArbitrationResponse>> getArbitrationById(@Body RequestBody body);

    //通过交易id获取仲裁
    @POST("/mallapi/arbitrationController/getArbitrationByTransactionId")
    Observable<BaseObject<ArbitrationResponse>> getArbitrationByTransaction(@Body RequestBody body);

    //卖方确认仲裁
    @POST("/mallapi/arbitrationController/confirmArbitrationBySeller")
    Observable<BaseObject<ArbitrationResponse>> confirmArbitrationBySeller(@Body RequestBody body);

    //买方确认仲裁
    @POST("/mallapi/arbitrationController/confirmArbitrationByBuyer")
    Observable<BaseObject<ArbitrationResponse>> confirmArbitrationByBuyer(@Body RequestBody body);

    //获取任务列表
    @POST("/userapi/userInfoController/getTasksList")
    Observable<BaseObject<List<AppTaskInfo>>> getTasksList();

    //联系商品卖家
    @POST("/mallapi/commodityController/callCommoditySeller")
    Observable<BaseObject<Void>> callCommoditySeller(@Body RequestBody body);

    //获取通知列表
    @POST("/pushapi/pushController/getNotifyList")
    Observable<BaseObject<BasePageList<PushBean>>> getNotifyList(@Body RequestBody body);

    //增加商品
    @POST("/mallapi/commodityController/addCommodity")
    Observable<BaseObject<CommodityResponse>> addCommodity(@Body RequestBody body);

    //修改商品
    @POST("/mallapi/commodityController/editCommodity")
    Observable<BaseObject<CommodityResponse>> editCommodity(@Body RequestBody body);

    //删除商品
    @POST("/mallapi/commodityController/deleteCommodity")
    Observable<BaseObject<Commodity>> deleteCommodity(@Body RequestBody body);

    //获取审核失败原因
    @POST("/mallapi/commodityController/getAuditFailureReason")
    Observable<BaseObject<String>> getAuditFailureReason(@Body RequestBody body);

    //退款
    @POST("/mallapi/commodityController/commodityPostRefund")
    Observable<BaseObject<String>> postRefundCommodity(@Body RequestBody body);

    //获取商品发布费用
    @POST("/mallapi/commodityController/getPaymentForCommodityPost")
    Observable<BaseObject<Long>> getCommodityPostPayment(@Body RequestBody body);

    //取消商品审核
    @POST("/mallapi/commodityController/commodityCancelAudit")
    Observable<BaseObject<Void>> cancelCommodityAudit(@Body RequestBody body);

    //获取分享信息
    @POST("/mallapi/commodityController/getShareContent")
    Observable<BaseObject<CommodityShareContent>> getCommodityShareContent(@Body RequestBody body);

    //获取账户记录
    @POST("/userapi/userAccountController/getAccountRecordList")
    Observable<BaseObject<BasePageList<LogBean>>> getAccountRecords(@Body RequestBody body);

    //接受任务
    @POST("/userapi/userInfoController/receiveTask")
    Observable<BaseObject<Boolean>> receiveTask(@Body RequestBody body);

    //检查能否注销账号
    @POST("/userapi/userInfoController/checkCancellation")
    Observable<BaseObject<Boolean>> checkCancellation();

    //注销账号
    @POST("/userapi/userInfoController/doCancellation")
    Observable<BaseObject<String>> doCancellation();

    //激活尾卡
    @POST("/orderapi/tailCardController/activeTailCard")
    Observable<BaseObject<String>> activeTailCard(@Body RequestBody body);

    //获取所有上架的尾卡
    @POST("/orderapi/tailCardController/getOnShelfTailCardList")
    Observable<BaseObject<List<TailCard>>> getOnShelfTailCards();

    //获取我的尾卡
    @POST("/orderapi/tailCardController/getMyTailCardList")
    Observable<BaseObject<TailCardMyList>> getMyTailCards();

    //激活豆卡
    @POST("/orderapi/beanCardController/activeBeanCard")
    Observable<BaseObject<String>> activeBeanCard(@Body RequestBody body);

    //获取安卓豆卡商品
    @POST("/orderapi/beanCardController/goods/android")
    Observable<BaseObject<AndroidBeanGoodsPack>> getAndroidBeanGoods();

    //豆子转余额开关
    @POST("/orderapi/beanCardController/bean/to/balance/switch")
    Observable<BaseObject<Boolean>> switchBeanToBalance();
}
