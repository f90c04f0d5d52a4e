/*
 * Requests a page of LogBean entries for a RequestBody, wrapped in BaseObject and BasePageList.
 * The view's onList takes a plain List.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.LogBean;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface LogListContract {
    interface Api {
        Observable<BaseObject<BasePageList<LogBean>>> getLogPage(RequestBody body);
    }

    interface View2 extends BaseView {
        void onList(List<LogBean> list);
    }
}
