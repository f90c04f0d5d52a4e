/*
 * One Api call fetches an EvaluateBean from a RequestBody. The View receives that bean and also
 * has a callback for a list of EvaluateInfoResponse items.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.EvaluateBean;
import com.dalmenex.mvp.bean.EvaluateInfoResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface EvaluateContract {
    interface EvaluateApi {
        Observable<BaseObject<EvaluateBean>> fetchEvaluateUser(RequestBody body);
    }

    interface EvaluateView extends BaseView {
        void onUserData(EvaluateBean data);
        void onList(List<EvaluateInfoResponse> dataList);
    }
}
