/*
 * Exposes one backing service through the app's many contract interfaces. Each method hands its
 * RequestBody, or nothing, to a single call on the inherited apiService and returns that call's
 * Observable unchanged. No state is kept, and nothing is transformed, subscribed, retried or
 * scheduled here. Threading, error handling and unwrapping the BaseObject result therefore fall to
 * whoever subscribes. Method names come from the contracts and service names from the backend, and
 * they often read differently. The call in each body, not the method name, decides which request
 * is made.
 */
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
import app.contract.RecommendContract;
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

/**
 * One instance satisfies every listed contract, so presenters holding different interfaces can
 * share it; it declares no fields of its own. Adding a contract means adding its interface here
 * and an override that forwards to one apiService call.
 */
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
     * This is one of three methods yielding a WorkInfoContract, with queryWorkInfoContract and
     * getWorkInfoContract. Each reaches a different service call, so swapping one for another
     * changes the request sent.
     */
    @Override
    public Observable<BaseObject<WorkInfoContract>> fetchWorkInfoContract(RequestBody param) {
        return apiService.initContract(param);
    }

    /**
     * Release-work counterpart of listFavoriteWorkOrders; both return one page of marked items
     * wrapped in BasePageList.
     */
    @Override
    public Observable<BaseObject<BasePageList<ReleaseWorkSimpleResponse>>> listFavoriteReleaseWorks(RequestBody param) {
        return apiService.filterReleaseWorkMarked(param);
    }

    /**
     * Adds a release-work mark, which uncollectWork removes; favoriteWork and cancelFavoriteWork
     * do the same for work orders through their own service calls.
     */
    @Override
    public Observable<BaseObject<String>> collectWork(RequestBody param) {
        return apiService.addReleaseWorkMark(param);
    }

    @Override
    public Observable<BaseObject<String>> finishWork(RequestBody param) {
        return apiService.sendSimpleDemo(param);
    }

    /**
     * This yields a WorkArbitration payload, whereas applyArbitration yields BaseObject<Void>, whose
     * data can only be null. Use this one when the arbitration record itself is needed.
     */
    @Override
    public Observable<BaseObject<WorkArbitration>> checkArbitration(RequestBody param) {
        return apiService.checkArbitration(param);
    }

    @Override
    public Observable<BaseObject<WorkInfoContract>> queryWorkInfoContract(RequestBody param) {
        return apiService.confirmOffer(param);
    }

    /**
     * Single-item reads: this returns one ReleaseWorkResponse and getWorkOrder one
     * WorkOrderResponse, while getReleaseWorkPage and getWorkOrderPage wrap the same types in
     * BasePageList.
     */
    @Override
    public Observable<BaseObject<ReleaseWorkResponse>> getReleaseWork(RequestBody param) {
        return apiService.newReleaseWorkCheck(param);
    }

    @Override
    public Observable<BaseObject<WorkOrderResponse>> getWorkOrder(RequestBody param) {
        return apiService.newWorkOrderCheck(param);
    }

    @Override
    public Observable<BaseObject<String>> appealWork(RequestBody param) {
        return apiService.confirmReceiveProduct(param);
    }

    @Override
    public Observable<BaseObject<String>> offWork(RequestBody param) {
        return apiService.takeOffReleaseWork(param);
    }

    /**
     * Pages full ReleaseWork items, unlike getReleaseWorkPage, which pages ReleaseWorkResponse;
     * getWorkOrderList is the WorkOrder twin.
     */
    @Override
    public Observable<BaseObject<BasePageList<ReleaseWork>>> getReleaseWorkList(RequestBody param) {
        return apiService.guessULikeReleaseWorks(param);
    }

    /**
     * Like applyArbitration and withdrawArbitration, this brings back no payload, so the resulting
     * arbitration record has to be read separately through checkArbitration.
     */
    @Override
    public Observable<BaseObject<Void>> submitArbitration(RequestBody param) {
        return apiService.complainArbitration(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkOrderResponse>>> getWorkOrderPage(RequestBody param) {
        return apiService.filterWorkOrders(param);
    }

    /**
     * Unpaged: the whole advert list arrives in one List. getAdvertInterval and getAdvertCode, the
     * two parameterless Long calls, come from separate service calls.
     */
    @Override
    public Observable<BaseObject<List<AdverInfo>>> listAdverts(RequestBody param) {
        return apiService.queryAdverInfos(param);
    }

    /**
     * Carries only a String, not a work order, so a caller that needs the order's new state must
     * fetch it again through getWorkOrder or a page call.
     */
    @Override
    public Observable<BaseObject<String>> deleteWorkOrder(RequestBody param) {
        return apiService.sendProduct(param);
    }

    @Override
    public Observable<BaseObject<EvaluateBean>> fetchEvaluateUser(RequestBody param) {
        return apiService.getEvaluationListToUser(param);
    }

    @Override
    public Observable<BaseObject<String>> acceptWork(RequestBody param) {
        return apiService.completeProduct(param);
    }

    @Override
    public Observable<BaseObject<String>> cancelWorkOrder(RequestBody param) {
        return apiService.acceptProduct(param);
    }

    @Override
    public Observable<BaseObject<String>> contactUser(RequestBody param) {
        return apiService.newWorkOrderContact(param);
    }

    @Override
    public Observable<BaseObject<String>> updateWork(RequestBody param) {
        return apiService.getWorkOrderFailureReason(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkInfoContractResponse>>> listWorkContracts(RequestBody param) {
        return apiService.getMyContractList(param);
    }

    @Override
    public Observable<BaseObject<String>> payWorkMargin(RequestBody param) {
        return apiService.deleteContract(param);
    }

    @Override
    public Observable<BaseObject<String>> refuseWork(RequestBody param) {
        return apiService.confirmReceiveSimpleDemo(param);
    }

    @Override
    public Observable<BaseObject<String>> submitWorkOrder(RequestBody param) {
        return apiService.confirmReceiveMaterial(param);
    }

    /**
     * The boxed Boolean type admits null, so subscribers should allow for a missing value before
     * unboxing it.
     */
    @Override
    public Observable<BaseObject<Boolean>> checkContacted(RequestBody param) {
        return apiService.checkContacted(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkOrder>>> getWorkOrderList(RequestBody param) {
        return apiService.guessULikeWorkOrders(param);
    }

    @Override
    public Observable<BaseObject<String>> confirmWorkUpdate(RequestBody param) {
        return apiService.releaseWorkOrder(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<ReleaseWorkResponse>>> getReleaseWorkPage(RequestBody param) {
        return apiService.filterReleaseWorks(param);
    }

    /**
     * Takes no request body. It is one of five parameterless calls, with getAdvertInterval,
     * getWorkTypes, getRecommendList and getAdvertCode.
     */
    @Override
    public Observable<BaseObject<ReleaseLimit>> getPostHuoLimit() {
        return apiService.getReleaseLimit();
    }

    @Override
    public Observable<BaseObject<String>> confirmWorkOrder(RequestBody param) {
        return apiService.sendMaterial(param);
    }

    /**
     * Extension requests: submitExtension uploads one, getExtensionApply reads one back as a
     * ContractDelayApply, and cancelExtension goes through the service's operate call.
     */
    @Override
    public Observable<BaseObject<String>> submitExtension(RequestBody param) {
        return apiService.uploadDelayApply(param);
    }

    @Override
    public Observable<BaseObject<String>> cancelFavoriteWork(RequestBody param) {
        return apiService.cancelWorkOrderMarked(param);
    }

    /**
     * Both this and getAdvertCode yield a boxed Long from different service calls; nothing here
     * converts or checks the value.
     */
    @Override
    public Observable<BaseObject<Long>> getAdvertInterval() {
        return apiService.getAdverTimeInterval();
    }

    @Override
    public Observable<BaseObject<BasePageList<CheckWorkOrderResponse>>> getCheckWorkOrders(RequestBody param) {
        return apiService.filterWorkOrderChecks(param);
    }

    /**
     * Returns a single WorkInfoOfferResponse, whereas fetchWorkInfoOffers pages that type and
     * submitOffer returns a WorkInfoOffer instead.
     */
    @Override
    public Observable<BaseObject<WorkInfoOfferResponse>> fetchWorkInfoOffer(RequestBody param) {
        return apiService.cancelWorkInfoOffer(param);
    }

    @Override
    public Observable<BaseObject<String>> uncollectWork(RequestBody param) {
        return apiService.cancelReleaseWorkMarked(param);
    }

    @Override
    public Observable<BaseObject<String>> checkWorkUpdate(RequestBody param) {
        return apiService.releaseWork(param);
    }

    @Override
    public Observable<BaseObject<Void>> applyArbitration(RequestBody param) {
        return apiService.applyArbitration(param);
    }

    @Override
    public Observable<BaseObject<String>> callPhone(RequestBody param) {
        return apiService.contactOffer(param);
    }

    @Override
    public Observable<BaseObject<String>> submitWorkInfo(RequestBody param) {
        return apiService.confirmContract(param);
    }

    @Override
    public Observable<BaseObject<String>> uploadWorkFile(RequestBody param) {
        return apiService.urgeContract(param);
    }

    /**
     * Cancellation requests: getBreakReason reads a BreakReason through the service's check call,
     * submitBreakReason uploads one, and submitBreak goes through the operate call.
     */
    @Override
    public Observable<BaseObject<BreakReason>> getBreakReason(RequestBody param) {
        return apiService.checkCancelContractApply(param);
    }

    /**
     * Returns the whole type list at once rather than a page, and takes no filter.
     */
    @Override
    public Observable<BaseObject<List<WorkType>>> getWorkTypes() {
        return apiService.getAllReleaseWorkTypes();
    }

    /**
     * Paged contact records for release work; fetchContactReleaseWork returns a single record of
     * the same type and recordContact adds one.
     */
    @Override
    public Observable<BaseObject<BasePageList<ContactReleaseWorkResponse>>> getContactReleaseWorks(RequestBody param) {
        return apiService.filterReleaseWorkContacts(param);
    }

    @Override
    public Observable<BaseObject<String>> confirmSign(RequestBody param) {
        return apiService.confirmTaskWork(param);
    }

    @Override
    public Observable<BaseObject<String>> getWorkReason(RequestBody param) {
        return apiService.getReleaseWorkFailureReason(param);
    }

    @Override
    public Observable<BaseObject<String>> recordContact(RequestBody param) {
        return apiService.newReleaseWorkContact(param);
    }

    @Override
    public Observable<BaseObject<String>> favoriteWork(RequestBody param) {
        return apiService.addWorkOrderMark(param);
    }

    /**
     * Work-order twin of getContactReleaseWorks; fetchContactWorkOrder returns a single record of
     * this type and contactUser adds one.
     */
    @Override
    public Observable<BaseObject<BasePageList<ContactWorkOrderResponse>>> getContactWorkOrders(RequestBody param) {
        return apiService.filterWorkOrderContacts(param);
    }

    @Override
    public Observable<BaseObject<String>> releaseWork(RequestBody param) {
        return apiService.publishReleaseWork(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<WorkInfoOfferResponse>>> fetchWorkInfoOffers(RequestBody param) {
        return apiService.filterWorkInfoOffers(param);
    }

    @Override
    public Observable<BaseObject<ContactWorkOrderResponse>> fetchContactWorkOrder(RequestBody param) {
        return apiService.deleteWorkOrderContact(param);
    }

    @Override
    public Observable<BaseObject<String>> submitBreak(RequestBody param) {
        return apiService.operateCancelContractApply(param);
    }

    /**
     * Returns one ContractRecordPack for the request rather than a paged list.
     */
    @Override
    public Observable<BaseObject<ContractRecordPack>> getContractRecords(RequestBody param) {
        return apiService.getContractRecord(param);
    }

    @Override
    public Observable<BaseObject<WorkInfoOffer>> submitOffer(RequestBody param) {
        return apiService.submitWorkInfoOffer(param);
    }

    /**
     * Brings back no payload, matching the arbitration submit, apply and withdraw calls, so only
     * success or failure of the Observable tells the caller anything.
     */
    @Override
    public Observable<BaseObject<Void>> submitAction(RequestBody param) {
        return apiService.uploadPayVoucher(param);
    }

    @Override
    public Observable<BaseObject<String>> rateWork(RequestBody param) {
        return apiService.payDeposit(param);
    }

    @Override
    public Observable<BaseObject<ContactReleaseWorkResponse>> fetchContactReleaseWork(RequestBody param) {
        return apiService.deleteReleaseWorkContact(param);
    }

    @Override
    public Observable<BaseObject<Void>> withdrawArbitration(RequestBody param) {
        return apiService.cancelArbitration(param);
    }

    /**
     * Parameterless and unpaged: the whole recommendation set arrives in one
     * RecommendListResponse.
     */
    @Override
    public Observable<BaseObject<RecommendListResponse>> getRecommendList() {
        return apiService.getRecommendList();
    }

    @Override
    public Observable<BaseObject<ContractDelayApply>> getExtensionApply(RequestBody param) {
        return apiService.checkDelayApply(param);
    }

    @Override
    public Observable<BaseObject<BasePageList<CheckReleaseWorkResponse>>> getCheckReleaseWorks(RequestBody param) {
        return apiService.filterReleaseWorkChecks(param);
    }

    /**
     * Page items are WorkOrderSimpleResponse, a different type from the WorkOrderResponse that
     * getWorkOrderPage returns, so the two lists cannot share item handling unchanged.
     */
    @Override
    public Observable<BaseObject<BasePageList<WorkOrderSimpleResponse>>> listFavoriteWorkOrders(RequestBody param) {
        return apiService.filterWorkOrderMarked(param);
    }

    /**
     * Kept apart from getAdvertInterval although both yield a Long; they reach different service
     * calls, so callers must not swap them.
     */
    @Override
    public Observable<BaseObject<Long>> getAdvertCode() {
        return apiService.getAdverVersionCode();
    }

    /**
     * The parameter is named body rather than param, but it is passed on exactly as every other
     * method passes its RequestBody.
     */
    @Override
    public Observable<BaseObject<WorkInfoContract>> getWorkInfoContract(RequestBody body) {
        return apiService.evaluateContract(body);
    }

    @Override
    public Observable<BaseObject<String>> submitBreakReason(RequestBody param) {
        return apiService.uploadCancelContractApply(param);
    }

    /**
     * Answers with a String payload only; the extension record itself is read through
     * getExtensionApply.
     */
    @Override
    public Observable<BaseObject<String>> cancelExtension(RequestBody param) {
        return apiService.operateDelayApply(param);
    }

}
