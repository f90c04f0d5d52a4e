package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dalmenex.mvp.bean.GetFailureReasonRequest;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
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
import com.norvora.yunjiagong.mvp.ui.activity.DetailsHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyHuoItemAdapter;

import app.contract.ReleaseWorkListContract;
import app.contract.WorkReleaseMvp;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 我发的活：按状态分页列出自己的外发（state 3 进行中，1 审核中，4 已结束），行内可查看、编辑/重新发布、
 * 上下架、删除和查看审核失败原因。
 */
public class MyHuoItemFragment extends BaseFragment implements ReleaseWorkListContract.View2, WorkReleaseMvp.WorkReleaseView, XRecyclerView.LoadingListener, FragmentCallback {

    private XRecyclerView xRecyclerView;
    private MyHuoItemAdapter adapter;
    private final List<ReleaseWorkResponse> list = new ArrayList<>();
    private ReleaseWorkListPresenter listPresenter;
    private WorkPresenter workPresenter;
    private int state = 3;

    public MyHuoItemFragment newInstance(int state) {
        MyHuoItemFragment fragment = new MyHuoItemFragment();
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
        listPresenter = new ReleaseWorkListPresenter(getContext(), this);
        workPresenter = new WorkPresenter(getContext(), this);
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
        xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
        adapter = new MyHuoItemAdapter(getContext(), R.layout.item_my_huo, list);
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
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setUserIdList(Collections.singletonList(UserSessionManager.getInstance().getUser().getId().longValue()));
        request.setStatusList(statusList());
        listPresenter.getReleaseWorkList(request);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<ReleaseWorkResponse> data) {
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
        ReleaseWorkResponse bean = list.get(position);
        switch (type) {
            case -1:
                intent2Activity(DetailsHuoActivity.class, bean.getId().intValue());
                break;
            case 2:
                intent2Activity(PostHuoActivity.class, bean);
                break;
            case 3:
                new AlertDialogBuilder(mContext).create().setTitle(getString(R.string.xiaoertishi)).setMessage("确定要下架此外发吗？")
                        .setPositiveButton(getString(R.string.confirm), v -> workPresenter.disableReleaseWork(bean))
                        .setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 4:
                workPresenter.enableReleaseWork(bean);
                break;
            case 9:
                new AlertDialogBuilder(mContext).create().setTitle(getString(R.string.xiaoertishi)).setMessage("确认删除该外发吗？")
                        .setPositiveButton(getString(R.string.confirm), v -> {
                            bean.setVerifyStatus(5);
                            workPresenter.updateWork(bean);
                        })
                        .setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 10:
                GetFailureReasonRequest request = new GetFailureReasonRequest();
                request.setWorkInfoId(bean.getId());
                request.setWorkInfoType(WorkInfoTypeEnum.外发.getCode());
                workPresenter.requestFailureReason(request);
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
