/*
 * Declares requests to contact a user, call a phone, check contact and record contact. The view
 * gets a call result code with its data, and a contacted flag.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface ContactContract {
    interface Api {
        Observable<BaseObject<String>> contactUser(RequestBody requestBody);
        Observable<BaseObject<String>> callPhone(RequestBody requestBody);
        Observable<BaseObject<Boolean>> checkContacted(RequestBody requestBody);
        Observable<BaseObject<String>> recordContact(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        void onCallPhone(int code, String data);
        void isContacted(boolean contacted);
    }
}
