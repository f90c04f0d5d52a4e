/*
 * Contract for carriers on a mall transaction: CarrierMallApi lists carriers, confirms a
 * transaction and amends its condition, and CarrierMallView has one callback for each.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface CarrierMallMvp {

    interface CarrierMallView extends BaseView {
        //列表返回
        void onCarrierList(List<Carrier> list);
        /**
         * Receives the String from amendMallTransactionCondition's envelope.
         */
        void onAmendMallTransactionConditionReturned(String decision);
        /**
         * Takes no argument, since confirmMallTransaction's envelope carries Void.
         */
        void onMallTransactionConfirmReturned();
    }

    interface CarrierMallApi {

        /**
         记录变化
         */
        Observable<BaseObject<Void>> confirmMallTransaction(RequestBody body);
        /**
         查找快递
         */
        Observable<BaseObject<List<Carrier>>> listCarriers();

        /**
         流程通知
         */
        Observable<BaseObject<String>> amendMallTransactionCondition(RequestBody body);
    }


}
