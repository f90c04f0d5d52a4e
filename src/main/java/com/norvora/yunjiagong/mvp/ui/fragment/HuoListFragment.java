/*
 * Shows a pull-to-refresh, load-more list of ReleaseWorkResponse postings, filtered by values from
 * the fragment arguments, and lets the user open a posting or call its publisher. onInitView sets
 * up the presenters and adapter and then calls onRefresh. onRefresh resets paging and calls
 * initData, which builds a ReleaseWorkRequest; the presenter answers through onList, which appends
 * rows to the list the adapter was built on. A call goes from onListener, optionally through
 * isContacted after a server check, to onCallPhone, and all three read the row index kept in the
 * position field. PAGE and SIZE are inherited fields: onRefresh resets them and onLoadMore
 * advances PAGE.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerHuoActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.HomeOutInfoAdapter;

import app.contract.ContactContract;
import app.contract.ReleaseWorkListContract;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

import listener.WithListDataListener;

public class HuoListFragment extends BaseFragment implements ReleaseWorkListContract.View2, XRecyclerView.LoadingListener, ContactContract.View2, FragmentCallback {
    private ContactPresenter callPhonePresenter;
    private ReleaseWorkListPresenter homeTwoPresenter;
    private XRecyclerView xRecyclerView;
    /**
     * Filter fields are read from the arguments in onInitView or assigned by setData, and every
     * initData reads them again, so a change takes effect with the next request.
     */
    private ArrayList<Integer> statusList;
    private String search, industry, sortCode, workType, city;
    /**
     * Stays null when there are no arguments; Bundle.getLong returns 0 for a missing key, and
     * initData sends a user id only when it is above 0, so a missing id and an id of 0 both send
     * none.
     */
    private Long userId = null;

    /**
     * Final and handed to HomeOutInfoAdapter in onInitView, so rows change only in place (clear,
     * addAll, setHasContacted), each time followed by notifyDataSetChanged.
     */
    private final List<ReleaseWorkResponse> list = new ArrayList<>();
    private HomeOutInfoAdapter homeOutInfoAdapter;
    /**
     * Set once a page comes back shorter than SIZE and passed on in ViewPagerData; onRefresh
     * clears it.
     */
    private boolean lastPage = false;
    /**
     * True from a load-more until its list arrives; a load-more that got no list left PAGE raised.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list_general;
    }

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
    }

    /**
     * Sends the current PAGE, SIZE and filter fields to the presenter; the answer arrives in
     * onList.
     */
    private void initData() {
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        // The choice "全部" is sent as a null industry rather than as text.
        request.setIndustry("全部".equals(industry) ? null : industry);
        request.setSearchStr(search);
        request.setSortSign(sortCode);
        if (userId != null && userId > 0) {
            request.setUserId(userId);
        }
        request.setStatusList(statusList);
        // An empty workType leaves the request type unset; a name other than the three listed sets
        // it to null explicitly. Example: "报价型" becomes type 2.
        if (CommonUtils.isNotEmpty(workType)) {
            switch (workType) {
                case "撮合型":
                    request.setType(1);
                    break;
                case "报价型":
                    request.setType(2);
                    break;
                case "任务型":
                    request.setType(3);
                    break;
                default:
                    request.setType(null);
                    break;
            }
        }
        request.setAddress(city);
        homeTwoPresenter.getReleaseWorkList(request);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<ReleaseWorkResponse> list) {
        // Cleared at once, before the delay, so a load-more fired meanwhile raises PAGE again
        // instead of repeating this page.
        loadingMore = false;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            //判断请求之后的是否已经没有更多的数据
            if (list.size() < SIZE) {
                lastPage = true;
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Page 1 always follows onRefresh's list.clear, so only later pages can overlap rows
            // already held; the overlapping rows are removed from the received list itself before
            // it is appended.
            if (PAGE > 1) {
                List<ReleaseWork> list1 = new ArrayList<>();
                for (ReleaseWork item : list) {
                    for (ReleaseWork e : this.list) {
                        if (item.getNo().equals(e.getNo())) {
                            list1.add(item);
                        }
                    }
                }
                list.removeAll(list1);
            } else {
                // Only a first page is reported, with the number of rows received.
                if (this.withListDataListener != null) {
                    this.withListDataListener.onWithList(list.size());
                }
            }
            this.list.addAll(list);
            homeOutInfoAdapter.notifyDataSetChanged();
        });

    }
    private WithListDataListener withListDataListener;

    /**
     * 供外部设置首页列表数据的监听
     */
    public void setWithListDataListener(WithListDataListener with) {
        this.withListDataListener = with;
    }
    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Both spinners are stopped because the finished request may have been either a refresh or
        // a load-more.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected void onInitView() {
        // Both presenters get this fragment as their view, so their results come back through
        // onList, isContacted, onCallPhone, onError and the loading methods.
        homeTwoPresenter = new ReleaseWorkListPresenter(getContext(), this);
        callPhonePresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);

        if (getArguments() != null) {
            statusList = getArguments().getIntegerArrayList("statusList");
            userId = getArguments().getLong("userId");
            search = getArguments().getString("search");
            industry = getArguments().getString("industry");
            sortCode = getArguments().getString("sortCode");
            workType = getArguments().getString("workType");
            city = getArguments().getString("city");
        }

        XRecyclerHelper.getInstance().setupLinearLayout(mContext, xRecyclerView);
        // The adapter reads the same list object that onList and onRefresh modify.
        homeOutInfoAdapter = new HomeOutInfoAdapter(getContext(), R.layout.item_huo, list);
        xRecyclerView.setAdapter(homeOutInfoAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        homeOutInfoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ReleaseWorkResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ReleaseWorkResponse bean, int position) {
                // Ignores a tap that isFastClick reports as too soon after the last one.
                if (CommonUtils.isFastClick()) return;
                // With fewer than five rows the tapped posting opens directly. Otherwise, once
                // toLogin returns false, ViewPagerHuoActivity starts with the ids of every loaded
                // row, the tapped index, the paging state and the filters.
                if (list.size() < 5) {
                    toDetailsHuo(bean);
                } else {
                    if (toLogin()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ViewPagerHuoActivity.class);
                    ViewPagerData pagerData = new ViewPagerData();
                    pagerData.setList(new ArrayList<>());
                    for (ReleaseWork item : list) {
                        pagerData.getList().add(Long.valueOf(item.getId().longValue()));
                    }
                    pagerData.setIndex(position);
                    pagerData.setPage(PAGE);
                    pagerData.setSize(SIZE);
                    pagerData.setLastPage(lastPage);
                    pagerData.setIndustry(industry);
                    pagerData.setSortName(sortCode);
                    pagerData.setTypeName(workType);
                    pagerData.setUserId(userId);
                    pagerData.setStatusList(statusList);
                    pagerData.setCity(city);
                    // The order clause is fixed here; sortCode travels separately as the sort
                    // name.
                    pagerData.setOrderClause("update_time desc");
                    intent.putExtra("data", pagerData);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ReleaseWorkResponse bean, int position) {
                return false;
            }
        });
        // Row actions from the adapter come back through onListener.
        homeOutInfoAdapter.setItemListener(this);
        // The first load runs only after the adapter is set, because onRefresh notifies it.
        onRefresh();
    }

    /**
     * Builds a new fragment whose arguments carry the filters and leaves this instance untouched;
     * a null userId is not stored, so onInitView later reads it as 0.
     */
    public HuoListFragment newInstance(ArrayList<Integer> statusList, String search, String industry, String sortCode, String workType, Long userId, String city) {
        HuoListFragment fragment = new HuoListFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList("statusList", statusList);
        if (userId != null) {
            args.putLong("userId", userId);
        }
        args.putString("search", search);
        args.putString("industry", industry);
        args.putString("sortCode", sortCode);
        args.putString("workType", workType);
        args.putString("city", city);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only assigns the filter fields; nothing is requested until onRefresh or onLoadMore next
     * calls initData.
     */
    public void setData(ArrayList<Integer> statusList, String search, String industry, String sortCode, String workType, Long userId, String city) {
        this.statusList = statusList;
        this.search = search;
        this.industry = industry;
        this.sortCode = sortCode;
        this.workType = workType;
        this.userId = userId;
        this.city = city;
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // PAGE is raised inside the delayed callback, right before the request goes out, unless
            // the last load-more got no list, whose page is then asked for again.
            if (!loadingMore) PAGE++;
            loadingMore = true;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // PAGE goes back to 1 and SIZE to 10, so onList's short-page check compares against 10.
        PAGE = 1;
        SIZE = 10;
        lastPage = false;
        loadingMore = false;
        list.clear();
        homeOutInfoAdapter.notifyDataSetChanged();
        // Turns load-more back on in case an earlier short page ended it.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    /**
     * Row index set by onListener and read later by isContacted and onCallPhone; a tap on another
     * row in between changes which row those callbacks use.
     */
    private int position;

    @Override
    public void onListener(int position, Integer type) {
        this.position = position;
        if (getActivity() == null) return;
        // Returns early when noCallMy is true for the poster's user id.
        if (noCallMy(list.get(position).getUserId())) return;
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity()).builder().setTitle(getString(R.string.xiaoertishi));
        // A row already marked as contacted skips the server check and goes straight to the call
        // dialog; otherwise checkContacted answers through isContacted, with the loading view
        // shown until then.
        if (list.get(position).isHasContacted()) {
            dialog.setMsg(getString(R.string.call_title))
                    .setPositiveButton(getString(R.string.boda), view -> {
                        callPhonePresenter.requestPhoneByRelease(list.get(position).getId());
                    })
                    .setNegativeButton(getString(R.string.quxiao), null).show();
        } else {
            /*检查是否已经联系过*/
            showLoadingView();
            callPhonePresenter.checkContacted(list.get(position).getId().intValue());
        }
    }

    @Override
    public void isContacted(boolean isContacted) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // The server answer carries no index, so the row comes from the stored position.
            if (noCallMy(list.get(position).getUserId())) return;
            if (getActivity() != null) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity()).builder().setTitle(getString(R.string.xiaoertishi));
                if (isContacted) {
                    dialog.setMsg(getString(R.string.call_title));
                } else {
                    // The fee is looked up under the "发起联系外发信息" key from the user's verify status
                    // and a flag: 1 when the user holds a valid bean card, 0 when that flag is
                    // false or null.
                    Integer minCallFee = CommonUtils.getDeductBeanCount("发起联系外发信息",
                            UserSessionManager.getInstance().getUser().getUserVerifyStatus(),
                            UserSessionManager.getInstance()
                                    .getUser()
                                    .getWithValidBeanCard() != null && UserSessionManager.getInstance()
                                    .getUser()
                                    .getWithValidBeanCard() ? 1 : 0
                    );
                    // The message naming the fee appears only for a fee above 0; a null or zero
                    // fee uses the plain call text.
                    if (minCallFee != null && minCallFee > 0) {
                        dialog.setMsg("拨打电话将扣除" + minCallFee + "颗金豆，继续拨打吗？");
                    } else {
                        dialog.setMsg(getString(R.string.call_title));
                    }
                }
                dialog.setPositiveButton(getString(R.string.boda), view -> {
                    callPhonePresenter.requestPhoneByRelease(list.get(position).getId());
                }).setNegativeButton(getString(R.string.quxiao), null).show();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int type, String callPhone) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // Type -1 means a number came back: the row is marked contacted so the next tap skips
            // the server check, the list redraws and the number is dialled. Any other type calls
            // jdbz.
            if (-1 == type) {
                list.get(position).setHasContacted(true);
                homeOutInfoAdapter.notifyDataSetChanged();
                CommonUtils.callPhone(mContext, callPhone);
            } else {
                jdbz();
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
