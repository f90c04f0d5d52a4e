/*
 * Lists contact records for the item passed in as the "bean" extra and lets the user call a listed
 * contact. onRefresh resets the page and list, shows the loading state and calls initData.
 * initData picks one of two presenter requests by the intent's "type". onList appends the results
 * and marks the list complete, while onEmpty and onError switch the ProgressActivity to its empty
 * or error view. A row event of type 0 opens a confirm dialog that dials that row's mobile number.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.NewContactsContract;

import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.NewContactsPresenter;
import com.dalmenex.utils.CustomDialog;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ProgressConstants;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CallHistoryAdapter;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryActivity extends BaseActivity
        implements NewContactsContract.ContactsView, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener,
        ItemListener {

    private NewContactsPresenter presenter;
    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private SwipeRefreshLayout swipeRefresh;
    private CallHistoryAdapter adapter;
    private List<UserBean> list;
    private HuoBean bean;
    /**
     * Chosen from the launching intent (default 0) and read only by initData to pick which history
     * request is made.
     */
    private int type;

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefresh = findViewById(R.id.swipeRefresh);
    }

    @Override
    public void hideLoading() {
        // Stops both the pull-refresh and the load-more indicators, whichever one started the
        // request.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing),
                ProgressConstants.EMPTY_TITLE,
                ProgressConstants.EMPTY_CONTENT);
    }

    @Override
    public void onError(String message) {
        // The error view's button reruns onRefresh, which clears the list and requests page 1
        // again.
        progressActivity.showError(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing),
                ProgressConstants.ERROR_TITLE,
                ProgressConstants.ERROR_CONTENT,
                ProgressConstants.ERROR_BUTTON,
                v -> onRefresh());
    }

    @Override
    protected void onInitView() {
        presenter = new NewContactsPresenter(this, this);
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("联系记录");
        // initData reads bean.getId(), so the launching intent must carry a "bean" extra.
        bean = (HuoBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        list = new ArrayList<>();
        adapter = new CallHistoryAdapter(this, R.layout.item_call_history, list);

        XRecyclerHelper.getInstance().init(this, xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is handled by the SwipeRefreshLayout rather than by the list itself.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary);
        // Starts the first load, which follows the same reset path as a manual refresh.
        onRefresh();
        adapter.setItemListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_view_recycler;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<UserBean> bean) {
        // A null result leaves the list and view state unchanged. Otherwise the content view is
        // shown, the rows are appended, and no-more is set because each request asks for up to
        // 1000 rows at once.
        if (bean != null) {
            onSuccess();
            list.addAll(bean);
            adapter.notifyDataSetChanged();
            xRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void onListener(int position, Integer type) {
        // This type parameter hides the field of the same name; it comes from the adapter's row
        // event, and only 0 opens the call dialog.
        if (type == 0) {
            new CustomDialog(this).create()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMessage(getString(R.string.call_title))
                    .setPositiveButton(getString(R.string.boda),
                            view -> DensityUtil.callPhone(this, list.get(position).getMobile()))
                    .setNegativeButton(getString(R.string.quxiao), null)
                    .show();
        }
    }

    @Override
    public void onLoadMore() {
        // After the loadTime delay, the page number is advanced and the next page is requested
        // with the same type-based choice as a refresh.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @Override
    public void onNoMore() {
        xRecyclerView.setNoMore(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, and the ProgressActivity loading view is shown
        // instead until a result arrives.
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        PAGE = 1;
        // SIZE is reset here, while initData passes a fixed 1000 as the size argument.
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();

        progressActivity.showLoading();
        // Load-more is re-enabled on each refresh, after onInitView turned it off, and onList
        // turns paging off again with setNoMore.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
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

    public void initData(){
        // Type 0 calls loadCallHistory; any other value calls loadCallHistoryByType, both with the
        // current PAGE, 1000 and the bean's id.
        if (type==0){
            presenter.loadCallHistory(PAGE,1000,bean.getId());
        }else {
            presenter.loadCallHistoryByType(PAGE,1000,bean.getId());
        }
    }

    @Override
    public void killMyself() {

    }
}
