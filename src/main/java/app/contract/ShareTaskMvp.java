/*
 * Contract for share tasks: ShareTaskApi lists tasks, claims a task reward and fetches share
 * content, and ShareTaskView has one callback for each result.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.AppTaskInfo;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Share;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ShareTaskMvp {

    /**
     * onReceiveSuccess takes a boxed Boolean, matching receiveTaskReward's payload, so a null
     * value passes through without unboxing.
     */
    interface ShareTaskView extends BaseView {


        //任务列表
        void onTaskList(List<AppTaskInfo> list);

        //领取回调
        void onReceiveSuccess(Boolean b);
        //分享内容
        void onShare(Share share);

    }

    interface ShareTaskApi {
        /**
         * 任务列表
         */
        Observable<BaseObject<List<AppTaskInfo>>> listAppTasks();

        /**
         * 领取任务奖励
         */
        Observable<BaseObject<Boolean>> receiveTaskReward(RequestBody body);


        /**
         * 获取分享内容
         */
        Observable<BaseObject<Share>> getShare();
    }


}
