/*
 * Fetches a list of Strings for a request body and passes a List<String> to onList.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface StringListContract {
    interface Api {
        Observable<BaseObject<List<String>>> getStringList(RequestBody body);
    }

    interface View2 extends BaseView {
        void onList(List<String> list);
    }
}
