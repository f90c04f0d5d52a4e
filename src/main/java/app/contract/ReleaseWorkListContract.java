/*
 * Requests a page of ReleaseWorkResponse items for a RequestBody, wrapped in BaseObject and
 * BasePageList. onList takes a plain List of the same type.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReleaseWorkListContract {
    interface Api {
        Observable<BaseObject<BasePageList<ReleaseWorkResponse>>> getReleaseWorkPage(RequestBody body);
    }

    interface View2 extends BaseView {
        void onList(List<ReleaseWorkResponse> list);
    }
}
