/*
 * Shows the signed-in seller's commodities for one status in a pull-to-refresh, load-more list,
 * and turns row actions into presenter calls. onInitView reads the status from the arguments and
 * binds the adapter to the shared list. onResume and onRefresh reset paging to page 1 and call
 * initData, which builds the request for CommodityListPresenter. Pages come back through
 * onCommodityList, which after a delay drops items whose ids are already shown and appends the
 * rest. Row taps arrive in onListener with a type code that either opens a screen or, often after
 * a confirm dialog, calls MyCommodityItemPresenter; the view callbacks then show a toast, show an
 * audit-reason dialog or schedule a refresh.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityPostData;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.presenter.MyCommodityItemPresenter;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.CommodityExtendShowTimePurchaseActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CommodityShowTimePurchaseActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCommodityActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostCommodityStepOneActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyCommodityItemAdapter;

import app.contract.CommodityAuditContract;
import app.contract.CommodityListContract;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页面（我的商品）
 */
public class MyCommodityItemFragment extends BaseFragment implements CommodityListContract.View, XRecyclerView.LoadingListener, FragmentCallback, CommodityAuditContract.CommodityAuditView {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying it reloads the list
     * from page 1.
     */
    private static final int REQUEST_CODE_DETAIL_COMMODITY = 101;

    private XRecyclerView xRecyclerView;
    private MyCommodityItemAdapter adapter;
    /**
     * Status filter taken from the "state" argument, 0 when the fragment has no arguments; it is
     * sent as the request status and decides whether delete is allowed.
     */
    private int state = 0;

