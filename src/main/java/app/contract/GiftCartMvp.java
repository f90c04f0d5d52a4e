/*
 * Contract for the gift cart: getGiftCart loads a GiftCartResponse that fits onGiftCart, and
 * saveGiftCart posts a RequestBody.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GiftCartResponse;

import okhttp3.RequestBody;

import rx.Observable;

public interface GiftCartMvp {

    interface GiftCartView extends BaseView {
        //购物车
        void onGiftCart(GiftCartResponse giftCartResponse);

        /**
         * Takes no argument, since saveGiftCart's envelope is typed only as Object.
         */
        void onSave();
    }

    interface GiftCartApi {

        //获取
        Observable<BaseObject<GiftCartResponse>> getGiftCart();

        //保存购物车
        Observable<BaseObject<Object>> saveGiftCart(RequestBody body);
    }


}
