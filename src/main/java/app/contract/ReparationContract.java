/*
 * The Api gets a Reparation or submits a claim from a RequestBody, and the submit returns a String
 * that matches the parameter of onReparationClaimSuccess.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Reparation;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReparationContract {

    interface ReparationApi {
        Observable<BaseObject<Reparation>> getReparation(RequestBody body);

        Observable<BaseObject<String>> submitReparation(RequestBody body);
    }

    public interface ReparationView extends BaseView {
        void onGetReparationSuccess(Reparation reparation);
        void onReparationClaimSuccess(String message);
    }
}
