/*
 * Pairs a no-argument request for the basic app configuration with the callback that receives it
 * outside the BaseObject envelope.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasicAppConfig;

import rx.Observable;

public interface AppConfigMvp {

    interface AppConfigView extends BaseView {
        //基础配置信息
        void onBasicAppConfig(BasicAppConfig basicAppConfig);
    }

    interface AppConfigApi {

        /**
         * 查询基础配置信息
         */
        Observable<BaseObject<BasicAppConfig>> getAppConfig();
    }


}
