/*
 * Shows a paged list of CJ work orders sorted by "HOT_DESC" and lets the user page through them
 * and request a contact phone number. onRefresh clears the rows and schedules initData for page 1;
 * onLoadMore schedules the next page; WorkOrderListPresenter answers in onList, which sets the
 * content, empty or no-more state and appends rows not already listed. Tapping a row opens either
 * a single detail page or a pager seeded with every listed id. The phone icon goes through
 * onListener, a confirmation dialog and ContactPresenter, whose reply comes back in onCallPhone
 * for the row saved in position.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.WorkOrderListContract;

import com.dalmenex.mvp.bean.BasicRule;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.utils.AlertDialogHelper;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.RecyclerItemClicks;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPager2CjActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CjInfoTwoAdapter;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class BillboardCjFragment extends BaseFragment implements WorkOrderListContract.View2, XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {

    private WorkOrderListPresenter listPresenter;
    CjInfoTwoAdapter adapter;
    /**
     * Rows on screen; the adapter is built on this same list, so each change is followed by
     * notifyDataSetChanged.
     */
    List<HuoBean> list;
    private SwipeRefreshLayout swipeRefresh;
    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    /**
     * Sent with every list request and handed to the pager, so both order rows the same way.
     */
    private final String sortSign = "HOT_DESC";
    BasicRule basicRule;
    /**
     * Index of the row whose phone icon was last tapped; onCallPhone reads it, so it must be set
     * in onListener before the call request goes out.
     */
    private int position;
    private ContactPresenter contactPresenter;
    /**
     * True while a load-more request for page PAGE + 1 is pending.
     */
    private boolean pageRaised;

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void hideLoading() {
        // Ends both the list's refresh and load-more indicators, whichever one was running.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    protected void onInitView() {
        listPresenter = new WorkOrderListPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        // The list must exist before the adapter is built on it.
        list = new ArrayList<>();
        adapter = new CjInfoTwoAdapter(getContext(), R.layout.item_cj, list);
        XRecyclerHelper.getInstance().setup(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // XRecyclerView's own pull-refresh is off because SwipeRefreshLayout handles
        // pull-to-refresh; the list only handles load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        adapter.setOnItemClickListener(new RecyclerItemClicks.RecyclerItemClickListener<HuoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HuoBean item, int position) {
                // Drops repeated taps for both branches below.
                if (DensityUtil.isFastClick())
                    return;
                // With fewer than 5 rows the single detail page opens; from 5 rows on, a pager
                // opens on the tapped row.
                if (list.size() < 5) {
                    toDetailsCJ(item);
                } else {
                    if (toLogin())
                        return;
                    Intent intent = new Intent(mContext, ViewPager2CjActivity.class);
                    // The pager receives all listed ids in order, the tapped index and the current
                    // PAGE, SIZE and sort, so it can keep paging after the last listed row.
                    ViewPagerData data = new ViewPagerData();
                    data.setList(new ArrayList<Long>());
                    for (HuoBean bean : list) {
                        data.getList().add((long) bean.getId());
                    }
                    data.setIndex(position);
                    data.setPage(PAGE);
                    data.setSize(SIZE);
                    data.setSortName(sortSign);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HuoBean item, int position) {
                return false;
            }
        });

        adapter.setItemListener(this);

        // Starts the first load as soon as the views are set up.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<WorkOrderResponse> data) {
        List<HuoBean> params = HuoBean.listOf(data);
        // A load-more page has arrived, so PAGE now moves on to it.
        if (pageRaised) {
            pageRaised = false;
            PAGE += 1;
        }
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // With SIZE 10, a first page of 0 rows shows the empty view, a later page of 0 rows or any
        // page of 7 rows marks the list as having no more.
        if (params == null || params.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (params.size() < SIZE) onNoMore();
        if (null != params) {
            // drop items that are already shown (same no)
            List<HuoBean> list = new ArrayList<>();
            for (HuoBean bean : params) {
                for (HuoBean obj : this.list) {
                    if (bean.getNo().equals(obj.getNo())) {
                        list.add(bean);
                    }
                }
            }
            params.removeAll(list);
            this.list.addAll(params);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int type, String data) {
        // Type -1 marks the saved row as contacted and redraws it; any other type is passed to
        // jdbz.
        if (-1 == type) {
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
        } else {
            jdbz();
        }
    }

    @Override
    public void isContacted(boolean flag) {

    }

    public void onSeeUp() {

    }

    @Override
    public void onListener(final int params, Integer type) {
        // Saved for onCallPhone, which answers later for this row.
        position = params;
        if (DensityUtil.isNotEmpty(PreferenceUtil.get(Constants.BASIC_RULE_KEY))) {
            basicRule = gson.fromJson(PreferenceUtil.get(Constants.BASIC_RULE_KEY), BasicRule.class);
        }
        if (null != getActivity()) {
            // No dialog opens when noCallMy returns true for the row's user id; otherwise Confirm
            // asks ContactPresenter for the order's phone number.
            if (!noCallMy(list.get(params).getUser().getId().longValue())) {
                AlertDialogHelper dialog = new AlertDialogHelper(getActivity()).build();
                dialog.setTitle(getString(R.string.xiaoertishi));
                dialog.setMessage(getString(R.string.call_title));
                dialog.setPositiveButton(getString(R.string.boda), v ->
                        contactPresenter.requestPhoneByOrder((long) list.get(params).getId()));
                dialog.setNegativeButton(getString(R.string.quxiao), null);
                dialog.show();
            }
        }
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing),
                Constants.EMPTY_TEXT, Constants.EMPTY_TIP);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Error view whose button reloads from page 1 through onRefresh.
     */
    public void onError() {
        progressActivity.showError(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing),
                Constants.ERROR_TEXT, Constants.ERROR_TIP, Constants.ERROR_BUTTON, v -> {
                    onRefresh();
                });
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    @Override
    public void onLoadMore() {
        // PAGE is raised inside the delayed task, so the request sent by initData carries the new
        // page. It is lowered again right after, and onList raises it once the page has arrived,
        // so a failed page is asked for again on the next load-more.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE += 1;
            pageRaised = true;
            initData();
            PAGE -= 1;
        });
    }

    public void onNoMore() {
        // Stops further load-more calls until onRefresh enables loading again.
        xRecyclerView.setNoMore(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Hides the swipe spinner at once, since the loading view takes over from here.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Each refresh resets the page size to 10 and clears the rows before reloading.
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            // Page 1 is set inside the delayed task; a pending load-more flag is dropped so a late
            // page cannot raise PAGE after the reset.
            PAGE = 1;
            pageRaised = false;
            initData();
        });
    }

    /**
     * Builds the request from the current PAGE and SIZE; results arrive in onList.
     */
    public void initData() {
        WorkOrderRequest request = new WorkOrderRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSortSign(sortSign);
        listPresenter.loadWorkOrders(request);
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
        return R.layout.fragment_view_recycler_item;
    }

}
