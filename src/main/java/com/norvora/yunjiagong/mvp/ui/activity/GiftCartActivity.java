/*
 * Shows the user's gift cart, lets them tick items, change quantities and delete the ticked ones,
 * and keeps a bottom bar with the selected count and gold-bean total in sync. Data flows from
 * GiftCartPresenter.loadGiftCart into onGiftCart, which stores the cart and its detail list, and
 * render then pushes that list into the adapter. Back navigation, checkout and deletion all save
 * the cart through saveGiftCart first. nextAction records why a save started, so onSave knows
 * whether to finish, open GiftOrderActivity or do nothing, and onError resets it. Row widgets in
 * GiftCartListAdapter change the shared detail objects directly and report back through
 * onListener.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.GiftCartDetailResponse;
import com.dalmenex.mvp.bean.GiftCartResponse;
import com.dalmenex.mvp.presenter.GiftCartPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import callback.FragmentCallback;
import app.contract.GiftCartMvp;

import java.util.ArrayList;
import java.util.List;

public class GiftCartActivity extends BaseActivity implements View.OnClickListener, GiftCartMvp.GiftCartView,
        FragmentCallback, SwipeRefreshLayout.OnRefreshListener {
    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvQuantity;
    private TextView tvSumPrice;
    private CheckBox cbSelectAll;
    private TextView tvRemove;

    private GiftCartListAdapter adapter;
    /**
     * The adapter holds this list by reference; onRefresh and onGiftCart replace it with a new
     * list, so each new list must be handed over through setListUrls.
     */
    private List<GiftCartDetailResponse> cartDetailResponseList = new ArrayList<>();
    private GiftCartPresenter giftCartPresenter;
    /**
     * After onGiftCart its detail list is the same object as cartDetailResponseList; this cart
     * object is what every saveGiftCart call sends.
     */
    private GiftCartResponse cart;
    /**
     * 0 means nothing pending, 1 means finish after the save and 2 means go to checkout after the
     * save; onSave reads it and resets it to 0.
     */
    private int nextAction = 0;

    @Override
    protected void onInitView() {
        giftCartPresenter = new GiftCartPresenter(GiftCartActivity.this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("购物车");
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        adapter = new GiftCartListAdapter(GiftCartActivity.this, R.layout.item_gift_cart, cartDetailResponseList);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(false);// false为禁止加载更多
        adapter.setItemListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        xRecyclerView.setFocusable(false);
        // The cart is fetched again every time the activity resumes, including when it is first
        // shown.
        onRefresh();
    }

    private void initData() {
        // When toLogin() returns true, the cart is not requested at all.
        if (toLogin())
            return;
        giftCartPresenter.loadGiftCart();
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvSumPrice = findViewById(R.id.tvSumPrice);
        cbSelectAll = findViewById(R.id.cbSelectAll);
        tvRemove = findViewById(R.id.tvRemove);
        cbSelectAll.setOnClickListener(this);
        tvRemove.setOnClickListener(this);
        findViewById(R.id.ll_btn_exchange).setOnClickListener(this);
        // The title bar's back area goes through onClick, so it saves the cart the same way the
        // hardware back key does.
        ll_left_box.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gift_cart_list;
    }

    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_box://返回键
                killMyself();
                break;
            case R.id.cbSelectAll:
                // The checkbox has already flipped by the time the click arrives, so its new state
                // is copied to every item (1 checked, 0 unchecked) before the totals and rows are
                // redrawn.
                for (var _GiftCartDetail : cartDetailResponseList) {
                    if (cbSelectAll.isChecked()) {
                        _GiftCartDetail.setChecked(1);
                    } else {
                        _GiftCartDetail.setChecked(0);
                    }
                }
                refreshBottom();
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_btn_exchange://去结算
                // Checkout waits for the save; onSave, with nextAction at 2, then checks the
                // selection and opens the order screen.
                nextAction = 2;
                giftCartPresenter.saveGiftCart(cart);
                break;
            case R.id.tvRemove://删除选中的
                // The ticked items are gathered first so an empty selection can be reported
                // without opening the confirmation dialog.
                List<GiftCartDetailResponse> newList = new ArrayList<>();
                for (var _GiftCartDetail : cartDetailResponseList) {
                    if (_GiftCartDetail.getChecked() > 0) {
                        newList.add(_GiftCartDetail);
                    }
                }
                if (newList.isEmpty()) {
                    showMessage("未选中任何礼品！");
                } else {
                    new AlertDialogBuilder(this).builder().setTitle(getString(R.string.xiaoertishi))
                            .setMsg("确定要删除吗？").setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @SuppressLint("NotifyDataSetChanged")
                                @Override
                                public void onClick(View v) {
                                    // Runs only when the user confirms: it removes the ticked rows
                                    // locally, refreshes the totals and the list, and saves the
                                    // trimmed cart. nextAction keeps its current value, normally
                                    // 0, so onSave only resets it.
                                    cartDetailResponseList.removeAll(newList);
                                    refreshBottom();
                                    adapter.notifyDataSetChanged();
                                    cart.setCartDetailList(cartDetailResponseList);
                                    giftCartPresenter.saveGiftCart(cart);
                                }
                            }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through killMyself, so the cart is saved before the activity finishes.
        killMyself();
    }

    @Override
    public boolean isSupportSwipeBack() { //是否支持滑动返回
        return false;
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
    public void onSuccess() {

    }

    @Override
    public void onError(String msg) {
        // A failed request clears the pending action, so the activity neither finishes nor opens
        // checkout; the user stays on this screen and sees the message.
        nextAction = 0;
        showMessage(msg);
    }

    @Override
    public void killMyself() {
        // Finishing is deferred: the cart is saved first, and onSave finishes the activity once it
        // sees nextAction at 1.
        nextAction = 1;
        giftCartPresenter.saveGiftCart(cart);
    }

    @Override
    public void onRefresh() {
        //刷新动画
        if (swipeRefresh.isRefreshing()) {
            // Stops the swipe spinner at once; the actual reload runs after refreshTime through
            // DelayedRunner.
            swipeRefresh.setRefreshing(false);
        }
        cartDetailResponseList = new ArrayList<>();
        // The adapter is pointed at a fresh empty list so no stale rows stay visible while the
        // delayed reload runs.
        adapter.setListUrls(cartDetailResponseList);
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::initData);
    }

    @Override
    public void onGiftCart(GiftCartResponse giftCart) {
        // A null response keeps the previous cart object and the empty list that onRefresh
        // installed.
        if (giftCart != null) {
            cart = giftCart;
            cartDetailResponseList = giftCart.getCartDetailList();
            // Rendering is also delayed by refreshTime, matching the delay used before the load.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::render);
        }
    }

    private void render() {
        // An empty cart leaves the adapter on the empty list onRefresh gave it, so nothing stale is
        // shown.
        if (!cartDetailResponseList.isEmpty()) {
            adapter.setListUrls(cartDetailResponseList);
        }
        refreshBottom();
    }

    @Override
    public void onSave() {
        switch (nextAction) {
            case 1:
                finish();
                break;
            case 2:
                //确认提交
                List<GiftCartDetailResponse> detailList = new ArrayList<>();
                // Checkout checks the selection again after the save. With nothing ticked, the
                // message is shown after refreshTime; otherwise the order screen opens.
                for (var _GiftCartDetail : cartDetailResponseList) {
                    if (_GiftCartDetail.getChecked() > 0) {
                        detailList.add(_GiftCartDetail);
                    }
                }
                if (detailList.isEmpty()) {
                    DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                        showMessage("未选中任何礼品！");
                    });
                } else {
                    intent2Activity(GiftOrderActivity.class);
                }
                break;
        }
        // This is reset after every save, so a later save, such as one after a deletion, does not
        // repeat the previous action.
        nextAction = 0;
    }

    /**
     * 刷新已选中的数量和价格
     */
    private void refreshBottom() {
        // Only ticked items are summed: the price is unit gold beans times quantity, and the count
        // is the total quantity. For example, ticked rows of 30 beans x 2 and 10 beans x 1 give a
        // total of 70 and a count of 3.
        int totalPrice = 0, selectSize = 0;
        for (var _GiftCartDetail : cartDetailResponseList) {
            totalPrice += _GiftCartDetail.getChecked() > 0 ? (_GiftCartDetail.getGift().getUnitPriceGoldBean() * _GiftCartDetail.getQuantity()) : 0;
            selectSize += _GiftCartDetail.getChecked() > 0 ? _GiftCartDetail.getQuantity() : 0;
        }
        tvQuantity.setText("" + selectSize);
        tvSumPrice.setText("" + totalPrice);
        // This starts true only for a non-empty list, so an empty cart leaves select-all
        // unchecked; any unticked item turns it off.
        boolean allChecked = !cartDetailResponseList.isEmpty();
        //全选按钮
        for (var _GiftCartDetail : cartDetailResponseList) {
            if (_GiftCartDetail.getChecked() == 0) {
                allChecked = false;
                break;
            }
        }
        cbSelectAll.setChecked(allChecked);
        //删除按钮
        boolean allConfused = true;
        // Delete is enabled only when at least one item is ticked, and gray text marks it as
        // disabled.
        for (var _GiftCartDetail : cartDetailResponseList) {
            if (_GiftCartDetail.getChecked() > 0) {
                allConfused = false;
                break;
            }
        }
        tvRemove.setEnabled(!allConfused);
        tvRemove.setTextColor(allConfused ? Color.GRAY : Color.DKGRAY);
    }

    @Override
    public void onListener(int position, Integer index) {
        // An index of 0 means the row's selection was tapped, so the checked flag is flipped here;
        // an index of 1 means the adapter has already changed the quantity, so only the totals
        // need redrawing.
        if (index == 0) {
            var _GiftCartDetail = cartDetailResponseList.get(position);
            if (_GiftCartDetail.getChecked() > 0) {
                _GiftCartDetail.setChecked(0);
            } else {
                _GiftCartDetail.setChecked(1);
            }
            refreshBottom();
        }
        if (index == 1) {
            refreshBottom();
        }
    }

    /**
     * 购物车列表
     */
    private static class GiftCartListAdapter extends BaseRecyclerAdapter<GiftCartDetailResponse> {
        /**
         * Receives onListener(position, 0) for selection taps and onListener(position, 1) for
         * quantity changes.
         */
        FragmentCallback itemListener;

        public GiftCartListAdapter(Context context, int layoutResId, List<GiftCartDetailResponse> datas) {
            super(context, layoutResId, datas);
        }

        public void setItemListener(FragmentCallback listener) {
            itemListener = listener;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setListUrls(List<GiftCartDetailResponse> urls) {
            // Swaps in the given list reference rather than copying it, so later edits to that
            // list are what the adapter shows.
            mDatas = urls;
            notifyDataSetChanged();
        }

        @Override
        public void convert(final RecyclerViewHolder holder, final GiftCartDetailResponse bean, final int position) {
            if (bean != null && bean.getGift() != null) {
                if (CommonUtils.hasText(bean.getGift().getImages())) {
                    // The images field holds a JSON string array, and only its first URL is shown
                    // as the thumbnail. With no images text, a default URL is loaded when the
                    // device is online, and a local placeholder otherwise.
                    List<String> imgList = gson.fromJson(bean.getGift().getImages(), new TypeToken<List<String>>() {
                    }.getType());
                    if (imgList != null && !imgList.isEmpty()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, imgList.get(0), holder.getImageView(R.id.ivIcon));
                    }
                } else {
                    if (CommonUtils.isNetworkAvailable())
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                    else
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                }
                holder.setText(R.id.tvTitleName, bean.getGift().getName());
                // The row price is unit gold beans times quantity, the same formula refreshBottom
                // uses for ticked items.
                holder.setText(R.id.tvItemPrice, "金豆 " + bean.getGift().getUnitPriceGoldBean() * bean.getQuantity());
                holder.setText(R.id.tvQuantity, "" + bean.getQuantity());
                holder.setText(R.id.tvUpdateTime, CommonUtils.formatTime(bean.getUpdateTime()));
                holder.setChecked(R.id.cbCheck, bean.getChecked() > 0);
                //选择和反选
                holder.setOnClickListener(R.id.ll_cell, v -> {
                    ((CheckBox) holder.getView(R.id.cbCheck)).setChecked(bean.getChecked() <= 0);
                    itemListener.onListener(position, 0);
                });
                // The row and its checkbox both set the box to the opposite of the current flag;
                // the flag itself changes only when the activity flips it in onListener.
                holder.getView(R.id.cbCheck).setOnClickListener(v -> {
                    ((CheckBox) holder.getView(R.id.cbCheck)).setChecked(bean.getChecked() <= 0);
                    itemListener.onListener(position, 0);
                });
                //数量加一
                holder.getView(R.id.tvAdd).setOnClickListener(v -> {
                    // There is no upper bound here; the row's price and count update in place, and
                    // the activity then refreshes the totals.
                    bean.setQuantity(bean.getQuantity() + 1);
                    holder.setText(R.id.tvItemPrice, "金豆 " + bean.getGift().getUnitPriceGoldBean() * bean.getQuantity());
                    holder.setText(R.id.tvQuantity, "" + bean.getQuantity());
                    itemListener.onListener(position, 1);
                });
                //数量减少
                holder.getView(R.id.tvDeduct).setOnClickListener(v -> {
                    long originNum = bean.getQuantity();
                    // Quantity never drops below 1. At 1, decrementing gives 0, which is reset to
                    // 1, so originNum equals the new value and nothing is redrawn or reported. At
                    // 3 it becomes 2, and the change is reported.
                    bean.setQuantity(bean.getQuantity() - 1);
                    if (bean.getQuantity() <= 0) {
                        bean.setQuantity(1L);
                    }
                    if (originNum != bean.getQuantity()) {
                        holder.setText(R.id.tvItemPrice, "金豆 " + bean.getGift().getUnitPriceGoldBean() * bean.getQuantity());
                        holder.setText(R.id.tvQuantity, "" + bean.getQuantity());
                        itemListener.onListener(position, 1);
                    }
                });
            }
        }
    }
}
