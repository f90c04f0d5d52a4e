/*
 * Sends one commit body and gets back a Void-typed BaseObject. Its view declares no callbacks
 * beyond BaseView.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface CommitContract {
    interface Api {
        Observable<BaseObject<Void>> commit(final RequestBody requestBody);
    }

    interface View2 extends BaseView {

    }
}
