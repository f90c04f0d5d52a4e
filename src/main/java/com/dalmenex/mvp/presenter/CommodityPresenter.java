/*
 * Serves three lists to one view: commodity types, classes and sort ways, each handled by the same
 * pair of methods. A request method shows the loading indicator and calls the model with retries.
 * On success it writes the list as JSON into AppPreferences under its own key and passes the list
 * to the view. A load method first reads that key and either hands the cached list straight to the
 * view or falls through to the request method. The view, model, gson and errorHandler are
 * inherited from BasePresenter, and each flow hides the loading indicator on both its success path
 * and its error path.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.CommodityApi;
import app.contract.CommodityMetaContract;

import com.google.gson.reflect.TypeToken;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommoditySortWay;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CommodityPresenter extends BasePresenter<CommodityMetaContract.Api, CommodityMetaContract.View2> {

    public CommodityPresenter(Context context, CommodityMetaContract.View2 view) {
        super(new CommodityApi(), view, context);
    }

    /**
     * Overrides only to delegate, so error handling is whatever BasePresenter does.
     */
    @Override
    public void handleResponseError(Context cxt, Exception e) {
        super.handleResponseError(cxt, e);
    }

    /**
     * Registered through doOnError so that the loading indicator is cleared when the call finally
     * fails, because onNext does not run in that case.
     */
    private void hideLoadingOnCommodityTypeError(Throwable throwable) {
        view.hideLoading();
    }

    public void requestCommodityTypes() {
        view.showLoading();
        // retryWhen comes before the compose steps, so each retry resubscribes the raw model call.
        // RetryWithDelay(2, 10) allows up to two retries with a delay between them, and doOnError
        // sees an error only after those retries are used up.
        model.getCommodityTypes()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnCommodityTypeError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<CommodityType>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<CommodityType>> baseObj) {
                        view.hideLoading();
                        // A reply counts as success only with retCode 0 and non-null data. A reply
                        // with retCode 0 and null data goes to the else branch, which shows a
                        // message only if one is present, so the view may receive nothing at all.
                        if (baseObj.getRetCode() == 0 && baseObj.getData() != null) {
                            // The cache is written before the view is told, under the same key
                            // that loadCommodityTypes reads back.
                            AppPreferences.putString2(AppConstants.KEY_COMMODITY_TYPES, gson.toJson(baseObj.getData()));
                            view.onCommodityTypeList(baseObj.getData());
                        } else {
                            if (!TextUtils.isEmpty(baseObj.getMessage())) {
                                view.showMessage(baseObj.getMessage());
                            }
                        }
                    }
                });
    }

    // Uses the cached list unless a refresh is requested or nothing is cached.
    public void loadCommodityTypes(boolean refresh) {
        // When nothing is cached, fromJson gets a null or empty string, Gson returns null, and the
        // call goes to the network below.
        String jsonStr = AppPreferences.getString2(AppConstants.KEY_COMMODITY_TYPES);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CommodityType objects rather than generic maps.
        List<CommodityType> list = gson.fromJson(jsonStr, new TypeToken<List<CommodityType>>() {}.getType());
        // A cached "[]" parses to a non-null empty list. For example, with refresh false it
        // reaches onCommodityTypeList as an empty list and no network call is made.
        if (list != null) {
            if (refresh) {
                requestCommodityTypes();
            } else {
                view.onCommodityTypeList(list);
            }
        } else {
            requestCommodityTypes();
        }
    }

    private void hideLoadingOnCommodityClassError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Same flow as requestCommodityTypes, with its own error handler and with
     * KEY_COMMODITY_CLASSES as the cache key.
     */
    public void requestCommodityClasses() {
        view.showLoading();
        model.getCommodityClasses()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnCommodityClassError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<CommodityClass>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<CommodityClass>> baseObj) {
                        view.hideLoading();
                        if (baseObj.getRetCode() == 0 && baseObj.getData() != null) {
                            AppPreferences.putString2(AppConstants.KEY_COMMODITY_CLASSES, gson.toJson(baseObj.getData()));
                            view.onCommodityClassList(baseObj.getData());
                        } else {
                            if (!TextUtils.isEmpty(baseObj.getMessage())) {
                                view.showMessage(baseObj.getMessage());
                            }
                        }
                    }
                });
    }

    // Uses the cached list unless a refresh is requested or nothing is cached.
    public void loadCommodityClasses(boolean refresh) {
        // Reads the key that requestCommodityClasses writes; the null and empty-list cases behave
        // as in loadCommodityTypes.
        String jsonStr = AppPreferences.getString2(AppConstants.KEY_COMMODITY_CLASSES);
        List<CommodityClass> list = gson.fromJson(jsonStr, new TypeToken<List<CommodityClass>>() {}.getType());
        if (list != null) {
            if (refresh) {
                requestCommodityClasses();
            } else {
                view.onCommodityClassList(list);
            }
        } else {
            requestCommodityClasses();
        }
    }

    private void hideLoadingOnSortWayError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Same flow again for sort ways, cached under KEY_COMMODITY_SORT_WAYS, which
     * loadCommoditySortWays reads back.
     */
    public void requestCommoditySortWays() {
        view.showLoading();
        model.getCommoditySortWays()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::hideLoadingOnSortWayError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<CommoditySortWay>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<CommoditySortWay>> baseObj) {
                        view.hideLoading();
                        if (baseObj.getRetCode() == 0 && baseObj.getData() != null) {
                            AppPreferences.putString2(AppConstants.KEY_COMMODITY_SORT_WAYS, gson.toJson(baseObj.getData()));
                            view.onCommoditySortWayList(baseObj.getData());
                        } else {
                            if (!TextUtils.isEmpty(baseObj.getMessage())) {
                                view.showMessage(baseObj.getMessage());
                            }
                        }
                    }
                });
    }

    // Uses the cached list unless a refresh is requested or nothing is cached.
    public void loadCommoditySortWays(boolean refresh) {
        String jsonStr = AppPreferences.getString2(AppConstants.KEY_COMMODITY_SORT_WAYS);
        List<CommoditySortWay> list = gson.fromJson(jsonStr, new TypeToken<List<CommoditySortWay>>() {}.getType());
        if (list != null) {
            if (refresh) {
                requestCommoditySortWays();
            } else {
                view.onCommoditySortWayList(list);
            }
        } else {
            requestCommoditySortWays();
        }
    }
}
