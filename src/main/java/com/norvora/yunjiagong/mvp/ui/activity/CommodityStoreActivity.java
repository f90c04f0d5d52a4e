/*
 * Shows one seller's goods in a two-column staggered grid that loads page by page. onInitView sets
 * up the grid, the adapter and the listeners, and reads the seller id. onResume calls onRefresh
 * whenever the list is empty; onRefresh resets the page counter and calls initData, and the
 * presenter answers through onCommodityList. Load-more moves the shared PAGE counter forward
 * before each request, while swipe-to-refresh starts again from page one. Tapping an item opens
 * either a single detail screen or a pager over every loaded id.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.CommodityListContract;

import java.util.ArrayList;
import java.util.List;

public class CommodityStoreActivity extends BaseActivity implements CommodityListContract.View2, XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Seller whose goods are listed. It is read from the "index" intent extra and is 0 when that
     * extra is absent.
     */
    private int sellerId;
    /**
     * The adapter holds this same list by reference, so changes made here show only after a notify
     * call.
     */
    private final List<CommodityResponse> commodityList = new ArrayList<>();
    private XRecyclerView xRecyclerView;
    private CommodityListAdapter commodityListAdapter;
    private CommodityListPresenter homeMallPresenter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set when a page returns fewer than SIZE items. It is passed to the pager screen so that
     * screen knows no further pages exist.
     */
    private boolean lastPage = false;

    /**
     * Builds a request for the current PAGE and SIZE of this seller. The caller (onRefresh or
     * onLoadMore) must set PAGE before this runs.
     */
    private void initData() {
        CommodityRequest requestModel = new CommodityRequest();
        requestModel.setPage(PAGE);
        requestModel.setSize(SIZE);
        requestModel.setSellerId((long) sellerId);
        homeMallPresenter.loadCommodityList(requestModel);
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCommodityList(List<CommodityResponse> retList) {
        // All list and view updates run inside a callback posted with the refreshTime delay, not
        // directly in this reply.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page marks the end. With a SIZE of 10, a reply of 7 items stops load-more
            // and sets lastPage, while exactly 10 items leaves loading on.
            if (retList.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
                lastPage = true;
            }
            //处理刷新数据重复
            if (PAGE > 1) {
                // On later pages, each returned item whose id is already in the list is collected
                // and then removed from retList, so an item that moved between pages is not shown
                // twice. Page 1 skips this because onRefresh has just cleared the list.
                List<Commodity> temp = new ArrayList<>();
                for (Commodity b2 : retList) {
                    for (Commodity b1 : commodityList) {
                        if (b2.getId().equals(b1.getId())) {
                            temp.add(b2);
                        }
                    }
                }
                retList.removeAll(temp);
            }
            commodityList.addAll(retList);
            commodityListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onError(String err) {
        showMessage(err);
    }

    @Override
    protected void onInitView() {
        homeMallPresenter = new CommodityListPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("TA的店铺");
        // Read here before any request goes out, since the first refresh from onResume uses it.
        sellerId = getIntent().getIntExtra("index", 0);

        StaggeredGridLayoutManager mSGL = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(mSGL);
        commodityListAdapter = new CommodityListAdapter(this, R.layout.item_commodity_fall, commodityList);
        xRecyclerView.setAdapter(commodityListAdapter);
        // The grid's own pull-to-refresh is off because the surrounding SwipeRefreshLayout handles
        // refresh; the grid only handles load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        commodityListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommodityResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CommodityResponse bean, int position) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // With fewer than 5 loaded items, the detail screen opens for the tapped id alone.
                // Otherwise all loaded ids, the tapped position and the paging state go to the
                // pager screen, so it can keep paging from where this list stopped.
                if (commodityList.size() < 5) {
                    intent2Activity(DetailsCommodityActivity.class, bean.getId().intValue());
                } else {
                    Intent intent = new Intent(CommodityStoreActivity.this, ViewPagerCommodityActivity.class);
                    ViewPagerData data = new ViewPagerData();
                    data.setList(new ArrayList<>());
                    for (Commodity commodity : commodityList) {
                        data.getList().add(commodity.getId());
                    }
                    data.setIndex(position);
                    data.setPage(PAGE);
                    data.setSize(SIZE);
                    data.setLastPage(lastPage);
                    data.setSellerId(bean.getSellerId());
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommodityResponse bean, int position) {
                return false;
            }
        });
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // PAGE is increased inside the delayed callback, just before initData reads it.
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the list itself is rebuilt from page 1 by the
        // request below.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        commodityList.clear();
        commodityListAdapter.notifyDataSetChanged();
        PAGE = 1;
        // Turns load-more back on after a short last page switched it off, and clears lastPage to
        // match.
        xRecyclerView.setLoadingMoreEnabled(true);
        lastPage = false;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        xRecyclerView.setFocusable(false);
        // The first load happens here rather than in onInitView. This also reloads when the user
        // returns to a list that is still empty.
        if (commodityList.isEmpty()) {
            onRefresh();
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_store_list;
    }

    /**
     * Binds one commodity to the fall-layout item: first photo, title, lowest unit price and
     * stock.
     */
    private static class CommodityListAdapter extends BaseRecyclerAdapter<CommodityResponse> {
        public CommodityListAdapter(Context context, int layoutId, List<CommodityResponse> listData) {
            super(context, layoutId, listData);
        }

        @Override
        public void convert(final RecyclerViewHolder holder, final CommodityResponse data, final int position) {
            if (data == null) return;

            // photos holds a JSON array of strings. Only its first URL is loaded, and a null or
            // empty parsed list leaves the image view unchanged.
            if (CommonUtils.isNotEmpty(data.getPhotos())) {
                List<String> images = new com.google.gson.Gson().fromJson(data.getPhotos(), new TypeToken<List<String>>() {
                }.getType());
                if (images != null && !images.isEmpty()) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(images.get(0))
                            .into(holder.getImageView(R.id.ivIcon));
                }
            } else {
                // When there are no photos, a configured placeholder URL is used if image config
                // exists; otherwise the default_error drawable is shown.
                if (CommonUtils.hasImageConfig()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getImageUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                }
            }
            holder.setText(R.id.tvContent, data.getTitle());
            holder.setText(R.id.tvPrice, "￥" + CommonUtils.formatPrice(data.getUnitPriceMin()));
            // The stock text is cleared when the quantity is zero or less, so a recycled view
            // never keeps another item's count. For example, a stock of 12 with unit "kg" shows as
            // "数量12kg".
            if (data.getQtyInStock() > 0) {
                holder.setText(R.id.tvQtyInStock, "数量" + data.getQtyInStock() + data.getUnit());
            } else {
                holder.setText(R.id.tvQtyInStock, "");
            }
        }
    }
}
