/*
 * Shows a two-column, paged grid of gifts that are exchanged for gold beans, loaded through
 * GiftPresenter, and routes taps to the cart and detail screens. A refresh resets PAGE to 1,
 * clears giftList and asks for the first page. Scrolling to the end waits loadTime, raises PAGE
 * and asks again. Answers reach onGiftList, which waits refreshTime, drops entries whose ids are
 * already shown, appends the rest to giftList and notifies the adapter that draws from that same
 * list.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Gift;
import com.dalmenex.mvp.bean.GiftResponse;
import com.dalmenex.mvp.presenter.GiftPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.GiftMvp;

import callback.FragmentCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 金豆换礼品
 */
public class GiftStoreListActivity extends BaseActivity implements View.OnClickListener, GiftMvp.GiftView, XRecyclerView.LoadingListener, FragmentCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows in display order; every change to it is followed by notifyDataSetChanged so the adapter
     * stays in step.
     */
    private final List<GiftResponse> giftList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private GiftListAdapter adapter;

    private XRecyclerView xRecyclerView;
    private GiftPresenter giftPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gift_mall_list;
    }

    private void initData() {
        // Requests page PAGE with page size SIZE; the list that comes back is handled by
        // onGiftList.
        giftPresenter.getGiftList(PAGE, SIZE);
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // Clicks on ivBtn go to onClick, which opens the cart.
        ivBtn.setOnClickListener(this);
    }

    @Override
    public void hideLoading() {
        // Every answer and every failure of the list request ends here, so both indicators end.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onAdd() {
        intent2Activity(GiftCartActivity.class);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBtn) {
            if (toLogin())
                return;
            intent2Activity(GiftCartActivity.class);
        }
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGiftList(final List<GiftResponse> list) {
        // The whole update runs as one task after a refreshTime delay, not at once.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page is taken as the last one: with SIZE 10 and 7 items returned, loading
            // more stops and the list is marked as having no more.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // From page 2 on, items whose id is already in giftList are dropped so overlapping
            // pages do not show a gift twice; e.g. shown ids 1 to 10 and a page returning 9 to 18
            // leave 11 to 18 to append.
            if (PAGE > 1) {
                List<Gift> tempList = new ArrayList<>();
                for (Gift gift : list) {
                    for (Gift gift1 : giftList) {
                        // Ids are compared with equals, so equal values match even when they are
                        // different boxed objects.
                        if (gift.getId().equals(gift1.getId())) {
                            tempList.add(gift);
                        }
                    }
                }
                list.removeAll(tempList);
            }
            giftList.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onGift(GiftResponse item) {

    }

    @Override
    protected void onInitView() {
        giftPresenter = new GiftPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("金豆换礼品");
        Glide.with(this)
                .load(R.mipmap.ic_cart_white)
                .override(CommonUtils.dp2px(this, 24F), CommonUtils.dp2px(this, 24F))
                .placeholder(R.drawable.default_error)
                .error(R.drawable.default_error)
                .into(ivBtn);
        ivBtn.setVisibility(View.VISIBLE);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        adapter = new GiftListAdapter(this, R.layout.item_gift, giftList);
        xRecyclerView.setAdapter(adapter);

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        //监听
        adapter.setItemListener(this);
    }

    @Override
    public void onListener(final int position, final Integer type) {
        // Type 0 is the only value the adapter sends, from a cell tap; the gift id is passed to
        // the detail screen as an int.
        if (type == 0) {
            intent2Activity(GiftDetailActivity.class, giftList.get(position).getId().intValue());
        }
    }

    @Override
    public void onLoadMore() {
        // PAGE is raised inside the delayed task, so the next request goes out only after loadTime
        // has passed.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe indicator is turned off at once; the list's own refresh state is ended later
        // by onGiftList and hideLoading.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        // SIZE goes back to 10, the page size onGiftList compares against to detect the last page.
        SIZE = 10;
        // Clearing and notifying before the request removes old rows right away; the first page is
        // then appended to an empty list with no id filtering, as PAGE is 1.
        giftList.clear();
        adapter.notifyDataSetChanged();
        // Loading more is switched on again for the fresh list.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        xRecyclerView.setFocusable(false);
        // An empty list starts a first load here, which covers the first showing of the screen and
        // any return while nothing was loaded.
        if (giftList.isEmpty()) {
            onRefresh();
        }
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

    /**
     * Binds one GiftResponse to each item_gift cell and reports cell taps to itemListener with
     * type 0.
     */
    private static class GiftListAdapter extends BaseRecyclerAdapter<GiftResponse> {
        FragmentCallback itemListener;


        public GiftListAdapter(Context context, int layoutId, List<GiftResponse> listData) {
            super(context, layoutId, listData);
        }

        public void setItemListener(FragmentCallback itemListener) {
            this.itemListener = itemListener;
        }

        @Override
        public void convert(final RecyclerViewHolder holder2, GiftResponse item, final int position) {
            Type type;
            GiftResponse giftResponse = item;
            if (giftResponse != null) {
                // getImages holds a JSON array of image paths as text; Gson parses it into a
                // List<String> and only the first entry is shown.
                if (CommonUtils.isNotEmpty(giftResponse.getImages())) {
                    type = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> imgList = (List<String>) gson.fromJson(giftResponse.getImages(), type);

                    if (imgList != null && !imgList.isEmpty()) {
                        // The image is loaded as a Bitmap into a SimpleTarget and set by hand on
                        // ivIcon once it is decoded.
                        Glide.with(mContext).asBitmap().load(imgList.get(0)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                holder2.getImageView(R.id.ivIcon).setImageBitmap(resource);
                            }
                        });
                    }
                } else if (CommonUtils.hasImageConfig()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getImageUrl("活信息列表图"), (ImageView) holder2.getView(R.id.ivIcon));
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder2.getView(R.id.ivIcon));
                }
                holder2.setText(R.id.tvContent, giftResponse.getName());
                holder2.setText(R.id.tvPrice, "金豆" + giftResponse.getUnitPriceGoldBean() + "颗");
                // Sales text appears only for a volume above 0; the else branch sets an empty
                // string so a recycled cell does not keep another gift's count.
                if (giftResponse.getSalesVolume() > 0L) {
                    holder2.setText(R.id.tvSalesVolume, "已兑换" + giftResponse.getSalesVolume() + giftResponse.getUnit());
                } else {
                    holder2.setText(R.id.tvSalesVolume, "");
                }
                // onListener reads giftList at this position, the list the adapter was built on.
                holder2.setOnClickListener(R.id.ll_cell,(view)->{
                    itemListener.onListener(position, 0);
                });
            }
        }
    }
}
