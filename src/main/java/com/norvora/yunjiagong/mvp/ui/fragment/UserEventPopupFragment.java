/*
 * Shows one short page of user entries for a work item, in one of four modes picked by type and
 * action, with no pull-to-refresh or load-more. onInitView reads the arguments, builds the
 * presenter and the matching adapter, which also gets a UserEventTypeEnum code and itsme, then
 * calls onRefresh. onRefresh empties the list and initData asks for page 1 with size 5; the
 * callback then replaces the list with the reply. Tapping an item calls finish on mContext.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.dalmenex.mvp.bean.CheckReleaseWorkRequest;
import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.CheckWorkOrderRequest;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkRequest;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderRequest;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;
import com.dalmenex.mvp.presenter.WorkOrderPresenter3;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.UserEventTypeEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.UserEventLogAdapter;

import app.contract.ContactCheckContract;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the item callback of whichever adapter is built, so
 * replies and taps both land on this instance.
 */
public class UserEventPopupFragment extends BaseFragment implements ContactCheckContract.View2, FragmentCallback {

    private XRecyclerView xRecyclerView;

    private WorkOrderPresenter3 userEventLogPresenter;

    /**
     * One list per mode; only the one matching type/action is filled, and each reply replaces its
     * whole content rather than adding to it.
     */
    private final List<CheckReleaseWorkResponse> checkReleaseWorkResponseList = new ArrayList<>();
    private final List<CheckWorkOrderResponse> checkWorkOrderResponseList = new ArrayList<>();
    private final List<ContactReleaseWorkResponse> contactReleaseWorkResponseList = new ArrayList<>();
    private final List<ContactWorkOrderResponse> contactWorkOrderResponseList = new ArrayList<>();
    /**
     * Only the adapter matching type/action is built; the other three stay null.
     */
    private UserEventLogAdapter<CheckReleaseWorkResponse> checkReleaseWorkAdapter;
    private UserEventLogAdapter<CheckWorkOrderResponse> checkWorkOrderAdapter;
    private UserEventLogAdapter<ContactReleaseWorkResponse> contactReleaseWorkAdapter;
    private UserEventLogAdapter<ContactWorkOrderResponse> contactWorkOrderAdapter;

    /**
     * Compared with the int action field by unboxing: 0 picks the check requests, 1 the contact
     * requests.
     */
    private final Integer CHECK_ACTION = 0;
    private final Integer CALL_ACTION = 1;
    /**
     * Stored in the arguments with the other values and passed on only to the adapter.
     */
    private int itsme;
    private int id;
    private int type;
    private int action;

    /**
     * Used when the system recreates the fragment; the values come back from its arguments.
     */
    public UserEventPopupFragment() {
    }

    /**
     * Each Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException here. The values are kept in the arguments, from which onInitView
     * reads them back.
     */
    public UserEventPopupFragment(Integer infoId, Integer type, Integer action, Integer itsme) {
        this.id = infoId;
        this.type = type;
        this.action = action;
        this.itsme = itsme;
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", this.type);
        args.putInt("action", this.action);
        args.putInt("itsme", this.itsme);
        setArguments(args);
    }

    private void initViews(View mRootView) {
        this.xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
    }

    /**
     * Uses the four-argument constructor, so all four values also go into the arguments Bundle.
     */
    public static UserEventPopupFragment newInstance(Integer infoId, Integer type, Integer action, Integer itsme) {
        return new UserEventPopupFragment(infoId, type, action, itsme);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_user_event_popup;
    }

