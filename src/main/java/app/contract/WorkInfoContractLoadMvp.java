/*
 * Contract for loading a work's contract: getWorkInfoContract posts a RequestBody and returns a
 * WorkInfoContract envelope, and the view adds nothing to BaseView.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WorkInfoContract;

import okhttp3.RequestBody;

import rx.Observable;

public interface WorkInfoContractLoadMvp {

    interface WorkInfoContractLoadView extends BaseView {
    }

    interface WorkInfoContractLoadApi {
        /**
         * 作品合同 载入
         */
        Observable<BaseObject<WorkInfoContract>> getWorkInfoContract(RequestBody body);
    }


}
