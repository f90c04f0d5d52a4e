/*
 * Loads and edits commodity data for an edit screen. addCommodity and editCommodity post a
 * CommodityResponse as JSON and hand the server's returned object to the view. The class and type
 * lists are fetched from the API and cached as JSON strings in AppPreferences under fixed keys.
 * The loadX(force) methods read that cache first and fall back to the fetchX methods, which
 * overwrite the cache only with a non-empty list. Every request shows loading, retries up to
 * twice, and hides loading in both the subscriber and the private error hooks.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;

import app.api.CommodityApi;
import app.contract.CommodityEditContract;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommodityPresenter3 extends BasePresenter<CommodityEditContract.CommodityEditApi, CommodityEditContract.CommodityEditView> {

    /**
     * This and the three hooks below only hide loading; the throwable then goes on to
     * errorHandler.
     */
    private void onAddCommodityError(Throwable throwable) {
        view.hideLoading();
    }

    private void onEditCommodityError(Throwable throwable) {
        view.hideLoading();
    }

    private void onCommodityClassError(Throwable throwable) {
        view.hideLoading();
    }

    private void onCommodityTypeError(Throwable throwable) {
        view.hideLoading();
    }

    public CommodityPresenter3(Context context, CommodityEditContract.CommodityEditView view) {
        super(new CommodityApi(), view, context);
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    /**
     * The bean is serialized as given with a fresh Gson. On retCode 0 the view receives the
     * returned data, which is not null-checked and so may be null.
     */
    public void addCommodity(CommodityResponse bean) {
        Gson gson3 = new Gson();
        String wires = gson3.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        model.addCommodity(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onAddCommodityError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<CommodityResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CommodityResponse> tBaseObject) {
                        view.hideLoading();
                        if (tBaseObject.getRetCode() == 0) {
                            view.onAddCommodityDone(tBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as addCommodity, but through model.editCommodity and onEditCommodityDone.
     */
    public void editCommodity(CommodityResponse bean) {
        Gson gson3 = new Gson();
        String wires = gson3.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), wires);
        view.showLoading();
        model.editCommodity(body)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onEditCommodityError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<CommodityResponse>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<CommodityResponse> tBaseObject) {
                        view.hideLoading();
                        if (tBaseObject.getRetCode() == 0) {
                            view.onEditCommodityDone(tBaseObject.getData());
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }

    /**
     * Network fetch that bypasses the cache. loadCommodityClasses calls it on a cache miss or a
     * forced refresh.
     */
    public void fetchCommodityClasses() {
        view.showLoading();
        model.getCommodityClasses()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onCommodityClassError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<CommodityClass>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<CommodityClass>> tBaseObject) {
                        view.hideLoading();
                        if (tBaseObject.getRetCode() == 0) {
                            // A null or empty list on success neither updates the cache nor calls
                            // the view. The previously cached list therefore stays, and the view
                            // gets no callback.
                            if (tBaseObject.getData() != null && !tBaseObject.getData().isEmpty()) {
                                // Serialized with the inherited gson field. The cache is written
                                // before the view callback, so a later loadCommodityClasses(false)
                                // returns this same list.
                                AppPreferences.putString2(AppConstants.COMMODITY_CLASS_KEY, gson.toJson(tBaseObject.getData()));
                                view.onCommodityClassList(tBaseObject.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(tBaseObject.getMessage()))
                                view.showMessage(tBaseObject.getMessage());
                        }
                    }
                });
    }

    // uses the cached list unless a refresh is forced or nothing is cached
    public void loadCommodityClasses(boolean force) {
        // A null result from parsing the stored string is treated as no cache.
        List<CommodityClass> classes = gson.fromJson(AppPreferences.getString2(AppConstants.COMMODITY_CLASS_KEY), new TypeToken<List<CommodityClass>>() {
        }.getType());
        // Example: with a cached list and force false, the view gets the cached list with no
        // loading indicator and no request. With force true, or with nothing cached,
        // fetchCommodityClasses runs. Fetches never write an empty list, so a cache hit normally
        // carries at least one entry.
        if (classes != null) {
            if (force) {
                fetchCommodityClasses();
            } else {
                view.onCommodityClassList(classes);
            }
        } else {
            fetchCommodityClasses();
        }
    }

    /**
     * Mirrors fetchCommodityClasses for the type list under COMMODITY_TYPE_KEY, and calls
     * onCommodityTypeList.
     */
    public void fetchCommodityTypes() {
        view.showLoading();
        model.getCommodityTypes()
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> onCommodityTypeError(throwable))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<CommodityType>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<List<CommodityType>> types) {
                        view.hideLoading();
                        if (types.getRetCode() == 0) {
                            if (types.getData() != null && !types.getData().isEmpty()) {
                                AppPreferences.putString2(AppConstants.COMMODITY_TYPE_KEY, gson.toJson(types.getData()));
                                view.onCommodityTypeList(types.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(types.getMessage()))
                                view.showMessage(types.getMessage());
                        }
                    }
                });
    }

    /**
     * Same cache-first rule as loadCommodityClasses; the local named classes holds the type list.
     */
    public void loadCommodityTypes(boolean force) {
        List<CommodityType> classes = gson.fromJson(AppPreferences.getString2(AppConstants.COMMODITY_TYPE_KEY), new TypeToken<List<CommodityType>>() {
        }.getType());
        if (classes != null) {
            if (force) {
                fetchCommodityTypes();
            } else {
                view.onCommodityTypeList(classes);
            }
        } else {
            fetchCommodityTypes();
        }
    }

}
