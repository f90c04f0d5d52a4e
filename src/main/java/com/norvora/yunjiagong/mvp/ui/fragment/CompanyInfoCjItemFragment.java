/*
 * Shows one user's work orders with status 3 as a paged list and lets the viewer ask for a phone
 * contact on a row. onRefresh clears the rows and, after the inherited refreshTime delay, loads
 * page 1 through WorkOrderListPresenter. onLoadMore loads the next page after loadTime, and both
 * answers reach onList, which converts them to HuoBean rows, sets the empty or last-page state and
 * appends only rows not already listed. A call tap goes through onListener, which saves the row
 * index and opens a confirm dialog; the contact callback onCallPhone later reads that saved index.
 * PAGE, SIZE and both delays are inherited state shared by all these paths.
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
import app.contract.WorkOrderListContract;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.utils.listener.ItemListener;

import com.dalmenex.mvp.bean.BasicRule;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.SpUtil;
import com.dalmenex.utils.CustomDialog;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.MultiItemTypeAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.CjInfoTwoAdapter;


import java.util.ArrayList;
import java.util.List;

public class CompanyInfoCjItemFragment extends BaseFragment implements WorkOrderListContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {
    CjInfoTwoAdapter adapter;
    private WorkOrderListPresenter listPresenter;
    /**
     * 基本设置
     */
    BasicRule basicRule;
    private ContactPresenter contactPresenter;
    /**
     * Index of the row whose call button was tapped last. onListener sets it, and onCallPhone and
     * the dialog button read it later, so they act on whatever row sits at that index when they
     * run.
     */
    private int position;
    /**
     * Rows handed to the adapter at construction; the code changes this list in place and then
     * calls notifyDataSetChanged to redraw.
     */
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
        listPresenter = new WorkOrderListPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);

        initViews(mRootView);
        // Arguments are set by newInstance; without them the user id stays 0.
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
        list = new ArrayList<>();
        adapter = new CjInfoTwoAdapter(getContext(), R.layout.item_cj, list);
        XRecyclerHelper.getInstance().initXRecyclerView(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Pull-down belongs to the outer SwipeRefreshLayout, so the list's own pull refresh is off
        // and only its load-more footer calls onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);//设置上拉,下拉的监听
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<HuoBean>() {

            @Override
            public void onItemClick(ViewGroup parent, View view, HuoBean data, int position) {
                if (DensityUtil.isFastClick())
                    return;
                toDetailsCJ(data);


            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HuoBean data, int position) {
                return false;
            }
        });//设置点击事件
        adapter.setItemListener(this);//设置拨打点击事件
    }


    /**
     * Builds the request from the inherited PAGE and SIZE; the status list holds only 3, so only
     * orders with that status code are asked for.
     */
    public void initData() {
        WorkOrderRequest request = new WorkOrderRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setUserId((long) userId);
        request.setStatusList(java.util.Collections.singletonList(3));
        listPresenter.loadWorkOrders(request);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {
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
        // Ends both the refresh and the load-more state of the list so its footer can trigger
        // onLoadMore again, then hides the base loading view.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    /**
     * Returns a new fragment, not this one, with userId in its arguments for onInitView to read;
     * this instance's state is left as it is.
     */
    public CompanyInfoCjItemFragment newInstance(int userId) {
        CompanyInfoCjItemFragment fragment = new CompanyInfoCjItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen refetches page 1, so rows and contacted flags come fresh from
        // the presenter.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, and progressActivity shows the loading state
        // instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // SIZE goes back to 10 rows per page and old rows are cleared before the delayed load, so
        // the loading view replaces stale rows.
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();//清除前面的列表信息
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        // PAGE becomes 1 only when the delayed task runs, right before the request is built.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            PAGE = 1;
            initData();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCallPhone(int contacted, String data) {

        // A value of -1 flags the row at the saved index as contacted and redraws it; any other
        // value opens the prompt from jdbz.
        if ( -1 == contacted) {
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
        } else {
            jdbz();//弹出提示窗
        }
    }

    @Override
    public void isContacted(boolean contacted) {

    }

    public void onSeeUp() {

    }

    @Override
    public void onListener(final int position, Integer id) {
        // The index is saved first because the later callbacks have no other way to find the row.
        // The stored BasicRule is reparsed only when the saved string is non-empty; otherwise the
        // previous value is kept.
        this.position = position;
        /**
         *提示拨打电话
         */
        if (DensityUtil.isNotEmpty(SpUtil.getString(Constants.BASIC_RULE)))
            basicRule = gson.fromJson(SpUtil.getString(Constants.BASIC_RULE), BasicRule.class);
        // The dialog appears only while the fragment has an activity and noCallMy returns false
        // for the id of the row's user.
        if (getActivity() != null && !noCallMy(list.get(position).getUser().getId().longValue())) {
            CustomDialog dialog = new CustomDialog(getActivity()).builder();
            dialog.setTitle(getString(R.string.xiaoertishi));
            dialog.setMsg(getString(R.string.call_title));
            // Confirming sends the saved row's order id to requestPhoneByOrder; cancel just closes
            // the dialog.
            dialog.setPositiveButton(getString(R.string.boda), view -> contactPresenter.requestPhoneByOrder((long) list.get(position).getId()));
            dialog.setNegativeButton(getString(R.string.quxiao), null);
            dialog.show();
        }

    }

    /**
     * 错误视图设置
     */
    @Override
    public void onError(String message) {
        // Only a toast: the list keeps its current view state.
        showMessage(message);
    }

    public void onError() {
        // Full-screen error whose button retries through onRefresh, starting again at page 1.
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
        // PAGE is raised only when the delayed task runs; after page 2 has loaded, for example,
        // this asks for page 3.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();

        });
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<WorkOrderResponse> data) {
        // A null result still reaches onSuccess and then the empty or no-more branch below.
        List<HuoBean> bean = HuoBean.listOf(data);
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // Decided from the page's size before duplicates are dropped: with SIZE 10, a page of 7
        // rows is the last one; 0 rows on page 1 show the empty view, and 0 rows on a later page
        // only end paging.
        if (bean == null || bean.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (bean.size() < SIZE) onNoMore();
        if (bean != null) {
            // Incoming rows whose number equals that of a listed row are dropped; with A and B
            // listed, a page of B and C appends only C. Rows within one page are compared only
            // with listed rows, not with each other.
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
        // Sets the list's no-more state on its footer; onRefresh turns load-more on again before
        // the next page 1 load.
        xRecyclerView.setNoMore(true);
    }
}
