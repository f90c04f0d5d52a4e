/*
 * Shows a refreshable list of ActiveInfo items that the ActivePresenter loads. A refresh, whether
 * from a swipe or from screen setup, empties the list and shows the loading view. After
 * refreshTime it sets PAGE to 1 and sends a request. The presenter answers through onList, which
 * fills the shared list in place, or through onSuccess, which shows the empty view. Tapping an
 * item opens Html3Activity with that item.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.mvp.bean.ActiveInfoRequest;
import com.dalmenex.mvp.presenter.ActivePresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.StatusEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.ActionsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.contract.ActiveInfoListContract;

public class ActionsListActivity extends BaseActivity implements ActiveInfoListContract.View2, SwipeRefreshLayout.OnRefreshListener {


    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private List<ActiveInfo> list;
    private ActivePresenter presenter;
    private ActionsAdapter adapter;
    private ProgressActivity progressActivity;


    /**
     * Asks for page PAGE of SIZE items, filtered by the code of StatusEnum.可用, and hands the
     * request to the presenter. The answer comes back through onList or onSuccess.
     */
    private void initData() {

        ActiveInfoRequest request = new ActiveInfoRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSwiches(StatusEnum.可用.getCode());
        presenter.loadActiveInfos(request);
    }



    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefresh =  findViewById(R.id.swipeRefresh);

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onInitView() {
        presenter = new ActivePresenter(this, this);
        initView();
        initViews();

        setTvTitle("最新活动");

        // The adapter gets this same list instance, so onList and onRefresh change the list in
        // place and then notify the adapter instead of replacing it.
        list = new ArrayList<>();
        XRecyclerHelper.getInstance().initRecyclerView(this, xRecyclerView);
        adapter = new ActionsAdapter(this, R.layout.item_actions, list);
        xRecyclerView.setAdapter(adapter);

        // The XRecyclerView's own pull-to-refresh and load-more are off at setup; the swipeRefresh
        // listener wired below handles refreshing.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.RecyclerItemClickListener<ActiveInfo>() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ActiveInfo bean, int position) {
                return false;
            }

            @Override
            public void onItemClick(ViewGroup parent, View view, ActiveInfo bean, int position) {
                // Opens Html3Activity and passes the tapped ActiveInfo with it.
                intent2Activity(Html3Activity.class, bean);
            }

        });


        setStatusBarPaddingWithPrimaryColor();

        // The first load takes the same path as a user swipe: clear the list, show loading, then
        // request after the delay.
        onRefresh();
    }

    public void launchActivity(Intent intent) {

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<ActiveInfo> list) {

        progressActivity.showContent();

        // Each result replaces the previous contents rather than adding to them, because only the
        // first page is ever requested here.
        this.list.clear();
        this.list.addAll( list);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and progressActivity's loading view shows progress
        // until a result arrives.
        if(swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        // reload the first page after a short delay
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            // initData reads PAGE, so PAGE is reset before the call and every refresh asks for
            // page 1.
            PAGE = 1;
            initData();
        });
    }

    @Override
    public void onSuccess() {

        // Replaces the loading view from onRefresh with an empty-state image, title and
        // description.
        progressActivity.showEmpty(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing),
                Constants.EMPTY_TITLE, Constants.EMPTY_DESCRIPTION);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_view_recycler;
    }

}
