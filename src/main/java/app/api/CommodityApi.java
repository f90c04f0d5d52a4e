/*
 * Adapts the shared apiService, inherited from BaseModel, to the commodity, mall-transaction,
 * dispute, reparation, arbitration, carrier and privilege contracts, so one instance can serve the
 * presenters of all those screens. Each method passes its arguments unchanged to one apiService
 * call and returns that call's Observable, with no mapping, caching or error handling of its own.
 * Nothing is subscribed here, so callers decide when a request runs and on which scheduler, and
 * they unwrap the payload from the BaseObject envelope. The class keeps no state beyond what
 * BaseModel provides, so its methods can be called in any order.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.ArbitrationResponse;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommodityMarked;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommodityShareContent;
import com.dalmenex.mvp.bean.CommoditySortWay;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.mvp.bean.Delivery;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeLogResponse;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.Reparation;

import app.contract.ArbitrationContract;
import app.contract.CarrierContract;
import app.contract.CarrierMallMvp;
import app.contract.CommitContract;
import app.contract.CommodityAuditContract;
import app.contract.CommodityDetailContract;
import app.contract.CommodityEditContract;
import app.contract.CommodityListContract;
import app.contract.CommodityMarkContract;
import app.contract.CommodityMetaContract;
import app.contract.CommodityShareContract;
import app.contract.DisputeCreateMvp;
import app.contract.DisputeDetailMvp;
import app.contract.MallTransactionContract;
import app.contract.MallTransactionListContract;
import app.contract.MallTransactionMvp;
import app.contract.PayContract;
import app.contract.PrivilegeContract;
import app.contract.ReparationContract;
import app.contract.SimpleStringMvp;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * All twenty contract interfaces are met by this one class, so a method signature shared by two of
 * them resolves to a single implementation here, and adding an interface whose method clashes in
 * return type with an existing one will not compile.
 */
