/*
 * Shows the wallet balance, a paged list of log entries, and buttons for withdrawing, recharging,
 * bank cards and the margin screen. Each onResume shows the cached balance, reloads the log list
 * from page 1 through onRefresh and requests fresh user data, whose reply updates both the balance
 * and the session. Further log pages load when the outer NestedScrollView is scrolled to its
 * bottom, and onList appends each page and stops paging on a short one. The withdraw and bank-card
 * buttons both fetch the bank card, and the shared type field tells onBankCard which screen to
 * open.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flyco.dialog.widget.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.CashApplyPresenter;
import com.dalmenex.mvp.presenter.LogPresenter;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.WalletAdapter;
import com.norvora.yunjiagong.utils.AdvanceSwipeRefreshLayout;

import app.contract.BankCardMvp;
import app.contract.LogListContract;
import app.contract.UserInfoContract;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity implements View.OnClickListener,
        LogListContract.View2, XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener,
        BankCardMvp.BankCardView, UserInfoContract.View2 {

    private TextView tvMoney;
    private XRecyclerView xRecyclerView;
    private WalletAdapter adapter;
    private AdvanceSwipeRefreshLayout swipeRefresh;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;

    private LogPresenter logPresenter;
    private CashApplyPresenter bankCardPresenter;
    private UserPresenter homeFivePresenter;

    /**
     * Shared with the adapter: onRefresh clears it and onList appends to it, each followed by a
     * full adapter refresh.
     */
    private List<LogBean> list;
    /**
     * Set by onClick just before loadBankCard, 1 for withdraw and 2 for bank card, so onBankCard
     * knows which button asked.
     */
    private int type;

    private void initViews() {
        tvMoney = findViewById(R.id.tvMoney);
        TextView tvWithdraw = findViewById(R.id.tvWithdraw);
        TextView tvRecharge = findViewById(R.id.tvRecharge);
        TextView tvBandCard = findViewById(R.id.tvBandCard);
        TextView tvMargin = findViewById(R.id.tvMargin);

        xRecyclerView = findViewById(R.id.xRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        appBarLayout = findViewById(R.id.appBarLayout);
        nestedScrollView = findViewById(R.id.scrollView);

        tvBandCard.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        tvWithdraw.setOnClickListener(this);
        tvMargin.setOnClickListener(this);
    }

    /**
     * Requests the log page held in PAGE with 15 rows per page; onRefresh and onLoadMore set PAGE
     * before calling this.
     */
    public void initData() {
        SIZE = 15;
        logPresenter.loadLogs(PAGE, SIZE, 1);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void onBankCard(AccountBank bean) {
        // Without a card, a withdrawal first shows a dialog whose second button opens the add-card
        // screen, while the bank-card button opens that screen directly; with a card, the bean
        // goes to the withdraw or bank-card screen.
        if (bean == null) {
            if (type == 1) {
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.isTitleShow(false)
                        .content("您还没有可用于提现的银行卡，请先添加一张储蓄卡")
                        .contentTextColor(ContextCompat.getColor(this, R.color.color_text_333333))
                        .btnText("取消", "添加银行卡")
                        .btnTextColor(ContextCompat.getColor(this, R.color.color_text_999999),
                                ContextCompat.getColor(this, R.color.color_text_2078e4))
                        .showAnim(mBasIn)
                        .dismissAnim(mBasOut)
                        .show();
                dialog.setOnBtnClickL(dialog::dismiss, () -> {
                    intent2Activity(BankCardActivity.class);
                    dialog.dismiss();
                });
            } else {
                intent2Activity(BankCardActivity.class);
            }
        } else {
            if (type == 1)
                intent2Activity(WithdrawActivity.class, bean);
            else
                intent2Activity(BankCardActivity.class, bean);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWithdraw:
                // Withdraw, bank card and margin require personVerified(); otherwise userGr() runs
                // and nothing is loaded.
                if (!personVerified()) {
                    userGr();
                    return;
                }
                type = 1;
                bankCardPresenter.loadBankCard();
                break;
            case R.id.tvRecharge:
                intent2Activity(RechargeWalletActivity.class);
                break;
            case R.id.tvBandCard:
                if (!personVerified()) {
                    userGr();
                    return;
                }
                type = 2;
                bankCardPresenter.loadBankCard();
                break;
            case R.id.tvMargin:
                if (personVerified()) {
                    intent2Activity(MarginActivity.class);
                } else {
                    userGr();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onGetUserSuccess(UserBean obj) {
        if (obj != null) {
            // The fetched user replaces the session copy, so the next onResume shows this balance
            // before its own fetch returns; a null balance leaves the old text.
            UserSessionManager.getInstance().saveUser(obj);
            if (obj.getBalanceMoney() != null)
                tvMoney.setText(CommonUtils.formatMoney(obj.getBalanceMoney()));
        }
        onSuccess();
    }

    @Override
    protected void onInitView() {
        logPresenter = new LogPresenter(this, this);
        bankCardPresenter = new CashApplyPresenter(this, this);
        homeFivePresenter = new UserPresenter(this, this);

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("钱包");

        list = new ArrayList<>();
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        adapter = new WalletAdapter(this, R.layout.item_wallet, list);
        xRecyclerView.setAdapter(adapter);
        // The list's own pull-to-refresh is off because the surrounding swipe layout handles
        // refresh and calls onRefresh.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
        // The delegate yields true while the app bar's top is above zero, that is, while the bar
        // is scrolled up.
        swipeRefresh.setOnPreInterceptTouchEventDelegate(event ->
                appBarLayout.getTop() < 0);
        // The list does not scroll itself, so the end is detected on the outer view: scrollY
        // equals content height minus viewport height only at the bottom, e.g. 2400 - 1600 = 800.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))
                onLoadMore();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<LogBean> list) {
        // Runs after refreshTime; a page shorter than SIZE, e.g. 9 of 15, turns off loading more,
        // and rows are always appended rather than replaced.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // PAGE advances inside the delayed task, so it moves only when the request is actually
            // sent.
            PAGE++;
            WalletActivity.this.initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; the list is then reset to page 1 and loading more is
        // re-enabled, since onList may have turned it off with setNoMore.
        if(swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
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
        // The balance text comes from the cached user until onGetUserSuccess shows the fresh one.
        if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().getBalanceMoney() != null)
            tvMoney.setText(CommonUtils.formatMoney(UserSessionManager.getInstance().getUser().getBalanceMoney()));
        // Every return to the screen reloads the logs from page 1 and refetches the user for a
        // fresh balance.
        onRefresh();
        homeFivePresenter.loadUser();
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
    public void killMyself() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wallet;
    }
}
