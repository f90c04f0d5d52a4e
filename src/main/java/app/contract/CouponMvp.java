/*
 * Contract for listing coupons: listCoupons returns a CouponListPack, while CouponView.onList
 * takes a List of Coupon, so the pack is not passed through as is.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Coupon;
import com.dalmenex.mvp.bean.CouponListPack;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface CouponMvp {

    interface CouponView extends BaseView {
        //列表返回
        void onList(List<Coupon> list);
    }

    interface CouponApi {

        /**
         * 搜索...
         */
        Observable<BaseObject<CouponListPack>> listCoupons(RequestBody body);

    }


}
