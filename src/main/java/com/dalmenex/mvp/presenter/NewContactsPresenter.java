/*
 * Loads who viewed or contacted one release-work or work-order record and hands the matching users
 * to the contacts view. Each public method builds a request naming a single work id and sends it
 * as JSON through the shared load pipeline. The pipeline turns each paged record into a UserBean
 * and copies the record time into it. It then tells the view the list is empty, gives it the list,
 * or says no more pages follow.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.WorkOrderApi;
import app.contract.ContactCheckContract;
import app.contract.NewContactsContract;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.RxSchedulers;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BasePageList;
import com.dalmenex.mvp.bean.CheckReleaseWorkRequest;
import com.dalmenex.mvp.bean.CheckWorkOrderRequest;
import com.dalmenex.mvp.bean.ContactReleaseWorkRequest;
import com.dalmenex.mvp.bean.ContactWorkOrderRequest;
import com.dalmenex.mvp.bean.UserBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 某条外发(ReleaseWork)或承接(WorkOrder)信息的查看人与联系人：查询查看/联系记录，
 * 把每条记录的用户信息(userDetailsInfo)连同记录时间(createTime -> createtime)交给界面。
 */
public class NewContactsPresenter extends BasePresenter<ContactCheckContract.Api, NewContactsContract.ContactsView> {

    /**
     * Uses WorkOrderApi as the model, so every call below goes through it.
     */
    public NewContactsPresenter(Context context, NewContactsContract.ContactsView view) {
        super(new WorkOrderApi(), view, context);
    }

    /**
     * 外发信息的查看人
     */
    public void getNewSee(int workId) {
        // Sets no page or size, so the request's own defaults decide the page, and load compares
        // against those same defaults.
        CheckReleaseWorkRequest request = new CheckReleaseWorkRequest();
        request.setWorkIdList(Collections.singletonList((long) workId));
        load(model.getCheckReleaseWorks(body(request)), request.getPage(), request.getSize());
    }

    /**
     * 外发信息的联系人
     */
    public void getNewContacts(int workId) {
        // Always fetches the first page of ten, so onEmpty can fire when nothing is found.
        loadCallHistory(1, 10, workId);
    }

    /**
     * 承接信息的查看人
     */
    public void getNewSeeOther(int workId) {
        CheckWorkOrderRequest request = new CheckWorkOrderRequest();
        request.setWorkIdList(Collections.singletonList((long) workId));
        load(model.getCheckWorkOrders(body(request)), request.getPage(), request.getSize());
    }

    /**
     * 承接信息的联系人
     */
    public void getNewContactsOther(int workId) {
        loadCallHistoryByType(1, 10, workId);
    }

    /**
     * 外发信息的联系记录（分页）
     */
    public void loadCallHistory(int page, int size, long workId) {
        ContactReleaseWorkRequest request = new ContactReleaseWorkRequest();
        request.setPage(page);
        request.setSize(size);
        request.setWorkIdList(Collections.singletonList(workId));
        // Page and size go both into the request and into load, where page drives the empty check
        // and size drives the no-more check.
        load(model.getContactReleaseWorks(body(request)), page, size);
    }

    /**
     * 承接信息的联系记录（分页）
     */
    public void loadCallHistoryByType(int page, int size, long workId) {
        ContactWorkOrderRequest request = new ContactWorkOrderRequest();
        request.setPage(page);
        request.setSize(size);
        request.setWorkIdList(Collections.singletonList(workId));
        load(model.getContactWorkOrders(body(request)), page, size);
    }

    /**
     * Every request object is serialized with the presenter's gson and sent as a UTF-8 JSON body.
     */
    private RequestBody body(Object request) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(request));
    }

    /**
     * T is the server's record type. Records are read only through their JSON form, so any record
     * that has a userDetailsInfo object and a createTime field can share this method.
     */
    private <T> void load(Observable<BaseObject<BasePageList<T>>> call, int page, int size) {
        view.showLoading();
        // Failures are first retried by retryWhen, so doOnError and the subscriber's error
        // handling see only an error that is still there after RetryWithDelay stops retrying.
        call.retryWhen(new RetryWithDelay(2, 10))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyTransformer())
                .doOnError(throwable -> {
                    // Hides the loading state on failure as well, because onNext is never reached
                    // in that case.
                    view.hideLoading();
                    view.onError(throwable.getMessage());
                })
                .subscribe(new ErrorHandleSubscriber<BaseObject<BasePageList<T>>>(errorHandler) {
                    @Override
                    public void onNext(BaseObject<BasePageList<T>> object) {
                        view.hideLoading();
                        // A non-zero retCode stops here without calling onEmpty or onList, so the
                        // view keeps whatever list it already shows.
                        if (object.getRetCode() != 0) {
                            if (!TextUtils.isEmpty(object.getMessage())) {
                                view.showMessage(object.getMessage());
                            }
                            return;
                        }
                        List<UserBean> users = new ArrayList<>();
                        // Counts raw records, not users. A record without user details still
                        // counts toward the page size. Example: size 10, ten records back, two
                        // without userDetailsInfo, so eight users are shown and onNoMore is not
                        // called.
                        int fetched = 0;
                        if (object.getData() != null && object.getData().getList() != null) {
                            fetched = object.getData().getList().size();
                            for (T item : object.getData().getList()) {
                                // Converts to a fresh JSON tree, so the user object edited next
                                // belongs to that tree and the record itself is left as it was.
                                JsonObject record = gson.toJsonTree(item).getAsJsonObject();
                                JsonElement user = record.get("userDetailsInfo");
                                if (user != null && user.isJsonObject()) {
                                    // Copies the record time in under the lower-case key
                                    // createtime that UserBean is read with. If createTime is
                                    // absent, Gson's add stores JsonNull and createtime stays
                                    // null.
                                    user.getAsJsonObject().add("createtime", record.get("createTime"));
                                    users.add(gson.fromJson(user, UserBean.class));
                                }
                            }
                        }
                        // Only the first page can report empty. A later page with no users still
                        // goes to onList with an empty list.
                        if (users.isEmpty() && page == 1) {
                            view.onEmpty();
                            return;
                        }
                        view.onList(users);
                        // Example: size 10 and 7 records fetched means this was the last page.
                        // Exactly 10 leaves paging open, even if the next page turns out to be
                        // empty.
                        if (fetched < size) {
                            view.onNoMore();
                        }
                    }
                });
    }
}
