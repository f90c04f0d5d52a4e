/*
 * Shows the signed-in user's gift orders as a paged, pull-to-refresh list, where each row nests
 * its own list of order details. onRefresh resets the PAGE and SIZE counters, empties orderList
 * and asks GiftOrderPresenter2 for page 1, and onLoadMore advances PAGE and asks again. Replies
 * arrive in onOrderList, which waits refreshTime and then appends them to orderList, skipping ids
 * already shown. The adapter reads that same list, so it must exist before the first onRefresh,
 * which notifies it.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.dalmenex.mvp.bean.GiftOrder;
import com.dalmenex.mvp.bean.GiftOrderDetailResponse;
import com.dalmenex.mvp.bean.GiftOrderResponse;
import com.dalmenex.mvp.presenter.GiftOrderPresenter2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.GiftOrderStatusEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.MyGiftOrderDetailListAdapter;

import app.contract.GiftOrderMvp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyGiftOrderActivity extends BaseActivity implements View.OnClickListener, GiftOrderMvp.GiftOrderView, XRecyclerView.LoadingListener {
    private GiftOrderPresenter2 myGiftOrderPresenter;
    private XRecyclerView xRecyclerView;
    /**
     * This list is shared with the adapter. It changes only by clearing in onRefresh and appending
     * in onOrderList, and each change is followed by notifyDataSetChanged.
     */
    private final List<GiftOrderResponse> orderList = new ArrayList<>();
    private GiftOrderListAdapter adapter;


    private void initData() {
        // Requests page PAGE with SIZE rows for the session user's id; the rows come back
        // asynchronously in onOrderList.
        myGiftOrderPresenter.getGiftOrderList(PAGE, SIZE, UserSessionManager.getInstance().getUser().getId());
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        // Every answer and every failure of the list request ends here, so both indicators end.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    protected void onInitView() {
        myGiftOrderPresenter = new GiftOrderPresenter2(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("礼品清单");
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        adapter = new GiftOrderListAdapter(this, R.layout.item_gift_my_order, orderList);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        // Loads page 1 at once. This runs after setAdapter because onRefresh calls
        // notifyDataSetChanged on adapter.
        onRefresh();
    }

    @Override
    public void killMyself() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gift_my_order_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // PAGE grows only when the delayed task runs, so the increment and its request happen
        // together; two load-more events inside the delay each add one page.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onOrderList(List<GiftOrderResponse> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page marks the end. With SIZE 10, a reply of 7 orders turns load-more off,
            // while exactly 10 leaves it open for another request.
            if(list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Page 1 needs no check because onRefresh emptied orderList. A later page can repeat
            // an order, for example when one shifts from page 1 onto page 2, and any reply order
            // whose id matches a shown one is removed from the reply before appending.
            if (PAGE > 1) {
                // drop orders that are already shown
                List<GiftOrder> tmp = new ArrayList<>();
                for (GiftOrder giftOrder1 : list) {
                    for (GiftOrderResponse giftOrder : orderList) {
                        if (giftOrder1.getId().equals(giftOrder.getId())) {
                            tmp.add(giftOrder1);
                        }
                    }
                }
                list.removeAll(tmp);
            }
            orderList.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        PAGE = 1;
        SIZE = 10;
        // The list is emptied and redrawn before the request, so old rows disappear at once and
        // page 1 can be appended without the duplicate check.
        orderList.clear();
        adapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    private static class GiftOrderListAdapter extends BaseRecyclerAdapter<GiftOrderResponse> {
        public GiftOrderListAdapter(Context context, int layoutResId, List<GiftOrderResponse> list) {
            super(context, layoutResId, list);
        }

        @Override
        public void convert(RecyclerViewHolder helper, final GiftOrderResponse item, final int position) {
            helper.setText(R.id.tvUpdateTime, CommonUtils.formatDateTime(item.getUpdateTime()));
            // The status label is the name of the GiftOrderStatusEnum constant for the numeric
            // status.
            helper.setText(R.id.tvStatus, GiftOrderStatusEnum.fromIndex(item.getStatus()).name());
            XRecyclerView xRecyclerViewInner = (XRecyclerView) helper.getView(R.id.xRecyclerViewInner);
            List<GiftOrderDetailResponse> orderDetailList = item.getOrderDetailList();
            XRecyclerHelper.getInstance().setupLinearLayout(ToastUtils.getContext(), xRecyclerViewInner);
            xRecyclerViewInner.setPullRefreshEnabled(false);
            xRecyclerViewInner.setLoadingMoreEnabled(false);
            // Each bind builds a new inner adapter over this order's detail list, so a recycled
            // row shows only this order's items.
            MyGiftOrderDetailListAdapter adapter = new MyGiftOrderDetailListAdapter(ToastUtils.getContext(), R.layout.item_gift_my_order_content, orderDetailList);
            xRecyclerViewInner.setAdapter(adapter);
            if (item.getDelivery() != null) {
                helper.setText(R.id.tvCarrier, CommonUtils.isNotEmpty(item.getDelivery().getCarrierName()) ? item.getDelivery().getCarrierName() : "");
                helper.setText(R.id.tvWaybill, CommonUtils.isNotEmpty(item.getDelivery().getWaybill()) ? item.getDelivery().getWaybill() : "");
                // The ship time is shown only when CommonUtils.isValidTime accepts it; otherwise
                // the field is left empty.
                helper.setText(R.id.tvShippingTime, CommonUtils.isValidTime(item.getDelivery().getShipTime()) ? CommonUtils.formatTimestamp(item.getDelivery().getShipTime()) : "");
            } else {
                helper.setText(R.id.tvCarrier, "");
                helper.setText(R.id.tvWaybill, "");
                helper.setText(R.id.tvShippingTime, "");
            }
        }
    }
}
