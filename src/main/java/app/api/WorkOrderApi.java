package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.AdverInfo;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;
import com.dalmenex.mvp.bean.ContractDelayApply;
import com.dalmenex.mvp.bean.ContractRecordPack;
import com.dalmenex.mvp.bean.EvaluateBean;
import com.dalmenex.mvp.bean.RecommendListResponse;
import com.dalmenex.mvp.bean.ReleaseLimit;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.mvp.bean.WorkType;

import app.contract.AdvertMvp;
import app.contract.ArbitrationRecordContract;
import app.contract.BreakReasonMvp;
import app.contract.ConfirmSignMvp;
import app.contract.ContactCheckContract;
import app.contract.ContactContract;
import app.contract.ContactWorkOrderContract;
import app.contract.ContractDelayMvp;
import app.contract.EvaluateContract;
import app.contract.FileActionContract;
import app.contract.OfferContract;
import app.contract.PostHuoLimitContract;
import contract.RecommendContract;
import app.contract.ReleaseWorkContract;
import app.contract.ReleaseWorkFavoriteMvp;
import app.contract.ReleaseWorkListContract;
import app.contract.SimpleActionContract;
import app.contract.WorkArbitrationContract;
import app.contract.WorkArbitrationMvp;
import app.contract.WorkInfoContractLoadMvp;
import app.contract.WorkInfoContractMvp;
import app.contract.WorkInfoOfferContract;
import app.contract.WorkOrderListContract;
import app.contract.WorkReleaseMvp;
import app.contract.WorkTypeContract;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class WorkOrderApi extends BaseModel implements ReleaseWorkContract.ReleaseWorkApi, WorkReleaseMvp.WorkReleaseApi, FileActionContract.Api, ReleaseWorkListContract.Api,
        ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteApi, ContactContract.Api, PostHuoLimitContract.Api,
        WorkInfoOfferContract.WorkInfoOfferApi, ContactWorkOrderContract.ContactWorkOrderApi,
        ContactCheckContract.Api, RecommendContract.Api, WorkOrderListContract.Api,
        WorkTypeContract.Api, OfferContract.Api, WorkInfoContractMvp.WorkInfoContractApi,
        WorkArbitrationContract.Api, AdvertMvp.AdvertApi, ConfirmSignMvp.ConfirmSignApi,
        BreakReasonMvp.BreakReasonApi, ArbitrationRecordContract.Api, SimpleActionContract.SimpleActionApi,
        WorkInfoContractLoadMvp.WorkInfoContractLoadApi, ContractDelayMvp.ContractDelayApi, EvaluateContract.EvaluateApi,
        WorkArbitrationMvp.WorkArbitrationApi {

    /**
     * fetchWorkInfoContract, queryWorkInfoContract and getWorkInfoContract return the same payload
     * type but call three distinct apiService methods. Moving a caller from one to another changes
     * which request is sent.
     */
    @Override
    public Observable<BaseObject<WorkInfoContract>> fetchWorkInfoContract(RequestBody param) {
        return apiService.fetchWorkInfoContract(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<ReleaseWorkSimpleResponse>>> listFavoriteReleaseWorks(RequestBody param) {
        return apiService.listFavoriteReleaseWorks(param);
    }

    /**
     * collectWork and favoriteWork, like uncollectWork and cancelFavoriteWork, forward to
     * different apiService methods. Despite the overlapping names they are not interchangeable.
     */
    @Override
    public Observable<BaseObject<String>> collectWork(RequestBody param) {
        return apiService.collectWork(param);
    }

    @Override
    public Observable<BaseObject<String>> finishWork(RequestBody param) {
        return apiService.finishWork(param);
    }

    /**
     * This yields a WorkArbitration payload, whereas getArbitration yields BaseObject<Void>, whose
     * data can only be null. Use this one when the arbitration record itself is needed.
     */
    @Override
    public Observable<BaseObject<WorkArbitration>> getArbitration2(RequestBody param) {
        return apiService.getArbitration2(param);
    }

    @Override
    public Observable<BaseObject<WorkInfoContract>> queryWorkInfoContract(RequestBody param) {
        return apiService.queryWorkInfoContract(param);
    }

    @Override
    public Observable<BaseObject<ReleaseWorkResponse>> fetchReleaseWork(RequestBody param) {
        return apiService.fetchReleaseWork(param);
    }

    @Override
    public Observable<BaseObject<String>> appealWork(RequestBody param) {
        return apiService.appealWork(param);
    }

    @Override
    public Observable<BaseObject<String>> offWork(RequestBody param) {
        return apiService.offWork(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<ReleaseWork>>> fetchReleaseWorkList(RequestBody param) {
        return apiService.fetchReleaseWorkList(param);
    }

    /**
     * Void has no instances, so the data of this BaseObject is always null and only the wrapper's
     * own fields carry the outcome. getArbitration, submitAction and withdrawArbitration behave
     * the same way.
     */
    @Override
    public Observable<BaseObject<Void>> submitArbitration(RequestBody param) {
        return apiService.submitArbitration(param);
    }

    /**
     * Paged results arrive wrapped in BasePageList. Which page is returned depends only on what
     * the caller put in param, since nothing is added to the body here.
     */
    @Override
    public Observable<BaseObject<BasePageList<WorkOrderResponse>>> getWorkOrderPage(RequestBody param) {
        return apiService.getWorkOrderPage(param);
    }

    @Override
    public Observable<BaseObject<List<AdverInfo>>> listAdverts(RequestBody param) {
        return apiService.listAdverts(param);
    }

    @Override
    public Observable<BaseObject<String>> deleteWorkOrder(RequestBody param) {
        return apiService.deleteWorkOrder(param);
    }

    @Override
    public Observable<BaseObject<EvaluateBean>> fetchEvaluateUser(RequestBody param) {
        return apiService.fetchEvaluateUser(param);
    }

    @Override
    public Observable<BaseObject<String>> acceptWork(RequestBody param) {
        return apiService.acceptWork(param);
    }

    @Override
    public Observable<BaseObject<String>> cancelWorkOrder(RequestBody param) {
        return apiService.cancelWorkOrder(param);
    }

    @Override
    public Observable<BaseObject<String>> contactUser(RequestBody param) {
        return apiService.contactUser(param);
    }

    @Override
    public Observable<BaseObject<String>> updateWork(RequestBody param) {
        return apiService.updateWork(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkInfoContractResponse>>> listWorkContracts(RequestBody param) {
        return apiService.listWorkContracts(param);
    }

    @Override
    public Observable<BaseObject<String>> payWorkMargin(RequestBody param) {
        return apiService.payWorkMargin(param);
    }

    @Override
    public Observable<BaseObject<String>> refuseWork(RequestBody param) {
        return apiService.refuseWork(param);
    }

    @Override
    public Observable<BaseObject<String>> submitWorkOrder(RequestBody param) {
        return apiService.submitWorkOrder(param);
    }

    @Override
    public Observable<BaseObject<Boolean>> checkContacted(RequestBody param) {
        return apiService.checkContacted(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkOrder>>> fetchWorkOrderList(RequestBody param) {
        return apiService.fetchWorkOrderList(param);
    }

    @Override
    public Observable<BaseObject<String>> confirmWorkUpdate(RequestBody param) {
        return apiService.confirmWorkUpdate(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<ReleaseWorkResponse>>> getReleaseWorkPage(RequestBody param) {
        return apiService.getReleaseWorkPage(param);
    }

    /**
     * This call takes no request body. getWorkTypes, getRecommendList, getAdvertInterval and
     * getAdvertCode are likewise made without caller input.
     */
    @Override
    public Observable<BaseObject<ReleaseLimit>> getPostHuoLimit() {
        return apiService.getPostHuoLimit();
    }

    @Override
    public Observable<BaseObject<String>> confirmWorkOrder(RequestBody param) {
        return apiService.confirmWorkOrder(param);
    }

    @Override
    public Observable<BaseObject<String>> submitExtension(RequestBody param) {
        return apiService.submitExtension(param);
    }

    @Override
    public Observable<BaseObject<String>> cancelFavoriteWork(RequestBody param) {
        return apiService.cancelFavoriteWork(param);
    }

    /**
     * The Long is passed through as received and its unit is not fixed here. Because it is boxed,
     * unboxing a null data field throws NullPointerException, so check it before use. The same
     * applies to getAdvertCode.
     */
    @Override
    public Observable<BaseObject<Long>> getAdvertInterval() {
        return apiService.getAdvertInterval();
    }

    @Override
    public Observable<BaseObject<BasePageList<CheckWorkOrderResponse>>> getCheckWorkOrders(RequestBody param) {
        return apiService.getCheckWorkOrders(param);
    }

    @Override
    public Observable<BaseObject<WorkInfoOfferResponse>> fetchWorkInfoOffer(RequestBody param) {
        return apiService.fetchWorkInfoOffer(param);
    }

    @Override
    public Observable<BaseObject<String>> uncollectWork(RequestBody param) {
        return apiService.uncollectWork(param);
    }

    @Override
    public Observable<BaseObject<String>> checkWorkUpdate(RequestBody param) {
        return apiService.checkWorkUpdate(param);
    }

    @Override
    public Observable<BaseObject<Void>> getArbitration(RequestBody param) {
        return apiService.getArbitration(param);
    }

    @Override
    public Observable<BaseObject<String>> callPhone(RequestBody param) {
        return apiService.callPhone(param);
    }

    @Override
    public Observable<BaseObject<String>> submitWorkInfo(RequestBody param) {
        return apiService.submitWorkInfo(param);
    }

    /**
     * The caller builds the whole RequestBody, including its media type. Nothing here wraps it as
     * a multipart part.
     */
    @Override
    public Observable<BaseObject<String>> uploadWorkFile(RequestBody param) {
        return apiService.uploadWorkFile(param);
    }

    @Override
    public Observable<BaseObject<BreakReason>> getBreakReason(RequestBody param) {
        return apiService.getBreakReason(param);
    }

    @Override
    public Observable<BaseObject<List<WorkType>>> getWorkTypes() {
        return apiService.getWorkTypes();
    }

    @Override
    public Observable<BaseObject<BasePageList<ContactReleaseWorkResponse>>> getContactReleaseWorks(RequestBody param) {
        return apiService.getContactReleaseWorks(param);
    }

    @Override
    public Observable<BaseObject<String>> confirmSign(RequestBody param) {
        return apiService.confirmSign(param);
    }

    @Override
    public Observable<BaseObject<String>> getWorkReason(RequestBody param) {
        return apiService.getWorkReason(param);
    }

    @Override
    public Observable<BaseObject<String>> recordContact(RequestBody param) {
        return apiService.recordContact(param);
    }

    @Override
    public Observable<BaseObject<String>> favoriteWork(RequestBody param) {
        return apiService.favoriteWork(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<ContactWorkOrderResponse>>> getContactWorkOrders(RequestBody param) {
        return apiService.getContactWorkOrders(param);
    }

    @Override
    public Observable<BaseObject<String>> releaseWork(RequestBody param) {
        return apiService.releaseWork(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkInfoOfferResponse>>> fetchWorkInfoOffers(RequestBody param) {
        return apiService.fetchWorkInfoOffers(param);
    }

    @Override
    public Observable<BaseObject<ContactWorkOrderResponse>> fetchContactWorkOrder(RequestBody param) {
        return apiService.fetchContactWorkOrder(param);
    }

    @Override
    public Observable<BaseObject<String>> submitBreak(RequestBody param) {
        return apiService.submitBreak(param);
    }

    @Override
    public Observable<BaseObject<ContractRecordPack>> getContractRecords(RequestBody param) {
        return apiService.getContractRecords(param);
    }

    /**
     * Unlike the other submit calls here, which return a String, this returns a WorkInfoOffer
     * payload.
     */
    @Override
    public Observable<BaseObject<WorkInfoOffer>> submitOffer(RequestBody param) {
        return apiService.submitOffer(param);
    }

    @Override
    public Observable<BaseObject<Void>> submitAction(RequestBody param) {
        return apiService.submitAction(param);
    }

    @Override
    public Observable<BaseObject<String>> rateWork(RequestBody param) {
        return apiService.rateWork(param);
    }

    @Override
    public Observable<BaseObject<ContactReleaseWorkResponse>> fetchContactReleaseWork(RequestBody param) {
        return apiService.fetchContactReleaseWork(param);
    }

    @Override
    public Observable<BaseObject<Void>> withdrawArbitration(RequestBody param) {
        return apiService.withdrawArbitration(param);
    }

    @Override
    public Observable<BaseObject<RecommendListResponse>> getRecommendList() {
        return apiService.getRecommendList();
    }

    @Override
    public Observable<BaseObject<ContractDelayApply>> getExtensionApply(RequestBody param) {
        return apiService.getExtensionApply(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<CheckReleaseWorkResponse>>> getCheckReleaseWorks(RequestBody param) {
        return apiService.getCheckReleaseWorks(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkOrderSimpleResponse>>> listFavoriteWorkOrders(RequestBody param) {
        return apiService.listFavoriteWorkOrders(param);
    }

    @Override
    public Observable<BaseObject<Long>> getAdvertCode() {
        return apiService.getAdvertCode();
    }

    @Override
    public Observable<BaseObject<WorkInfoContract>> getWorkInfoContract(RequestBody body) {
        return apiService.getWorkInfoContract(body);
    }

    @Override
    public Observable<BaseObject<String>> submitWorkRequest(RequestBody param) {
        return apiService.submitWorkRequest(param);
    }

    @Override
    public Observable<BaseObject<String>> updateWorkRequest(RequestBody param) {
        return apiService.updateWorkRequest(param);
    }

}
