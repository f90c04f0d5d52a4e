/*
 * Drives a paged list of collected release works held as ReleaseWorkSimpleResponse rows, with
 * loading, content, empty and error screens switched through ProgressActivity. onInitView wires
 * views and adapter and calls onRefresh, which resets to page 1 of 10 rows and asks
 * UnCollectPresenter.loadFavoriteReleaseWorks for it. Each page arrives in
 * onFavoriteReleaseWorkList and is added to the rows; onLoadMore asks for the next page after a
 * delay. onListener records the tapped index and opens a call dialog that states the gold-bean
 * charge, a removal dialog or the details page. ContactPresenter's reply arrives in onCallPhone
 * and UnCollectPresenter's removal reply in unCollect.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.ReleaseWorkFavoriteMvp;

import com.dalmenex.mvp.bean.BasicRule;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkInfoMarked;
import com.dalmenex.mvp.bean.WorkInfoMarkedRequest;
import com.dalmenex.mvp.bean.WorkOrderSimpleResponse;
import com.dalmenex.mvp.presenter.UnCollectPresenter;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.CommonDialog;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.SpUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.ScHuoAdapter;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCollectHuoFragment extends BaseFragment implements ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView ,
        XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, FragmentCallback, ContactContract.View2 {

    /**
     * Index of the row tapped last. onCallPhone uses it when the server answers, so a newer tap
     * changes the row it touches.
     */
    private int position = 0 ;
    /**
     * Row picked in the removal dialog; unCollect removes it by object, so rows added since then
     * do not change the target.
     */
    private ReleaseWorkSimpleResponse unCollectItem;
    /**
     * Read from the stored BASIC_RULE_KEY string on each call tap; its bean count goes into the
     * call dialog's message.
     */
    BasicRule basicRule ;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler_item;
    }

    /**
     * 页面管理类
     */
    private ProgressActivity progressActivity;

    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private UnCollectPresenter presenter;
    ScHuoAdapter adapter;
    /**
     * The list given to the adapter; each change here is followed by notifyDataSetChanged.
     */
    List<ReleaseWorkSimpleResponse> list;

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }

    private void noData() {
        progressActivity.setTitle("暂无收藏的外发信息");
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicators, since either may have started the
        // request.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    private ContactPresenter contactPresenter;


    /**
     * Asks for the page in PAGE with SIZE rows; the reply adds rows, so a fresh start needs the
     * list cleared first, as onRefresh does.
     */
    public void initData() {
        WorkInfoMarkedRequest request = new WorkInfoMarkedRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        presenter.loadFavoriteReleaseWorks(request);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int state, String data) {
        // A state of -1 marks the row at the stored position as contacted, so the next call dialog
        // for it leaves out the charge; other states go to jdbz.
        if(-1 == state){
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
            return ;
        }
        jdbz();
    }

    public void onEmpty() {
        if (getContext() != null) {
            progressActivity.showEmpty(
                    ContextCompat.getDrawable(getContext(), R.mipmap.bg_biaoqing),
                    AppConstants.EMPTY_TITLE,
                    AppConstants.EMPTY_CONTENT);
            progressActivity.updateEmptyView();
            // Sets this page's own title once the empty screen is shown.
            noData();
        }
    }

    @Override
    public void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> rows) {
    }

    @Override
    public void onCollect() {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    public void onError() {
        if (getContext() != null) {
            // Its retry button calls onRefresh, which starts over at page 1 with the rows cleared.
            progressActivity.showError(
                    ContextCompat.getDrawable(getContext(), R.mipmap.bg_biaoqing),
                    AppConstants.ERROR_TITLE,
                    AppConstants.ERROR_CONTENT,
                    AppConstants.ERROR_BUTTON,
                    v -> onRefresh());
        }
    }

    @Override
    protected void onInitView() {
        presenter = new UnCollectPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        list = new ArrayList<>();
        adapter = new ScHuoAdapter(getContext(), R.layout.item_jd_huo, list);
        XRecyclerHelper.getInstance().setup(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Only the SwipeRefreshLayout triggers refresh; the XRecyclerView reports load-more alone.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setItemListener(this);
        // Called after list and adapter exist, since it clears one and notifies the other.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> list) {
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // With SIZE 10: an empty first page shows the empty screen; an empty later page, or any
        // page of fewer than 10 rows such as 6, turns load-more off.
        if (list == null || list.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (list.size() < SIZE) onNoMore();
        // The parameter list hides the field; this.list holds what is shown.
        if(list != null) {
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListener(int position, Integer click) {
        // No fast-click guard here, so each tap sets position.
        this.position = position ;
        if(getContext() != null)
        switch (click) {
            case 0:
                if (DensityUtil.isNotEmpty(SpUtil.getString(AppConstants.BASIC_RULE_KEY))) {
                    // Parsed only when the stored string is not empty; otherwise basicRule keeps
                    // its earlier value, possibly null.
                    basicRule = gson.fromJson(SpUtil.getString(AppConstants.BASIC_RULE_KEY), BasicRule.class);
                }
                if(getActivity() != null)
                    if (!noCallMy(list.get(position).getUserId())) {
                        CommonDialog dialog = new CommonDialog(getActivity()).builder();
                        dialog.setTitle(getString(R.string.xiaoertishi));
                        String title = getString(R.string.call_title);
                        // A row not yet contacted gets a message with the charge; with
                        // getCallReleasePhoneGoldBeans returning 5 it reads 拨打电话将扣除5颗金豆，继续拨打吗？,
                        // and without basicRule the count is left out.
                        if(!list.get(position).isHasContacted())
                            if(basicRule != null)
                                title = "拨打电话将扣除"+basicRule.getCallReleasePhoneGoldBeans()+"颗金豆，继续拨打吗？";
                            else title = "拨打电话将扣除金豆，继续拨打吗？";
                        dialog.setMessage(title);
                        dialog.setPositiveButton(getString(R.string.boda), v -> {
                            // position is the parameter captured by the lambda, so this dialog's
                            // row is used even after a later tap.
                            contactPresenter.requestPhoneByRelease(list.get(position).getId());
                        });
                        dialog.setNegativeButton(getString(R.string.quxiao), null);
                        dialog.show();
                    }
                break;
            case 1:
                new CommonDialog(mContext).builder()
                        .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100).setMessage("是否确认删除这条收藏信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", v -> {
                            WorkInfoMarked marked = new WorkInfoMarked();
                            // Stored at confirm time so unCollect can remove this row when the
                            // server answers.
                            unCollectItem = list.get(position);
                            marked.setWorkInfoId(list.get(position).getId());
                            presenter.unCollectWork(marked);
                        }).show();
                break;
            case 2:
                toDetailsHuo(list.get(position));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            // PAGE goes up inside the delayed task, just before the request, so the reply's PAGE
            // == 1 test sees the new number.
            PAGE ++;
            initData();
        });
    }

    public void onNoMore() {
        xRecyclerView.setNoMore(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        SIZE = 10;
        // Cleared before the new request so that page 1 is not added after old rows.
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void unCollect() {
        hideLoadingView();
        showMessage("取消收藏成功");
        // Removes the row whose removal was confirmed.
        list.remove(unCollectItem);
        adapter.notifyDataSetChanged();
        if(list.size() ==0) onEmpty();
    }

    @Override
    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void isContacted(boolean contacted) {

    }

    public void onSeeUp() {

    }
}
