/*
 * One Api call posts a RequestBody and returns a list of ServiceConfig, which the single View
 * callback takes.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ServiceConfig;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ServiceConfigContract {
    interface ServiceConfigApi {
        Observable<BaseObject<List<ServiceConfig>>> fetchServiceConfigs(RequestBody body);
    }

    interface ServiceConfigView extends BaseView {
        void onServiceConfigList(List<ServiceConfig> dataList);
    }
}
