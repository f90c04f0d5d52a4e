/*
 * Shows a paged, pull-to-refresh list of commodities filtered by keywords, industry, class, type,
 * sort way and seller. The filters come from the arguments bundle built by newInstance, or from
 * setData. onInitView reads the arguments, binds the adapter to the shared list field and starts
 * the first load through onRefresh. onRefresh resets paging and clears the list, while onLoadMore
 * moves PAGE forward. Both then call initData, which builds a CommodityRequest for the presenter,
 * and onCommodityList later appends what comes back. A privilege load runs alongside it when no
 * privilege is saved and a user is logged in.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.mvp.presenter.PrivilegePresenter;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.CommodityStatusEnum;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerCommodityActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CommodityListAdapter;
import com.norvora.yunjiagong.utils.PrivilegeUtil;

import app.contract.CommodityListContract;
import app.contract.PrivilegeContract;

import java.util.ArrayList;
import java.util.List;

import listener.WithListDataListener;

public class CommodityListFragment extends BaseFragment implements CommodityListContract.View2, XRecyclerView.LoadingListener, PrivilegeContract.View2 {
    /**
     * The adapter is built over this same list, and item clicks read it as well. Only onRefresh
     * clears it and only onCommodityList appends to it.
     */
    private final List<CommodityResponse> list = new ArrayList<>();
    private XRecyclerView xRecyclerView;
    private CommodityListPresenter homeMallPresenter;
    private PrivilegePresenter privilegePresenter;
    /**
     * Sent as the seller id of every request. It stays null when no seller was given.
     */
    private Long userId = null;
    private String search;
    private Integer industryId;
    private Short commodityClass;
    private Short commodityType;
    private Integer commoditySortWay;
    /**
     * Set once a page comes back shorter than SIZE and reset by onRefresh. It is also passed on to
     * the pager activity.
     */
    private boolean lastPage = false;
    private CommodityListAdapter commodityListAdapter;
    private WithListDataListener withListDataListener;

    private void initData() {
        // Privilege is requested only when no privilege string is saved and a user is logged in.
        // onPrivilegeData stores the answer.
        if (TextUtils.isEmpty(AppPreferences.getString2(AppConstants.PRIVILEGE))) {
            if (AppPreferences.isLoginSuccess()) {
                privilegePresenter.loadPrivilege(UserSessionManager.getInstance().getUser().getId());
            }
        }

        CommodityRequest request = new CommodityRequest();
        // PAGE and SIZE are inherited fields that onRefresh and onLoadMore change, so each request
        // carries their values at the moment of the call.
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSellerId(userId);
        request.setCommodityClass(commodityClass);
        request.setCommodityType(commodityType);
        // Narrowed to short, so a value outside that range wraps; for example, 40000 becomes
        // -25536.
        if (industryId != null) {
            request.setIndustryId(industryId.shortValue());
        }
        request.setKeyWords(search);
        // The status filter is fixed to the code of CommodityStatusEnum.展示中 for the first page and
        // for every later page.
        request.setStatus(CommodityStatusEnum.展示中.getCode().shortValue());
        request.setCommoditySortWay(commoditySortWay);
        homeMallPresenter.loadCommodityList(request);
    }

    private void initViews(View mRootView) {
        xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        // Every answer and every failure of the list request ends here, so both indicators end.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void killMyself() {
    }

    /**
     * Builds a new fragment. Null filters are left out of the bundle, so onInitView reads them
     * back as null, but search is always put, even when it is null.
     */
    public CommodityListFragment newInstance(
            String search, Integer industryId, Short commodityClass, Short commodityType,
            Integer commoditySortWay, Long userId) {
        CommodityListFragment fragment = new CommodityListFragment();
        Bundle mBundle = new Bundle();
        if (userId != null) {
            mBundle.putLong("userId", userId);
        }
        mBundle.putString("search", search);
        if (industryId != null) {
            mBundle.putInt("industryId", industryId);
        }
        if (commodityClass != null) {
            mBundle.putShort("commodityClass", commodityClass);
        }
        if (commodityType != null) {
            mBundle.putShort("commodityType", commodityType);
        }
        if (commoditySortWay != null) {
            mBundle.putInt("commoditySortWay", commoditySortWay);
        }
        fragment.setArguments(mBundle);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCommodityList(List<CommodityResponse> commodityResponseList) {
        // Results are applied only after the refreshTime delay, and every view update happens
        // inside this callback.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page marks the end. With SIZE 10, a page of 7 sets lastPage and stops
            // load-more. A full page of 10 leaves it on, so the next request may return 0 items
            // and stop it then.
            if (commodityResponseList.size() < SIZE) {
                lastPage = true;
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (PAGE > 1) {
                // drop items of the new page that are already in the list
                List<CommodityResponse> commodityResponses = new ArrayList<>();
                for (CommodityResponse commodity1 : commodityResponseList) {
                    for (CommodityResponse commodity2 : list) {
                        if (commodity1.getId().equals(commodity2.getId())) {
                            commodityResponses.add(commodity1);
                        }
                    }
                }
                // The collected items are the page's own objects, so they are removed from the
                // page before it is appended; a page of 10 with 3 ids already shown adds 7.
                commodityResponseList.removeAll(commodityResponses);
            } else {
                // Only the first page reports its size to the listener, for example 10 for a full
                // page. Later pages never call it.
                if (withListDataListener != null) {
                    withListDataListener.onWithList(commodityResponseList.size());
                }
            }

            list.addAll(commodityResponseList);
            // Rebinds every row, because items can be appended or cleared in bulk.
            commodityListAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        homeMallPresenter = new CommodityListPresenter(getContext(), this);
        privilegePresenter = new PrivilegePresenter(getContext(), this);

        initViews(mRootView);
        // Absent keys are read back as null, so an argument left null in newInstance stays null
        // here. Any values given to setData before this point are overwritten.
        if (getArguments() != null) {
            Bundle args = getArguments();
            userId = args.containsKey("userId") ? args.getLong("userId") : null;
            search = args.getString("search");
            industryId = args.containsKey("industryId") ? args.getInt("industryId") : null;
            commodityClass = args.containsKey("commodityClass") ? args.getShort("commodityClass") : null;
            commodityType = args.containsKey("commodityType") ? args.getShort("commodityType") : null;
            commoditySortWay = args.containsKey("commoditySortWay") ? args.getInt("commoditySortWay") : null;
        }
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        commodityListAdapter = new CommodityListAdapter(getContext(), R.layout.item_commodity, list);
        xRecyclerView.setAdapter(commodityListAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        commodityListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommodityResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CommodityResponse bean, int position) {
                // Taps that come too quickly after the previous one are ignored.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // With fewer than 5 loaded items, the tapped commodity opens on its own. With 5 or
                // more, ViewPagerCommodityActivity receives all loaded ids in list order, the
                // tapped position, and the current paging and filter state.
                if (list.size() < 5) {
                    toDetailsCommodity(bean);
                } else {
                    Intent intent = new Intent(mContext, ViewPagerCommodityActivity.class);
                    ViewPagerData data = new ViewPagerData();
                    data.setList(new ArrayList<>());
                    // The list holds CommodityResponse items but is read here as Commodity, so
                    // CommodityResponse must be a Commodity.
                    for (Commodity commodity : list) {
                        data.getList().add(commodity.getId());
                    }
                    data.setIndex(position);
                    data.setPage(PAGE);
                    data.setSize(SIZE);
                    data.setLastPage(lastPage);
                    data.setUserId(userId);
                    data.setIndustryId(industryId);
                    data.setCommodityClass(commodityClass);
                    data.setCommodityType(commodityType);
                    data.setCommoditySortWay(commoditySortWay);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommodityResponse bean, int position) {
                return false;
            }
        });

        // Triggers the first load, after the adapter exists, because onRefresh notifies it.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // After the loadTime delay, the page number goes up by one and the next page is requested
        // with the same filters.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @Override
    public void onPrivilegeData(Privilege privilege) {
        PrivilegeUtil.savePrivilege(privilege);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Resets paging to page 1 with 10 per page. The list is then cleared and the adapter
        // notified before the request, so old rows vanish at once, and load-more is turned back on
        // in case a short page had stopped it.
        PAGE = 1;
        SIZE = 10;
        lastPage = false;
        list.clear();
        commodityListAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Only stores the filters and does not reload. They take effect on the next refresh or page
     * load.
     */
    public void setData(String search, Integer industryId, Short commodityClass, Short commodityType, Integer commoditySortWay, Long userId) {
        this.userId = userId;
        this.search = search;
        this.industryId = industryId;
        this.commodityClass = commodityClass;
        this.commodityType = commodityType;
        this.commoditySortWay = commoditySortWay;
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list_general;
    }

    /**
     * The listener gets the item count of the first page after each refresh.
     */
    public void setWithListDataListener(WithListDataListener withListDataListener) {
        this.withListDataListener = withListDataListener;
    }
}
