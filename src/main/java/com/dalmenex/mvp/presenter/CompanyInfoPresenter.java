/*
 * Backs two different screens through two constructors. When built with a list view, it uses its
 * own model and view to fetch one page of company info and pass its entries on. When built with an
 * info view, it gives the base class a null view. It then forwards loading of company info, types
 * and staff levels, and saving, to an inner CompanyPresenter, which it destroys along with itself.
 * Each instance can serve only the methods that fit the constructor that made it.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.UserApi;
import app.contract.CompanyInfoContract;
import app.contract.CompanyInfoListContract;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.RequestBean;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyInfoPresenter extends BasePresenter<CompanyInfoListContract.CompanyInfoListApi, CompanyInfoListContract.CompanyInfoListView> {

    public CompanyInfoPresenter(Context context, CompanyInfoListContract.CompanyInfoListView view) {
        super(new UserApi(), view, context);
    }

    // 公司信息界面也用此名称：资料、类型、人数、保存交给 CompanyPresenter
    private CompanyPresenter companyPresenter;

    public CompanyInfoPresenter(Context context, CompanyInfoContract.CompanyInfoView view) {
        // The base gets a null view, so loadCompanyInfoList and hideLoadingOnError would throw
        // NullPointerException on an instance built here.
        super(new UserApi(), null, context);
        companyPresenter = new CompanyPresenter(context, view);
    }

    /**
     * Requires the info-view constructor. With the list-view constructor, companyPresenter is null
     * and this call, like the three forwarders below, throws NullPointerException.
     */
    public void loadCompanyInfo(int userId) {
        companyPresenter.loadCompanyInfo(userId);
    }

    public void loadCompanyTypes() {
        companyPresenter.loadCompanyTypes();
    }

    public void loadStaffLevels() {
        companyPresenter.loadStaffLevels();
    }

    public void saveCompany(RequestBean request) {
        companyPresenter.saveCompany(request);
    }

    @Override
    public void onDestroy() {
        // The null check covers instances built by the list-view constructor. The inner presenter
        // is torn down before the base class does its own cleanup.
        if (companyPresenter != null) {
            companyPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void handleResponseError(Context cxt, Exception e) {
        super.handleResponseError(cxt, e);
    }

    private void hideLoadingOnError(Throwable throwable) {
        view.hideLoading();
    }

    public void loadCompanyInfoList(int page, int size, String search) {
        // A new RequestBean is filled on each call and serialized by a fresh Gson into a UTF-8
        // JSON body. A null search is left out of the JSON, because a default Gson skips null
        // fields.
        RequestBean bean = new RequestBean();
        bean.setPage(page);
        bean.setSize(size);
        bean.setSearch(search);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        view.showLoading();
        model.fetchCompanyInfoList(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<CompanyInfo>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<CompanyInfo>> baseObj) {
                        view.hideLoading();
                        if (baseObj.getRetCode() == 0 && baseObj.getData() != null) {
                            if (baseObj.getData() != null) {
                                // Only the page's list reaches the view; any other data in the
                                // BasePageList is dropped here.
                                view.onCompanyInfoList(baseObj.getData().getList());
                            }
                        } else {
                            if (!TextUtils.isEmpty(baseObj.getMessage())) {
                                view.showMessage(baseObj.getMessage());
                            }
                        }
                    }
                });
    }
}
