/*
 * Contract for submitting advice: one call posts a RequestBody and returns an envelope wrapping an
 * Advice.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.Advice;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface AdviceSubmitMvp {

    interface AdviceSubmitApi {

        /**
         * 提交意见
         */
        Observable<BaseObject<Advice>> submitAdvice(RequestBody body);

    }

    /**
     * Adds no callbacks, so this view offers only what BaseView declares.
     */
    interface AdviceSubmitView extends BaseView {

    }


}
