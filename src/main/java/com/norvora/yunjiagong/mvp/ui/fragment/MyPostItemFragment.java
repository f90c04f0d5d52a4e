/*
 * Shows the signed-in user's own posts for one status group as a paged list with pull-to-refresh
 * and load-more, leaving the adapter, the request and the row actions to subclasses. onInitView
 * reads the "state" argument and wires the XRecyclerView to this fragment as its loading listener.
 * onResume and each presenter completion callback go through onRefresh, which resets PAGE to 1,
 * empties list and requests the first page. onLoadMore raises PAGE and requests again. Each page
 * comes back through onList, which appends to list, the rows that onListener indexes by tap
 * position.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;

import com.dalmenex.mvp.bean.GetFailureReasonRequest;
import com.dalmenex.mvp.presenter.WorkPresenter;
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
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;

import app.contract.WorkReleaseMvp;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 我发的承接 / 我发的活共用的列表页：按状态分页列出自己发的信息（state 3 进行中，1 审核中，4 已结束），
 * 下拉刷新、加载更多；行内操作由子类的 onItem 处理。
 */
public abstract class MyPostItemFragment<T> extends BaseFragment implements WorkReleaseMvp.WorkReleaseView, XRecyclerView.LoadingListener, FragmentCallback {

    private XRecyclerView xRecyclerView;
    private BaseRecyclerAdapter<T> adapter;
    protected final List<T> list = new ArrayList<>();
    protected WorkPresenter workPresenter;
    /**
     * Stays 3 when the fragment has no arguments.
     */
    protected int state = 3;

    /** 列表的 Adapter，已设好 state 与行内回调（this） */
    protected abstract BaseRecyclerAdapter<T> newAdapter();

    /** 取第 PAGE 页（每页 SIZE 条）userIdList 所发、状态在 statusList 里的信息，结果回到 onList */
    protected abstract void loadList(List<Long> userIdList, List<Integer> statusList);

    /** 行内操作 type 作用于 bean */
    protected abstract void onItem(T bean, int type);

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    /** 子类先建好列表的 Presenter 再调用 */
    @Override
    protected void onInitView() {
        workPresenter = new WorkPresenter(getContext(), this);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when "state" is absent, and 0 falls into the ended group (4 to
            // 8) in statusList.
            state = getArguments().getInt("state");
        }
        xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
        // The adapter is built after state is read, so subclasses can use state in newAdapter.
        adapter = newAdapter();
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
    }

    /**
     * 进行中取 3；审核中取 1、2（审核中与已拒绝）；已结束取 4 至 8。
     */
    private List<Integer> statusList() {
        if (state == 3) return Collections.singletonList(3);
        if (state == 1) return Arrays.asList(1, 2);
        // Any state other than 3 or 1 lands here, so state 2 or 0 also asks for 4, 5, 6, 7 and 8.
        return Arrays.asList(4, 5, 6, 7, 8);
    }

    private void initData() {
        // The request is always filtered by a one-element list holding the current user's id.
        loadList(Collections.singletonList(UserSessionManager.getInstance().getUser().getId().longValue()), statusList());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<T> data) {
        // The view is touched only after the refreshTime delay.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page ends paging: with SIZE 10, a page of 7 rows or a null result sets
            // no-more.
            if (data == null || data.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Rows are appended, so a fresh load relies on onRefresh having cleared list first.
            if (data != null) list.addAll(data);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onListener(int position, Integer type) {
        // Taps that come too quickly after the previous one are dropped.
        if (CommonUtils.isFastClick()) return;
        onItem(list.get(position), type);
    }

    /** 小二提示框：确认后执行 action */
    protected void confirm(String message, Runnable action) {
        // The cancel button has no listener and only closes the dialog.
        new AlertDialogBuilder(mContext).create().setTitle(getString(R.string.xiaoertishi)).setMessage(message)
                .setPositiveButton(getString(R.string.confirm), v -> action.run())
                .setNegativeButton(getString(R.string.cancel), null).show();
    }

    /** 查询审核失败原因的请求 */
    protected GetFailureReasonRequest reasonRequest(Long id, WorkInfoTypeEnum type) {
        GetFailureReasonRequest request = new GetFailureReasonRequest();
        request.setWorkInfoId(id);
        request.setWorkInfoType(type.getCode());
        return request;
    }

    @Override
    public void onReason(String reason) {
        // Shows the rejection reason in a one-button dialog after the refreshTime delay.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () ->
                new AlertDialogBuilder(mContext).create().setTitle("审核失败原因").setMessage(reason).setPositiveButton("我知道了", null).show());
    }

    @Override
    public void onUpdateDone() {
        // Any finished change reloads the list from the first page.
        onRefresh();
    }

    @Override
    public void onReleaseWork() {
        onRefresh();
    }

    @Override
    public void offReleaseWork() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // PAGE is raised inside the delayed task, just before the request reads it.
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        PAGE = 1;
        SIZE = 10;
        // Old rows are removed and the adapter told before the new first page is requested, so the
        // two sets of rows are not mixed.
        list.clear();
        adapter.notifyDataSetChanged();
        // Loading more is switched on for the new list.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1.
        onRefresh();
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
        ToastUtils.show(message);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void killMyself() {
    }
}
