/*
 * Shows one user's items from ReleaseWorkListPresenter with status 3 as a paged list and runs a
 * two-step call flow for each row. onRefresh clears the rows and, after refreshTime, asks for page
 * 1; onLoadMore asks for later pages after loadTime. onList converts each answer to HuoBean rows,
 * sets the view state and appends rows with new numbers. A call tap in onListener saves the row
 * index: a row not yet flagged as contacted is first checked through checkContacted, whose answer
 * in isContacted builds the dialog, while a flagged row gets the dialog at once. onCallPhone flags
 * the row when it receives -1.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.CustomDialog;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.SpUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.MultiItemTypeAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.HuoInfoTwoAdapter;


import java.util.ArrayList;
import java.util.List;

public class CompanyInfoHuoItemFragment extends BaseFragment implements ReleaseWorkListContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {
    HuoInfoTwoAdapter adapter;
    private ReleaseWorkListPresenter listPresenter;
    private ContactPresenter contactPresenter;
    /**
     * 基本设置
     */
    BasicRule basicRule;
    /**
     * Row index saved by onListener; isContacted, onCallPhone and the dialog buttons all read it
     * later, so they act on the row at that index when they run.
     */
    private int position;
    List<HuoBean> list;
    /**
     * Stays 0 unless the arguments carry userId, and is sent as the request's user id.
     */
    private int userId = 0;
    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler_item;
    }

    private void initViews(View rootView) {
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        progressActivity = rootView.findViewById(R.id.progressActivity);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
    }

    @Override
    protected void onInitView() {
        listPresenter = new ReleaseWorkListPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
        list = new ArrayList<>();
        adapter = new HuoInfoTwoAdapter(getContext(), R.layout.item_huo, list);
        XRecyclerHelper.getInstance().initXRecyclerView(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Only the list's load-more footer is active; pull-down goes to the SwipeRefreshLayout.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);//设置上拉,下拉的监听
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<HuoBean>() {

            @Override
            public void onItemClick(ViewGroup parent, View view, HuoBean data, int position) {
                toDetailsHuo(data);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HuoBean data, int position) {
                return false;
            }
        });//设置点击事件
        adapter.setItemListener(this);//设置拨打点击事件
    }

    /**
     * Request for the current PAGE and SIZE, with a status list holding only 3.
     */
    public void initData() {
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setUserId((long) userId);
        request.setStatusList(java.util.Collections.singletonList(3));
        listPresenter.getReleaseWorkList(request);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {
        // Reloads from page 1 instead of closing anything.
        onRefresh();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showLoading() {
        showLoadingView();

    }

    @Override
    public void hideLoading() {
        // Ends the refresh and load-more states so the footer can load again, then hides the base
        // loading view.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    /**
     * Returns a new fragment with userId in its arguments for onInitView; this instance keeps its
     * own state.
     */
    public CompanyInfoHuoItemFragment newInstance(int userId) {
        CompanyInfoHuoItemFragment fragment = new CompanyInfoHuoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen refetches page 1, so the contacted flags come fresh from the
        // presenter.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Rows are cleared and SIZE is reset to 10 at once; PAGE is set to 1 only when the delayed
        // task runs.
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();//清除前面的列表信息
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            PAGE = 1;
            initData();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCallPhone(int contacted, String data) {

        // A value of -1 flags the row at the saved index as contacted, so the next tap on it skips
        // checkContacted in onListener; any other value opens the jdbz prompt.
        if ( -1 == contacted) {
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
        } else {
            jdbz();//弹出提示窗
        }
    }

    @Override
    public void isContacted(boolean contacted) {
        // Reached after checkContacted, using the index saved in onListener. The stored BasicRule
        // is reparsed when the saved string is non-empty; otherwise the last parsed rule, or null,
        // is kept.
        if(DensityUtil.isNotEmpty(SpUtil.getString(Constants.BASIC_RULE)))
            basicRule = gson.fromJson(SpUtil.getString(Constants.BASIC_RULE), BasicRule.class);
        if (!noCallMy(list.get(position).getUser().getId().longValue()) && getActivity()!=null) {
            CustomDialog dialog = new CustomDialog(getActivity()).builder();
            dialog.setTitle(getString(R.string.xiaoertishi));
            // A contacted row gets the plain call prompt. Otherwise the text names the gold-bean
            // cost from basicRule, for example 2 when getCallReleasePhoneGoldBeans returns 2, or
            // uses a wording without the number when no rule was ever parsed.
            dialog.setMsg(contacted ? getString(R.string.call_title) : basicRule != null ? "拨打电话将扣除" + basicRule.getCallReleasePhoneGoldBeans() + "颗金豆，继续拨打吗？" : "拨打电话将扣除金豆，继续拨打吗？");
            // Confirming sends the saved row's id to requestPhoneByRelease.
            dialog.setPositiveButton(getString(R.string.boda), view -> contactPresenter.requestPhoneByRelease((long) list.get(position).getId()));
            dialog.setNegativeButton(getString(R.string.quxiao), null);
            dialog.show();
        }
    }

    public void onSeeUp() {

    }

    @Override
    public void onListener(final int position, Integer id) {
        // The index is saved first because the later callbacks have no other way to find the row.
        this.position = position;
        /**
         *提示拨打电话
         */
        if (getActivity() != null && !noCallMy(list.get(position).getUser().getId().longValue())) {
            // Reached only while the fragment has an activity and noCallMy returns false for the
            // id of the row's user.
            CustomDialog dialog = new CustomDialog(getActivity()).builder();
            // A row not yet flagged shows the loading view and asks the presenter first, and the
            // dialog then comes from isContacted. A flagged row gets the plain prompt right away.
            if (!list.get(position).isHasContacted()) {
                showLoadingView();
                contactPresenter.checkContacted(list.get(position).getId());
            } else {
                dialog.setTitle(getString(R.string.xiaoertishi));
                dialog.setMsg(getString(R.string.call_title));
                dialog.setPositiveButton(getString(R.string.boda), view -> contactPresenter.requestPhoneByRelease((long) list.get(position).getId()));
                dialog.setNegativeButton(getString(R.string.quxiao), null);
                dialog.show();
            }
        }
    }

    /**
     * 错误视图设置
     */
    @Override
    public void onError(String message) {
        showMessage(message);
    }

    public void onError() {
        // Error view whose button restarts from page 1 via onRefresh.
        progressActivity.showError(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing), Constants.ERROR_TITLE, Constants.ERROR_CONTENT, Constants.ERROR_BUTTON, view -> {
            onRefresh();
        });
    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing), Constants.EMPTY_TITLE, Constants.EMPTY_CONTENT);
        progressActivity.updateEmptyState();
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    @Override
    public void onLoadMore() {
        // PAGE goes up only when the delayed task runs, for example from page 2 to 3.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();

        });
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<ReleaseWorkResponse> data) {
        List<HuoBean> bean = HuoBean.listOf(data);
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // Page-size test before duplicates are dropped: with SIZE 10, 9 rows end paging; an empty
        // page 1 shows the empty view, and an empty later page only ends paging.
        if (bean == null || bean.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (bean.size() < SIZE) onNoMore();
        if (bean != null) {
            // Rows whose number matches one already listed are dropped; with X and Y listed, a
            // page of Y and Z appends only Z. Rows within one page are not compared with each
            // other.
            List<HuoBean> remove = new ArrayList<>();
            for (HuoBean bean1 : bean) {//删除重复列表
                for (HuoBean list1 : list) {
                    if (bean1.getNo().equals(list1.getNo())) {
                        remove.add(bean1);
                    }
                }
            }
            bean.removeAll(remove);
            list.addAll(bean);
            adapter.notifyDataSetChanged();
        }

    }

    public void onNoMore() {
        // Marks the list footer finished; onRefresh turns load-more on again.
        xRecyclerView.setNoMore(true);
    }

}