    @Override
    protected void onInitView() {
        // Read first because the adapter choice, the adapter's settings and the request all depend
        // on them; requireArguments throws IllegalStateException when no arguments were set.
        id = requireArguments().getInt("id");
        type = requireArguments().getInt("type");
        action = requireArguments().getInt("action");
        itsme = requireArguments().getInt("itsme");
        userEventLogPresenter = new WorkOrderPresenter3(mContext, this);
        initViews(mRootView);
        XRecyclerHelper.getInstance().setupLinearLayout(mContext, xRecyclerView);
        // Both gestures are off and no loading listener is set, so the only load is the onRefresh
        // call from onInitView and the list never pages.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);

        // Each mode passes its own UserEventTypeEnum code and itsme to the adapter, and sets this
        // fragment as listener before attaching the adapter.
        if (type == WorkInfoTypeEnum.外发.getCode()) {
            if (action == CHECK_ACTION) {
                checkReleaseWorkAdapter = new UserEventLogAdapter<>(mContext, R.layout.item_user_event, checkReleaseWorkResponseList, UserEventTypeEnum.外发查看.getCode(), itsme);
                checkReleaseWorkAdapter.setItemListener(this);
                xRecyclerView.setAdapter(checkReleaseWorkAdapter);
            }else if (action == CALL_ACTION){
                contactReleaseWorkAdapter = new UserEventLogAdapter<>(mContext, R.layout.item_user_event, contactReleaseWorkResponseList, UserEventTypeEnum.外发电话.getCode(), itsme);
                contactReleaseWorkAdapter.setItemListener(this);
                xRecyclerView.setAdapter(contactReleaseWorkAdapter);
            }
        }else if (type == WorkInfoTypeEnum.承接.getCode()) {
            if (action == CHECK_ACTION) {
                checkWorkOrderAdapter = new UserEventLogAdapter<>(mContext, R.layout.item_user_event, checkWorkOrderResponseList, UserEventTypeEnum.承接查看.getCode(), itsme);
                checkWorkOrderAdapter.setItemListener(this);
                xRecyclerView.setAdapter(checkWorkOrderAdapter);
            }else if (action == CALL_ACTION){
                contactWorkOrderAdapter = new UserEventLogAdapter<>(mContext, R.layout.item_user_event, contactWorkOrderResponseList, UserEventTypeEnum.承接电话.getCode(), itsme);
                contactWorkOrderAdapter.setItemListener(this);
                xRecyclerView.setAdapter(contactWorkOrderAdapter);
            }
        }

        // Must follow adapter creation, since onRefresh notifies the adapter before requesting.
        onRefresh();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCheckReleaseWorkResponseList(List<CheckReleaseWorkResponse> list) {
        // After the loadTime delay the list becomes exactly the reply, with no userId check and no
        // spinner calls; e.g. a reply of 3 rows leaves those 3 rows in order.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            checkReleaseWorkResponseList.clear();
            checkReleaseWorkResponseList.addAll(list);
            checkReleaseWorkAdapter.notifyDataSetChanged();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCheckWorkOrderResponseList(List<CheckWorkOrderResponse> list) {
        // Same replace-and-redraw for the 承接 check list.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            checkWorkOrderResponseList.clear();
            checkWorkOrderResponseList.addAll(list);
            checkWorkOrderAdapter.notifyDataSetChanged();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onContactReleaseWorkResponseList(List<ContactReleaseWorkResponse> list) {
        // Same replace-and-redraw for the 外发 contact list.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            contactReleaseWorkResponseList.clear();
            contactReleaseWorkResponseList.addAll(list);
            contactReleaseWorkAdapter.notifyDataSetChanged();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onContactWorkOrderResponseList(List<ContactWorkOrderResponse> list) {
        // Same replace-and-redraw for the 承接 contact list.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            contactWorkOrderResponseList.clear();
            contactWorkOrderResponseList.addAll(list);
            contactWorkOrderAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void killMyself() {}

    @Override
    public void onError(String errorMessage) {
        // Presenter errors only show a toast; the list keeps its last content.
        showMessage(errorMessage);
    }

    @Override
    public void onSuccess() {}

    @Override
    public void onListener(int position, Integer type) {
        mContext.finish();
    }

    /**
     * Not an override here; only onInitView calls it. Clearing first empties the view while the
     * request is pending, and the reply then clears again before adding.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        if (type == WorkInfoTypeEnum.外发.getCode()) {
            if (action == CHECK_ACTION) {
                this.checkReleaseWorkResponseList.clear();
                checkReleaseWorkAdapter.notifyDataSetChanged();
            }else if (action == CALL_ACTION){
                this.contactReleaseWorkResponseList.clear();
                contactReleaseWorkAdapter.notifyDataSetChanged();
            }
        }else if (type == WorkInfoTypeEnum.承接.getCode()) {
            if (action == CHECK_ACTION) {
                this.checkWorkOrderResponseList.clear();
                checkWorkOrderAdapter.notifyDataSetChanged();
            }else if (action == CALL_ACTION){
                this.contactWorkOrderResponseList.clear();
                contactWorkOrderAdapter.notifyDataSetChanged();
            }
        }
        initData();
    }

    /**
     * Always requests page 1 with size 5, whatever paging state there is; id is widened to long
     * and hidePhone is sent as 1. A type/action pair matching no mode sends nothing, so no
     * callback runs on a null adapter.
     */
    public void initData() {
        if (type == WorkInfoTypeEnum.外发.getCode()) {
            if (action == CHECK_ACTION) {
                CheckReleaseWorkRequest request = new CheckReleaseWorkRequest();
                request.setWorkId((long) id);
                request.setPage(1);
                request.setSize(5);
                request.setHidePhone(1);
                userEventLogPresenter.checkReleaseWork(request);
            }else if (action == CALL_ACTION){
                ContactReleaseWorkRequest request = new ContactReleaseWorkRequest();
                request.setWorkId((long) id);
                request.setPage(1);
                request.setSize(5);
                request.setHidePhone(1);
                userEventLogPresenter.contactReleaseWork(request);
            }
        }else if (type == WorkInfoTypeEnum.承接.getCode()) {
            if (action == CHECK_ACTION) {
                CheckWorkOrderRequest request = new CheckWorkOrderRequest();
                request.setWorkId((long) id);
                request.setPage(1);
                request.setSize(5);
                request.setHidePhone(1);
                userEventLogPresenter.checkWorkOrder(request);
            }else if (action == CALL_ACTION){
                ContactWorkOrderRequest request = new ContactWorkOrderRequest();
                request.setWorkId((long) id);
                request.setPage(1);
                request.setSize(5);
                request.setHidePhone(1);
                userEventLogPresenter.contactWorkOrder(request);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        // Shows the text as a toast; onError routes here too.
        ToastUtils.showToast(message);
    }

}
