/*
 * Contract for bean cards: BeanCardApi fetches the card pack, lists the user's cards and exchanges
 * beans. BeanCardView receives the pack, a bean count and a purchase history.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MyBeanCardListResponse;
import com.dalmenex.mvp.bean.UserBeanCardResponse;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface BeanCardMvp {

    /**
     * The callback types differ from the Api types: onUserBeanCardList takes a List of
     * UserBeanCardResponse, while listBeanCards yields a MyBeanCardListResponse, so the result is
     * not passed through unchanged.
     */
    interface BeanCardView extends BaseView {
        //用户豆子数量
        void onLong(Long money);
        //卡套列表
        void onPack(AndroidBeanGoodsPack pack);

        //用户购买豆子的历史
        void onUserBeanCardList(List<UserBeanCardResponse> list);
    }

    interface BeanCardApi {
        /**
         * 豆子卡套
         */
        Observable<BaseObject<AndroidBeanGoodsPack>> getBeanGoodsPack();

        /**
         * 我的豆卡列表
         */
        Observable<BaseObject<MyBeanCardListResponse>> listBeanCards();

        /**
         * 用豆子买豆子
         */
        Observable<BaseObject<String>> exchangeBeanCard(RequestBody body);

    }


}
