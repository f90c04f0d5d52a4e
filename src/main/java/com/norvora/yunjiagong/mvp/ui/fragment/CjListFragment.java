/*
 * Shows a paged, pull-to-refresh list of work orders filtered by status list, search text,
 * industry, sort code, user and city, and lets the user call an order's poster. The filters come
 * from the arguments built by newInstance, or from setData. initData turns them into a
 * WorkOrderRequest that WorkOrderListPresenter loads, and the results arrive in onList, which
 * appends them to the list the adapter renders. Refresh resets paging and empties the list.
 * Load-more requests the next page, and onList commits the page number only once data arrives. The
 * adapter's item listener starts a call through onListener, ContactPresenter and onCallPhone.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerCjActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.HomeInInfoAdapter;

import app.contract.ContactContract;
import app.contract.WorkOrderListContract;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

import listener.WithListDataListener;

public class CjListFragment extends BaseFragment implements WorkOrderListContract.View2,
        XRecyclerView.LoadingListener, ContactContract.View2, FragmentCallback {

    private WorkOrderListPresenter homeThreePresenter;//列表内的数据

    private XRecyclerView xRecyclerView;
    private HomeInInfoAdapter homeInInfoAdapter;
    /**
     * Changed in place: cleared by onRefresh and appended by onList. It is handed to the adapter
     * when the adapter is created.
     */
    private final List<WorkOrderResponse> list = new ArrayList<>();

    private ArrayList<Integer> statusList;
    /**
     * Null means no user filter. When the arguments lack the key it reads back as 0, and initData
     * also treats that as no filter.
     */
    private Long userId = null;
    private String search;
    private String industry;
    private String sortCode;
    private String city;//地址

    private WithListDataListener withListDataListener;

    private ContactPresenter callPhonePresenter;//拨打电话

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list_general;
    }

    private void initViews(View v) {
        xRecyclerView = v.findViewById(R.id.xRecyclerView);
    }

    /**
     * Set once a page returns fewer than SIZE items and cleared by onRefresh. It is also passed on
     * to the pager screen.
     */
    private boolean lastPage = false;
    /**
     * True only between a load-more request and its onList, so onList knows whether to advance
     * PAGE.
     */
    private boolean listLoading = false;

    public CjListFragment newInstance(ArrayList<Integer> statusList, String search, String industry, String sortCode, Long userId, String city) {
        CjListFragment fragment = new CjListFragment();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("statusList", statusList);
        // userId is stored only when non-null. A missing key later reads back as 0 from getLong.
        if (userId != null) {
            bundle.putLong("userId", userId);
        }
        bundle.putString("search", search);
        bundle.putString("industry", industry);
        bundle.putString("sortCode", sortCode);
        bundle.putString("city", city);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitView() {
        homeThreePresenter = new WorkOrderListPresenter(getContext(), this);
        callPhonePresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        if (getArguments() != null) {
            statusList = getArguments().getIntegerArrayList("statusList");
            // getLong returns 0 when the key is absent, so with arguments present userId is never
            // null after this line.
            userId = getArguments().getLong("userId");
            search = getArguments().getString("search");
            industry = getArguments().getString("industry");
            sortCode = getArguments().getString("sortCode");
            city = getArguments().getString("city");
        }
        // The adapter must be attached before onRefresh runs, because onRefresh notifies it.
        XRecyclerHelper.getInstance().setupLinearLayout(mContext, xRecyclerView);
        homeInInfoAdapter = new HomeInInfoAdapter(mContext, R.layout.item_cj, list);
        xRecyclerView.setAdapter(homeInInfoAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);

        homeInInfoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<WorkOrderResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WorkOrderResponse dataBean, int position) {
                if (CommonUtils.isFastDoubleClick()) return;
                if (toLogin()) return;
                // With fewer than five loaded orders, the tapped order opens directly. Otherwise
                // the pager screen gets every loaded id, the tapped index, the current PAGE, SIZE
                // and lastPage, and the same filters, with a fixed "update_time desc" order.
                if (list.size() < 5) {
                    toDetailsCJ(dataBean);
                } else {
                    Intent intent = new Intent(mContext, ViewPagerCjActivity.class);
                    ViewPagerData data = new ViewPagerData();
                    data.setList(new ArrayList<>());
                    for (WorkOrder s : list) {
                        data.getList().add(s.getId());
                    }
                    data.setIndex(position);
                    data.setPage(PAGE);
                    data.setSize(SIZE);
                    data.setLastPage(lastPage);
                    data.setIndustry(industry);
                    data.setSortName(sortCode);
                    data.setUserId(userId);
                    data.setStatusList(statusList);
                    data.setCity(city);
                    data.setOrderClause("update_time desc");
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WorkOrderResponse dataBean, int position) {
                return false;
            }
        });
        homeInInfoAdapter.setItemListener(this);
        // The first load goes through the same reset path as a pull-to-refresh.
        onRefresh();
    }

    private void initData() {
        WorkOrderRequest l = new WorkOrderRequest();
        l.setPage(PAGE);
        l.setSize(SIZE);
        // "全部" stands for every industry and is sent as null, so no industry filter is applied.
        l.setIndustry("全部".equals(industry) ? null : industry);
        l.setSearchStr(search);//搜索
        l.setSortSign(sortCode);
        // Only a positive id is applied, so both null and the 0 read from missing arguments skip
        // the user filter.
        if (userId != null && userId > 0) l.setUserId(userId);
        l.setStatusList(statusList);
        l.setAddress(city);

        homeThreePresenter.loadWorkOrders(l);//获取列表
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Paging restarts at page 1 with 10 per page. The list is emptied before the request, so
        // old rows never mix with the new first page.
        PAGE = 1;
        SIZE = 10;
        lastPage = false;
        listLoading = false;
        list.clear();
        homeInInfoAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // PAGE only increases once the delay fires, so the request uses the new page. It goes back
        // right after, and onList raises it once the page has arrived, so a failed page is asked
        // for again on the next load-more.
        DelayedRunner.getInstance().runDelayed(refreshTime, () -> {
            PAGE++;
            listLoading = true;
            initData();
            PAGE--;
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<WorkOrderResponse> list) {
        // Only load-more sets listLoading, so only then does PAGE advance. For example, with page
        // 1 shown, load-more requests page 2, PAGE drops back to 1, and this step makes it 2.
        // After a refresh PAGE stays 1.
        if (listLoading) {
            listLoading = false;
            PAGE++;
        }
        DelayedRunner.getInstance().runDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page marks the end. For example, with SIZE 10, a page of 7 items sets
            // lastPage and turns off further loading.
            if (list.size() < SIZE) {
                lastPage = true;
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // The parameter list shadows the field, and this.list holds the rows already shown. On
            // later pages, incoming orders whose getNo matches a shown row are dropped. Only the
            // first page reports its size to the listener.
            if (PAGE > 1) {
                // 去掉已在列表中的重复工单
                List<WorkOrder> list2 = new ArrayList<>();
                for (WorkOrder s : list) {
                    for (WorkOrder existing : this.list) {
                        if (s.getNo().equals(existing.getNo())) {
                            list2.add(s);
                        }
                    }
                }
                list.removeAll(list2);
            } else {
                if (withListDataListener != null) {
                    withListDataListener.onWithList(list.size());
                }
            }
            // Rows are appended after any duplicates are removed, and the adapter is then redrawn
            // in full.
            this.list.addAll(list);
            homeInInfoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // The list request ends here whether it failed or not, so both indicators are completed.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Remembered so that onCallPhone, which receives no index, can mark the right row.
     */
    private int position;

    @Override
    public void onListener(final int position, Integer type) {
        this.position = position;
        if (getActivity() == null) return;
        // No dialog is shown when noCallMy returns true for the order's user id.
        if (noCallMy(list.get(position).getUserId())) return;
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity()).showDefaults();
        dialog.setTitle(getString(R.string.xiaoertishi));
        dialog.setMessage(getString(R.string.call_title));
        dialog.setPositiveButton(getString(R.string.boda), (View.OnClickListener) view -> {
            // The request is keyed by order id, and its result comes back through onCallPhone.
            callPhonePresenter.requestPhoneByOrder(list.get(position).getId());
        });
        dialog.setNegativeButton(getString(R.string.quxiao), null);
        dialog.show();
    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int status, String msg) {
        DelayedRunner.getInstance().runDelayed(refreshTime, () -> {
            // Status -1 marks the row as contacted and dials msg as the number. The bounds check
            // matters because a refresh during the delay may have shrunk the list. Any other
            // status calls jdbz.
            if (-1 == status) {//已拨打,已联系
                if (position < list.size()) {
                    list.get(position).setHasContacted(true);
                    homeInInfoAdapter.notifyDataSetChanged();
                }
                CommonUtils.callPhone(mContext, msg);
            } else {
                jdbz();
            }
        });
    }

    /**
     * Replaces the filters without loading. They take effect on the next onRefresh or load-more.
     * If it is called before onInitView and arguments exist, onInitView overwrites these values.
     */
    public void setData(ArrayList<Integer> statusList, String search, String industry, String sortCode, Long userId, String city) {
        this.statusList = statusList;
        this.search = search;
        this.industry = industry;
        this.sortCode = sortCode;
        this.userId = userId;
        this.city = city;
    }

    /**
     * The listener receives only the size of the first page of each load.
     */
    public void setWithListDataListener(WithListDataListener withListDataListener) {
        this.withListDataListener = withListDataListener;
    }

    /**
     * These contract callbacks are left empty, so they have no effect on this list.
     */
    @Override
    public void isContacted(boolean isContact) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

}
