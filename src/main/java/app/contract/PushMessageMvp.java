/*
 * Contract for pushed messages: listPushes returns a BasePageList of PushBean, while onList takes
 * a plain List, so the page is converted before the view receives it.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.PushBean;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface PushMessageMvp {

    interface PushMessageApi {

        /**
         * 信息推送-我的发布列表
         */
        Observable<BaseObject<BasePageList<PushBean>>> listPushes(RequestBody body);

    }

    interface PushMessageView extends BaseView {

        //列表返回
        void onList(List<PushBean> list);
    }


}
