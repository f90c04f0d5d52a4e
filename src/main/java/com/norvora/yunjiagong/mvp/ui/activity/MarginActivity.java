/*
 * Shows the user's deposit balance and frozen deposit, with a paged log list below and buttons to
 * recharge or withdraw. Paging uses the inherited PAGE and SIZE fields: onRefresh resets to page
 * one, onLoadMore advances a page after a delay, and onList appends each result and stops loading
 * more when a page comes back short. onResume refreshes the list and rereads both amounts from the
 * cached session user. Withdrawal first requires personal verification, then loads the bank card,
 * and onBankCard either prompts the user to add a card or opens the withdraw screen with it.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.mvp.presenter.CashApplyPresenter;
import com.dalmenex.mvp.presenter.LogPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MarginAdapter;

import app.contract.BankCardMvp;
import app.contract.LogListContract;

import java.util.ArrayList;
import java.util.List;

public class MarginActivity extends BaseActivity implements LogListContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, BankCardMvp.BankCardView {

    private TextView tvMoney;
    private TextView tvDJMoney;
    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private MarginAdapter adapter;

    /**
     * Backing list shared with the adapter; it is appended to in onList and cleared in onRefresh,
     * never replaced.
     */
    private List<LogBean> list;
    private LogPresenter logPresenter;
    private CashApplyPresenter bankCardPresenter;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_margin;
    }

    @Override
    protected void onInitView() {
        logPresenter = new LogPresenter(this, this);
        bankCardPresenter = new CashApplyPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("保证金");
        list = new ArrayList<>();
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        adapter = new MarginAdapter(this, R.layout.item_margin, list);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh on the list is turned off because swipeRefresh handles refreshing; the
        // list itself only loads more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    private void initViews() {
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvDJMoney = (TextView) findViewById(R.id.tvDJMoney);
        TextView tvRecharge = (TextView) findViewById(R.id.tvRecharge);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Unverified users are sent to verification; verified users trigger a bank card lookup
        // whose result arrives in onBankCard.
        findViewById(R.id.tvWithdraw).setOnClickListener(v -> {
            if (!personVerified()) {
                userGr();
            } else {
                bankCardPresenter.loadBankCard();
            }
        });
        tvRecharge.setOnClickListener(view -> intent2Activity(RechargeMarginActivity.class));
    }

    public void initData() {
        // SIZE is set before every request because onList compares each page's size against it to
        // detect the last page.
        SIZE = 20;
        logPresenter.loadLogs(PAGE, SIZE, 4);
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE += 1;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once; the list's own refreshComplete is called later in
        // onList.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // PAGE is reset before initData so the request asks for page one; clearing and notifying
        // removes old rows first, and load-more is enabled again because a previous short page may
        // have set noMore.
        PAGE = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        xRecyclerView.setFocusable(false);
        // Refreshes the list each time the screen returns to the foreground, for example after
        // recharging.
        onRefresh();
        // Both amounts come from the cached session user, not from a presenter call, and are only
        // shown when the user and its balanceMoney are non-null.
        if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().getBalanceMoney() != null) {
            tvMoney.setText(CommonUtils.formatMoney(UserSessionManager.getInstance().getUser().getDepositCount()));
            tvDJMoney.setText(CommonUtils.formatMoney(UserSessionManager.getInstance().getUser().getDepositFrozenCount()));
        }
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
    public void showMessage(String messsge) {
        ToastUtils.showToast(messsge);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<LogBean> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // With SIZE 20, a page of 13 logs marks the list as having no more, while exactly 20
            // keeps load-more active; the parameter shadows the field, so this.list is the
            // adapter's list.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }


    @Override
    public void killMyself() {

    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onBankCard(AccountBank bean) {
        // A null card means the user has none yet, so the dialog offers to add one instead of
        // opening withdrawal.
        if (bean == null) {
            new AlertDialogBuilder(this)
                    .setup()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setTitleColor(R.color.color_text_ff5100)
                    .setMessage("您还没有可用于提现的银行卡，请先添加一张储蓄卡")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("添加银行卡", view -> intent2Activity(BankCardActivity.class)).show();
        } else {
            intent2Activity(WithdrawActivity.class, 1, bean);
        }
    }

}
