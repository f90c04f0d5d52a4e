/*
 * Reads an Authentication record or its status, and sends submit or update bodies. The view has
 * callbacks for loaded data, success and failure with a message.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.Authentication;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface AuthenticationContract {
    interface Api {
        Observable<BaseObject<Authentication>> getAuthentication();
        Observable<BaseObject<Authentication>> getAuthenticationStatus();
        /**
         * With a Void payload, only the BaseObject wrapper itself carries a result for submit and
         * update.
         */
        Observable<BaseObject<Void>> submitAuthentication(final RequestBody body);
        Observable<BaseObject<Void>> updateAuthentication(final RequestBody body);
    }

    interface View2 extends BaseView {
        void onData(Authentication authentication);
        void onDoSuccess();
        void onDoFail(String message);
    }
}
