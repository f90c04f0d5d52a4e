/*
 * Shows the user's gold-bean balance above a paged log list, and offers recharge, conversion, gift
 * mall and redeem-code actions. A refresh comes from onResume, a swipe, or confirming a redeemed
 * code. It resets PAGE to 1, clears the shared list and calls initData. initData only asks for the
 * conversion switch, and the log request for the current PAGE is issued from onSwitch. Loading
 * more repeats the same chain with PAGE raised by one. Presenter results are posted through
 * DelayedRunner after refreshTime before they touch any view.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dalmenex.mvp.bean.LogBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.SwitchPresenter;
import com.dalmenex.mvp.presenter.LogPresenter;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.mvp.presenter.VerifyCodePresenter2;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.BeanAdapter;
import com.norvora.yunjiagong.utils.AdvanceSwipeRefreshLayout;
import com.norvora.yunjiagong.utils.dialog.BeanAwardCodeDialog;

import app.contract.ErrorModalMvp;
import app.contract.SwitchContract;
import app.contract.UserInfoContract;
import app.contract.LogListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the view for four presenters, as well as the click, load-more, swipe-refresh and
 * error-modal listener, so all their callbacks arrive here.
 */
public class BeanActivity extends BaseActivity
        implements View.OnClickListener, UserInfoContract.View2,
        LogListContract.View2, XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener, ErrorModalMvp.ErrorModalView,
        SwitchContract.View2 {

    private LogPresenter logPresenter;
    private TextView tvBean;
    private XRecyclerView xRecyclerView;
    private AdvanceSwipeRefreshLayout swipeRefresh;
    private BeanAdapter adapter;
    /**
     * Backing list handed to BeanAdapter. It is only cleared or appended in place so the adapter
     * keeps seeing the same instance.
     */
    private List<LogBean> list;
    private VerifyCodePresenter2 beanCodePresenter;
    /**
     * Built anew on each redeem-code click. onErrorModal reaches it only once it exists.
     */
    private BeanAwardCodeDialog beanDialog;
    private UserPresenter homeFivePresenter;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private TextView tvTurnMoney;
    private SwitchPresenter beanToBalancePresenter;

    private void initViews() {
        tvBean = findViewById(R.id.tvBean);
        TextView tvRechargeBean = findViewById(R.id.tvRechargeBean);
        tvTurnMoney = findViewById(R.id.tvTurnMoney);
        TextView tvGiftMall = findViewById(R.id.tvGiftMall);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        TextView tvCDKey = findViewById(R.id.tvCDKey);
        appBarLayout = findViewById(R.id.appBarLayout);
        nestedScrollView = findViewById(R.id.scrollView);

        tvRechargeBean.setOnClickListener(this);
        tvTurnMoney.setOnClickListener(this);
        tvGiftMall.setOnClickListener(this);
        tvCDKey.setOnClickListener(this);


        /**初始化 礼物商城*/
        if (AppPreferences.getString2(AppConstants.GIFT_MALL_SWITCH) != null &&
                AppPreferences.getString2(AppConstants.GIFT_MALL_SWITCH).equals("1")) {
            tvGiftMall.setVisibility(View.VISIBLE);
        } else {
            tvGiftMall.setVisibility(View.GONE);
        }
    }

    /**
     * Logs are not requested here: the switch request goes first, and its onSwitch callback loads
     * the logs, so every refresh or page fetch runs switch then logs.
     */
    public void initData() {
        beanToBalancePresenter.requestSwitch();
    }

    @Override
    public void killMyself() {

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
    public void onError(String msg) {
        showMessage(msg);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(final List<LogBean> list) {
        // Pages are appended, not replaced, so scrolled pages accumulate until onRefresh clears
        // them. A short page marks the end: if SIZE were 10 and 7 rows came back, no-more is set
        // and further load-more stops.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            BeanActivity.this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBean(final String num) {
        // On success, the code dialog is closed if it holds a code, and a confirmation is shown.
        // Acknowledging it adds num to the shown balance, e.g. "120" plus "30" shows "150", then
        // refreshes. Both strings must parse as plain integers.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (beanDialog.getName() != null) {
                beanDialog.dismiss();
            }
            new AlertDialogBuilder(BeanActivity.this)
                    .builder().setTitle(getString(R.string.xiaoertishi))
                    .setMessage("您已成功兑换了" + num + "颗金豆")
                    .setMessageSize(14)
                    .setPositiveButton(getString(R.string.i_am_noted), view -> {
                        tvBean.setText("" + (Long.parseLong(tvBean.getText().toString()) +
                                Long.parseLong(num)));
                        onRefresh();
                    }).show();
        });
    }

    @Override
    public void onLoadMore() {
        // Reached from XRecyclerView's listener and from the scroll-to-bottom check. After the
        // delay, the next page number is fetched through the same switch-then-logs chain.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // 加载更多
            PAGE++;
            initData();
        });

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once. PAGE goes back to 1 and old rows are cleared and
        // redrawn before page 1 arrives. Loading more is re-enabled after an earlier page may have
        // ended it.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Rapid repeated taps are ignored so one tap cannot open two screens or dialogs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvRechargeBean:
                // 跳转到充值金豆
                intent2Activity(PayBeanActivity.class);
                break;
            case R.id.tvCDKey:
                // 兑换码弹窗
                beanDialog = new BeanAwardCodeDialog(BeanActivity.this);
                // First button cancels: it closes the dialog and hides the keyboard.
                beanDialog.setOneOnClickListener((dialog, which) -> {
                    beanDialog.dismiss();
                    hideSoftKeyboard();
                });
                // Second button submits only when the dialog has a code. The dialog stays open
                // until onBean dismisses it or onErrorModal calls showHD on it.
                beanDialog.setTwoOnClickListener((dialog, which) -> {
                    if (beanDialog.getName() != null) {
                        hideSoftKeyboard();
                        beanCodePresenter.verifyCode(beanDialog.getName());
                    }
                });
                beanDialog.show();
                break;
            case R.id.tvGiftMall:
                // 跳转到礼物商城
                intent2Activity(GiftStoreListActivity.class);
                break;
            case R.id.tvTurnMoney:
                // 跳转到金额转换
                intent2Activity(BeanTurnMoneyActivity.class);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads the user and refreshes the list, e.g. after coming
        // back from the recharge screen.
        xRecyclerView.setFocusable(false);
        homeFivePresenter.loadUser();
        onRefresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bean;
    }

    @Override
    protected void onInitView() {
        // Presenters are created before the views. Each gets this activity as its view, so their
        // results come back to the callbacks below.
        logPresenter = new LogPresenter(BeanActivity.this, this);
        homeFivePresenter = new UserPresenter(BeanActivity.this, this);
        beanCodePresenter = new VerifyCodePresenter2(BeanActivity.this, this);
        beanToBalancePresenter = new SwitchPresenter(BeanActivity.this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("我的金豆");
        list = new ArrayList<>();
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        adapter = new BeanAdapter(BeanActivity.this, R.layout.item_wallet, list);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is left to the surrounding SwipeRefreshLayout. Nested scrolling is off,
        // so the NestedScrollView does the scrolling and its listener drives load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
        // The delegate reports true while the app bar's top is above 0, that is, while it is
        // partly collapsed.
        swipeRefresh.setOnPreInterceptTouchEventDelegate(
                event -> appBarLayout.getTop() < 0
        );
        nestedScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener)
                        (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            // Bottom is detected by exact equality. With 2400 px of content in a
                            // 1600 px viewport, load-more fires only at scrollY 800.
                            if (scrollY == (v.getChildAt(0).getMeasuredHeight() -
                                    v.getMeasuredHeight())) {
                                onLoadMore();
                            }
                        });
    }

    @Override
    public void onGetUserSuccess(final UserBean userBean) {
        // A null user is ignored. Otherwise the user is stored in the session and its bean count
        // replaces the shown balance.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (userBean != null) {
                UserSessionManager.getInstance().saveUser(userBean);
                tvBean.setText(String.valueOf(userBean.getBeans()));
            }
        });
    }

    @Override
    public void onErrorModal(String message) {
        // Error modals are forwarded to the redeem dialog's showHD only when that dialog has been
        // created.
        if (beanDialog != null) {
            beanDialog.showHD();
        }
    }

    @Override
    public void onSuccess() {

    }

    /**
     * 余额转换
     */
    @Override
    public void onSwitch(final Boolean s) {
        // A null or false answer hides the conversion entry and only true shows it. Either way,
        // the log request for the current PAGE follows here.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (s != null) {
                if (s) {
                    tvTurnMoney.setVisibility(View.VISIBLE);
                } else {
                    tvTurnMoney.setVisibility(View.GONE);
                }
            } else {
                tvTurnMoney.setVisibility(View.GONE);
            }
            logPresenter.loadLogs(PAGE, SIZE, 2);
        });
    }
}
