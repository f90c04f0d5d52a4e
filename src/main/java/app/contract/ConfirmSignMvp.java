/*
 * Contract for confirming a signed contract: confirmSign returns a String envelope, but
 * confirmSuccess takes no argument, so that String is not handed on.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface ConfirmSignMvp {

    interface ConfirmSignView extends BaseView {
        //签字成功
        void confirmSuccess();
    }

    interface ConfirmSignApi {

        /**
         * 确认合同
         */
        Observable<BaseObject<String>> confirmSign(RequestBody body);
    }


}
