/*
 * Drives a paged list of collected work orders, each reply converted to HuoBean rows before
 * display, with loading, content, empty and error screens switched through ProgressActivity.
 * onInitView builds the views and adapter, then calls onRefresh, which resets to page 1 of 10 rows
 * and asks UnCollectPresenter for it. onFavoriteWorkOrderList sets the screen state and adds each
 * page's rows, and onLoadMore asks for the next page after a delay. Row taps go to onListener,
 * which records the index and opens a call or removal dialog or the details page. ContactPresenter
 * answers the call request in onCallPhone, and UnCollectPresenter answers a removal in unCollect.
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
import com.norvora.yunjiagong.mvp.ui.adapter.ScCjAdapter;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the factory entries the user has collected. Pages arrive through UnCollectPresenter and are
 * appended to one list. Each row can be called, removed or opened.
 */
public class MyCollectCjFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener, ItemListener, ReleaseWorkFavoriteMvp.ReleaseWorkFavoriteView, ContactContract.View2 {

    /**
     * Index of the row tapped last. onCallPhone acts on this row when the server answers, so a
     * newer tap moves its target.
     */
    private int position = 0 ;
    /**
     * Row chosen in the removal dialog; unCollect removes this object rather than an index, so
     * rows added by a later page do not change which entry goes.
     */
    private HuoBean unCollectItem;
    /**
     * Parsed from the stored BASIC_RULE_KEY string on each call tap; stays null until a non-empty
     * stored value has been read.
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
    ScCjAdapter adapter;
    /**
     * The list handed to the adapter; the code changes it in place and then calls
     * notifyDataSetChanged so the rows redraw.
     */
    List<HuoBean> list;

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }

    private void noData() {
        progressActivity.setTitle("暂无收藏的工厂信息");
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicator, since either can have started the
        // request, and then hides the base loading view.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    private ContactPresenter contactPresenter;

    /**
     * Asks for the page in PAGE with SIZE rows; the reply in onFavoriteWorkOrderList adds rows
     * instead of replacing them, so starting over needs the list cleared first, as onRefresh does.
     */
    public void initData() {
        WorkInfoMarkedRequest request = new WorkInfoMarkedRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        presenter.loadFavoriteWorkOrders(request);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int state, String data) {
        // A state of -1 marks the row at the stored position as contacted and redraws; any other
        // state goes to jdbz. position is read when the reply arrives, not when the call was asked
        // for.
        if(-1 == state){
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
            return ;
        }
        jdbz();
    }

    @Override
    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void isContacted(boolean contacted) {

    }

    public void onEmpty() {
        if(getContext() !=null){
            progressActivity.showEmpty(
                    ContextCompat.getDrawable(getContext(), R.mipmap.bg_biaoqing),
                    AppConstants.EMPTY_TITLE,
                    AppConstants.EMPTY_CONTENT);
            progressActivity.updateEmptyView();
            // noData runs after showEmpty and updateEmptyView to set this page's own title on the
            // empty screen.
            noData();
        }
    }

    @Override
    public void onFavoriteReleaseWorkList(List<ReleaseWorkSimpleResponse> rows) {
    }

    @Override
    public void onCollect() {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    public void onError() {
        if(getContext() !=null){
            // The retry button calls onRefresh, which starts again from page 1 with an empty list.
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
        // Both presenters take this fragment as their view, so their replies come back through the
        // callbacks in this class.
        presenter = new UnCollectPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        list = new ArrayList<>();
        adapter = new ScCjAdapter(getContext(), R.layout.item_jd_cj, list);
        XRecyclerHelper.getInstance().setup(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Refresh comes only from the SwipeRefreshLayout; the XRecyclerView is left to report
        // load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setItemListener(this);
        // Runs last because it clears list and notifies adapter, both created just above.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onFavoriteWorkOrderList(List<WorkOrderSimpleResponse> rows) {
        // This local list hides the field; this.list is the one shown.
        List<HuoBean> list = HuoBean.listOf(rows);
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // With SIZE 10: an empty page 1 shows the empty screen; an empty page 3, or any page of 7
        // rows, turns load-more off; a full page of 10 leaves it on.
        if (list == null || list.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (list.size() < SIZE) onNoMore();
        if(list != null) {
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListener(int position, Integer click) {
        // A tap that isFastClick rejects returns before position changes.
        if (DensityUtil.isFastClick()) return;
        this.position = position ;
        if(getActivity() != null)
            switch (click) {
                case 0:
                    // Parsed before the dialog, but only when the stored string is not empty, so
                    // basicRule keeps any earlier value otherwise.
                    if (DensityUtil.isNotEmpty(SpUtil.getString(AppConstants.BASIC_RULE_KEY))) {
                        basicRule = gson.fromJson(SpUtil.getString(AppConstants.BASIC_RULE_KEY), BasicRule.class);
                    }
                    // The dialog opens only when noCallMy returns false for the row's user id;
                    // getUser() must not be null here.
                    if (!noCallMy(list.get(position).getUser().getId().longValue())) {
                        CommonDialog dialog = new CommonDialog(getActivity()).builder();
                        dialog.setTitle(getString(R.string.xiaoertishi));
                        dialog.setMessage(getString(R.string.call_title));
                        dialog.setPositiveButton(getString(R.string.boda), v -> {
                            // position in this lambda is the method parameter it captured, so the
                            // dialog's own row is used even if a later tap has changed the field.
                            contactPresenter.requestPhoneByOrder((long) list.get(position).getId());
                        });
                        dialog.setNegativeButton(getString(R.string.quxiao), null);
                        dialog.show();
                    }
                    break;
                case 1:
                    new CommonDialog(getActivity()).builder()
                            .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100).setMessage("是否确认删除这条收藏信息？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", v -> {
                                WorkInfoMarked marked = new WorkInfoMarked();
                                // Stored at confirm time so that unCollect can remove this exact
                                // row when the reply comes.
                                unCollectItem = list.get(position);
                                marked.setWorkInfoId((long) list.get(position).getId());
                                presenter.unCollectWorkOrder(marked);
                            }).show();
                    break;
                case 2:
                    toDetailsCJ(list.get(position));
                    break;
            }
    }

    @Override
    public void onLoadMore() {
        // PAGE goes up inside the delayed task, right before the request, so the reply's PAGE == 1
        // test sees the new page number.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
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
        // The swipe spinner stops at once; progressActivity.showLoading below shows the wait
        // instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        SIZE = 10;
        // Rows are cleared before the new request, so page 1 is not added after old rows.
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
        // When the last row has been removed, the empty screen shows without asking the server
        // again.
        if(list.size() ==0) onEmpty();
    }

    public void onSeeUp() {

    }
}
