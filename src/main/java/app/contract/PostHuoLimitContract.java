/*
 * Fetches a ReleaseLimit object, yet onPostHuoLimit takes a plain int rather than that object.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ReleaseLimit;

import rx.Observable;

public interface PostHuoLimitContract {
    interface Api {
        Observable<BaseObject<ReleaseLimit>> getPostHuoLimit();
    }

    interface View2 extends BaseView {
        void onPostHuoLimit(int postHuoLimit);
    }
}
