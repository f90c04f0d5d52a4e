/*
 * Declares a check request and a confirm request for work updates, each taking a RequestBody and
 * returning a String payload. The view adds no callbacks.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface FileActionContract {
    interface Api {
        Observable<BaseObject<String>> checkWorkUpdate(RequestBody requestBody);
        Observable<BaseObject<String>> confirmWorkUpdate(RequestBody requestBody);
    }

    interface View2 extends BaseView {
    }
}
