/*
 * Contract for gifts: GiftApi searches gifts by page, adds one to the favorites and loads a single
 * gift, and GiftView has a callback for each.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.GiftResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface GiftMvp {

    /**
     * onGiftList takes a List while listGifts returns a BasePageList. onAdd takes nothing because
     * addGift's payload is an untyped Object.
     */
    interface GiftView extends BaseView {
        //列表返回
        void onGiftList(List<GiftResponse> list);

        //收藏返回
        void onAdd();

        //单个返回
        void onGift(GiftResponse w);
    }

    interface GiftApi {

        /**
         * 搜索...
         */
        Observable<BaseObject<BasePageList<GiftResponse>>> listGifts(RequestBody body);

        //收藏
        Observable<BaseObject<Object>> addGift(RequestBody body);
        //详情
        Observable<BaseObject<GiftResponse>> getGift(RequestBody body);
    }


}
