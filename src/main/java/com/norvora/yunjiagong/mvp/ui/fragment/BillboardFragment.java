/*
 * Shows a paged list of strings with pull-to-refresh and load-more, backed by PageListPresenter.
 * onRefresh resets PAGE to 1, empties the shared list and requests the first page. onLoadMore
 * waits loadTime, increments PAGE and requests the next page. Each onList call waits refreshTime,
 * stops both spinners, appends the page and marks the end when the page is short. PAGE, SIZE,
 * refreshTime and loadTime are inherited from BaseFragment.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalmenex.mvp.presenter.PageListPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.BillboardSAdapter;

import app.contract.StringListContract;

import java.util.ArrayList;
import java.util.List;

public class BillboardFragment extends BaseFragment implements XRecyclerView.LoadingListener, StringListContract.View2 {

    private PageListPresenter billPresenter;
    private XRecyclerView xRecyclerView;
    private BillboardSAdapter adapter;

    /**
     * Shared with BillboardSAdapter. Pages are appended here and cleared only on refresh.
     */
    private final List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    public void initData() {
        // Requests whatever page PAGE currently holds, 20 items at a time.
        billPresenter.loadPageList(PAGE, 20);
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        billPresenter = new PageListPresenter(getContext(), this);
        initViews(mRootView);
        adapter = new BillboardSAdapter(getContext(), R.layout.item_bill_board_ss, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        // The first load goes through the same reset path as a pull-to-refresh.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<String> resultList) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
            // A page shorter than SIZE means there are no further pages. For example, with SIZE
            // 20, a page of 7 disables load-more.
            if (resultList.size() < SIZE) {
                xRecyclerView.setNoMore(true);
            }
            list.addAll(resultList);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // PAGE is raised only when the delayed task runs, just before the request that uses
            // it.
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Clearing and notifying before the request removes stale rows at once, and resetting to
        // page 1 makes the next onList start the list over.
        PAGE = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess() {

    }
}
