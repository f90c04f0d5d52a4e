package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dalmenex.mvp.bean.GetFailureReasonRequest;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.mvp.presenter.WorkPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostCjActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyCjItemAdapter;

import app.contract.WorkOrderListContract;
import app.contract.WorkReleaseMvp;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 我发的承接：按状态分页列出自己的承接（state 3 进行中，1 审核中，4 已结束），行内可查看、编辑/重新发布、
 * 删除和查看审核失败原因。
 */
public class MyCjItemFragment extends BaseFragment implements WorkOrderListContract.View2, WorkReleaseMvp.WorkReleaseView, XRecyclerView.LoadingListener, FragmentCallback {

    private XRecyclerView xRecyclerView;
    private MyCjItemAdapter adapter;
    private final List<WorkOrderResponse> list = new ArrayList<>();
    private WorkOrderListPresenter listPresenter;
    private WorkPresenter workPresenter;
    private int state = 3;

    public MyCjItemFragment newInstance(int state) {
        MyCjItemFragment fragment = new MyCjItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    @Override
    protected void onInitView() {
        listPresenter = new WorkOrderListPresenter(getContext(), this);
        workPresenter = new WorkPresenter(getContext(), this);
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
        xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
        adapter = new MyCjItemAdapter(getContext(), R.layout.item_my_cj, list);
        adapter.setState(state);
        adapter.setItemListener(this);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
    }

    /**
     * 进行中取 3；审核中取 1、2（审核中与已拒绝）；已结束取 4 至 8。
     */
    private List<Integer> statusList() {
        if (state == 3) return Collections.singletonList(3);
        if (state == 1) return Arrays.asList(1, 2);
        return Arrays.asList(4, 5, 6, 7, 8);
    }

    private void initData() {
        WorkOrderRequest request = new WorkOrderRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setUserIdList(Collections.singletonList(UserSessionManager.getInstance().getUser().getId().longValue()));
        request.setStatusList(statusList());
        listPresenter.loadWorkOrders(request);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<WorkOrderResponse> data) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            if (data == null || data.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            if (data != null) list.addAll(data);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onListener(int position, Integer type) {
        if (CommonUtils.isFastClick()) return;
        WorkOrderResponse bean = list.get(position);
        switch (type) {
            case -1:
                intent2Activity(DetailsCjActivity.class, bean.getId().intValue());
                break;
            case 2:
                // 已结束的承接重新发布为新承接（index 1），其余为编辑原承接
                intent2Activity(PostCjActivity.class, state == 4 ? 1 : 0, bean);
                break;
            case 9:
                new AlertDialogBuilder(mContext).create().setTitle(getString(R.string.xiaoertishi)).setMessage("确认删除该承接吗？")
                        .setPositiveButton(getString(R.string.confirm), v -> {
                            bean.setVerifyStatus(5);
                            workPresenter.submitWorkOrder(bean);
                        })
                        .setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 10:
                GetFailureReasonRequest request = new GetFailureReasonRequest();
                request.setWorkInfoId(bean.getId());
                request.setWorkInfoType(WorkInfoTypeEnum.承接.getCode());
                workPresenter.fetchFailureReason(request);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReason(String reason) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () ->
                new AlertDialogBuilder(mContext).create().setTitle("审核失败原因").setMessage(reason).setPositiveButton("我知道了", null).show());
    }

    @Override
    public void onUpdateDone() {
        onRefresh();
    }

    @Override
    public void onReleaseWork() {
        onRefresh();
    }

    @Override
    public void offReleaseWork() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        PAGE = 1;
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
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
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void killMyself() {
    }
}
