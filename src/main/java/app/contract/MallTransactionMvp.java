/*
 * Contract for a mall transaction from order to compensation: MallTransactionApi loads and cancels
 * the transaction, adjusts the unit price, handles shipping, delivery, inspection and receipt, and
 * settles compensation. MallTransactionView receives those results. Every call except listCarriers
 * takes a RequestBody, and each returns an Observable of a BaseObject envelope whose payload the
 * callbacks take unwrapped.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.Delivery;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.Reparation;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface MallTransactionMvp {

    /**
     * Several callbacks match a call by payload type: onMallTransactionData and
     * onCancelMallTransactionSuccess take a MallTransactionResponse, onCarrierList a List of
     * Carrier, onDeliverySuccess a Delivery, and onGetReparationSuccess a Reparation.
     */
    interface MallTransactionView extends BaseView {

        //商城订单数据
        void onMallTransactionData(MallTransactionResponse mallTransactionlog);

        //商场限制取消
        void onCancelMallTransactionSuccess(MallTransactionResponse mallTransactionResponse);

        //调整单价
        void onMallTransactionItemSuccess(String string);
        //确认收货
        void onOrderConfirmSuccess(String string);

        //快递公司列表
        void onCarrierList(List<Carrier> list);

        //确认物流情况
        void onDeliverySuccess(Delivery delivery);

        //巡检
        void onCheckStockTransactionSuccess(String string);

        //确认发货
        void onDeliveryGoodsSuccess(String string);

        //查询赔偿情况
        void onGetReparationSuccess(Reparation reparation);

        //确认赔偿
        void onConfirmReparationSuccess(boolean flag);
    }

    /**
     * confirmReparation yields a boxed Boolean, while onConfirmReparationSuccess takes a primitive
     * boolean, so a null value would throw when unboxed. The Void-typed calls,
     * confirmMallTransactionVoid and finishMallTransaction, carry no payload and have no callback
     * here.
     */
    interface MallTransactionApi {

        /**
         * 交易信息
         */
        Observable<BaseObject<MallTransactionResponse>> getMallTransaction(RequestBody body);

        /**
         * 限制单取消
         */
        Observable<BaseObject<MallTransactionResponse>> cancelMallTransaction(RequestBody body);

        /**
         * 调整单价
         */
        Observable<BaseObject<String>> itemTransaction(RequestBody body);

        /**
         * 调整后单数据更新
         */
        Observable<BaseObject<String>> updateMallTransaction(RequestBody body);

        /**
         * 确认收货
         */
        Observable<BaseObject<String>> confirmOrder(RequestBody body);

        /**
         * 卖方请求快递公司
         */
        Observable<BaseObject<List<Carrier>>> listCarriers();

        /**
         * 卖方回传快递信息
         */
        Observable<BaseObject<String>> submitDelivery(RequestBody body);

        /**
         * 卖方查询物流信息
         */
        Observable<BaseObject<Delivery>> queryDelivery(RequestBody body);

        /**
         * 查询巡检结果
         */
        Observable<BaseObject<String>> checkStockTransaction(RequestBody body);

        /**
         * 确认收货同意发货
         */
        Observable<BaseObject<String>> deliverGoods(RequestBody body);

        /**
         * 查询赔偿情况
         */
        Observable<BaseObject<Reparation>> getReparation(RequestBody body);

        /**
         * 确认赔偿
         */
        Observable<BaseObject<Boolean>> confirmReparation(RequestBody body);

        /**
         * 修改订单信息
         */
        Observable<BaseObject<String>> amendMallTransaction(RequestBody body);

        /**
         * 修改订单信息
         */
        Observable<BaseObject<Void>> confirmMallTransactionVoid(RequestBody body);

        /**
         * Its envelope carries Void, so there is no payload to hand to a view.
         */
        Observable<BaseObject<Void>> finishMallTransaction(RequestBody body);
    }


}
