/*
 * Contract for creating a dispute or adding to one: addDispute posts a RequestBody, and its
 * Dispute result fits onAddDisputeDone.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Dispute;

import okhttp3.RequestBody;

import rx.Observable;

public interface DisputeCreateMvp {

    interface DisputeCreateApi {

        /**
         * 创建争议，或增补争议
         */
        Observable<BaseObject<Dispute>> addDispute(RequestBody body);
    }

    interface DisputeCreateView extends BaseView {

        void onAddDisputeDone(Dispute d);
    }


}
