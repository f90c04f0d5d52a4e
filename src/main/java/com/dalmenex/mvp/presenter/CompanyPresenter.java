/*
 * Loads and saves a company profile, plus the company-type and staff-level lists used to edit it,
 * through a UserApi model that reports to a CompanyInfoContract view. Each of the four request
 * methods shows loading, sends one request with up to two retries ten seconds apart, and hides
 * loading either in onNext or in a per-call error hook. The three loads pass data to the view only
 * when retCode is 0 and the payload is non-null. Otherwise they show a non-empty server message.
 * All calls share one loading indicator, so each call hides it as it finishes, even if another
 * call is still pending.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;
import com.dalmenex.mvp.bean.RequestBean;

import app.api.UserApi;
import app.contract.CompanyInfoContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The model contract is CompanyInfoApi and the view contract is CompanyInfoView; the constructor
 * supplies a UserApi as the model.
 */
public class CompanyPresenter extends BasePresenter<CompanyInfoContract.CompanyInfoApi, CompanyInfoContract.CompanyInfoView> {

    public CompanyPresenter(Context context, CompanyInfoContract.CompanyInfoView view) {
        super(new UserApi(), view, context);
    }

    public void loadCompanyInfo(int userId) {
        RequestBean request = new RequestBean();
        // The cast widens the int to long, and every int value fits, so for example 42 becomes 42L
        // with no loss.
        request.setUserId((long) userId);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        // The profile is fetched through the model's saveCompanyInfo call, and the reply is read
        // as the CompanyInfo to display.
        model.saveCompanyInfo(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCompanyInfoError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<CompanyInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CompanyInfo> response) {
                        view.hideLoading();
                        // Both conditions must hold. A retCode of 0 with null data falls to the
                        // else branch, which shows a message only if one came back.
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            view.onData(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears loading after loadCompanyInfo's last retry fails; the errorHandler then handles the
     * error itself.
     */
    private void onCompanyInfoError(Throwable throwable) {
        view.hideLoading();
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * No request body is built; the type list is fetched without parameters.
     */
    public void loadCompanyTypes() {
        view.showLoading();
        model.fetchCompanyTypes()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCompanyTypeError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<CompanyType>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<CompanyType>> response) {
                        view.hideLoading();
                        // onCompanyTypeList gets the whole List from the response, including an
                        // empty one, since only null is filtered out.
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            view.onCompanyTypeList(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onCompanyTypeError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Works like loadCompanyTypes but for staff levels, with its own error hook.
     */
    public void loadStaffLevels() {
        view.showLoading();
        model.fetchStaffLevels()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onStaffLevelError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<CompanyStaffLevel>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<CompanyStaffLevel>> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0 && response.getData() != null) {
                            view.onCompanyStaffLevelList(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onStaffLevelError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * The caller builds the RequestBean, and it is sent whole to updateCompanyInfo.
     */
    public void saveCompany(RequestBean request) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        view.showLoading();
        model.updateCompanyInfo(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onSaveError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<CompanyInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CompanyInfo> response) {
                        view.hideLoading();
                        // Unlike the loads, success here needs only retCode 0. The returned
                        // CompanyInfo is ignored, and onSaveSuccess takes no argument.
                        if (response.getRetCode() == 0) {
                            view.onSaveSuccess();
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Clears loading once the save has failed all retries.
     */
    private void onSaveError(Throwable throwable) {
        view.hideLoading();
    }
}
