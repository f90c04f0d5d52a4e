/*
 * Fetches paged mall transactions and gets or cancels one transaction, each from a RequestBody.
 * The View has callbacks for a single transaction and for a plain List.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.MallTransactionResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface MallTransactionListContract {
    interface MallTransactionListApi {
        Observable<BaseObject<BasePageList<MallTransactionResponse>>> fetchMallTransactions(RequestBody body);
        /**
         * These calls have the same signatures as the get and cancel calls in
         * MallTransactionContract.
         */
        Observable<BaseObject<MallTransactionResponse>> getMallTransaction(RequestBody body);
        Observable<BaseObject<MallTransactionResponse>> cancelMallTransaction(RequestBody body);
    }

    interface MallTransactionListView extends BaseView {
        void onMallTransactionData(MallTransactionResponse data);
        void onMallTransactionList(List<MallTransactionResponse> dataList);
    }
}
