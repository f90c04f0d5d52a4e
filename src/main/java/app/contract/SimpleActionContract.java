/*
 * A generic action call posts a RequestBody and returns BaseObject<Void>, and the View adds
 * nothing to BaseView.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface SimpleActionContract {
    interface SimpleActionApi {
        Observable<BaseObject<Void>> submitAction(RequestBody body);
    }

    interface SimpleActionView extends BaseView {
    }
}
