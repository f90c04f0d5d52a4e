/*
 * Pairs a banner list request, filtered by a RequestBody, with the callback that receives the List
 * of Banner from inside the envelope.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.BaseObject;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface BannerMvp {

    interface BannerApi {

        //首页广告
        Observable<BaseObject<List<Banner>>> listBanners(RequestBody body);
    }

    interface BannerView extends BaseView {
        //广告列表
        void onBannerList(List<Banner> list);
    }



}
