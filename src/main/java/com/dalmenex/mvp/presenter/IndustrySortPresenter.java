/*
 * Fetches two lists for one view, industries and sort types, each with its own call, retries,
 * loading indicator and error handler. A successful, non-empty industry list is passed to the view
 * and then cached as JSON under KEY_INDUSTRY_LIST. Sort types are only passed on. Nothing in this
 * class reads that cache back.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.MainApiImpl;
import app.contract.IndustrySortContract;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class IndustrySortPresenter extends BasePresenter<IndustrySortContract.Api, IndustrySortContract.View2> {

    public IndustrySortPresenter(Context context, IndustrySortContract.View2 view) {
        super(new MainApiImpl(), view, context);
    }

    @Override
    public void handleResponseError(Context cxt, Exception e) {
        super.handleResponseError(cxt, e);
    }

    /**
     * The two handlers below have the same body, one for each stream. Each is hooked in through
     * doOnError to clear the loading indicator after the retries fail.
     */
    private void hideLoadingOnIndustryError(Throwable throwable) {
        view.hideLoading();
    }

    private void hideLoadingOnSortTypeError(Throwable throwable) {
        view.hideLoading();
    }

    public void loadIndustryList() {
        view.showLoading();
        model.getIndustries()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnIndustryError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<Industry>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<Industry>> baseObj) {
                        view.hideLoading();
                        // Here retCode 0 alone is enough to take this branch. Null or empty data
                        // then produces no view callback and no message, so the only visible
                        // effect is that the indicator is hidden.
                        if (baseObj.getRetCode() == 0) {
                            if (baseObj.getData() != null && !baseObj.getData().isEmpty()) {
                                // The view gets a copy of the list, and the original is serialized
                                // afterwards. Adding or removing entries in the view's copy
                                // therefore does not change what is cached.
                                view.onIndustryList(new ArrayList<>(baseObj.getData()));
                                // Empty results are never cached, so a previously stored list
                                // stays in place.
                                AppPreferences.putString2(AppConstants.KEY_INDUSTRY_LIST, gson.toJson(baseObj.getData()));
                            }
                        } else {
                            if (!TextUtils.isEmpty(baseObj.getMessage())) {
                                view.showMessage(baseObj.getMessage());
                            }
                        }
                    }
                });
    }

    public void loadSortTypeList() {
        view.showLoading();
        model.getSortTypes()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnSortTypeError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<SortType>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<SortType>> baseObj) {
                        view.hideLoading();
                        if (baseObj.getRetCode() == 0) {
                            if (baseObj.getData() != null && !baseObj.getData().isEmpty()) {
                                // Sort types go to the view as received, with no copy made and no
                                // caching.
                                view.onSortTypeList(baseObj.getData());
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
