/*
 * Contract for sending, confirming and signing a work's contract: two calls return a
 * WorkInfoContract envelope, and the signing call returns a String.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WorkInfoContract;

import okhttp3.RequestBody;

import rx.Observable;

public interface WorkInfoContractMvp {

    public interface WorkInfoContractApi {
        /**
         * 作品合同 发送给对方确认
         */
        Observable<BaseObject<WorkInfoContract>> fetchWorkInfoContract(RequestBody body);
        /**
         * 作品合同 确认框
         */
        Observable<BaseObject<WorkInfoContract>> queryWorkInfoContract(RequestBody body);
        /**
         * 作品合同 签字
         */
        Observable<BaseObject<String>> submitWorkInfo(RequestBody body);

    }

    /**
     * The single callback takes a WorkInfoContract, the payload of fetchWorkInfoContract and
     * queryWorkInfoContract. submitWorkInfo's String has no callback here.
     */
    public interface WorkInfoContractView extends BaseView {
        //合同
        void onWorkInfoContract(WorkInfoContract workInfoContract);
    }


}
