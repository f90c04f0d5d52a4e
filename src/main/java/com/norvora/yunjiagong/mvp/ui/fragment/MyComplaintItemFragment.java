/*
 * Lists complaints of one type in a pull-to-refresh, load-more list and opens a complaint's
 * details on tap. onInitView reads the type from the arguments and binds the adapter to the final
 * list. onResume and onRefresh reset to page 1 and call initData, which asks ComplaintPresenter
 * for that page. Pages arrive in onComplainList, which after a delay skips items already listed by
 * id and appends the rest. The other view callbacks either show a toast or do nothing.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.ComplaintConfig;
import com.dalmenex.mvp.bean.ComplaintRequest;
import com.dalmenex.mvp.bean.ComplaintResponse;
import com.dalmenex.mvp.presenter.ComplaintPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ComplaintDetailsActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.ItemComplainAdapter;

import app.contract.ComplaintContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉列表页面
 */
public class MyComplaintItemFragment extends BaseFragment implements ComplaintContract.ComplaintView, XRecyclerView.LoadingListener {

    private XRecyclerView xRecyclerView;
    private ItemComplainAdapter itemComplainAdapter;

    /**
     * Complaint type sent with each request as a string; it starts at 1 and is replaced by the
     * "state" argument when arguments exist, which is 0 if that key is absent.
     */
    private int state = 1;

    /**
     * Final, so the adapter's reference stays valid; rows change only through clear and addAll.
     */
    private final List<ComplaintResponse> list = new ArrayList<>();

    private ComplaintPresenter complaintPresenter;

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        // Only hides the overlay; the refresh indicator is ended in onComplainList.
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    /**
     * Builds a separate fragment whose "state" argument onInitView reads back.
     */
    public MyComplaintItemFragment newInstance(int state) {
        MyComplaintItemFragment fragment = new MyComplaintItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onComplainList(List<ComplaintResponse> data) {
        // Uses a new DelayedRunner rather than the shared instance used elsewhere, and updates the
        // rows after refreshTime.
        new DelayedRunner().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A page shorter than SIZE ends load-more: with SIZE 10, a reply of 4 items means no
            // more pages.
            if (data.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // From page 2 on, incoming items whose id matches a listed one are dropped; with ids
            // 1–10 listed, a reply of 9–18 adds only 11 through 18.
            if (PAGE > 1) {
                List<ComplaintResponse> repeatList = new ArrayList<>();
                for (ComplaintResponse Complaint : data) {
                    for (ComplaintResponse ComplaintResponse : list) {
                        if (Complaint.getId().equals(ComplaintResponse.getId())) {
                            repeatList.add(Complaint);
                        }
                    }
                }
                data.removeAll(repeatList);
            }
            list.addAll(data);
            itemComplainAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onData(ComplaintResponse data) {

    }

    @Override
    public void onReasonList(List<ComplaintConfig> list) {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    @Override
    protected void onInitView() {
        complaintPresenter = new ComplaintPresenter(getContext(), this);
        initViews(mRootView);
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }

        itemComplainAdapter = new ItemComplainAdapter(getContext(), R.layout.item_my_complaint, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(itemComplainAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        itemComplainAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ComplaintResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ComplaintResponse data, int position) {
                // Tapping a row opens details with that row's data.
                intent2Activity(ComplaintDetailsActivity.class,data);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ComplaintResponse data, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // PAGE goes up each time the delayed task runs, whether or not the previous page arrived.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Resets to page 1 with SIZE 10, empties the rows before the request so old ones don't
        // stay, and re-enables load-more.
        PAGE = 1;
        SIZE = 10;
        list.clear();
        itemComplainAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ComplaintRequest reasonRequest = new ComplaintRequest();
        // Page number and size go in as pageNum and pageSize; the type is the state as a decimal
        // string, so 1 becomes "1".
        reasonRequest.setPageNum(PAGE);
        reasonRequest.setPageSize(SIZE);
        reasonRequest.setType(state + "");
        complaintPresenter.loadComplaintList(reasonRequest);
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
