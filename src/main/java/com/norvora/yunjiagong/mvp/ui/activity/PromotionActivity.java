/*
 * Shows a paged list of promotion entries with pull-to-refresh and load-more, and opens a detail
 * screen when an item is tapped. onRefresh and onLoadMore set the paging counters PAGE and SIZE,
 * which are not declared in this class, and then call initData to send a request to the presenter.
 * The presenter answers through onList, which merges the page into the shared list that backs the
 * adapter. Views and the adapter must exist before onRefresh runs, because onRefresh notifies the
 * adapter straight away.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.mvp.bean.ActiveInfoRequest;
import com.dalmenex.mvp.presenter.ActivePresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.StatusEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.ActionsAdapter;

import app.contract.ActiveInfoListContract;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends BaseActivity implements ActiveInfoListContract.View2, XRecyclerView.LoadingListener {

    private XRecyclerView xRecyclerView;
    private ActionsAdapter actionsAdapter;
    private ActivePresenter promotionPresenter;
    /**
     * Holds every row the adapter shows. onRefresh empties it and onList appends to it, and each
     * change is followed by notifyDataSetChanged.
     */
    private final List<ActiveInfo> list = new ArrayList<>();

    @Override
    protected void onInitView() {
        promotionPresenter = new ActivePresenter(this, this);
        initView();
        initViews();
        setTvTitle("最新活动");
        setStatusBarPaddingWithPrimaryColor();
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        actionsAdapter = new ActionsAdapter(this, R.layout.item_actions, list);
        xRecyclerView.setAdapter(actionsAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        actionsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ActiveInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ActiveInfo bean, int position) {
                // Passes the tapped ActiveInfo on to Html3Activity.
                intent2Activity(Html3Activity.class, bean);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ActiveInfo bean, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Loads the first page. This call must follow setAdapter, since onRefresh calls
        // notifyDataSetChanged on actionsAdapter.
        onRefresh();
    }

    private void initData() {
        ActiveInfoRequest queryActivityInfo = new ActiveInfoRequest();
        // Uses whatever page and size onRefresh or onLoadMore last set, so a request after
        // load-more asks for the next page.
        queryActivityInfo.setPage(PAGE);
        queryActivityInfo.setSize(SIZE);
        queryActivityInfo.setSwiches(StatusEnum.可用.getCode());
        promotionPresenter.loadActiveInfos(queryActivityInfo);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_view_recycler;
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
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
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<ActiveInfo> list) {
        // Applies the page after the refreshTime delay. Inside this lambda, list is the incoming
        // page and this.list is the displayed rows.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
            // A short page means no more data. With SIZE 10, a page of 7 items turns off further
            // loading. The size is counted before duplicates are removed.
            if (list.size() < SIZE) {
                xRecyclerView.setNoMore(true);
            }

            // From page 2 on, incoming items whose id is already shown are dropped. If page 2
            // brings 10 items and 2 of their ids are on screen, only 8 are appended.
            if (PAGE > 1) {
                List<ActiveInfo> collect = new ArrayList<>();
                for (ActiveInfo o : list) {
                    for (ActiveInfo s : this.list) {
                        if (o.getId().equals(s.getId())) {
                            collect.add(o);
                        }
                    }
                }
                // Removes the duplicates from the incoming page, not from the displayed rows.
                list.removeAll(collect);
            }
            this.list.addAll(list);
            actionsAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // Increments the page inside the delayed task, right before the request, so the
            // request carries the new number.
            PAGE++;
            initData();
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        PAGE = 1;
        SIZE = 10;
        // Clears the old rows and notifies the adapter at once, so stale entries do not stay
        // visible while page 1 loads.
        list.clear();
        actionsAdapter.notifyDataSetChanged();
        // Turns load-more back on after a refresh.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

}
