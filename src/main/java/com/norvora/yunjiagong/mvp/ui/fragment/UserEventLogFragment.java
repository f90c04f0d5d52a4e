/*
 * Shows a paged, pull-to-refresh list of user entries for one work item in one of four modes:
 * check or contact records for either the 外发 or the 承接 kind, picked by the type/action pair.
 * onInitView reads the arguments, builds the presenter and the one matching adapter, then calls
 * onRefresh, which empties the list and has initData send a request built from PAGE and SIZE. The
 * presenter answers through one of the four on…ResponseList callbacks, which append entries whose
 * userId is not yet listed and stop load-more when a page comes back short. Tapping a phone number
 * in a row reaches onListener, which asks before dialing.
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
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.UserEventAdapter;

import app.contract.ContactCheckContract;

import listener.MobileItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the list's refresh and load-more listener, and as item listener
 * of whichever adapter is built, so every callback of this screen lands on this one instance.
 */
public class UserEventLogFragment extends BaseFragment implements ContactCheckContract.View2, XRecyclerView.LoadingListener, MobileItemListener {

    private XRecyclerView xRecyclerView;

    private WorkOrderPresenter3 userEventLogPresenter;

    /**
     * One backing list per mode; only the one matching type/action is ever filled. Each is final,
     * so the reference handed to its adapter stays the one that is cleared and appended to.
     */
    private final List<CheckReleaseWorkResponse> checkReleaseWorkResponseList = new ArrayList<>();
    private final List<CheckWorkOrderResponse> checkWorkOrderResponseList = new ArrayList<>();
    private final List<ContactReleaseWorkResponse> contactReleaseWorkResponseList = new ArrayList<>();
    private final List<ContactWorkOrderResponse> contactWorkOrderResponseList = new ArrayList<>();
    /**
     * Only the adapter matching type/action is created; the other three stay null, so callbacks
     * and onRefresh must touch just the matching one.
     */
    private UserEventAdapter<CheckReleaseWorkResponse> checkReleaseWorkAdapter;
    private UserEventAdapter<CheckWorkOrderResponse> checkWorkOrderAdapter;
    private UserEventAdapter<ContactReleaseWorkResponse> contactReleaseWorkAdapter;
    private UserEventAdapter<ContactWorkOrderResponse> contactWorkOrderAdapter;

    /**
     * Compared with the int action field by unboxing, so the checks are numeric: 0 picks the check
     * requests and lists, 1 the contact ones.
     */
    private final Integer CHECK_ACTION = 0;
    private final Integer CALL_ACTION = 1;
    /**
     * id, type and action are given at construction and kept in the arguments, from which
     * onInitView reads them back. The type/action pair picks the one list, adapter and request
     * this fragment uses. If the pair matches none of the four cases, no adapter is built and no
     * request is sent.
     */
    private int id;
    private int type;
    private int action;

    /**
     * Used when the system recreates the fragment; the values come back from its arguments.
     */
    public UserEventLogFragment() {
    }

    /**
     * Each Integer is unboxed into an int field, so passing null throws NullPointerException
     * before the arguments are set.
     */
    public UserEventLogFragment(Integer infoId, Integer type, Integer action) {
        this.id = infoId;
        this.type = type;
        this.action = action;
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", this.type);
        args.putInt("action", this.action);
        setArguments(args);
    }

    private void initViews(View mRootView) {
        this.xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
    }

