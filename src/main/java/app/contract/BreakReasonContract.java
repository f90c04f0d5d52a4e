/*
 * Fetches the BreakReason list for a given RequestBody and passes it to onBreakReasonList.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BreakReason;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

import rx.Observable;

public interface BreakReasonContract {
    interface Api {
        Observable<BaseObject<List<BreakReason>>> getBreakReasons(@Body RequestBody requestBody);
    }

    interface View2 extends BaseView {
        void onBreakReasonList(List<BreakReason> reasonList);
    }
}
