/*
 * Lists the user's own released work through ReleaseWorkListPresenter. Requests are paged by PAGE
 * and SIZE. Row actions arrive at onItem as integer type codes. Compared with the work-order list,
 * codes 3 and 4 here take the release down or put it back up. Code 2 always opens the edit page
 * with the bean, whatever the state.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.os.Bundle;

import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsMyPostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.TopListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.UserEventLogActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyHuoItemAdapter;

import app.contract.ReleaseWorkListContract;

import java.util.List;

/**
 * 我发的活：按状态分页列出自己的外发（state 3 进行中，1 审核中，4 已结束），行内可查看、编辑/重新发布、
 * 上下架、删除和查看审核失败原因。
 */
public class MyHuoItemFragment extends MyPostItemFragment<ReleaseWorkResponse> implements ReleaseWorkListContract.View2 {

    private ReleaseWorkListPresenter listPresenter;

    /**
     * The state is saved under "state" in the arguments. The method needs an instance to call it
     * on.
     */
    public MyHuoItemFragment newInstance(int state) {
        MyHuoItemFragment fragment = new MyHuoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitView() {
        // getReleaseWorkList in loadList uses listPresenter, so it is assigned before the base
        // setup runs.
        listPresenter = new ReleaseWorkListPresenter(getContext(), this);
        super.onInitView();
    }

    @Override
    protected BaseRecyclerAdapter<ReleaseWorkResponse> newAdapter() {
        MyHuoItemAdapter adapter = new MyHuoItemAdapter(getContext(), R.layout.item_my_huo, list);
        // The state and the item listener go to the adapter, so row actions come back to this
        // fragment.
        adapter.setState(state);
        adapter.setItemListener(this);
        return adapter;
    }

    @Override
    protected void loadList(List<Long> userIdList, List<Integer> statusList) {
        ReleaseWorkRequest request = new ReleaseWorkRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setUserIdList(userIdList);
        request.setStatusList(statusList);
        // A fresh request is built for each load, so earlier filters never carry over.
        listPresenter.getReleaseWorkList(request);
    }

    @Override
    protected void onItem(ReleaseWorkResponse bean, int type) {
        switch (type) {
            case -1:
                // Details open on the my-post page, with the long ID narrowed to int.
                intent2Activity(DetailsMyPostHuoActivity.class, bean.getId().intValue());
                break;
            case 2:
                // Editing always goes to PostHuoActivity with the bean and no mode index, even for
                // ended releases.
                intent2Activity(PostHuoActivity.class, bean);
                break;
            case 3:
                // Taking the release down asks for confirmation first.
                confirm("确定要下架此外发吗？", () -> workPresenter.disableReleaseWork(bean));
                break;
            case 4:
                // Putting the release back up runs at once, without a dialog.
                workPresenter.enableReleaseWork(bean);
                break;
            case 9:
                confirm("确认删除该外发吗？", () -> {
                    // Delete is done as an update with verify status 5, sent only after the user
                    // confirms.
                    bean.setVerifyStatus(5);
                    workPresenter.updateWork(bean);
                });
                break;
            case 10:
                // The failure reason is requested with the 外发 work type and the bean's ID.
                workPresenter.requestFailureReason(reasonRequest(bean.getId(), WorkInfoTypeEnum.外发));
                break;
            case 0:
                intent2Activity(UserEventLogActivity.class, bean, WorkInfoTypeEnum.外发.getCode().intValue());
                break;
            case 1:
                // The event log and top list pages receive the bean and the 外发 type code.
                intent2Activity(TopListActivity.class, bean, WorkInfoTypeEnum.外发.getCode().intValue());
                break;
            default:
                break;
        }
    }
}
