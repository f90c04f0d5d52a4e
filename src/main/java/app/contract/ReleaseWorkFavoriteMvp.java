/*
 * Contract for two kinds of favorites, released works and work orders. For each kind,
 * ReleaseWorkFavoriteApi has an add call, a remove call and a paged list call, all taking a
 * RequestBody.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReleaseWorkFavoriteMvp {

    /**
     * onCollect and unCollect take no argument, so the String payloads of the add and remove calls
     * do not reach the view. The two list callbacks take plain Lists rather than BasePageList.
     */
    interface ReleaseWorkFavoriteView extends BaseView {
        //收藏文章返回
        void onCollect();
        //取消文章收藏返回
        void unCollect();
        //我的收藏文章列表
        void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> userList);
        //我的收藏外聘列表
        void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> workList);
    }

    /**
     * collectWork and uncollectWork act on works, and favoriteWork and cancelFavoriteWork act on
     * work orders; all four return a String envelope.
     */
    interface ReleaseWorkFavoriteApi {

        /**
         * 收藏文章
         */
        Observable<BaseObject<String>> collectWork(RequestBody body);

        /**
         * 取消收藏文章
         */
        Observable<BaseObject<String>> uncollectWork(RequestBody body);

        /**
         * 我的收藏文章列表
         */
        Observable<BaseObject<BasePageList<ReleaseWorkSimpleResponse>>> listFavoriteReleaseWorks(RequestBody body);

        /**
         * 收藏外聘
         */
        Observable<BaseObject<String>> favoriteWork(RequestBody body);

        /**
         * 取消收藏外聘
         */
        Observable<BaseObject<String>> cancelFavoriteWork(RequestBody body);

        /**
         * 我的收藏外聘列表
         */
        Observable<BaseObject<BasePageList<WorkOrderSimpleResponse>>> listFavoriteWorkOrders(RequestBody body);
    }


}
