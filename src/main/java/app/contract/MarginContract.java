/*
 * One Api call fetches a MarginInfo from a RequestBody, and the single View callback takes that
 * MarginInfo.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MarginInfo;

import okhttp3.RequestBody;

import rx.Observable;

public interface MarginContract {
    interface MarginApi {
        Observable<BaseObject<MarginInfo>> fetchMargin(RequestBody body);
    }

    interface MarginView extends BaseView {
        void onMargin(MarginInfo data);
    }
}
