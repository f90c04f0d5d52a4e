/*
 * Declares two requests, an arbitration check and a contract-records fetch. Its view receives a
 * WorkArbitration, a WorkInfoContractResponse and grouped record lists.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ContractRecord;
import com.dalmenex.mvp.bean.ContractRecordPack;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public interface ArbitrationRecordContract {
    interface Api {
        /**
         * Has the same signature as WorkArbitrationContract.Api.checkArbitration.
         */
        Observable<BaseObject<WorkArbitration>> checkArbitration(RequestBody requestBody);
        Observable<BaseObject<ContractRecordPack>> getContractRecords(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        void onArbitration(WorkArbitration arbitration);
        void onOfferBean(WorkInfoContractResponse work);
        /**
         * Each list element is a map from String keys to lists of ContractRecord, so one element
         * can hold several groups of records.
         */
        void onList(List<Map<String, List<ContractRecord>>> mapList);
    }
}
