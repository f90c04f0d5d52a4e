/*
 * Shows the user's tail cards in a list, with a button that opens the purchase screen and rows
 * that open the activation screen. onInitView creates the presenter and adapter, turns off
 * pull-to-refresh and calls onRefresh, which clears the list and calls loadMyTailCards. Results
 * are added in onList after a refreshTime delay. A Long received through onLong is stored and sent
 * as the "time" extra together with the tapped card.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.TailCardPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.PayTailCardActivity;
import com.norvora.yunjiagong.mvp.ui.activity.TailCardActivateActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.TailCardAdapter;

import app.contract.TailCardPayMvp;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  vip卡界面
 */
public class TailCardFragment extends BaseFragment implements TailCardPayMvp.TailCardPayView, FragmentCallback, XRecyclerView.LoadingListener {

    /**
     * Cards on screen, handed to TailCardAdapter in onInitView.
     */
    private final List<TailCard> list = new ArrayList<>();

    private TailCardPresenter tailCardPresenter;

    private XRecyclerView xRecyclerView;

    private TailCardAdapter adapter;

    private TextView tvPay;

    /**
     * Set only by onLong; it stays null until that callback arrives and is forwarded unchanged.
     */
    private Long time;

    /**
     * The request carries no page parameters, so PAGE is used here only for the duplicate check in
     * onList.
     */
    private void initData() {
        tailCardPresenter.loadMyTailCards();
    }

    private void initViews(View parent) {
        xRecyclerView = parent.findViewById(R.id.xRecyclerView);
        tvPay = parent.findViewById(R.id.tvPay);
        tvPay.setOnClickListener(view -> intent2Activity(PayTailCardActivity.class));               // 点击购买尾款卡
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void onAliPay(String payInfo) {

    }

    @Override
    public void onWxPay(WX wx) {

    }

    @Override
    public void onBeanOrBalancePay() {

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onInitView() {
        tailCardPresenter = new TailCardPresenter(getContext(), this);
        initViews(mRootView);

        adapter = new TailCardAdapter(getContext(), R.layout.item_vip_card, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        adapter.setItemListener(this);
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<TailCard> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A batch smaller than SIZE (10 after onRefresh) ends load-more.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Past the first page, any incoming card whose getId equals that of a shown card is
            // dropped before the rest is added.
            if (PAGE > 1) {//不是第一页
                List<TailCard> sameList = new ArrayList<>();
                for (TailCard item : list) {
                    for (TailCard t : this.list) {
                        if (item.getId() == t.getId()) {
                            sameList.add(item);
                        }
                    }
                }
                list.removeAll(sameList);
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onListener(int position, Integer code) {
        Intent intent = new Intent(getContext(), TailCardActivateActivity.class);
        intent.putExtra("bean", list.get(position));
        intent.putExtra("time", time);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // PAGE goes up only after the delay, and then the cards are requested again.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE++;
            initData();
        });
    }

    @Override
    public void onLong(Long time) {
        this.time = time;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        PAGE = 1;
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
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
    protected int getLayoutResource() {
        return R.layout.fragment_vip_crad;
    }

    @Override
    public void killMyself() {

    }
}
