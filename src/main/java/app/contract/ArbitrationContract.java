/*
 * Groups four ArbitrationResponse requests, each taking a RequestBody, with one view callback that
 * accepts the same ArbitrationResponse type.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.ArbitrationResponse;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface ArbitrationContract {
    interface Api {
        /**
         * The lookup by order and the lookup by contract differ only in name. The submit and
         * cancel calls share their result type.
         */
        Observable<BaseObject<ArbitrationResponse>> getArbitrationByOrder(RequestBody body);
        Observable<BaseObject<ArbitrationResponse>> getArbitrationByContract(RequestBody body);
        Observable<BaseObject<ArbitrationResponse>> submitArbitration(RequestBody body);
        Observable<BaseObject<ArbitrationResponse>> cancelArbitration(RequestBody body);
    }

    interface View2 extends BaseView {
        void onArbitration(ArbitrationResponse bean);
    }
}
