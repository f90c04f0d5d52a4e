/*
 * Contract for subscriptions: SubscribeApi counts, creates and pages through subscriptions, each
 * call taking a RequestBody, and SubscribeView has three callbacks.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.Subscribe;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface SubscribeMvp {

    interface SubscribeApi {
        /**
         * 删除若干条 符合查询条件的记录
         */
        Observable<BaseObject<Integer>> countSubscribes(RequestBody body);

        /**
         * 创建一条记录
         */
        Observable<BaseObject<Subscribe>> createSubscribe(RequestBody body);

        /**
         * 搜索若干条 符合查询条件的记录
         */
        Observable<BaseObject<BasePageList<Subscribe>>> listSubscribes(RequestBody body);

    }

    interface SubscribeView extends BaseView {

        /**
         * Takes a plain List, while listSubscribes returns a BasePageList.
         */
        void onList(List<Subscribe> list);

        /**
         * Receives the Subscribe from createSubscribe; the parameter has the same name as its
         * type.
         */
        void onCreateSuccess(Subscribe Subscribe);

        /**
         * Takes no argument, so no count reaches the view through it.
         */
        void onDeleteSuccess();
    }


}
