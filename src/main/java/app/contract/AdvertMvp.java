/*
 * Pairs the advert calls with the view callbacks that receive their results. listAdverts needs a
 * RequestBody, while the interval and code calls take no arguments.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.AdverInfo;
import com.dalmenex.mvp.bean.BaseObject;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface AdvertMvp {

    interface AdvertApi {
        /**
         * 查询系统广告列表
         */
        Observable<BaseObject<List<AdverInfo>>> listAdverts(RequestBody body);

        /**
         * 广告倒计时
         */
        Observable<BaseObject<Long>> getAdvertInterval();

        /**
         * 获取验证码
         */
        Observable<BaseObject<Long>> getAdvertCode();
    }

    interface AdvertView extends BaseView {

        void onAdvertList(List<AdverInfo> list);

        /**
         * Receives the Long from getAdvertInterval's envelope; the type is boxed, so it can hold
         * null.
         */
        void onAdvertInterval(Long interval);

        void onAdvertCode(Long code);

        /**
         * AdvertApi has no matching call, so this callback carries no server payload.
         */
        void onClose();
    }


}
