/*
 * Two Api calls without parameters fetch today's SignResponse and a list of recent DayClock
 * entries, and each has one matching View callback.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.DayClock;
import com.dalmenex.mvp.bean.SignResponse;

import java.util.List;

import rx.Observable;

public interface SignInContract {
    interface SignInApi {
        Observable<BaseObject<SignResponse>> fetchTodaySign();
        Observable<BaseObject<List<DayClock>>> fetchRecentSigns();
    }

    interface SignInView extends BaseView {
        void onSign(SignResponse data);
        void onRecentSignList(List<DayClock> dataList);
    }
}
