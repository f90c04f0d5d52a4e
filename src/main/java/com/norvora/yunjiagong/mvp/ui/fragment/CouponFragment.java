/*
 * Shows a single, unpaged list of coupons loaded through a presenter, with a SwipeRefreshLayout as
 * the only refresh control. The first load and each swipe both call initData. The presenter
 * answers through onList, which after a delay replaces the whole list and redraws the adapter, and
 * hideLoading also stops the swipe spinner.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmenex.mvp.bean.Coupon;
import com.dalmenex.mvp.presenter.CouponListPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.CouponAdapter;

import app.contract.CouponMvp;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements CouponMvp.CouponView, SwipeRefreshLayout.OnRefreshListener {

    private CouponListPresenter topPayPresenter;
    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private CouponAdapter couponAdapter;
    private final List<Coupon> list = new ArrayList<>();

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Stops the swipe spinner along with the loading view, so a refresh started by a swipe
        // ends when loading does.
        swipeRefresh.setRefreshing(false);
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void onInitView() {
        topPayPresenter = new CouponListPresenter(getContext(), this);
        initViews(mRootView);
        couponAdapter = new CouponAdapter(getContext(), R.layout.item_coupon, list, 0);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(couponAdapter);
        // The recycler's own pull-refresh and load-more stay off; swipeRefresh triggers reloads
        // instead.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setEnabled(true);
        initData();
    }


    private void initData() {
        // Always asks for the stick coupons with a null argument; no page or search state is kept
        // here.
        topPayPresenter.loadStickCoupons(null);
    }

    private void initViews(View v) {
        xRecyclerView = v.findViewById(R.id.xRecyclerView);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<Coupon> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A result shorter than SIZE marks the recycler as having no more data.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Each result replaces the previous one instead of being appended, so repeated
            // refreshes do not pile up entries.
            this.list.clear();
            this.list.addAll(list);
            couponAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
