/*
 * Shows a paged list of released work sorted by "HOT_DESC" and lets the user page through it and
 * ask for the publisher's phone number. onRefresh clears the rows and schedules page 1; onLoadMore
 * raises PAGE and fetches the next page; ReleaseWorkListPresenter answers in onList, which sets
 * the view state and appends rows not already shown. The phone flow depends on the row's contacted
 * flag: a contacted row goes straight to a confirmation dialog, while any other row first asks
 * ContactPresenter through checkContacted, whose answer arrives in isContacted. Both steps and
 * onCallPhone read the row index saved in position, so it must be set in onListener first.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.ReleaseWorkListContract;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.utils.listener.ItemListener;

import com.dalmenex.mvp.bean.BasicRule;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.utils.AlertDialogHelper;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.RecyclerItemClicks;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPager2HuoActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.HuoInfoTwoAdapter;


import java.util.ArrayList;
import java.util.List;

public class BillboardHuoFragment extends BaseFragment implements ReleaseWorkListContract.View2, XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {

    private ReleaseWorkListPresenter listPresenter;
    HuoInfoTwoAdapter adapter;
    /**
     * Rows on screen, shared with the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    List<HuoBean> list;
    private SwipeRefreshLayout swipeRefresh;
    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    /**
     * Sent with every list request and passed to the pager.
     */
    private final String sortSign = "HOT_DESC";
    BasicRule basicRule;
    /**
     * Index of the row in the current phone flow, set in onListener and read by isContacted and
     * onCallPhone.
     */
    private int position;
    private ContactPresenter contactPresenter;

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void hideLoading() {
        // Clears both the refresh and load-more indicators.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
        // With nothing listed the error view with retry replaces the loading state; a page that
        // did arrive replaces it right after in onList.
        if (list.isEmpty()) {
            onError();
        }
    }

    @Override
    protected void onInitView() {
        listPresenter = new ReleaseWorkListPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        // The list is created before the adapter that wraps it.
        list = new ArrayList<>();
        adapter = new HuoInfoTwoAdapter(getContext(), R.layout.item_huo, list);
        XRecyclerHelper.getInstance().setup(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh belongs to SwipeRefreshLayout; XRecyclerView only pages on load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        adapter.setOnItemClickListener(new RecyclerItemClicks.RecyclerItemClickListener<HuoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HuoBean item, int position) {
                // Below 5 rows the tap opens the single detail page without the fast-click check;
                // only the pager branch filters quick repeated taps.
                if (list.size() < 5) {
                    toDetailsHuo(item);
                } else {
                    if (DensityUtil.isFastClick())
                        return;
                    if (toLogin())
                        return;
                    Intent intent = new Intent(mContext, ViewPager2HuoActivity.class);
                    // The pager gets the listed ids, the tapped index, PAGE, SIZE, sort and an
                    // order clause on update time, so it can fetch rows beyond those listed.
                    ViewPagerData data = new ViewPagerData();
                    data.setList(new ArrayList<Long>());
                    for (HuoBean bean : list) {
                        data.getList().add((long) bean.getId());
                    }
                    data.setIndex(position);
                    data.setPage(PAGE);
                    data.setSize(SIZE);
                    data.setSortName(sortSign);
                    data.setOrderClause("update_time desc");
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HuoBean item, int position) {
                return false;
            }
        });

        adapter.setItemListener(this);

        // Loads page 1 right after setup.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<ReleaseWorkResponse> data) {
        List<HuoBean> params = HuoBean.listOf(data);
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // With SIZE 10, 0 rows on page 1 shows the empty view; 0 rows on a later page, or 4 rows
        // on any page, ends load-more.
        if (params == null || params.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (params.size() < SIZE) onNoMore();
        if (null != params) {
            // drop items that are already shown (same no)
            List<HuoBean> list = new ArrayList<>();
            for (HuoBean bean : params) {
                for (HuoBean obj : this.list) {
                    if (bean.getNo().equals(obj.getNo())) {
                        list.add(bean);
                    }
                }
            }
            params.removeAll(list);
            this.list.addAll(params);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int type, String data) {
        // -1 means the number was granted, so the saved row is flagged contacted and the next tap
        // skips the contact check; other types go to jdbz.
        if (-1 == type) {
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
        } else {
            jdbz();
        }
    }

    @Override
    public void isContacted(boolean flag) {
        // The rule is loaded from preferences on each answer, so the prompt shows the current
        // gold-bean count.
        if (DensityUtil.isNotEmpty(PreferenceUtil.get(Constants.BASIC_RULE_KEY))) {
            basicRule = gson.fromJson(PreferenceUtil.get(Constants.BASIC_RULE_KEY), BasicRule.class);
        }
        // Answer to checkContacted from onListener; position still names the row tapped there.
        if (!noCallMy(list.get(position).getUser().getId().longValue())) {
            if (null != getActivity()) {
                AlertDialogHelper dialog = new AlertDialogHelper(getActivity()).build();
                dialog.setTitle(getString(R.string.xiaoertishi));
                // flag true shows the plain call prompt; otherwise a deduction prompt shows
                // basicRule's gold-bean count, or a prompt without a count while no rule is
                // stored.
                dialog.setMessage(flag ? getString(R.string.call_title)
                        : (null == basicRule) ? "拨打电话将扣除金豆，继续拨打吗？"
                                : "拨打电话将扣除" + basicRule.getCallReleasePhoneGoldBeans()
                                        + "颗金豆，继续拨打吗？");
                dialog.setPositiveButton(getString(R.string.boda), v -> {
                    contactPresenter.requestPhoneByRelease((long) list.get(position).getId());
                });
                dialog.setNegativeButton(getString(R.string.quxiao), null);
                dialog.show();
            }
        }
    }

    public void onSeeUp() {

    }

    @Override
    public void onListener(final int params, Integer type) {
        // Saved first because isContacted and onCallPhone answer later for this row.
        position = params;
        if (null != getActivity()) {
            if (!noCallMy(list.get(params).getUser().getId().longValue())) {
                AlertDialogHelper dialog = new AlertDialogHelper(getActivity()).build();
                // An uncontacted row needs a server check before the dialog; the loading view
                // covers the wait until isContacted answers.
                if (!list.get(params).isHasContacted()) {
                    showLoadingView();
                    contactPresenter.checkContacted(list.get(params).getId());
                } else {
                    // An already contacted row is confirmed directly with the plain call prompt.
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage(getString(R.string.call_title));
                    dialog.setPositiveButton(getString(R.string.boda), v ->
                            contactPresenter.requestPhoneByRelease((long) list.get(params).getId()));
                    dialog.setNegativeButton(getString(R.string.quxiao), null);
                    dialog.show();
                }
            }
        }
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing),
                Constants.EMPTY_TEXT, Constants.EMPTY_TIP);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    public void onError() {
        // Error view with a retry button that restarts from page 1.
        progressActivity.showError(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing),
                Constants.ERROR_TEXT, Constants.ERROR_TIP, Constants.ERROR_BUTTON, v -> {
                    onRefresh();
                });
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            // PAGE is raised before initData so the request carries the next page, and it is not
            // lowered afterward; the next load-more asks for the page after it.
            PAGE += 1;
            initData();
        });
    }

    public void onNoMore() {
        // Blocks load-more; onRefresh enables loading again.
        xRecyclerView.setNoMore(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Stops the swipe spinner, since the loading view replaces it.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A refresh resets SIZE to 10 and empties the list before reloading.
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            // PAGE goes back to 1 only inside the delayed task, just before the request is built.
            PAGE = 1;
            initData();
        });
    }

    public void initData() {
        // Uses the current PAGE and SIZE; the presenter replies in onList.
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSortSign(sortSign);
        listPresenter.getReleaseWorkList(request);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler_item;
    }

}