    private CommodityListPresenter homeMallPresenter;
    private MyCommodityItemPresenter myCommodityItemPresenter;
    /**
     * Backing list handed to the adapter in onInitView; onRefresh clears it and onCommodityList
     * appends to it, each followed by a notify so the adapter sees the same object change.
     */
    private List<CommodityResponse> list;
    /**
     * True from a load-more until its list arrives; a load-more that got no list left PAGE raised.
     */
    private boolean loadingMore = false;

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        // Ends both the pull-to-refresh and load-more indicators, whichever one started the
        // request, before hiding the loading overlay.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        CommodityRequest commodityRequest = new CommodityRequest();
        commodityRequest.setPage(PAGE);
        commodityRequest.setSize(SIZE);
        // Filters by the logged-in user's id, so a user must be in the session when this runs.
        commodityRequest.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
        commodityRequest.setCommodityClass(Short.MAX_VALUE);
        commodityRequest.setCommodityType(Short.MAX_VALUE);
        commodityRequest.setIndustryId(null);
        commodityRequest.setKeyWords(null);
        commodityRequest.setStatus((short) state);
        commodityRequest.setCommoditySortWay(2);
        homeMallPresenter.loadCommodityList(commodityRequest);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    /**
     * Builds a separate fragment and stores state in its arguments under "state", which onInitView
     * reads back; the fragment it is called on is not changed.
     */
    public MyCommodityItemFragment newInstance(int state) {
        MyCommodityItemFragment fragment = new MyCommodityItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL_COMMODITY && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onCommodityAuditReason(String reason) {
        // Shows the reason in a dialog after refreshTime, the same delay the list updates use.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            new AlertDialogBuilder(mContext).create().setTitle("商品审核失败原因").setMessageColor(R.color.color_text_ff5100).setMessage(reason).setPositiveButton("我知道了", null).show();
        });
    }

    @Override
    public void onCommodityItemSuccess(String msg) {
        showMessage(msg);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCommodityList(List<CommodityResponse> data) {
        loadingMore = false;
        // Resetting loadingMore here lets the next onLoadMore advance PAGE; the list work itself
        // runs after refreshTime.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page means the last one: with SIZE 10, a reply of 7 items ends load-more and
            // shows no-more.
            if (data.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Later pages may overlap what is shown, so any incoming item whose id equals a listed
            // id is removed first; with ids 1–10 listed and page 2 returning 10–19, id 10 is
            // dropped and 9 items are appended.
            if (PAGE > 1) {
                List<CommodityResponse> repeatList = new ArrayList<>();
                for (CommodityResponse Commodity : data) {
                    for (CommodityResponse CommodityResponse : list) {
                        if (Commodity.getId().equals(CommodityResponse.getId())) {
                            repeatList.add(Commodity);
                        }
                    }
                }
                data.removeAll(repeatList);
            }
            list.addAll(data);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCommodityListRefresh() {
        // Reloads from page 1 after refreshTime rather than at once.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::onRefresh);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onInitView() {
        homeMallPresenter = new CommodityListPresenter(getContext(), this);
        myCommodityItemPresenter = new MyCommodityItemPresenter(getContext(), this);
        initViews(mRootView);
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
        // The list must exist before the adapter is built, since the adapter is given this same
        // instance.
        list = new ArrayList<>();
        adapter = new MyCommodityItemAdapter(getContext(), R.layout.item_commodity_with_delete, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        adapter.setItemListener(this);
        adapter.setState(state);
    }

    /**
     * 列表item点击事件监听
     */
    @Override
    public void onListener(int position, Integer type) {
        // Repeated taps within the fast-click window are dropped, so one tap cannot start two
        // screens or two requests.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (type) {
            case -1:
                // Type -1 opens details with the id narrowed to int.
                intent2Activity(DetailsCommodityActivity.class, list.get(position).getId().intValue());
                break;
            case 1:
                // Converts the row to CommodityPostData by a Gson round trip, copying the fields
                // whose JSON names match.
                intent2Activity(PostCommodityStepOneActivity.class, new Gson().fromJson(new Gson().toJson(list.get(position)), CommodityPostData.class));
                break;
            case 2:
                // Unlike case 1, this clears the identifier on the row object held in list itself,
                // so the change stays on that row until the list is reloaded.
                Commodity commodityInfoData = list.get(position);
                commodityInfoData.setIdentifier("");// 清空标识
                intent2Activity(PostCommodityStepOneActivity.class, new Gson().fromJson(new Gson().toJson(commodityInfoData), CommodityPostData.class));
                break;
            case 3:
                // Case 3 asks for confirmation before sending shelf status 0, while case 4 sends 1
                // straight away; both show the loading overlay first.
                new AlertDialogBuilder(mContext).create().setTitle(getString(R.string.xiaoertishi)).setMessage("确定要把此商品下架吗？").setPositiveButton(getString(R.string.confirm), (viewDialog) -> {
                    showLoadingView();
                    myCommodityItemPresenter.setShelfStatus(list.get(position).getId(), 0);
                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 4:
                showLoadingView();
                myCommodityItemPresenter.setShelfStatus(list.get(position).getId(), 1);
                break;
            case 5:
                intent2Activity(CommodityShowTimePurchaseActivity.class, list.get(position));
                break;
            case 6:
                intent2Activity(CommodityExtendShowTimePurchaseActivity.class, list.get(position));
                break;
            case 7:
                // Cases 7, 8 and 9 call the presenter only once the confirm button is pressed;
                // cancel closes the dialog without a request.
                new AlertDialogBuilder(mContext).create().setTitle(getString(R.string.xiaoertishi)).setMessage("确定要退款吗？\n注意如果商品展示过，将不支持退款哦！").setPositiveButton(getString(R.string.confirm), (viewDialog) -> {
                    showLoadingView();
                    myCommodityItemPresenter.submitForAudit(list.get(position).getId());
                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 8:
                new AlertDialogBuilder(mContext).create().setTitle(getString(R.string.xiaoertishi)).setMessage("确定要取消此商品吗？").setPositiveButton(getString(R.string.confirm), (viewDialog) -> {
                    showLoadingView();
                    myCommodityItemPresenter.cancelAudit(list.get(position).getId());
                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 9:// 仅 state 为 12 时可以删除商品
                if (state == 12) {
                    if (getActivity() != null) {
                        // The dialog is built on the host activity, so it is skipped when the
                        // fragment has none.
                        new AlertDialogBuilder(getActivity()).create().setTitle(getString(R.string.xiaoertishi)).setMessageColor(R.color.color_text_ff5100).setMessage("确认删除该商品吗？删除后，将不会在列表显示！").setNegativeButton(getString(R.string.cancel), null).setPositiveButton(getString(R.string.confirm), (dialog) -> {
                            showLoadingView();
                            myCommodityItemPresenter.deleteCommodity(list.get(position).getId());
                        }).show();
                    }
                } else {
                    showMessage("当前状态为" + list.get(position).getStatusName() + "，不能删除商品！");
                }
                break;
            case 10:
                showLoadingView();
                // The reason comes back through onCommodityAuditReason.
                myCommodityItemPresenter.getAuditReason(list.get(position).getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Waits loadTime, not refreshTime, before asking for the next page.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // The page number only advances when the delayed task runs, just before the request,
            // and not after a load-more that got no list, whose page is then asked for again.
            if (!loadingMore) PAGE++;
            loadingMore = true;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Resets paging and the load-more flag, empties the shown rows and re-enables load-more,
        // then asks for page 1.
        PAGE = 1;
        SIZE = 10;
        loadingMore = false;
        list.clear();
        adapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so rows changed on other screens show when the user
        // returns.
        onRefresh();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

}
