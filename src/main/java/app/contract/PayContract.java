/*
 * The prepay and confirm calls each post a RequestBody and return a Long in BaseObject, and the
 * View takes one Long result.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface PayContract {
    interface PayApi {
        Observable<BaseObject<Long>> prepayOrder(RequestBody body);
        Observable<BaseObject<Long>> confirmPayment(RequestBody body);
    }

    interface PayView extends BaseView {
        void onNeedPayResult(Long data);
    }
}
