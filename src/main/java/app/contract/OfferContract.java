/*
 * Submits an offer as a RequestBody and passes the returned WorkInfoOffer to the view through
 * onOfferSuccess.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WorkInfoOffer;

import okhttp3.RequestBody;

import rx.Observable;

public interface OfferContract {
    interface Api {
        Observable<BaseObject<WorkInfoOffer>> submitOffer(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        void onOfferSuccess(WorkInfoOffer workInfoOffer);
    }
}
