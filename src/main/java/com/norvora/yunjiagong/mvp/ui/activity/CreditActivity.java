/*
 * Shows the user's reputation score above a paged list of log entries, refreshed with a swipe
 * gesture and extended by scrolling to the bottom. onResume calls onRefresh, which resets PAGE to
 * 1, clears the list and asks LogPresenter for the first page through initData. Each page arrives
 * in onList, which after a refreshTime delay appends it and stops further loading once a page
 * comes back shorter than SIZE. onLoadMore is reached both from XRecyclerView and from the
 * NestedScrollView hitting bottom, and bumps PAGE before fetching. PAGE, SIZE and refreshTime are
 * inherited from BaseActivity.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.mvp.presenter.LogPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CreditAdapter;
import com.norvora.yunjiagong.utils.AdvanceSwipeRefreshLayout;

import app.contract.LogListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 信誉度
 */
public class CreditActivity extends BaseActivity implements LogListContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener {

    private LogPresenter logPresenter;
    private CreditAdapter adapter;
    /**
     * Handed to CreditAdapter at construction; onList appends to it and onRefresh clears it, each
     * followed by notifyDataSetChanged.
     */
    private List<LogBean> list;

    private TextView tvNum;
    private XRecyclerView xRecyclerView;
    private AdvanceSwipeRefreshLayout swipeRefresh;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;

    private void initViews() {
        tvNum = findViewById(R.id.tvNum);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        appBarLayout = findViewById(R.id.appBarLayout);
        nestedScrollView = findViewById(R.id.scrollView);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    public void initData() {
        // SIZE is reset to 15 on every request; onList treats a page of, say, 9 entries as the
        // last one, while 15 allows another load.
        SIZE = 15;
        // The third argument, 3, is passed unchanged for every page.
        logPresenter.loadLogs(PAGE, SIZE, 3);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_credit;
    }

    @Override
    protected void onInitView() {
        logPresenter = new LogPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("信誉度");

        list = new ArrayList<>();
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        adapter = new CreditAdapter(this, R.layout.item_wallet, list);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh comes from swipeRefresh instead; the recycler only supplies load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        // With nested scrolling off, the enclosing NestedScrollView does the scrolling, which is
        // why its scroll listener below also calls onLoadMore.
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setLoadingListener(this);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        // While the app bar is partly collapsed its top is negative (for example -40), so the
        // swipe layout does not claim the drag as a refresh until the bar is fully expanded.
        swipeRefresh.setOnPreInterceptTouchEventDelegate(new AdvanceSwipeRefreshLayout.OnPreInterceptTouchEventDelegate() {
            @Override
            public boolean shouldDisallowInterceptTouchEvent(MotionEvent ev) {
                return appBarLayout.getTop() < 0;
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //判断 scrollY == 空间差 时，表示已经到了底部，这时我们可以执行下拉更多操作
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //底部了，可以下拉加载更多操作
                    onLoadMore();
                }
            }
        });
        // Both the user and the score may be null; in either case tvNum keeps the text from the
        // layout.
        if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().getReputationScore() != null)
            tvNum.setText(String.valueOf(UserSessionManager.getInstance().getUser().getReputationScore()));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<LogBean> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page means the server has no more rows, so the footer is closed and further
            // load-more is blocked.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // this.list is the adapter's list; the parameter of the same name is only the new
            // page.
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // PAGE is advanced inside the delayed callback, so the next page is requested only
            // after refreshTime has passed.
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is dismissed at once; progress during the request is shown through
        // showLoading instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        // Load-more is turned back on for the fresh first page.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        xRecyclerView.setFocusable(false);
        // Refreshing here reloads page 1 every time the screen returns to the foreground,
        // including the first time it opens.
        onRefresh();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

}
