/*
 * Contract for complaint arbitration: WorkArbitrationApi applies for, withdraws and submits a
 * complaint, and WorkArbitrationView receives a WorkArbitration.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.WorkArbitration;

import okhttp3.RequestBody;

import rx.Observable;

public interface WorkArbitrationMvp {

    interface WorkArbitrationView extends BaseView {
        //未申请状态创建投诉申请
        void onArbitration(WorkArbitration arbitration);
    }

    /**
     * All three calls are typed Void, so none of them carries the WorkArbitration that
     * onArbitration takes.
     */
    interface WorkArbitrationApi {

        /**
         * 未申请状态创建投诉申请
         */
        Observable<BaseObject<Void>> applyArbitration(RequestBody body);

        /**
         * 取消投诉申请
         */
        Observable<BaseObject<Void>> withdrawArbitration(RequestBody body);

        /**
         * 提交投诉申请
         */
        Observable<BaseObject<Void>> submitArbitration(RequestBody body);
    }


}
