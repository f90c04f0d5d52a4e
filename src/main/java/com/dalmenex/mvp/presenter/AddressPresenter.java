/*
 * Turns address-book actions into JSON request bodies, sends them through a MainApiImpl model and
 * reports results to an AddressMvp view. All four request methods use the same pipeline: serialize
 * a bean with Gson, retry through RetryWithDelay, apply the shared RxSchedulers transformers, hide
 * loading on a terminal error, and branch on the response's retCode in onNext. A retCode of 0
 * passes the payload to a view callback. Any other code shows the server message, but only when it
 * is non-empty. The constructor hands the model and view to BasePresenter, and the methods read
 * them back through its inherited model and view fields.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.AddressRequest;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;

import app.api.MainApiImpl;
import app.contract.AddressMvp;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The first type argument is the model contract and the second the view contract; BasePresenter
 * exposes them to this class as model and view.
 */
public class AddressPresenter extends BasePresenter<AddressMvp.AddressApi, AddressMvp.AddressView> {

    public AddressPresenter(Context context, AddressMvp.AddressView view) {
        // A new MainApiImpl is built for each presenter, so every instance works with its own
        // model object.
        super(new MainApiImpl(), view, context);
    }

    public void loadAddressList(AddressRequest addressRequest) {
        // Gson serializes the whole request bean, and a default Gson instance leaves null fields
        // out of the JSON, so unset filters are simply not sent.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(addressRequest));
        // RetryWithDelay(2, 10) resubscribes up to two more times, ten seconds apart. A failing
        // network therefore gets three attempts and about twenty seconds of waiting before the
        // error reaches doOnError and the subscriber.
        model.getAddressList(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onListError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<Address>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<Address>> response) {
                        view.hideLoading();
                        // Example: retCode 0 with a page of addresses calls onList with that
                        // page's list. A nonzero retCode with an empty message only hides loading
                        // and tells the view nothing else.
                        if (response.getRetCode() == 0) {
                            if (response.getData() != null && response.getData() != null) {
                                // Only the list inside the page reaches the view; the total and
                                // any other page fields are dropped here.
                                view.onList(response.getData().getList());
                            }
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the final error of loadAddressList, so the indicator is cleared even though no
     * onNext will arrive.
     */
    private void onListError(Throwable throwable) {
        view.hideLoading();
    }

    public void createAddress(String addr, String realName, String addressDetail,
                              String mobile, int isDefaultAddress) {
        // The bean is built fresh from the arguments, and setId is never called on it. Apart from
        // the endpoint, that is what separates this request from updateAddress.
        Address address = new Address();
        address.setAddr(addr);
        address.setRealName(realName);
        address.setAddressDetail(addressDetail);
        address.setIsDefaultAddress(isDefaultAddress);
        address.setMobile(mobile);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(address));
        view.showLoading();
        model.createAddress(requestBody)
                .retryWhen(new RetryWithDelay(0, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onCreateError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Address>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Address> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            // getData() is passed without a null check, so onCreateSuccess must
                            // accept a null Address.
                            view.onCreateSuccess(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * This override only delegates to BasePresenter; presenter-specific handling of response
     * errors would go here.
     */
    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    private void onCreateError(Throwable throwable) {
        view.hideLoading();
    }

    public void deleteAddress(int id) {
        // Only the id is set, so the body identifies the record; other properties left null are
        // omitted by default Gson.
        Address address = new Address();
        address.setId(id);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(address));
        view.showLoading();
        // Deletion retries twice like the list load, so failure reaches onDeleteError after up to
        // three attempts.
        model.deleteAddress(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onDeleteError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Address>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Address> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            // The Address returned by the server, possibly null, goes to the view
                            // as is.
                            view.onDeleted(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onDeleteError(Throwable throwable) {
        view.hideLoading();
    }

    public void updateAddress(int id, String addr, String realName, String addressDetail,
                              String mobile, int isDefaultAddress) {
        Address address = new Address();
        // Carries the same fields as createAddress plus the id, which tells the server which
        // stored record to overwrite.
        address.setId(id);
        address.setAddr(addr);
        address.setRealName(realName);
        address.setAddressDetail(addressDetail);
        address.setIsDefaultAddress(isDefaultAddress);
        address.setMobile(mobile);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(address));
        view.showLoading();
        model.updateAddress(requestBody)
                .retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(this::onUpdateError)
                .subscribe(new ErrorHandleSubscriber<BaseObject<Address>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<Address> response) {
                        view.hideLoading();
                        if (response.getRetCode() == 0) {
                            view.onUpdateSuccess(response.getData());
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            view.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void onUpdateError(Throwable throwable) {
        view.hideLoading();
    }

}
