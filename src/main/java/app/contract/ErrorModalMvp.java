/*
 * Contract for an error dialog: getStatusCode returns an Integer envelope, and the view has two
 * String callbacks, onErrorModal and onBean.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;

import rx.Observable;

public interface ErrorModalMvp {

    interface ErrorModalView extends BaseView {

        void onErrorModal(String message);
        public void onBean(String data);
    }

    interface ErrorModalApi {


        /**
         * failCodeModal
         */
        Observable<BaseObject<Integer>> getStatusCode(RequestBody body);
    }


}
