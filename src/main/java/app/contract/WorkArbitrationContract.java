/*
 * Lists work contracts in pages and sends work order actions: submit, cancel, confirm, delete,
 * break, margin payment, refuse, accept, finish, appeal, file upload, rating and an arbitration
 * check. The view receives the contract list, a margin payment prompt, a refresh signal and an
 * arbitration.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface WorkArbitrationContract {
    interface Api {
        Observable<BaseObject<BasePageList<WorkInfoContractResponse>>> listWorkContracts(RequestBody requestBody);
        /**
         * Every method but listWorkContracts and checkArbitration takes a RequestBody and returns
         * BaseObject<String>.
         */
        Observable<BaseObject<String>> submitWorkOrder(RequestBody requestBody);
        Observable<BaseObject<String>> cancelWorkOrder(RequestBody requestBody);
        Observable<BaseObject<String>> confirmWorkOrder(RequestBody requestBody);
        Observable<BaseObject<String>> deleteWorkOrder(RequestBody requestBody);
        Observable<BaseObject<String>> submitBreak(RequestBody requestBody);
        Observable<BaseObject<String>> payWorkMargin(RequestBody requestBody);
        Observable<BaseObject<String>> refuseWork(RequestBody requestBody);
        Observable<BaseObject<String>> acceptWork(RequestBody requestBody);
        Observable<BaseObject<String>> finishWork(RequestBody requestBody);
        Observable<BaseObject<String>> appealWork(RequestBody requestBody);
        /**
         * Has the same signature as ArbitrationRecordContract.Api.checkArbitration.
         */
        Observable<BaseObject<WorkArbitration>> checkArbitration(RequestBody requestBody);
        Observable<BaseObject<String>> uploadWorkFile(RequestBody requestBody);
        Observable<BaseObject<String>> rateWork(RequestBody requestBody);
    }

    interface View2 extends BaseView {
        /**
         * onListBean takes a plain List, even though listWorkContracts returns a page inside
         * BaseObject.
         */
        void onListBean(List<WorkInfoContractResponse> list);
        /**
         * toPayMargin and onRefreshData carry no data and only signal the view.
         */
        void toPayMargin();
        void onRefreshData();
        void onArbitration(WorkArbitration arbitration);
    }
}
