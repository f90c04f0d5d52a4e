/*
 * Contract for releasing and editing works: WorkReleaseApi asks and checks the original author,
 * fetches the reason for an edit, and releases, withdraws or updates a work. Each call takes a
 * RequestBody and returns a String envelope.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface WorkReleaseMvp {

    /**
     * Only onReason takes an argument, matching getWorkReason's String. The other three callbacks
     * take none, so no payload reaches the view through them.
     */
    interface WorkReleaseView extends BaseView {
        //修改作品
        void onUpdateDone();
        //发布
        void onReleaseWork();
        //取消作品
        void offReleaseWork();
        //修改原因
        void onReason(String reason);
    }

    interface WorkReleaseApi {

        /**
         * 询问原作者
         */
        Observable<BaseObject<String>> confirmWorkUpdate(RequestBody body);

        /**
         * 校验作者
         */
        Observable<BaseObject<String>> checkWorkUpdate(RequestBody body);

        /**
         * 查询修改的原因
         */
        Observable<BaseObject<String>> getWorkReason(RequestBody body);

        /**
         * 发布作品
         */
        Observable<BaseObject<String>> releaseWork(RequestBody body);
        /**
         * 取消作品
         */
        Observable<BaseObject<String>> offWork(RequestBody body);
        /**
         * 修改作品
         */
        Observable<BaseObject<String>> updateWork(RequestBody body);
    }


}
