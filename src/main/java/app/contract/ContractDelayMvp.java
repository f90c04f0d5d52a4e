/*
 * Contract for contract extension requests: query, cancel and submit calls, each taking a
 * RequestBody, plus a callback for the queried ContractDelayApply.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ContractDelayApply;

import okhttp3.RequestBody;

import rx.Observable;

public interface ContractDelayMvp {

    interface ContractDelayView extends BaseView {
        //查询延期申请
        void onExtensionBean(ContractDelayApply bean);

    }

    /**
     * Only getExtensionApply has a typed payload with a matching callback. The cancel and submit
     * calls return String envelopes that this view has no method for.
     */
    interface ContractDelayApi {
        /**
         * 查询延期申请
         */
        Observable<BaseObject<ContractDelayApply>> getExtensionApply(RequestBody body);

        /**
         * 取消延期申请
         */
        Observable<BaseObject<String>> cancelExtension(RequestBody body);

        /**
         * 提交延期申请
         */
        Observable<BaseObject<String>> submitExtension(RequestBody body);
    }


}
