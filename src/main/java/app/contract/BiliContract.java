/*
 * Fetches one Bili object without a request body and hands it to the view through onBean.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Bili;

import rx.Observable;

public interface BiliContract {
    interface Api {
        Observable<BaseObject<Bili>> getBili();
    }

    interface View2 extends BaseView {
        void onBean(Bili bean);
    }
}
