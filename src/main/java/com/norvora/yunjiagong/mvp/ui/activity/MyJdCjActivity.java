/*
 * Lists the current user's contacted work orders as HuoBean rows, paged through
 * WorkOrderPresenter4 and shown in an XRecyclerView inside a SwipeRefreshLayout. initData sends a
 * page request using the inherited PAGE and SIZE counters. The presenter answers in
 * onContactWorkOrderList, which picks the empty, no-more or content state and then merges rows
 * through onList. Row taps reach onListener, which stores the tapped index in position. Call
 * requests come back in onCallPhone, and a finished delete comes back in onDeleteSuccess, which
 * removes the row at that stored index.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.ContactWorkOrderContract;

import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderRequest;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter4;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DialogBuilder;
import com.dalmenex.utils.ProgressConstants;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyJdCjAdapter;

import java.util.ArrayList;
import java.util.List;

import com.dalmenex.utils.listener.ItemListener;

public class MyJdCjActivity extends BaseActivity implements ContactWorkOrderContract.ContactWorkOrderView, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {

    private WorkOrderPresenter4 listPresenter;
    private ContactPresenter contactPresenter;

    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private SwipeRefreshLayout swipeRefresh;

    private List<HuoBean> list;
    private MyJdCjAdapter adapter;

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefresh = findViewById(R.id.swipeRefresh);
    }

    /**
     * Asks for page PAGE with SIZE rows, leaving out deleted entries, for the logged-in user.
     * UserManager must hold a user with an id when this runs.
     */
    private void initData() {
        ContactWorkOrderRequest request = new ContactWorkOrderRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setDeleteFlag(false);
        request.setUserId(UserManager.getInstance().getUser().getId().longValue());
        listPresenter.fetchContactWorkOrders(request);
    }

    @Override
    protected void onInitView() {
        // Presenters are created first because initData, at the end of this method, already uses
        // listPresenter.
        listPresenter = new WorkOrderPresenter4(this, this);
        contactPresenter = new ContactPresenter(this, this);

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("已联系承接");
        list = new ArrayList<>();
        adapter = new MyJdCjAdapter(this, R.layout.item_jd_cj, list);

        XRecyclerHelper.getInstance().setup(this, xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // The recycler's own pull-to-refresh is off because the SwipeRefreshLayout drives
        // onRefresh. The recycler only triggers onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setItemListener(this);

        initData();
    }

    /**
     * Answer to a phone request. Code -1 means data holds a number to dial; any other code goes to
     * the inherited jdbz.
     */
    @Override
    public void onCallPhone(int code, String data) {
        if (code == -1) DensityUtil.callPhone(this, data); else
        jdbz();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_view_recycler;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * Ends the recycler's refresh indicator, its load-more indicator and the base loading view,
     * whichever request was running.
     */
    @Override
    public void hideLoading() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    /**
     * Removes the row at the stored position after a delete succeeds, and shows the empty view
     * once no rows remain; the intent is not read. position is whatever the latest onListener call
     * set, so it must still name the deleted row when this runs.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void launchActivity(Intent intent) {
        list.remove(position);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) onEmpty();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void isContacted(boolean isContacted) {

    }

    public void onSeeUp() {

    }

    /**
     * Appends a page, dropping each bean whose getNo equals that of a row already shown. The
     * parameter shadows the field, and the list passed in is itself trimmed. Example: with A and B
     * shown, a page of B and C adds only C. Beans inside one incoming page are not compared with
     * each other.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<HuoBean> list) {
        if (list != null) {
            List<HuoBean> delList = new ArrayList<>();
            for (HuoBean bean : list) {
                for (HuoBean bean1 : this.list) {
                    if (bean.getNo().equals(bean1.getNo())) {
                        delList.add(bean);
                    }
                }
            }
            list.removeAll(delList);
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private int position;

    @Override
    public void onListener(int position, Integer viewType) {
        // Taps that come too soon after the previous one are dropped before position is
        // overwritten.
        if (DensityUtil.isFastClick()) return;
        this.position = position;
        switch (viewType) {
            case 2: {
                // The call dialog is skipped when noCallMy returns true for the row's user id.
                // Otherwise, confirming sends the phone request by the row's id, and the answer
                // arrives in onCallPhone.
                if (!noCallMy(list.get(position).getUser().getId().longValue())) {
                    new DialogBuilder(this).create()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMessage(getString(R.string.call_title))
                            .setPositiveButton(getString(R.string.boda), v -> {
                                contactPresenter.requestPhoneByOrder((long) list.get(position).getId());
                            }).setNegativeButton(getString(R.string.quxiao), null).show();
                }
                break;
            }
            case 1: {
                new DialogBuilder(this).create()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage("确认删除这条撮合型接单信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", v -> {
                            // The loading view is shown before the delete goes out.
                            // onDeleteSuccess removes the row at the position field, not at the
                            // index captured by this lambda.
                            showLoadingView();
                            ContactWorkOrderRequest request = new ContactWorkOrderRequest();
                            request.setWorkId((long) list.get(position).getId());
                            listPresenter.deleteContactWorkOrder(request);
                        }).show();
                break;
            }
            case 0: {
                toDetailsCJ(list.get(position));
                break;
            }
        }
    }

    /**
     * Restarts paging at page 1 with 10 rows. The swipe spinner stops at once while the progress
     * view shows loading instead, the list is emptied, and load-more is enabled again before the
     * first page is requested.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        PAGE = 1;
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // PAGE advances only when the delayed task runs after loadTime, so the request goes out
        // with the next page number.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    public void onNoMore() {
        xRecyclerView.setNoMore(true);
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing),
                ProgressConstants.EMPTY_TITLE, ProgressConstants.EMPTY_CONTENT);
    }

    @Override
    public void onError(String message) {
        // The error view's button reruns onRefresh, which starts again from page 1.
        progressActivity.showError(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing),
                ProgressConstants.ERROR_TITLE, ProgressConstants.ERROR_CONTENT, ProgressConstants.ERROR_BUTTON, v -> onRefresh());
    }

    @Override
    public void onContactWorkOrderList(List<ContactWorkOrderResponse> dataList) {
        List<HuoBean> beans = new ArrayList<>();
        // Each record's nested work order becomes a HuoBean by writing it to JSON and reading it
        // back, so fields carry over where their JSON names match. Records without a nested work
        // order are dropped.
        if (dataList != null) for (ContactWorkOrderResponse record : dataList)
            if (record.getWorkOrderResponse() != null) beans.add(gson.fromJson(gson.toJson(record.getWorkOrderResponse()), HuoBean.class));
        onSuccess();
        // A page shorter than SIZE ends paging. With SIZE 10, an empty first page shows the empty
        // view, while 4 rows on page 2 mark no more and are still appended. The count is taken
        // before onList drops duplicates.
        if (beans.size() < SIZE) {
            if (PAGE == 1 && beans.isEmpty()) onEmpty(); else onNoMore();
        }
        onList(beans);
    }

    @Override
    public void onCheckWorkOrderList(List<CheckWorkOrderResponse> dataList) {

    }

    /**
     * Called when the delete sent from onListener succeeds; the row is removed locally rather than
     * reloading the list.
     */
    @Override
    public void onDeleteSuccess() {
        launchActivity(null);
    }
}
