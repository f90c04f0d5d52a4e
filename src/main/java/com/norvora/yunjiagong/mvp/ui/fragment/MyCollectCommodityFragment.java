/*
 * Shows the user's marked commodities in a paged list that can be pulled to refresh, and lets a
 * row be opened or unmarked. onInitView sets up the presenter and adapter and calls onRefresh;
 * initData asks for the current page with status 1, and onMyMarkedCommodityList appends the reply
 * after dropping ids already shown. Unmarking sends queryMarkedCommodity, and onCommodityMarked
 * removes the matching row when the returned mark has status 0.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalmenex.mvp.bean.CommodityMarked;
import com.dalmenex.mvp.bean.CommodityMarkedRequest;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.presenter.CommodityMarkedPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.CommodityMarkedAdapter;

import app.contract.CommodityMarkContract;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCollectCommodityFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        FragmentCallback, CommodityMarkContract.CommodityMarkView {

    private XRecyclerView xRecyclerView;
    private CommodityMarkedAdapter commodityMarkedAdapter;
    private CommodityMarkedPresenter commodityMarkPresenter;
    /**
     * The adapter renders this same instance, so each change here is followed by
     * notifyDataSetChanged.
     */
    private final List<CommodityResponse> list = new ArrayList<>();

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    public void initData() {
        CommodityMarkedRequest commodityMarkedRequest = new CommodityMarkedRequest();
        commodityMarkedRequest.setPage(PAGE);
        commodityMarkedRequest.setSize(SIZE);
        // Only records with status 1 are requested, while a reply carrying status 0 removes a row
        // in onCommodityMarked.
        commodityMarkedRequest.setStatus(1);
        commodityMarkPresenter.loadMyMarkedCommodities(commodityMarkedRequest);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCommodityMarked(CommodityMarked commodityMarked) {
        // After refreshTime, if the status equals 0, finds the row whose id equals the commodityId
        // and removes it. The loop keeps the last match, so only one row goes even if ids repeat;
        // a null status or no match leaves the list unchanged.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (commodityMarked.getStatus() != null && commodityMarked.getStatus().equals(0)) {
                CommodityResponse needRemoveCommodityMarked = null;
                for (CommodityResponse myCollectCommodity: list) {
                    if (myCollectCommodity.getId().equals(commodityMarked.getCommodityId())) {
                        needRemoveCommodityMarked = myCollectCommodity;
                    }
                }
                if (needRemoveCommodityMarked != null) {
                    list.remove(needRemoveCommodityMarked);
                    commodityMarkedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        commodityMarkPresenter = new CommodityMarkedPresenter(mContext, this);
        initViews(mRootView);
        commodityMarkedAdapter = new CommodityMarkedAdapter(getContext(), R.layout.item_commodity_mark, list);
        XRecyclerHelper.getInstance().setupLinearLayout(mContext, xRecyclerView);
        xRecyclerView.setAdapter(commodityMarkedAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        commodityMarkedAdapter.setItemListener(this);
        onRefresh();
    }

    @Override
    public void onListener(final int position, Integer menuIndex) {
        // Index 2 opens the commodity and 1 asks to unmark; nothing happens while the fragment has
        // no activity.
        if (getActivity() != null) {
            switch (menuIndex) {
                case 2://条目
                    toDetailsCommodity(list.get(position));
                    break;
                case 1://删除
                    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity())
                            .builder().setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100);
                    String title = "是否确认删除这条收藏信息";
                    builder.setMsg(title).setNegativeButton("取消", null)
                            .setPositiveButton("删除", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CommodityMarked commodityMarked = new CommodityMarked();
                                            // The list is read when the button is clicked, so the
                                            // id comes from whatever row sits at the captured
                                            // position at that moment.
                                            commodityMarked.setCommodityId(list.get(position).getId());
                                            // The row is not removed here; it goes only when
                                            // onCommodityMarked receives the reply.
                                            commodityMarkPresenter.queryMarkedCommodity(commodityMarked);
                                        }
                                    }).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // After refreshTime, advances PAGE and requests the next page.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onMyMarkedCommodityList(List<CommodityResponse> orderInfoResponseList) {
        // After refreshTime, ends the pull indicator, and a short page stops paging: 4 items
        // against SIZE 10 sets no-more. On pages after the first, replies whose id is already
        // listed are dropped before the rest are appended.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            if (orderInfoResponseList.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (PAGE > 1) {
                List<CommodityResponse> commodityMarkedList = new ArrayList<>();
                for (CommodityResponse commodityMarked1 : orderInfoResponseList) {
                    for (CommodityResponse commodityMarked2: list) {
                        if (commodityMarked1.getId().equals(commodityMarked2.getId())) {
                            commodityMarkedList.add(commodityMarked1);
                        }
                    }
                }
                orderInfoResponseList.removeAll(commodityMarkedList);
            }

            // The reply already holds CommodityResponse items, so it is appended without
            // conversion.
            list.addAll(orderInfoResponseList);
            commodityMarkedAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Resets to page 1 of size 10 and clears the list before requesting, so the reply is
        // treated as the first page and no duplicate filtering runs.
        PAGE = 1;
        SIZE = 10;
        list.clear();
        commodityMarkedAdapter.notifyDataSetChanged();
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
        return R.layout.fragment_view_recycler;
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }
}
