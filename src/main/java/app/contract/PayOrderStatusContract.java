/*
 * Queries a pay order status for a request body. The status arrives as a String and goes to
 * onPayOrderStatusSuccess.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface PayOrderStatusContract {
    interface Api {
        Observable<BaseObject<String>> queryPayOrderStatus(RequestBody body);
    }

    interface View2 extends BaseView {
        void onPayOrderStatusSuccess(String status);
    }
}
