/*
 * Shows the current user's work-order records as a load-more list of one kind, chosen by the
 * "state" argument: contact records for state 2 or check records for state 1. onRefresh resets
 * paging, and initData sends the request that matches state. The presenter answers through
 * onContactWorkOrderList or onCheckWorkOrderList, which append rows to the list the adapter was
 * built on. Row actions reach onListener and lead to a detail page, a delete confirmed in
 * onDeleteSuccess, or a phone-number request answered in onCallPhone. Refresh comes from the
 * SwipeRefreshLayout, because pull-refresh on the XRecyclerView is turned off.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmenex.mvp.bean.CheckWorkOrder;
import com.dalmenex.mvp.bean.CheckWorkOrderRequest;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactWorkOrder;
import com.dalmenex.mvp.bean.ContactWorkOrderRequest;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter4;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.MyActionOnCjAdapter;

import app.contract.ContactContract;
import app.contract.ContactWorkOrderContract;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the record type of the chosen state: initData asks for one kind per state, each list
 * callback appends only its own response type, and the casts in the callbacks and
 * getWorkOrderResponse depend on that.
 */
public class MyActionOnCjFragment<T> extends BaseFragment implements ContactWorkOrderContract.ContactWorkOrderView, ContactContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, FragmentCallback {
    private ContactPresenter callPhonePresenter;
    private WorkOrderPresenter4 myActionOnCjPresenter;
    private MyActionOnCjAdapter<T> myActionOnCjAdapter;
    private final List<T> list = new ArrayList<>();
    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * 0 until the arguments are read; a value other than 1 or 2 makes initData send nothing, so
     * the list stays empty.
     */
    private int state = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_recycler;
    }

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }

    /**
     * Both requests carry the signed-in user's id from UserSessionManager; only the contact
     * request sets a delete flag of false.
     */
    private void initData() {
        if (state == 2) {
            ContactWorkOrderRequest request = new ContactWorkOrderRequest();
            request.setPage(PAGE);
            request.setSize(SIZE);
            request.setDeleteFlag(false);
            request.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
            myActionOnCjPresenter.fetchContactWorkOrders(request);
        } else if (state == 1) {
            CheckWorkOrderRequest request = new CheckWorkOrderRequest();
            request.setPage(PAGE);
            request.setSize(SIZE);
            request.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
            myActionOnCjPresenter.fetchCheckWorkOrders(request);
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
    protected void onInitView() {
        myActionOnCjPresenter = new WorkOrderPresenter4(mContext, this);
        callPhonePresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
        myActionOnCjAdapter = new MyActionOnCjAdapter<>(getContext(), R.layout.item_cj_swipe, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(myActionOnCjAdapter);
        // The XRecyclerView's own pull-refresh is off so that it does not compete with
        // swipeRefresh, which calls onRefresh.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        myActionOnCjAdapter.setItemListener(this);
        onRefresh();
    }

    public MyActionOnCjFragment<T> newInstance(int position) {
        MyActionOnCjFragment<T> fragment = new MyActionOnCjFragment<>();
        Bundle args = new Bundle();
        args.putInt("state", position);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onContactWorkOrderList(List<ContactWorkOrderResponse> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            //判断请求之后的是否已经没有更多的数据
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (PAGE > 1) {
                List<ContactWorkOrder> list1 = new ArrayList<>();
                for (ContactWorkOrder item : list) {
                    for (T e : this.list) {
                        // Each held row is cast to ContactWorkOrderResponse and compared by id.
                        if (item.getId().equals(((ContactWorkOrderResponse) e).getId())) {
                            list1.add(item);
                        }
                    }
                }
                list.removeAll(list1);
            }
            List<T> dataList = new ArrayList<>();
            for (ContactWorkOrderResponse e : list) {
                // Unchecked cast to T so the rows fit the adapter's generic list.
                dataList.add((T) e);
            }
            this.list.addAll(dataList);
            myActionOnCjAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCheckWorkOrderList(List<CheckWorkOrderResponse> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            //判断请求之后的是否已经没有更多的数据
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (PAGE > 1) {
                List<CheckWorkOrder> list1 = new ArrayList<>();
                for (CheckWorkOrder item : list) {
                    for (T e : this.list) {
                        if (item.getId().equals(((CheckWorkOrderResponse) e).getId())) {
                            list1.add(item);
                        }
                    }
                }
                list.removeAll(list1);
            }
            List<T> dataList = new ArrayList<>();
            for (CheckWorkOrderResponse e : list) {
                dataList.add((T) e);
            }
            this.list.addAll(dataList);
            myActionOnCjAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDeleteSuccess() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // Removes the row stored when the deletion was confirmed.
            list.remove(deletePosition);
            myActionOnCjAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // PAGE is raised inside the delayed callback, just before initData; a load-more whose
            // answer never comes still leaves PAGE raised.
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once rather than when the answer arrives, and the list
        // is cleared before the request, so the view stays empty until the first page comes back.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        SIZE = 10;
        list.clear();
        myActionOnCjAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    private int position;

    /**
     * Set only when the delete button is pressed, not when the dialog opens, and read by
     * onDeleteSuccess.
     */
    private int deletePosition;

    /**
     * 0 查看详情，1 删除联系记录，2 拨打电话
     */
    @Override
    public void onListener(int position, Integer type) {
        if (CommonUtils.isFastClick()) return;
        this.position = position;
        switch (type) {
            case 0:
                toDetailsCJ(getWorkOrderResponse(position));
                break;
            case 1:
                new AlertDialogBuilder(mContext).builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessageColor(R.color.color_text_ff5100)
                        .setMsg("确认删除这条承接信息联系记录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", view -> {
                            // The index is saved here because the delete answer carries none, so
                            // onDeleteSuccess can remove the confirmed row.
                            deletePosition = position;
                            ContactWorkOrderRequest request = new ContactWorkOrderRequest();
                            // The held row is cast to ContactWorkOrderResponse to get the id of
                            // the record to delete.
                            request.setId(((ContactWorkOrderResponse) list.get(position)).getId());
                            myActionOnCjPresenter.deleteContactWorkOrder(request);
                        }).show();
                break;
            case 2:
                // Calls use the nested work order: noCallMy is checked on its owner, and its id
                // goes to requestPhoneByOrder.
                WorkOrderResponse workOrder = getWorkOrderResponse(position);
                if (getActivity() == null) return;
                if (noCallMy(workOrder.getUserId())) return;
                new AlertDialogBuilder(mContext).builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg(getString(R.string.call_title))
                        .setPositiveButton(getString(R.string.boda), view -> {
                            callPhonePresenter.requestPhoneByOrder(workOrder.getId());
                        })
                        .setNegativeButton(getString(R.string.quxiao), null).show();
                break;
        }
    }

    /**
     * Returns the nested work order of either record type; for any other row it returns a new,
     * empty WorkOrderResponse instead of null.
     */
    private WorkOrderResponse getWorkOrderResponse(int position) {
        WorkOrderResponse workOrderResponse = new WorkOrderResponse();
        if (list.get(position) instanceof ContactWorkOrderResponse) {
            workOrderResponse = ((ContactWorkOrderResponse) list.get(position)).getWorkOrderResponse();
        } else if (list.get(position) instanceof CheckWorkOrderResponse) {
            workOrderResponse = ((CheckWorkOrderResponse) list.get(position)).getWorkOrderResponse();
        }
        return workOrderResponse;
    }

    /**
     * This list never calls checkContacted, so the method does nothing.
     */
    @Override
    public void isContacted(boolean isContacted) {

    }

    @Override
    public void onCallPhone(int type, String callPhone) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // Type 0 calls jdbz, -1 dials the returned number, and any other type does nothing;
            // unlike the posting list, no row is marked as contacted.
            if (type == 0) {
                jdbz();
            } else if (type == -1) {
                CommonUtils.callPhone(mContext, callPhone);
            }
        });
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onSuccess() {

    }
}
