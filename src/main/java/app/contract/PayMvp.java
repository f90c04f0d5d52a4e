/*
 * Contract for payments: PayView has three result callbacks, while PayApi holds only the
 * bean-or-balance call.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WX;

import okhttp3.RequestBody;

import rx.Observable;

public interface PayMvp {

    interface PayView extends BaseView {
        //微信支付
        void onWxPay(WX wx);
        //阿里支付
        void onAliPay(String aliReturnContent);
        //豆子或余额支付后返回
        void onBeanOrBalancePay();
    }

    interface PayApi {

        /**
         * BaseObject is used as a raw type here, so no payload type is declared.
         */
        Observable<BaseObject> payBeanOrBalance(RequestBody body);
    }


}
