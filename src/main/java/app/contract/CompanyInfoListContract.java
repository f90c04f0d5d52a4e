/*
 * Gives one Api call that posts a RequestBody and returns a paged CompanyInfo list; the View
 * callback takes a plain List of CompanyInfo.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CompanyInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

import rx.Observable;

public interface CompanyInfoListContract {
    interface CompanyInfoListApi {
        Observable<BaseObject<BasePageList<CompanyInfo>>> fetchCompanyInfoList(@Body RequestBody body);
    }

    interface CompanyInfoListView extends BaseView {
        void onCompanyInfoList(List<CompanyInfo> dataList);
    }
}
