/*
 * Contract for stick applications: StickApplyApi cancels, loads and pages through them, and
 * StickApplyView receives the list and single results.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.StickApplyResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface StickApplyMvp {

    interface StickApplyApi {

        /**
         * 取消申请
         */
        Observable<BaseObject<StickApplyResponse>> cancelStickApply(RequestBody body);

        /**
         * 查询
         */
        Observable<BaseObject<StickApplyResponse>> getStickApply(RequestBody body);

        /**
         * 搜索
         */
        Observable<BaseObject<BasePageList<StickApplyResponse>>> listStickApplies(RequestBody body);


    }
    /**
     * onCanceled takes the StickApplyResponse from cancelStickApply. onList takes a plain List
     * rather than the BasePageList that listStickApplies returns, so the page is converted first.
     */
    interface StickApplyView extends BaseView {

        void onList(List<StickApplyResponse> list);
        //取消返回
        void onCanceled(StickApplyResponse response);
        //删除返回
        void onDeleted(StickApplyResponse response);
    }


}
