/*
 * Adapts the gift, cart and gift-order contracts to the shared apiService inherited from
 * BaseModel. Each method passes its RequestBody, or nothing, straight to one service call and
 * returns that call's Observable unchanged. No state is kept here and nothing is subscribed, so
 * presenters own threading, subscription and error handling.
 */
package app.api;

import com.dalmenex.base.BaseModel;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.GiftCartResponse;
import com.dalmenex.mvp.bean.GiftOrderResponse;
import com.dalmenex.mvp.bean.GiftResponse;

import app.contract.GiftCartMvp;
import app.contract.GiftMvp;
import app.contract.GiftOrderContract;
import app.contract.GiftOrderMvp;

import okhttp3.RequestBody;

import rx.Observable;

public class GiftApiImpl extends BaseModel implements GiftCartMvp.GiftCartApi, GiftMvp.GiftApi,
        GiftOrderContract.Api, GiftOrderMvp.GiftOrderApi {

    @Override
    public Observable<BaseObject<BasePageList<GiftResponse>>> listGifts(RequestBody body) {
        return apiService.filterPagedGiftList(body);
    }

    @Override
    public Observable<BaseObject<Object>> saveGiftCart(RequestBody body) {
        // Cart saving goes to updateCartComplete, and the reply payload is an untyped Object.
        return apiService.updateCartComplete(body);
    }

    @Override
    public Observable<BaseObject<Object>> addGift(RequestBody body) {
        return apiService.addGiftsToCart(body);
    }

    @Override
    public Observable<BaseObject<BasePageList<GiftOrderResponse>>> listGiftOrders(RequestBody body) {
        return apiService.filterPagedGiftOrders(body);
    }

    @Override
    public Observable<BaseObject<GiftResponse>> getGift(RequestBody body) {
        return apiService.getGiftById(body);
    }

    @Override
    public Observable<BaseObject<GiftCartResponse>> getGiftCart() {
        return apiService.getCartByUserId();
    }

    @Override
    public Observable<BaseObject<Object>> createGiftOrder(RequestBody body) {
        // The body goes to payOrderByGoldBean, and the result carries only an untyped Object.
        return apiService.payOrderByGoldBean(body);
    }

    @Override
    public Observable<BaseObject<GiftOrderResponse>> getGiftOrder() {
        // Takes no arguments and calls createOrderFromCart, so nothing from the caller shapes this
        // request.
        return apiService.createOrderFromCart();
    }

    @Override
    public Observable<BaseObject<Address>> getOrderAddress(RequestBody body) {
        // Calls setShippingAddress with the body and returns the Address from the reply.
        return apiService.setShippingAddress(body);
    }

}