public class CommodityApi extends BaseModel
        implements CarrierContract.Api, CommodityEditContract.CommodityEditApi, CommodityMetaContract.Api,SimpleStringMvp.SimpleStringApi,
        CommodityListContract.Api,CommodityDetailContract.Api, PayContract.PayApi,
        CommodityAuditContract.CommodityAuditApi,CommitContract.Api,
        PrivilegeContract.Api, MallTransactionContract.MallTransactionApi, MallTransactionMvp.MallTransactionApi,
        CarrierMallMvp.CarrierMallApi, MallTransactionListContract.MallTransactionListApi,
        ReparationContract.ReparationApi, DisputeDetailMvp.DisputeDetailApi,DisputeCreateMvp.DisputeCreateApi,
        ArbitrationContract.Api, CommodityMarkContract.CommodityMarkApi, CommodityShareContract.CommodityShareApi{
    /**
     * The payload is the String the stock-check call returns; the request body goes out exactly as
     * the caller built it.
     */
    @Override
    public Observable<BaseObject<String>> checkStockTransaction(RequestBody requestBody) {
        return apiService.checkStock(requestBody);
    }

    @Override
    public Observable<BaseObject<Dispute>> getDispute(RequestBody requestBody) {
        return apiService.getDispute(requestBody);
    }

    /**
     * The Boolean reply from confirmReparationTransaction reaches the caller as received, still
     * inside BaseObject.
     */
    @Override
    public Observable<BaseObject<Boolean>> confirmReparation(RequestBody requestBody) {
        return apiService.confirmReparationTransaction(requestBody);
    }

    /**
     * Marking and unmarking both yield a CommodityMarked, so a presenter can refresh its marked
     * state from either reply in the same way.
     */
    @Override
    public Observable<BaseObject<CommodityMarked>> markCommodity(RequestBody requestBody) {
        return apiService.setCommodityMarkedOn(requestBody);
    }

    /**
     * With a Void payload the caller has nothing to read but the envelope itself, such as its
     * status.
     */
    @Override
    public Observable<BaseObject<Void>> commit(RequestBody requestBody) {
        return apiService.callCommoditySeller(requestBody);
    }

    /**
     * Routed to the buyer-side arbitration confirmation; submitArbitration below uses the
     * seller-side call, and both return ArbitrationResponse.
     */
    @Override
    public Observable<BaseObject<ArbitrationResponse>> getArbitrationByOrder(RequestBody requestBody) {
        return apiService.confirmArbitrationByBuyer(requestBody);
    }

    @Override
    public Observable<BaseObject<CommodityShareContent>> fetchCommodityShare(RequestBody requestBody) {
        return apiService.getCommodityShareContent(requestBody);
    }

    @Override
    public Observable<BaseObject<CommodityMarked>> unmarkCommodity(RequestBody requestBody) {
        return apiService.unsetCommodityMarked(requestBody);
    }

    /**
     * No request body is taken, so the list of sort options cannot be narrowed by the caller.
     */
    @Override
    public Observable<BaseObject<List<CommoditySortWay>>> getCommoditySortWays() {
        return apiService.getCommoditySortWays();
    }

    @Override
    public Observable<BaseObject<String>> deliverGoods(RequestBody requestBody) {
        return apiService.deliverGoods(requestBody);
    }

    @Override
    public Observable<BaseObject<CommodityResponse>> addCommodity(RequestBody requestBody) {
        return apiService.addCommodity(requestBody);
    }

    /**
     * The Commodity payload comes from the reply of apiService.deleteCommodity.
     */
    @Override
    public Observable<BaseObject<Commodity>> fetchCommodity(RequestBody requestBody) {
        return apiService.deleteCommodity(requestBody);
    }

    @Override
    public Observable<BaseObject<CommodityResponse>> editCommodity(RequestBody requestBody) {
        return apiService.editCommodity(requestBody);
    }

    /**
     * BasePageList holds one page; with no separate paging argument, any page choice must travel
     * inside the request body.
     */
    @Override
    public Observable<BaseObject<BasePageList<DisputeLogResponse>>> listDisputeLogs(RequestBody requestBody) {
        return apiService.getPagedDisputeLogs(requestBody);
    }

    /**
     * Takes no input and returns the guarantee description text as the String payload.
     */
    @Override
    public Observable<BaseObject<String>> fetchMessage() {
        return apiService.getGuaranteeDescription();
    }

    /**
     * Pages of transactions come back as BasePageList, and page selection has to be encoded in the
     * body.
     */
    @Override
    public Observable<BaseObject<BasePageList<MallTransactionResponse>>> fetchMallTransactions(RequestBody requestBody) {
        return apiService.getPagedTransactions(requestBody);
    }

    @Override
    public Observable<BaseObject<Void>> finishMallTransaction(RequestBody requestBody) {
        return apiService.promptConfirmDelivery(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> amendMallTransactionCondition(RequestBody requestBody) {
        return apiService.amendTransactionCondition(requestBody);
    }

    /**
     * Served by the call that extends the receive-goods deadline.
     */
    @Override
    public Observable<BaseObject<String>> itemTransaction(RequestBody requestBody) {
        return apiService.extendReceiveGoodsDeadline(requestBody);
    }

    @Override
    public Observable<BaseObject<Privilege>> getPrivilege(RequestBody requestBody) {
        return apiService.getPrivilegeInfo(requestBody);
    }

    @Override
    public Observable<BaseObject<MallTransactionResponse>> getMallTransaction(RequestBody requestBody) {
        return apiService.getTransactionById(requestBody);
    }

    /**
     * Served by apiService.deleteTransaction; the String payload is that call's reply.
     */
    @Override
    public Observable<BaseObject<String>> confirmOrder(RequestBody requestBody) {
        return apiService.deleteTransaction(requestBody);
    }

    /**
     * The carrier list request carries no caller input, so every caller gets the same list from
     * the service.
     */
    @Override
    public Observable<BaseObject<List<Carrier>>> listCarriers() {
        return apiService.getCarrierList();
    }

    @Override
    public Observable<BaseObject<String>> submitReparation(RequestBody requestBody) {
        return apiService.claimReparation(requestBody);
    }

    /**
     * Returns the transaction as the server sends it after cancelling, so a caller can replace its
     * local copy with the reply.
     */
    @Override
    public Observable<BaseObject<MallTransactionResponse>> cancelMallTransaction(RequestBody requestBody) {
        return apiService.cancelTransaction(requestBody);
    }

    @Override
    public Observable<BaseObject<ArbitrationResponse>> getArbitrationByContract(RequestBody requestBody) {
        return apiService.getArbitrationById(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> fetchAuditReason(RequestBody requestBody) {
        return apiService.getAuditFailureReason(requestBody);
    }

    @Override
    public Observable<BaseObject<Dispute>> addDispute(RequestBody requestBody) {
        return apiService.addDispute(requestBody);
    }

    /**
     * A no-argument lookup, like getCommodityClasses and getCommoditySortWays below.
     */
    @Override
    public Observable<BaseObject<List<CommodityType>>> getCommodityTypes() {
        return apiService.getCommodityTypes();
    }

    /**
     * Served by the confirm-receive-goods call.
     */
    @Override
    public Observable<BaseObject<String>> updateMallTransaction(RequestBody requestBody) {
        return apiService.confirmReceiveGoods(requestBody);
    }

    @Override
    public Observable<BaseObject<Delivery>> queryDelivery(RequestBody requestBody) {
        return apiService.getDeliveryByTransactionId(requestBody);
    }

    /**
     * Served by pushOrderConfirm, while amendMallTransaction below reaches promptDelivery.
     */
    @Override
    public Observable<BaseObject<String>> submitDelivery(RequestBody requestBody) {
        return apiService.pushOrderConfirm(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> amendMallTransaction(RequestBody requestBody) {
        return apiService.promptDelivery(requestBody);
    }

    @Override
    public Observable<BaseObject<List<CommodityClass>>> getCommodityClasses() {
        return apiService.getCommodityClasses();
    }

    /**
     * Looks the reparation up through the transaction-based service call, so the body must
     * identify a transaction.
     */
    @Override
    public Observable<BaseObject<Reparation>> getReparation(RequestBody requestBody) {
        return apiService.getReparationByTransactionId(requestBody);
    }

    @Override
    public Observable<BaseObject<CommodityResponse>> getCommodityDetail(RequestBody requestBody) {
        return apiService.getCommodityById(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> submitCommodityItem(RequestBody requestBody) {
        return apiService.postRefundCommodity(requestBody);
    }

    /**
     * Served by promptPayment; the Void payload leaves only the envelope to check.
     */
    @Override
    public Observable<BaseObject<Void>> confirmMallTransactionVoid(RequestBody requestBody) {
        return apiService.promptPayment(requestBody);
    }

    /**
     * The created transaction comes back whole, so the caller can go on using the server's copy.
     */
    @Override
    public Observable<BaseObject<MallTransactionResponse>> initMallTransaction(RequestBody requestBody) {
        return apiService.createTransaction(requestBody);
    }

    @Override
    public Observable<BaseObject<ArbitrationResponse>> submitArbitration(RequestBody requestBody) {
        return apiService.confirmArbitrationBySeller(requestBody);
    }

    /**
     * Marked commodities come back a page at a time; filtering and paging both ride in the body.
     */
    @Override
    public Observable<BaseObject<BasePageList<CommodityResponse>>> fetchMyMarkedCommodities(RequestBody requestBody) {
        return apiService.filterPagedMarkedCommodities(requestBody);
    }

    /**
     * Served by cancelCommodityAudit, with a Void payload.
     */
    @Override
    public Observable<BaseObject<Void>> deleteCommodity(RequestBody requestBody) {
        return apiService.cancelCommodityAudit(requestBody);
    }

    /**
     * The Long payload is the figure from getCommodityExtendShowTimeCost, passed on without any
     * unit conversion.
     */
    @Override
    public Observable<BaseObject<Long>> prepayOrder(RequestBody requestBody) {
        return apiService.getCommodityExtendShowTimeCost(requestBody);
    }

    /**
     * Seller-side confirmation; callers learn the result only from the envelope.
     */
    @Override
    public Observable<BaseObject<Void>> confirmMallTransaction(RequestBody requestBody) {
        return apiService.confirmTransactionBySeller(requestBody);
    }

    @Override
    public Observable<BaseObject<BasePageList<CommodityResponse>>> getCommodityPage(RequestBody requestBody) {
        return apiService.getPagedCommodities(requestBody);
    }

    /**
     * Served by getArbitrationByTransaction, which returns an ArbitrationResponse.
     */
    @Override
    public Observable<BaseObject<ArbitrationResponse>> cancelArbitration(RequestBody requestBody) {
        return apiService.getArbitrationByTransaction(requestBody);
    }

    /**
     * The refreshed transaction is returned whole, so the caller can swap it in for its stale
     * copy.
     */
    @Override
    public Observable<BaseObject<MallTransactionResponse>> refreshMallTransaction(RequestBody requestBody) {
        return apiService.refreshTransaction(requestBody);
    }

    @Override
    public Observable<BaseObject<String>> closeDispute(RequestBody requestBody) {
        return apiService.closeDisputeByInitiator(requestBody);
    }

    /**
     * The Long payload from getCommodityPostPayment is passed on unconverted, like the one in
     * prepayOrder.
     */
    @Override
    public Observable<BaseObject<Long>> confirmPayment(RequestBody requestBody) {
        return apiService.getCommodityPostPayment(requestBody);
    }

    /**
     * Served by pullOffOrPutOnShelves; this method adds nothing to the body that the caller sends.
     */
    @Override
    public Observable<BaseObject<String>> updateCommodityItem(RequestBody requestBody) {
        return apiService.pullOffOrPutOnShelves(requestBody);
    }
}
