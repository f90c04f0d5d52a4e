/*
 * Contract for a single message fetch: fetchMessage takes no arguments and returns a String
 * envelope, and the view adds no callbacks to BaseView.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import rx.Observable;

public interface SimpleStringMvp {

    interface SimpleStringApi {

        /**
         * 信息式提示
         */
        Observable<BaseObject<String>> fetchMessage();

    }

    interface SimpleStringView extends BaseView {

    }


}