    /**
     * Goes through the three-argument constructor, so the values land in the arguments Bundle as
     * well as in the fields.
     */
    public static UserEventLogFragment newInstance(Integer infoId, Integer type, Integer action) {
        return new UserEventLogFragment(infoId, type, action);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    @Override
    protected void onInitView() {
        // Read back before anything else, because the adapter choice and the first request both
        // depend on type and action; requireArguments throws IllegalStateException when no
        // arguments were set, as with a bare no-argument construction.
        id = requireArguments().getInt("id");
        type = requireArguments().getInt("type");
        action = requireArguments().getInt("action");
        // The presenter gets this fragment as its view, so its results come back to the
        // on…ResponseList methods below.
        userEventLogPresenter = new WorkOrderPresenter3(mContext, this);
        initViews(mRootView);
        XRecyclerHelper.getInstance().setupLinearLayout(mContext, xRecyclerView);
        // Both gestures are on with this fragment as listener, so a pull reaches onRefresh and
        // scrolling to the end reaches onLoadMore.
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);

        // Every mode uses the same row layout; the adapter also receives type and action, and this
        // fragment as item listener so phone taps reach onListener.
        if (type == WorkInfoTypeEnum.外发.getCode()) {
            if (action == CHECK_ACTION) {
                checkReleaseWorkAdapter = new UserEventAdapter<>(mContext, R.layout.item_call_history, checkReleaseWorkResponseList, type, action);
                xRecyclerView.setAdapter(checkReleaseWorkAdapter);
                checkReleaseWorkAdapter.setItemListener(this);
            }else if (action == CALL_ACTION){
                contactReleaseWorkAdapter = new UserEventAdapter<>(mContext, R.layout.item_call_history, contactReleaseWorkResponseList, type, action);
                xRecyclerView.setAdapter(contactReleaseWorkAdapter);
                contactReleaseWorkAdapter.setItemListener(this);
            }
        }else if (type == WorkInfoTypeEnum.承接.getCode()) {
            if (action == CHECK_ACTION) {
                checkWorkOrderAdapter = new UserEventAdapter<>(mContext, R.layout.item_call_history, checkWorkOrderResponseList, type, action);
                xRecyclerView.setAdapter(checkWorkOrderAdapter);
                checkWorkOrderAdapter.setItemListener(this);
            }else if (action == CALL_ACTION){
                contactWorkOrderAdapter = new UserEventAdapter<>(mContext, R.layout.item_call_history, contactWorkOrderResponseList, type, action);
                xRecyclerView.setAdapter(contactWorkOrderAdapter);
                contactWorkOrderAdapter.setItemListener(this);
            }
        }

        // Runs only after the adapter exists, because onRefresh calls notifyDataSetChanged on it
        // before sending the first request.
        onRefresh();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCheckReleaseWorkResponseList(List<CheckReleaseWorkResponse> list) {
        // Runs after the loadTime delay. The refresh spinner is ended on every reply; a reply
        // shorter than SIZE marks the end, e.g. with SIZE 10 a reply of 7 rows closes load-more
        // and sets no-more, while exactly 10 rows leaves load-more open for the next page.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            xRecyclerView.refreshComplete();
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // 按 userId 去重后追加
            for (CheckReleaseWorkResponse changeTime : list) {
                // The inner scan does not stop at a match and also sees entries added earlier from
                // this same reply, so repeats inside one page are dropped too; e.g. listed ids {1,
                // 2} and a reply {2, 3, 3} append a single 3.
                boolean isFlag = false;
                for (CheckReleaseWorkResponse byjr : checkReleaseWorkResponseList) {
                    if (changeTime.getUserId().equals(byjr.getUserId())) isFlag = true;
                }
                if (!isFlag) checkReleaseWorkResponseList.add(changeTime);
            }
            // Redraws the whole list, even when nothing was appended.
            checkReleaseWorkAdapter.notifyDataSetChanged();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCheckWorkOrderResponseList(List<CheckWorkOrderResponse> list) {
        // Same steps as the 外发 check callback, for the 承接 check list: end refresh, mark no-more on
        // a short page, append entries with an unseen userId, redraw.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            xRecyclerView.refreshComplete();
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            for (CheckWorkOrderResponse changeTime : list) {
                boolean isFlag = false;
                for (CheckWorkOrderResponse byjr : checkWorkOrderResponseList) {
                    if (changeTime.getUserId().equals(byjr.getUserId())) isFlag = true;
                }
                if (!isFlag) checkWorkOrderResponseList.add(changeTime);
            }
            checkWorkOrderAdapter.notifyDataSetChanged();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onContactReleaseWorkResponseList(List<ContactReleaseWorkResponse> list) {
        // Same steps for the 外发 contact list.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            xRecyclerView.refreshComplete();
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            for (ContactReleaseWorkResponse changeTime : list) {
                boolean isFlag = false;
                for (ContactReleaseWorkResponse byjr : contactReleaseWorkResponseList) {
                    if (changeTime.getUserId().equals(byjr.getUserId())) isFlag = true;
                }
                if (!isFlag) contactReleaseWorkResponseList.add(changeTime);
            }
            contactReleaseWorkAdapter.notifyDataSetChanged();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onContactWorkOrderResponseList(List<ContactWorkOrderResponse> list) {
        // Same steps for the 承接 contact list.
        new DelayedRunner().postCallbackDelayed(loadTime, () -> {
            xRecyclerView.refreshComplete();
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            for (ContactWorkOrderResponse changeTime : list) {
                boolean isFlag = false;
                for (ContactWorkOrderResponse byjr : contactWorkOrderResponseList) {
                    if (changeTime.getUserId().equals(byjr.getUserId())) isFlag = true;
                }
                if (!isFlag) contactWorkOrderResponseList.add(changeTime);
            }
            contactWorkOrderAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void killMyself() {}

    @Override
    public void onError(String errorMessage) {
        // Presenter errors only show a toast; the list is left as it was.
        showMessage(errorMessage);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onLoadMore() {
        // After the loadTime delay, moves to the next page and requests it with the current SIZE;
        // the callback appends the reply to what is already listed.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Paging restarts at page 1 with 10 rows per page; these values feed initData and the
        // short-page test in the callbacks.
        PAGE = 1;
        SIZE = 10;
        // Empties the active list and redraws at once, so old rows vanish before the first page
        // arrives and the userId check starts from nothing.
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
     * Builds the request of the active mode from id, PAGE and SIZE and hands it to the presenter;
     * the reply arrives later through the matching callback. id is widened to long for setWorkId
     * and hidePhone is always sent as 1. A type/action pair matching no mode sends nothing.
     */
    public void initData() {
        if (type == WorkInfoTypeEnum.外发.getCode()) {
            if (action == CHECK_ACTION) {
                CheckReleaseWorkRequest request = new CheckReleaseWorkRequest();
                request.setWorkId((long) id);
                request.setPage(PAGE);
                request.setSize(SIZE);
                request.setHidePhone(1);
                userEventLogPresenter.checkReleaseWork(request);
            }else if (action == CALL_ACTION){
                ContactReleaseWorkRequest request = new ContactReleaseWorkRequest();
                request.setWorkId((long) id);
                request.setPage(PAGE);
                request.setSize(SIZE);
                request.setHidePhone(1);
                userEventLogPresenter.contactReleaseWork(request);
            }
        }else if (type == WorkInfoTypeEnum.承接.getCode()) {
            if (action == CHECK_ACTION) {
                CheckWorkOrderRequest request = new CheckWorkOrderRequest();
                request.setWorkId((long) id);
                request.setPage(PAGE);
                request.setSize(SIZE);
                request.setHidePhone(1);
                userEventLogPresenter.checkWorkOrder(request);
            }else if (action == CALL_ACTION){
                ContactWorkOrderRequest request = new ContactWorkOrderRequest();
                request.setWorkId((long) id);
                request.setPage(PAGE);
                request.setSize(SIZE);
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
        ToastUtils.showToast(message);
    }

    @Override
    public void onListener(String mobile, Integer type) {
        // The parameter type hides the type field here. Only tap type 0 is handled; comparing the
        // Integer with 0 unboxes it, so null throws NullPointerException.
        if (type == 0) {
            // If personVerified() is false, userGr() runs instead of the dialog; otherwise a
            // confirm dialog is shown, CommonUtils.callPhone runs only from the positive button,
            // and the negative button has no action of its own.
            if (!personVerified()){
                userGr();
            }else{
                new AlertDialogBuilder(mContext)
                        .builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg(getString(R.string.call_title))
                        .setPositiveButton(getString(R.string.boda), v -> CommonUtils.callPhone(mContext, mobile))
                        .setNegativeButton(getString(R.string.quxiao), null)
                        .show();
            }
        }
    }

}
