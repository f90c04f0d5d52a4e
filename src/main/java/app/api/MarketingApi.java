/*
 * Binds the stick-apply, coupon, bean-card, tail-card, payment, pay-order-status and switch
 * contracts to calls on the apiService inherited from BaseModel, so one instance serves all those
 * presenters. Every method returns the service Observable unchanged and keeps no state, leaving
 * subscription, threading and unwrapping of BaseObject to the caller.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CouponListPack;
import com.dalmenex.mvp.bean.MyBeanCardListResponse;
import com.dalmenex.mvp.bean.StickApplyResponse;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.TailCardMyList;

import app.contract.BeanCardMvp;
import app.contract.CouponMvp;
import app.contract.PayMvp;
import app.contract.PayOrderStatusContract;
import app.contract.StickApplyContract;
import app.contract.StickApplyMvp;
import app.contract.SwitchContract;
import app.contract.TailCardPayMvp;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 营销接口
 */
public class MarketingApi extends BaseModel
        implements StickApplyMvp.StickApplyApi, StickApplyContract.StickApplyApi,
        CouponMvp.CouponApi, PayMvp.PayApi, BeanCardMvp.BeanCardApi, TailCardPayMvp.TailCardPayApi,
        PayOrderStatusContract.Api, SwitchContract.Api {
    @Override
    public Observable<BaseObject<String>> queryPayOrderStatus(RequestBody requestBody) {
        return apiService.getPayOrderStatus(requestBody);
    }

    /**
     * Served by apiService.deleteStickApply, whose reply supplies the StickApplyResponse.
     */
    @Override
    public Observable<BaseObject<StickApplyResponse>> getStickApply(RequestBody requestBody) {
        return apiService.deleteStickApply(requestBody);
    }

    /**
     * Creating, updating and cancelling all return a StickApplyResponse, so a caller can redraw an
     * application from the reply of any of them.
     */
    @Override
    public Observable<BaseObject<StickApplyResponse>> createStickApply(RequestBody requestBody) {
        return apiService.newStickApply(requestBody);
    }

    /**
     * Results come back one page at a time in BasePageList; filters and paging ride in the body.
     */
    @Override
    public Observable<BaseObject<BasePageList<StickApplyResponse>>> listStickApplies(RequestBody requestBody) {
        return apiService.filterStickApplies(requestBody);
    }

    /**
     * Served by activeTailCard; the String payload is that call's reply.
     */
    @Override
    public Observable<BaseObject<String>> submitPayment(RequestBody requestBody) {
        return apiService.activeTailCard(requestBody);
    }

    @Override
    public Observable<BaseObject<AndroidBeanGoodsPack>> getBeanGoodsPack() {
        return apiService.getAndroidBeanGoods();
    }

    @Override
    public Observable<BaseObject<MyBeanCardListResponse>> listBeanCards() {
        return apiService.getMyBeanCardList();
    }

    @Override
    public Observable<BaseObject<CouponListPack>> listCoupons(RequestBody requestBody) {
        return apiService.getStickCoupons(requestBody);
    }

    /**
     * Takes no input; the Boolean reply comes from switchBeanToBalance.
     */
    @Override
    public Observable<BaseObject<Boolean>> getSwitchState() {
        return apiService.switchBeanToBalance();
    }

    @Override
    public Observable<BaseObject<String>> exchangeBeanCard(RequestBody requestBody) {
        return apiService.activeBeanCard(requestBody);
    }

    /**
     * The raw BaseObject gives the payload no declared type, so callers must cast whatever it
     * holds, and the compiler treats such use as unchecked.
     */
    @Override
    public Observable<BaseObject> payBeanOrBalance(RequestBody requestBody) {
        return apiService.pay(requestBody);
    }

    @Override
    public Observable<BaseObject<StickApplyResponse>> updateStickApply(RequestBody requestBody) {
        return apiService.updateStickApply(requestBody);
    }

    /**
     * No body is sent; the list comes from the on-shelf tail-card call.
     */
    @Override
    public Observable<BaseObject<List<TailCard>>> listTailCards() {
        return apiService.getOnShelfTailCards();
    }

    @Override
    public Observable<BaseObject<TailCardMyList>> getTailCardMyList() {
        return apiService.getMyTailCards();
    }

    @Override
    public Observable<BaseObject<StickApplyResponse>> cancelStickApply(RequestBody requestBody) {
        return apiService.cancelStickApply(requestBody);
    }
}
