/*
 * The create and update calls each post a RequestBody and return a StickApplyResponse, which the
 * matching View success callback receives.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.StickApplyResponse;

import okhttp3.RequestBody;

import rx.Observable;

public interface StickApplyContract {
    interface StickApplyApi {
        Observable<BaseObject<StickApplyResponse>> createStickApply(RequestBody body);
        Observable<BaseObject<StickApplyResponse>> updateStickApply(RequestBody body);
    }

    interface StickApplyView extends BaseView {
        void onCreateSuccess(StickApplyResponse response);
        void onUpdateSuccess(StickApplyResponse response);
    }
}
