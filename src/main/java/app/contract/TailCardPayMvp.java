/*
 * Contract for paying with tail cards: TailCardPayApi submits a payment, pays with beans or
 * balance and loads two card lists. TailCardPayView receives payment results, a balance and a card
 * list.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.TailCardMyList;
import com.dalmenex.mvp.bean.WX;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface TailCardPayMvp {

    interface TailCardPayView extends BaseView {
        //微信支付
        void onWxPay(WX wx);
        //阿里支付
        void onAliPay(String aliReturnContent);
        //豆子或余额支付后返回
        void onBeanOrBalancePay();
        //获取余额返回
        void onLong(Long money);
        //尾卡列表
        void onList(List<TailCard> list);
    }

    interface TailCardPayApi {

        Observable<BaseObject<String>> submitPayment(RequestBody body);

        /**
         * Raw BaseObject, as in PayMvp, so no payload type is declared.
         */
        Observable<BaseObject> payBeanOrBalance(RequestBody body);

        /**
         * Yields the List of TailCard that onList takes, while getTailCardMyList returns a
         * TailCardMyList, which this view has no callback for.
         */
        Observable<BaseObject<List<TailCard>>> listTailCards();

        Observable<BaseObject<TailCardMyList>> getTailCardMyList();//尾卡列表
    }


}
