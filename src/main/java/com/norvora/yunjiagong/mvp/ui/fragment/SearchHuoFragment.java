/*
 * Shows a paged, searchable list of released work and lets the user open an entry or call whoever
 * published it. refresh stores the industry, search text and sort code; onRefresh clears the rows
 * and, after a delay, sets PAGE to 1 and calls initData, which passes the filters with PAGE and
 * SIZE to ReleaseWorkListPresenter. Pages come back through onList, and load-more raises PAGE. A
 * call tap on a row not yet contacted first asks ContactPresenter whether it has been contacted,
 * and the answer in isContacted opens a confirm dialog that may state the gold-bean cost.
 * onListener saves a row index that isContacted, the dialog and onCallPhone all read, so it must
 * run first.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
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
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DelayUtil;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.MessageDialog;
import com.dalmenex.utils.SpUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.recycler.RecyclerAdapter.RecyclerItemClickListener;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPager2HuoActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.HuoInfoTwoAdapter;


import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both the release-work list presenter and the contact presenter, and as the
 * load-more, swipe-refresh and row-action listener, so all of these callbacks arrive at this one
 * instance.
 */
public class SearchHuoFragment extends BaseFragment implements ReleaseWorkListContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, ContactContract.View2, ItemListener {
    HuoInfoTwoAdapter adapter;
    List<HuoBean> list;
    private ContactPresenter callPresenter;
    private ReleaseWorkListPresenter presenter;
    private SwipeRefreshLayout swipeRefresh;
    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private String industry = null;
    /**
     * Sort code sent as the request's sort sign and passed to the pager screen as its sort name.
     */
    private String sortCode = "";
    public String sortSignTitle = "";
    /**
     * Index of the row from the current call request; only onListener sets it.
     */
    private int position;
    /**
     * Becomes true once a page comes back short or empty; onRefresh resets it, and it is passed to
     * the pager screen.
     */
    private boolean lastPage = false;
    private String content = "";
    BasicRule basicRule;

    /**
     * Builds one request from the current page, size and filters; the rows come back later through
     * onList.
     */
    private void initData() {
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setIndustry(industry);
        request.setSearchStr(content);
        request.setSortSign(sortCode);
        presenter.getReleaseWorkList(request);
    }

