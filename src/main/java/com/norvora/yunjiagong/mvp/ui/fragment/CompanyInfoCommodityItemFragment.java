/*
 * Shows a seller's commodities as a paged list with swipe refresh and load more, requested with
 * status 2 and the fragment's user id as seller id. onRefresh resets the views and, after the
 * inherited refreshTime delay, loads page 1 through CommodityListPresenter. onLoadMore asks for
 * the next page after loadTime, and each answer reaches onCommodityList, which sets the content,
 * empty or last-page state and appends only commodities with a new id. A tap on a row opens its
 * detail screen, and both onInitView and onResume start a refresh.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.CommodityListContract;

import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.recycler.MultiItemTypeAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.CommodityListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoCommodityItemFragment extends BaseFragment implements CommodityListContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener {
    CommodityListAdapter adapter;
    private CommodityListPresenter homeMallPresenter;
    /**
     * Rows given to the adapter; changed in place and then redrawn with notifyDataSetChanged.
     */
    List<CommodityResponse> list;
    private int userId = 0;
    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Extra empty layout; onRefresh, onError and onSuccess all hide it and make progressActivity
     * visible.
     */
    private LinearLayout allEmpty;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_company_info_commodity;
    }

    private void initViews(View rootView) {
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        progressActivity = rootView.findViewById(R.id.progressActivity);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        allEmpty = rootView.findViewById(R.id.allEmpty);
    }

    @Override
    protected void onInitView() {
        homeMallPresenter = new CommodityListPresenter(getContext(), this);
        initViews(mRootView);
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
        }
        list = new ArrayList<>();
        XRecyclerHelper.getInstance().initXRecyclerView(getContext(), xRecyclerView);
        adapter = new CommodityListAdapter(getContext(), R.layout.item_commodity, list);
        xRecyclerView.setAdapter(adapter);
        // Pull-down belongs to the outer SwipeRefreshLayout, so only the list's load-more footer
        // calls back into onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);//设置上拉,下拉的监听
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommodityResponse>() {

            @Override
            public void onItemClick(ViewGroup parent, View view, CommodityResponse data, int position) {

                toDetailsCommodity(data);

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommodityResponse data, int position) {
                return false;
            }
        });//设置点击事件

        // Starts the first load as soon as the views are ready; onResume calls onRefresh as well.
        onRefresh();

    }

    public void initData() {
        DensityUtil.log("initData:state==" + userId);
        // The request always carries status 2 and the user id as seller id; only page and size
        // change between calls.
        int state = 2;
        CommodityRequest request = new CommodityRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSellerId((long) userId);
        request.setStatus((short) state);
        homeMallPresenter.loadCommodityList(request);
    }

    /**
     * Returns a new fragment with userId in its arguments for onInitView; this instance is left
     * unchanged.
     */
    public CompanyInfoCommodityItemFragment newInstance(int userId) {
        CompanyInfoCommodityItemFragment fragment = new CompanyInfoCommodityItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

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
        // Ends both list states so load-more can fire again, then hides the base loading view.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }


    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Makes progressActivity visible again and hides the extra empty layout before the loading
        // state is shown.
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        // Page size returns to 10 and old rows are cleared now; PAGE is set to 1 only inside the
        // delayed task.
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

    /**
     * 错误视图设置
     */
    @Override
    public void onError(String message) {
        showMessage(message);
    }

    public void onError() {
        allEmpty.setVisibility(View.GONE);
        progressActivity.setVisibility(View.VISIBLE);
        // The error view needs a context for its drawable, so it is skipped when getContext()
        // returns null, as for an answer arriving after the fragment is detached.
        if (getContext()!=null) {
            progressActivity.showError(ContextCompat.getDrawable(getContext(), R.mipmap.bg_biaoqing), Constants.ERROR_TITLE, Constants.ERROR_CONTENT, Constants.ERROR_BUTTON, view -> {
                onRefresh();
            });
        }
    }

    public void onEmpty() {
        // Same context guard as onError: without a context, no empty view is drawn.
        if (getContext() != null) {
            progressActivity.showEmpty(ContextCompat.getDrawable(getContext(), R.mipmap.bg_biaoqing), Constants.EMPTY_TITLE, Constants.EMPTY_CONTENT);
        }
    }

    @Override
    public void onSuccess() {
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        progressActivity.showContent();
    }

    @Override
    public void onLoadMore() {
        // PAGE goes up when the delayed task runs, for example from 1 to 2 after the first page.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();

        });
    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCommodityList(List<CommodityResponse> bean) {
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // Judged on the raw page size: with SIZE 10, 4 items end paging, none on page 1 gives the
        // empty view, and none on a later page only ends paging.
        if (bean == null || bean.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (bean.size() < SIZE) onNoMore();
        if (bean != null) {
            // Items whose id equals one already listed are dropped; with ids 5 and 6 listed, a
            // page of 6 and 7 appends only 7. The ids are compared with equals, not ==.
            List<CommodityResponse> remove = new ArrayList<>();
            for (CommodityResponse bean1 : bean) {//删除重复列表
                for (CommodityResponse list1 : list) {
                    if (bean1.getId().equals(list1.getId())) {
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
        // Marks the list footer finished; onRefresh turns load-more on again for the next page 1.
        xRecyclerView.setNoMore(true);
    }
}
