/*
 * Pairs a paged ActiveInfo request with a view callback. getActivePage returns pages inside
 * BaseObject, and onList takes a plain List<ActiveInfo>.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ActiveInfoListContract {
    interface Api {
        Observable<BaseObject<BasePageList<ActiveInfo>>> getActivePage(RequestBody body);
    }

    interface View2 extends BaseView {
        void onList(List<ActiveInfo> list);
    }
}
