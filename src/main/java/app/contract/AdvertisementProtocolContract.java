/*
 * Declares the advertisement and protocol contract: an Api pair returns Advertisement and
 * ProtocolBean results wrapped in an Observable of BaseObject, and a View has one callback for
 * each of those payload types.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.Advertisement;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ProtocolBean;

import rx.Observable;

public interface AdvertisementProtocolContract {
    interface AdvertisementProtocolApi {
        Observable<BaseObject<Advertisement>> fetchAdvertisement();
        Observable<BaseObject<ProtocolBean>> fetchProtocol();
    }

    interface AdvertisementProtocolView extends BaseView {
        void onData(Advertisement data);
        void onProtocol(ProtocolBean data);
    }
}
