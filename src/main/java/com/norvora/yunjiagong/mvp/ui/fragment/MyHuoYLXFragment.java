/*
 * Shows a paged list of HuoBean rows whose source depends on the state argument: 1 loads contacted
 * release works, any other value loads work offers, both through WorkInfoOfferPresenter for the
 * session user. Either reply takes each row's release work, converts the works to HuoBean rows and
 * hands them to onList, which sets the screen state and adds only rows whose number is not already
 * shown. onListener stores the tapped index and opens details, a delete dialog or a call dialog. A
 * delete reply comes through onDeleteSuccess, which removes the row at the stored index.
 * onInitView loads the first page directly, while onRefresh sets page 1 only inside a delayed
 * task.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.WorkInfoOfferContract;

import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkRequest;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.bean.WorkInfoOfferRequest;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;
import com.dalmenex.mvp.presenter.WorkInfoOfferPresenter;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.CommonDialog;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.MyJdHuoAdapter;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class MyHuoYLXFragment extends BaseFragment implements WorkInfoOfferContract.WorkInfoOfferView, ContactContract.View2 , XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, ItemListener {
    /**
     * 1 unless the arguments carry another state; read once in onInitView.
     */
    private int state = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_recycler;
    }

    /**
     * 页面管理类
     */
    private ProgressActivity progressActivity;

    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private WorkInfoOfferPresenter presenter;
    private ContactPresenter contactPresenter;
    MyJdHuoAdapter adapter;
    List<HuoBean> list;

    private void initViews(View view) {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }


    @Override
    public void hideLoading() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    /**
     * Index of the last tapped row; launchActivity removes this index when the delete reply
     * arrives, so a tap in between changes which row goes.
     */
    private int position;

    // Removes the item at the current position from the list
    @SuppressLint("NotifyDataSetChanged")
    public void launchActivity(Intent intent) {
        // Removal is by index, and the intent is not read; onDeleteSuccess passes null.
        list.remove(position);
        adapter.notifyDataSetChanged();
        if(list.size() ==0) onEmpty();
    }

    @Override
    public void isContacted(boolean contacted) {

    }

    /**
     * An instance method, so it is called on an existing fragment; the new fragment reads state
     * back from its arguments in onInitView.
     */
    public MyHuoYLXFragment newInstance(int state) {
        MyHuoYLXFragment fragment = new MyHuoYLXFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onCallPhone(int state, String data) {
        // Every reply to the call request goes to jdbz, whatever state holds.
        jdbz();
    }

    public void onSeeUp() {

    }

    public void onEmpty() {
        if(getContext() !=null){
            // The empty screen keeps the shared AppConstants title; no page-specific title is set
            // here.
            progressActivity.showEmpty(
                    ContextCompat.getDrawable(getContext(), R.mipmap.bg_biaoqing),
                    AppConstants.EMPTY_TITLE,
                    AppConstants.EMPTY_CONTENT);
        }
    }

    public void onError() {
        if(getContext() !=null){
            // The retry button calls onRefresh, which clears the rows and loads page 1 after a
            // delay.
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
        presenter = new WorkInfoOfferPresenter(getContext(), this);
        contactPresenter = new ContactPresenter(getContext(), this);
        initViews(mRootView);
        // Without arguments, state stays 1 and the contacted list loads.
        if(getArguments() != null) {
            state = getArguments().getInt("state");
        }
        list = new ArrayList<>();
        adapter = new MyJdHuoAdapter(getContext(), R.layout.item_jd_huo, list);
        XRecyclerHelper.getInstance().setup(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setItemListener(this);
        // Loads whatever page PAGE holds, without clearing the list or showing the loading screen
        // as onRefresh does.
        initData();
    }

    @Override
    public void onContactReleaseWorkList(List<ContactReleaseWorkResponse> rows) {
        // Each row's release work is taken out and converted; null rows reach onList as null,
        // which takes its empty path.
        List<Object> works = new ArrayList<>();
        if (rows != null) for (ContactReleaseWorkResponse row : rows) works.add(row.getReleaseWorkResponse());
        onList(rows == null ? null : HuoBean.listOf(works));
    }

    @Override
    public void onContactWorkInfoOfferList(List<WorkInfoOfferResponse> rows) {
        List<Object> works = new ArrayList<>();
        if (rows != null) for (WorkInfoOfferResponse row : rows) works.add(row.getReleaseWorkResponse());
        onList(rows == null ? null : HuoBean.listOf(works));
    }

    @Override
    public void onCheckReleaseWorkList(List<CheckReleaseWorkResponse> rows) {
    }

    @Override
    public void onDeleteSuccess() {
        launchActivity(null);
    }

    @Override
    public void onCancelWorkInfoOfferSuccess(WorkInfoOfferResponse data) {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<HuoBean> list) {
        // The list calls answer only the rows: content, empty and last-page states are set here.
        onSuccess();
        // With SIZE 10: an empty first page shows the empty screen, an empty later page or a page
        // of 7 rows turns load-more off; the count is taken before duplicates are dropped.
        if (list == null || list.isEmpty()) { if (PAGE == 1) onEmpty(); else onNoMore(); }
        else if (list.size() < SIZE) onNoMore();
        if(list != null) {
            // Skip items whose number is already shown
            List<HuoBean> huoBeans = new ArrayList<>();
            // Each new row is checked against every shown row by getNo(); if 2 of 10 new rows
            // share a shown number, 8 are added and load-more stays on. getNo() must not be null
            // on new rows while rows are shown.
            for (HuoBean huo : list) {
                for (HuoBean huoBean : this.list) {
                    if (huo.getNo().equals(huoBean.getNo())) {
                        huoBeans.add(huo);
                    }
                }
            }
            // Changes the incoming page itself, so only unseen rows reach this.list.
            list.removeAll(huoBeans);
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListener(int position, Integer click) {
        // position in the dialog lambdas below is this parameter as captured, not the field, so a
        // later tap does not change which row a dialog acts on.
        this.position = position ;
        switch (click) {
            case 0:
                toDetailsHuo(list.get(position));
                break;
            case 1:
                if(getActivity() == null) return;
                new CommonDialog(getActivity()).builder()
                        .setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100).setMessage("确认删除这条撮合型接单信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", v -> {
                            // Shows the base loading view before the delete request goes out.
                            showLoadingView();
                            ContactReleaseWorkRequest request = new ContactReleaseWorkRequest();
                            request.setWorkId((long) list.get(position).getId());
                            presenter.deleteContactReleaseWork(request);
                        }).show();
                break;
            case 2:
                if(getActivity() == null) return;
                    new CommonDialog(getActivity()).builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessage(getString(R.string.call_title))
                        .setPositiveButton(getString(R.string.boda), v -> {
                            contactPresenter.requestPhoneByRelease((long) list.get(position).getId());
                        })
                        .setNegativeButton(getString(R.string.quxiao), null).show();
                break;
        }
    }

    private void initData() {
        // 1 已联系: the contacted works; 2 已报价: the works offered on.
        if (state == 1) {
            ContactReleaseWorkRequest request = new ContactReleaseWorkRequest();
            request.setPage(PAGE);
            request.setSize(SIZE);
            // Both request kinds need a logged-in user, since getUser().getId() is dereferenced.
            request.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
            presenter.loadContactReleaseWork(request);
        } else {
            WorkInfoOfferRequest request = new WorkInfoOfferRequest();
            request.setPage(PAGE);
            request.setSize(SIZE);
            request.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
            presenter.loadWorkInfoOffers(request);
        }
    }

    @Override
    public void onLoadMore() {
        // Waits loadTime, then raises PAGE and loads, so the reply's PAGE == 1 test sees the new
        // page.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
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
        // SIZE is reset at once, but PAGE only becomes 1 inside the delayed task; until it runs,
        // PAGE keeps its old value.
        SIZE = 10;
        // The list is cleared before the delayed load, so the first reply is not added after old
        // rows.
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            PAGE = 1;
            initData();
        });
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
}
