/*
 * One Api call posts a RequestBody and returns a String, while the View success callback takes no
 * argument.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface VerifyCodeContract {
    interface VerifyCodeApi {
        Observable<BaseObject<String>> requestVerifyCode(RequestBody body);
    }

    interface VerifyCodeView extends BaseView {
        void getCodeSuccess();
    }
}
