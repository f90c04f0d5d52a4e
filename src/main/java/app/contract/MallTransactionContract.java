/*
 * Covers mall transactions: Api calls initialise, refresh, get or cancel a transaction from a
 * RequestBody, each returning a MallTransactionResponse, and another call lists carriers. The View
 * has a callback for each of those outcomes.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.MallTransactionResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface MallTransactionContract {
    interface MallTransactionApi {
        Observable<BaseObject<MallTransactionResponse>> initMallTransaction(RequestBody body);
        Observable<BaseObject<MallTransactionResponse>> refreshMallTransaction(RequestBody body);
        Observable<BaseObject<MallTransactionResponse>> getMallTransaction(RequestBody body);
        Observable<BaseObject<MallTransactionResponse>> cancelMallTransaction(RequestBody body);
        /**
         * The carrier list takes no request body.
         */
        Observable<BaseObject<List<Carrier>>> listCarriers();
    }

    interface MallTransactionView extends BaseView {
        void onMallTransactionInitData(MallTransactionResponse data);
        void onMallTransactionRefreshData(MallTransactionResponse data);
        void onMallTransactionCreated(MallTransactionResponse data);
        void onCarrierList(List<Carrier> carrierList);
        /**
         * Takes a numeric code and a message instead of a response object. This variant is tied by
         * name to refresh, and the one below is not.
         */
        void onMallTransactionRefresh20X(int code, String msg);
        void onMallTransaction20X(int code, String msg);
    }
}
