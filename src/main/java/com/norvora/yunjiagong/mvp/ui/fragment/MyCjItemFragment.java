/*
 * Lists the user's own work orders for one state through WorkOrderListPresenter. Requests are
 * paged by the base's PAGE and SIZE values. Row actions arrive at onItem as integer type codes.
 * Codes -1, 0, 1 and 2 navigate to other pages. Codes 9 and 10 go to workPresenter, and code 9
 * asks for confirmation first.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.os.Bundle;

import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.TopListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.UserEventLogActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyCjItemAdapter;

import app.contract.WorkOrderListContract;

import java.util.List;

/**
 * 我发的承接：按状态分页列出自己的承接（state 3 进行中，1 审核中，4 已结束），行内可查看、编辑/重新发布、
 * 删除和查看审核失败原因。
 */
public class MyCjItemFragment extends MyPostItemFragment<WorkOrderResponse> implements WorkOrderListContract.View2 {

    private WorkOrderListPresenter listPresenter;

    /**
     * The state is stored in the arguments under "state". This is an instance method, so callers
     * need an existing fragment to create a new one.
     */
    public MyCjItemFragment newInstance(int state) {
        MyCjItemFragment fragment = new MyCjItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitView() {
        // loadList depends on listPresenter, so it is created before super.onInitView() runs.
        listPresenter = new WorkOrderListPresenter(getContext(), this);
        super.onInitView();
    }

    @Override
    protected BaseRecyclerAdapter<WorkOrderResponse> newAdapter() {
        MyCjItemAdapter adapter = new MyCjItemAdapter(getContext(), R.layout.item_my_cj, list);
        // The adapter receives the fragment's state, and this fragment is registered to receive
        // its row actions.
        adapter.setState(state);
        adapter.setItemListener(this);
        return adapter;
    }

    @Override
    protected void loadList(List<Long> userIdList, List<Integer> statusList) {
        WorkOrderRequest request = new WorkOrderRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setUserIdList(userIdList);
        request.setStatusList(statusList);
        // The request is built anew on each load from the page fields and the given user and
        // status lists.
        listPresenter.loadWorkOrders(request);
    }

    @Override
    protected void onItem(WorkOrderResponse bean, int type) {
        switch (type) {
            case -1:
                // The long ID is narrowed with intValue, so an ID above Integer.MAX_VALUE would
                // wrap.
                intent2Activity(DetailsCjActivity.class, bean.getId().intValue());
                break;
            case 2:
                // 已结束的承接重新发布为新承接（index 1），其余为编辑原承接
                intent2Activity(PostCjActivity.class, state == 4 ? 1 : 0, bean);
                break;
            case 9:
                // Deletion sets verify status 5 and resubmits the order, and it runs only after
                // the dialog is confirmed.
                confirm("确认删除该承接吗？", () -> {
                    bean.setVerifyStatus(5);
                    workPresenter.submitWorkOrder(bean);
                });
                break;
            case 10:
                // The failure reason is requested for this ID with the 承接 work type.
                workPresenter.fetchFailureReason(reasonRequest(bean.getId(), WorkInfoTypeEnum.承接));
                break;
            case 0:
                // The event log and top list pages both receive the bean and the 承接 type code.
                intent2Activity(UserEventLogActivity.class, bean, WorkInfoTypeEnum.承接.getCode().intValue());
                break;
            case 1:
                intent2Activity(TopListActivity.class, bean, WorkInfoTypeEnum.承接.getCode().intValue());
                break;
            // Codes 3 and 4 fall through here and do nothing for work orders.
            default:
                break;
        }
    }
}
