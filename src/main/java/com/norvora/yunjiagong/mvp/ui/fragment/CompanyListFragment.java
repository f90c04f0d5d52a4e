/*
 * Shows a pull-to-refresh, load-more list of company entries filtered by a search string, fetched
 * page by page through a presenter that answers in onCompanyInfoList. onRefresh goes back to page
 * one and clears the shared list, while onLoadMore raises PAGE after a delay. Both then call
 * initData, which sends the current PAGE, SIZE and search. Each result is applied after a delay:
 * later pages drop entries already shown, the first page reports its size to an optional listener,
 * and the adapter is redrawn from the same list.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.presenter.CompanyInfoPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.CompanyInfoShowActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CompanyInfoAdapter;

import app.contract.CompanyInfoListContract;

import java.util.ArrayList;
import java.util.List;

import listener.WithListDataListener;

public class CompanyListFragment extends BaseFragment  implements CompanyInfoListContract.CompanyInfoListView, XRecyclerView.LoadingListener {

    private CompanyInfoPresenter companyInfoListPresenter;
    private XRecyclerView xRecyclerView;
    /**
     * Backing list handed to the adapter as is; every change to it is followed by
     * notifyDataSetChanged so the view matches.
     */
    private final List<CompanyInfo> list = new ArrayList<>();
    private CompanyInfoAdapter companyInfoAdapter;
    private String search;

    public CompanyListFragment() {
    }

    public CompanyListFragment(String search) {
        this.search = search;
    }

    /**
     * Only stores the term; it is sent on the next initData, so a reload such as onRefresh is
     * needed before it applies.
     */
    public void setData(String search) {
        this.search = search;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list_general;
    }

    @Override
    protected void onInitView() {
        // The presenter and adapter must both exist before the onRefresh call at the end, which
        // clears the adapter's list and starts a request.
        companyInfoListPresenter = new CompanyInfoPresenter(mContext, this);
        this.initViews(mRootView);
        XRecyclerHelper.getInstance().setupLinearLayout(mContext, xRecyclerView);

        companyInfoAdapter = new CompanyInfoAdapter(mContext, R.layout.item_company_info, list);
        xRecyclerView.setAdapter(companyInfoAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);

        companyInfoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CompanyInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CompanyInfo bean, int position) {
                // Repeated quick taps are ignored, and a user who is not logged in is sent to log
                // in instead of the detail screen.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                //如果未登录，到登录
                if (toLogin()) {
                    return;
                }
                // The detail screen is opened with the entry's user id, not with its own id.
                intent2Activity(CompanyInfoShowActivity.class, bean.getUserId());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CompanyInfo bean, int position) {
                return false;
            }
        });

        onRefresh();
    }

    private void initData() {
        companyInfoListPresenter.loadCompanyInfoList(PAGE, SIZE, search);
    }

    private void initViews(View v) {
        xRecyclerView = v.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess() {
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCompanyInfoList(List<CompanyInfo> _list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A page shorter than SIZE means the end of the data: with SIZE 10, a page of 7
            // entries stops further load-more.
            if (_list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (PAGE > 1) {
                // drop entries that are already shown
                List<CompanyInfo> _li = new ArrayList<>();
                // Each new entry whose id matches a shown one is collected and then removed. With
                // ids 1 to 10 shown and page 2 bringing ids 9 to 18, ids 9 and 10 match and only
                // the other 8 are appended.
                for (CompanyInfo _it : _list) {
                    for (CompanyInfo it : list) {
                        if (_it.getId() == it.getId()) {
                            _li.add(_it);
                        }
                    }
                }
                _list.removeAll(_li);
            } else {
                // Only a first-page result is reported to the listener, as the count that page
                // returned.
                if (null != withListDataListener) {
                    withListDataListener.onWithList(_list.size());
                }
            }
            list.addAll(_list);
            companyInfoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // A refresh always restarts at page one with a page size of 10 and discards what was
        // shown.
        PAGE = 1;
        SIZE = 10;
        list.clear();
        companyInfoAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // PAGE is raised only when the delayed task runs, and initData then requests that page
        // with the current search.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE++;
            initData();
        });
    }

    private WithListDataListener withListDataListener;

    /**
     * Optional; when it is unset, first-page results are simply not reported.
     */
    public void setWithListDataListener(WithListDataListener withListDataListener) {
        this.withListDataListener = withListDataListener;
    }
}
