/*
 * Shows a paged list of items fetched through ReleaseWorkListPresenter, sorted hot-first, and lets
 * the user open an item's details or call the person who posted it. onRefresh clears the rows and,
 * after a delay, requests page 1. onLoadMore requests the next page. onList merges each page into
 * the list the adapter renders, skipping rows whose number is already shown. A call tap goes
 * through onListener, which stores the row index in position. isContacted and onCallPhone,
 * answered through ContactPresenter, read that stored index, so they depend on onListener having
 * run first.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.ReleaseWorkListContract;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.utils.listener.ItemListener;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.PostHuoLimit;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.CustomAlertDialog;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.listener.ItemListener;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerDetailsActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.HuoInfoTwoAdapter;
import com.norvora.yunjiagong.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BillboardHFragment extends BaseFragment implements ReleaseWorkListContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {


    private ReleaseWorkListPresenter listPresenter;
    private XRecyclerView xRecyclerView;
    HuoInfoTwoAdapter adapter;
    /**
     * Backing rows shared with the adapter by reference; it is created once, then cleared and
     * appended to in place so the adapter keeps seeing the same list.
     */
    List<HuoBean> list;
    /**
     * Sort key sent with every list request and also passed to the detail pager when a row is
     * clicked.
     */
    private final String sortSign = "HOT_DESC";

    private SwipeRefreshLayout swipeRefresh;
    private ProgressActivity progressActivity;
    private ContactPresenter contactPresenter;
    /**
     * Cost settings parsed from preferences in isContacted; they keep their last value when the
     * stored string is empty and stay null until a non-empty value has been read.
     */
    PostHuoLimit postHuoLimit;

    private void initViews(View self) {
        xRecyclerView = (XRecyclerView) self.findViewById(R.id.xRecyclerView);
        progressActivity = (ProgressActivity) self.findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) self.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicators, because either kind of request can
        // be the one finishing.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
        // With nothing listed the error view with retry replaces the loading state; a page that
        // did arrive replaces it right after in onList.
        if (list.isEmpty()) {
            onError();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler_item;
    }

    /**
     * Builds the request from the current PAGE and SIZE, so callers must set PAGE first: onRefresh
     * sets it to 1 and onLoadMore increments it.
     */
    public void initData() {
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSortSign(sortSign);
        listPresenter.getReleaseWorkList(request);
    }

    @Override
    protected void onInitView() {
        listPresenter = new ReleaseWorkListPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);

        list = new ArrayList<>();
        adapter = new HuoInfoTwoAdapter(getContext(), R.layout.item_huo, list);
        XRecyclerHelper.getInstance().initLinear(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh stays off on the recycler because the surrounding SwipeRefreshLayout
        // triggers refresh through onRefresh.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HuoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HuoBean bean, int position) {
                // Short lists open a single detail page, longer ones the swipeable pager
                if (list.size() < 5) {
                    // With fewer than five rows, for example four, the tap opens the single-item
                    // details directly, with no fast-click or login check here.
                    toDetailsHuo(bean);
                } else {
                    if (CommonUtils.isFastClick())
                        return;
                    if (toLogin())
                        return;
                    // Appends the shown rows to a static shared list before starting the pager;
                    // the intent also carries the tapped bean, its index and the current page and
                    // size.
                    ListUtils.huoList.addAll(list);
                    Intent intent = new Intent(getContext(), ViewPagerDetailsActivity.class);
                    intent.putExtra("bean", list.get(position));
                    intent.putExtra("sortSign", sortSign);
                    intent.putExtra("position", position);
                    intent.putExtra("page", PAGE);
                    intent.putExtra("size", SIZE);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HuoBean bean, int position) {
                return false;
            }
        });
        adapter.setItemListener(this);

        // Starts the first load, which needs the list and adapter set up above because onRefresh
        // clears the list and notifies the adapter.
        onRefresh();
    }

    public void onNoMore() {
        xRecyclerView.setNoMore(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<ReleaseWorkResponse> data) {
        // This local list shadows the field; this.list below is the displayed list.
        List<HuoBean> list = HuoBean.listOf(data);
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // Decided on the raw page size before duplicates are dropped: with SIZE 10, an empty page
        // 1 shows the empty view, an empty later page or a 7-row page marks no more, and a full
        // 10-row page leaves loading more on.
        if (list == null || list.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (list.size() < SIZE) onNoMore();
        if (null != list) {
            // Drop entries that are already shown
            List<HuoBean> list1 = new ArrayList<>();
            // Example: page numbers A, B, C with B already displayed give list1 = [B], so only A
            // and C are appended.
            for (HuoBean b : list) {
                for (HuoBean h : this.list) {
                    if (b.getNo().equals(h.getNo())) {
                        list1.add(b);
                    }
                }
            }
            // The collected objects come from this page itself, so removeAll drops them even under
            // plain identity equality.
            list.removeAll(list1);
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Full-screen error state whose button reruns onRefresh, so a retry starts again from page 1.
     */
    public void onError() {
        progressActivity.showError(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing),
                Constants.ERROR_TITLE, Constants.ERROR_CONTENT, Constants.ERROR_BUTTON,
                view -> onRefresh());
    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing), Constants.EMPTY_TITLE, Constants.EMPTY_CONTENT);
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    /**
     * Waits loadTime before moving to the next page; PAGE changes only inside the delayed task,
     * right before the request reads it.
     */
    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once, because progressActivity shows the loading state
        // instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Resets the page size to 10, then clears the rows and notifies the adapter so stale items
        // vanish while loading; loading more is re-enabled for the new first page.
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            // PAGE is reset inside the delayed task, after refreshTime, just before the request is
            // built.
            PAGE = 1;
            initData();
        });
    }

    /**
     * Row index of the last call tap, written by onListener and read by the contact callbacks and
     * by their dialog button.
     */
    private int position;

    @Override
    public void onListener(int position, Integer id) {
        this.position = position;
        if (getActivity() == null || noCallMy(list.get(position).getUser().getId().longValue())) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).builder();
        // A row not yet contacted first asks the server, and isContacted then shows the dialog
        // with the matching cost message; an already contacted row goes straight to the plain
        // confirm dialog.
        if (!list.get(position).isHasContacted()) {
            showLoadingView();
            contactPresenter.checkContacted(list.get(position).getId());
        } else {
            dialog.setTitle(getString(R.string.xiaoertishi));
            dialog.setMessage(getString(R.string.call_title));
            dialog.setPositiveButton(getString(R.string.boda), view -> {
                // Captures the parameter position, so this button calls for the tapped row even if
                // the field changes later.
                contactPresenter.requestPhoneByRelease((long) list.get(position).getId());
            });
            dialog.setNegativeButton(getString(R.string.quxiao), null);
            dialog.show();
        }
    }

    @Override
    public void isContacted(boolean isContacted) {
        // Reloads the cached cost settings from preferences on each answer.
        if (CommonUtils.isNotEmpty(PreferenceUtil.getString(Constants.POST_HUO_LIMIT))) {
            postHuoLimit = gson.fromJson(PreferenceUtil.getString(Constants.POST_HUO_LIMIT), PostHuoLimit.class);
        }
        // Uses the position stored by onListener and re-checks the row owner now that the answer
        // has arrived.
        if (noCallMy(list.get(position).getUser().getId().longValue())) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).builder();
        dialog.setTitle(getString(R.string.xiaoertishi));
        String message;
        // Already contacted gives the plain call prompt; otherwise the cost comes from the
        // settings, so 5 beans reads 'calling will deduct 5 gold beans, continue?'; without
        // settings the amount is left out.
        if (isContacted) {
            message = getString(R.string.call_title);
        } else if (null != postHuoLimit) {
            message = "拨打电话将扣除" + postHuoLimit.getCallReleasePhoneGoldBeans() + "颗金豆，继续拨打吗？";
        } else {
            message = "拨打电话将扣除金豆，继续拨打吗？";
        }
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(R.string.boda), view -> {
            // Reads the position field when the button is pressed, not when the dialog was built.
            contactPresenter.requestPhoneByRelease((long) list.get(position).getId());
        });
        dialog.setNegativeButton(getString(R.string.quxiao), null);
        dialog.show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCallPhone(int status, String data) {
        // Status -1 marks the stored row as contacted, so later taps on it skip the server check;
        // any other status goes to jdbz.
        if (-1 == status) {
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
        } else {
            jdbz();
        }
    }

    public void onSeeUp() {

    }
}
