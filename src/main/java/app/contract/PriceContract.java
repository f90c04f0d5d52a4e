/*
 * One Api call returns a Long price from a RequestBody, and the View receives that Long.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface PriceContract {
    interface PriceApi {
        Observable<BaseObject<Long>> fetchPrice(RequestBody body);
    }

    interface PriceView extends BaseView {
        void onPrice(Long data);
    }
}
