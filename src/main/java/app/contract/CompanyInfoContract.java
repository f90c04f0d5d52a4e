/*
 * Lays out the company info contract: Api calls list company types and staff levels and save or
 * update a CompanyInfo, and the View has a callback for each result type.
 */
package app.contract;

import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

import rx.Observable;

public interface CompanyInfoContract {
    interface CompanyInfoApi {
        Observable<BaseObject<List<CompanyType>>> fetchCompanyTypes();
        Observable<BaseObject<CompanyInfo>> saveCompanyInfo(@Body RequestBody body);

        Observable<BaseObject<List<CompanyStaffLevel>>> fetchStaffLevels();

        Observable<BaseObject<CompanyInfo>> updateCompanyInfo(@Body RequestBody body);
    }

    interface CompanyInfoView extends BaseView {
        void onCompanyTypeList(List<CompanyType> dataList);
        void onSaveSuccess();

        void onCompanyStaffLevelList(List<CompanyStaffLevel> dataList);

        void onData(CompanyInfo data);
    }
}
