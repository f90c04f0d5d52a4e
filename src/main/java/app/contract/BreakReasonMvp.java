/*
 * Contract for the break step: submitting a break, querying whether both sides have an
 * instruction, and submitting the reason, with one view callback for the query result.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BreakReason;

import okhttp3.RequestBody;

import retrofit2.http.Body;

import rx.Observable;

public interface BreakReasonMvp {

    interface BreakReasonView extends BaseView {
        //查询双方是否有指令
        void onBreakReasonBean(BreakReason breakReason);

    }

    interface BreakReasonApi {
        /**
         * 确认拆弹
         */
        Observable<BaseObject<String>> submitBreak(@Body RequestBody body);
        /**
         * 查询双方是否有指令
         */
        Observable<BaseObject<BreakReason>> getBreakReason(RequestBody body);
        /**
         * 提交拆弹的原因
         */
        Observable<BaseObject<String>> submitBreakReason(RequestBody body);
    }


}