    private void initViews(View rootView) {
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        progressActivity = rootView.findViewById(R.id.progressActivity);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void hideLoading() {
        // Both indicators are ended because this same callback follows a first load and a
        // load-more alike.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void isContacted(boolean contacted) {
        // The basic rule is read again from storage on each answer, so the dialog shows the cost
        // stored at that moment.
        if (DensityUtil.isNotEmpty(SpUtil.getString(Constants.BASIC_RULE)))
            basicRule = gson.fromJson(SpUtil.getString(Constants.BASIC_RULE), BasicRule.class);
        // The dialog is skipped when noCallMy holds for the row's owner or the fragment is
        // detached.
        if (!noCallMy(list.get(position).getUser().getId().longValue())){
            if (getActivity() != null) {
                MessageDialog dialog = new MessageDialog(getActivity()).create();
                dialog.setTitle(getString(R.string.xiaoertishi));
                // A contacted row gets the plain call prompt; otherwise the text warns that
                // calling deducts gold beans, giving the count from the basic rule when one is
                // stored (a rule value of 5 names 5 beans) and no count otherwise.
                dialog.setMessage(contacted ? getString(R.string.call_title) :
                        basicRule != null ? "拨打电话将扣除" + basicRule.getCallReleasePhoneGoldBeans() + "颗金豆，继续拨打吗？" : "拨打电话将扣除金豆，继续拨打吗？");
                dialog.setPositiveButton(getString(R.string.boda), v -> callPresenter.requestPhoneByRelease((long) list.get(position).getId()));
                dialog.setNegativeButton(getString(R.string.quxiao), null);
                dialog.show();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int ok, String data) {
        // Only a result of -1 marks the saved row as contacted; any other value goes to jdbz.
        if (-1 == ok) {
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
        } else jdbz();
    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing), Constants.EMPTY_TEXT, Constants.EMPTY_SUB_TEXT);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    public void onError() {
        // The retry button on the error view runs a full refresh from page 1.
        progressActivity.showError(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing), Constants.ERROR_TEXT, Constants.ERROR_SUB_TEXT, Constants.ERROR_BUTTON, v -> onRefresh());
    }

    @Override
    protected void onInitView() {
        presenter = new ReleaseWorkListPresenter(getContext(), this);
        callPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        list = new ArrayList<>();
        adapter = new HuoInfoTwoAdapter(getContext(), R.layout.item_huo, list);
        XRecyclerHelper.getInstance().init(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is left to the surrounding SwipeRefreshLayout; the list itself only
        // loads more rows.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setOnItemClickListener(new RecyclerItemClickListener<HuoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HuoBean bean, int position) {
                // Rapid repeat taps and taps while logged out are ignored.
                if (DensityUtil.isFastClick()) return;
                if (toLogin()) return;
                // With fewer than five rows the detail screen opens directly; otherwise all loaded
                // ids, the tapped index and the query state go to the pager screen so it can keep
                // paging.
                if (list.size() < 5) toDetailsHuo(bean);
                else {
                    Intent intent = new Intent(mContext, ViewPager2HuoActivity.class);
                    ViewPagerData data = new ViewPagerData();
                    data.setList(new ArrayList<>());
                    for (HuoBean b : list) data.getList().add((long) b.getId());
                    data.setIndex(position);
                    data.setPage(PAGE);
                    data.setSize(SIZE);
                    data.setLastPage(lastPage);
                    data.setIndustry(industry);
                    data.setSortName(sortCode);
                    data.setSearch(content);
                    data.setOrderClause("update_time desc");
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HuoBean bean, int position) {
                return false;
            }
        });
        adapter.setItemListener(this);

        // The first load uses the host activity's "bean" extra as the search text, with a null
        // industry and an empty sort code.
        refresh(industry, mContext.getIntent().getStringExtra("bean"), sortCode);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<ReleaseWorkResponse> data) {
        List<HuoBean> obj = HuoBean.listOf(data);
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // Example with SIZE 10: an empty first page shows the empty view, while an empty later
        // page or a page of 7 rows marks the list as finished.
        if (obj == null || obj.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (obj.size() < SIZE) onNoMore();
        // Rows whose number matches a row already shown are dropped before appending, so
        // overlapping pages add no duplicates.
        if (obj != null) {
            List<HuoBean> thisList = new ArrayList<>();
            for (HuoBean bean : obj) {
                for (HuoBean bean2 : list) {
                    if (bean.getNo().equals(bean2.getNo())) {
                        thisList.add(bean);
                    }
                }
            }
            obj.removeAll(thisList);
            list.addAll(obj);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListener(int position, Integer type) {
        this.position = position;
        // Rows already marked contacted get the dialog at once; for the others the loading view is
        // shown and the dialog waits for isContacted.
        if (getActivity() != null && !noCallMy(list.get(position).getUser().getId().longValue())) {
            MessageDialog dialog = new MessageDialog(getActivity()).create();
            if (!list.get(position).isHasContacted()) {
                showLoadingView();
                // The answer for this id arrives in isContacted, which uses the saved position to
                // find the row again.
                callPresenter.checkContacted(list.get(position).getId());
            } else {
                dialog.setTitle(getString(R.string.xiaoertishi));
                dialog.setMessage(getString(R.string.call_title));
                dialog.setPositiveButton(getString(R.string.boda), v -> callPresenter.requestPhoneByRelease((long) list.get(position).getId()));
                dialog.setNegativeButton(getString(R.string.quxiao), null);
                dialog.show();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // PAGE is raised inside the delayed task, so it changes only at the moment the request is
        // sent.
        DelayUtil.getInstance().postDelayed(loadTime, () -> {
            PAGE += 1;
            initData();
        });
    }

    public void onNoMore() {
        xRecyclerView.setNoMore(true);
        lastPage = true;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once because the loading view takes over.
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        SIZE = 10;
        lastPage = false;
        // Clearing and notifying first keeps the adapter in step with the emptied list before the
        // new first page arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayUtil.getInstance().postDelayed(refreshTime, () -> {
            PAGE = 1;
            initData();
        });
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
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

    /**
     * Entry point for new filters; earlier rows are dropped and loading starts again at page 1.
     */
    public void refresh(String industry, String search, String sortCode) {
        this.industry = industry;
        content = search;
        this.sortCode = sortCode;
        onRefresh();
    }

    @Override
    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    public void onSeeUp() {

    }
}
