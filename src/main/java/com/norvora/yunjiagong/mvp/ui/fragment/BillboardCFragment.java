/*
 * Lists work orders sorted by "HOT_DESC", ten per page, with swipe-to-refresh and load-more paging
 * through WorkOrderListPresenter. onRefresh resets to page 1 and onLoadMore asks for the next
 * page. Both answers land in onList, which sets the empty, no-more or content state and appends
 * only rows whose number is not already shown. Tapping an item opens the single detail screen for
 * short lists, or hands the whole list, page and size to ViewPagerDetailsCjActivity through
 * ListUtils.cjList. A row's call button leads, after confirmation, to ContactPresenter, whose
 * result comes back in onCallPhone.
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
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.utils.listener.ItemListener;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.PostHuoLimit;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ConfirmDialog;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.listener.ItemListener;
import com.dalmenex.utils.recycler.RecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ViewPagerDetailsCjActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CjInfoTwoAdapter;
import com.norvora.yunjiagong.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BillboardCFragment extends BaseFragment implements WorkOrderListContract.View2, XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener, ItemListener, ContactContract.View2 {

    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;

    List<HuoBean> list;
    private final String sortSign = "HOT_DESC";
    /**
     * Row whose call button was last pressed; onCallPhone marks that row contacted.
     */
    private int position;
    private WorkOrderListPresenter listPresenter;
    private ProgressActivity progressActivity;
    private ContactPresenter contactPresenter;
    /**
     * True from a load-more request until onList, and it tells onList to move PAGE to the page
     * just received.
     */
    private boolean loadingMore;
    CjInfoTwoAdapter adapter;

    public BillboardCFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler_item;
    }

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more indicators, since either kind of request ends
        // here.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Builds the request from PAGE and SIZE as they are at call time, which onLoadMore relies on
     * when it raises PAGE only around this call.
     */
    public void initData() {
        WorkOrderRequest request = new WorkOrderRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setSortSign(sortSign);
        listPresenter.loadWorkOrders(request);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCallPhone(int code, String data) {
        // -1 marks the pressed row contacted and redraws, and any other code goes to jdbz().
        if (-1 == code) {
            list.get(position).setHasContacted(true);
            adapter.notifyDataSetChanged();
        } else {
            jdbz();
        }
    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing), Constants.EMPTY_TITLE,
                Constants.EMPTY_CONTENT);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Error state whose retry button starts a full refresh.
     */
    public void onError() {
        progressActivity.showError(ContextCompat.getDrawable(mContext, R.mipmap.bg_biaoqing), Constants.ERROR_TITLE,
                Constants.ERROR_CONTENT, Constants.ERROR_BUTTON, view -> onRefresh());
    }

    @Override
    protected void onInitView() {


        listPresenter = new WorkOrderListPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);

        initViews(mRootView);
        list = new ArrayList<>();
        adapter = new CjInfoTwoAdapter(getContext(), R.layout.item_cj, list);

        XRecyclerHelper.getInstance().setLinearLayoutManager(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener<HuoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HuoBean itemData, int position) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // With fewer than five rows the single detail screen opens without a login check.
                // Otherwise a login is required and the pager screen gets the whole list;
                // ListUtils.cjList is appended to here, and the pager empties it after copying.
                if (list.size() < 5) {
                    toDetailsCJ(itemData);
                    return;
                }
                if (toLogin()) {
                    return;
                }

                ListUtils.cjList.addAll(list);
                Intent intent = new Intent(getContext(), ViewPagerDetailsCjActivity.class);
                intent.putExtra("bean", list.get(position));
                intent.putExtra("sortSign", sortSign);
                intent.putExtra("position", position);
                // PAGE and SIZE let the pager ask for the page after the last one loaded here. No
                // industry extra is sent, so the pager's requests carry a null industry.
                intent.putExtra("page", PAGE);
                intent.putExtra("size", SIZE);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HuoBean itemData, int position) {
                return false;
            }
        });
        adapter.setItemListener(this);

        onRefresh();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<WorkOrderResponse> rows) {
        // A load-more page has arrived, so PAGE now moves on to it.
        if (loadingMore) {
            loadingMore = false;
            PAGE++;
        }
        List<HuoBean> data = HuoBean.listOf(rows);
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess();
        // An empty first page shows the empty state. An empty later page, or a short page such as
        // 7 rows with SIZE 10, ends load-more.
        if (data == null || data.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (data.size() < SIZE) onNoMore();
        // Rows whose getNo matches an item already listed are dropped. With A and B shown,
        // incoming B and C add only C.
        if (data != null) {
            List<HuoBean> temp = new ArrayList<>();
            for (HuoBean huo : data) {
                for (HuoBean oldHuo : list) {
                    if (huo.getNo().equals(oldHuo.getNo())) {
                        temp.add(huo);
                    }
                }
            }
            data.removeAll(temp);
            list.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    PostHuoLimit postHuoLimit;

    @Override
    public void onListener(int position, Integer resId) {
        // Stores the row so the phone result refers to it, and reloads the limit from preferences
        // on every press.
        this.position = position;
        if (CommonUtils.isNotEmpty(PreferenceUtil.getString(Constants.POST_HUO_LIMIT))) {
            postHuoLimit = gson.fromJson(PreferenceUtil.getString(Constants.POST_HUO_LIMIT), PostHuoLimit.class);
        }
        if (getActivity() == null || noCallMy(list.get(position).getUser().getId().longValue())) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity()).builder();
        dialog.setTitle(getString(R.string.xiaoertishi));
        dialog.setMessage(getString(R.string.call_title));
        dialog.setPositiveButton(getString(R.string.boda), v -> {
            contactPresenter.requestPhoneByOrder((long) list.get(position).getId());
        });
        dialog.setNegativeButton(getString(R.string.quxiao), null);
        dialog.show();
    }

    @Override
    public void onLoadMore() {
        // Runs after loadTime. initData reads PAGE while it builds the request, so the temporary
        // increment reaches only this request.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            // The next page is requested, but PAGE stays on the last page received until onList
            // gets this one, so a failed page is asked for again on the next load-more.
            PAGE++;
            loadingMore = true;
            initData();
            PAGE--;
        });
    }

    public void onNoMore() {
        xRecyclerView.setNoMore(true);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        // The swipe spinner is stopped and the list is emptied while progressActivity shows its
        // loading view instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        // PAGE and loadingMore are reset only when the delayed request starts, so an earlier
        // load-more flag cannot make this first page advance PAGE.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            PAGE = 1;
            loadingMore = false;
            initData();
        });
    }

    public void onSeeUp() {

    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    @Override
    public void isContacted(boolean isContacted) {

    }
}
