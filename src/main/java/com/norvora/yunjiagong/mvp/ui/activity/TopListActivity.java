/*
 * Lists the pinning (置顶) requests that belong to one posted item, and lets the user create, edit,
 * pay for, cancel or delete them. The item arrives through the launching intent's "type" and
 * "bean" extras. onInitView stores the matching entity, embeds a fragment that shows it, and loads
 * the first page of requests through StickApplyManagePresenter. The presenter answers through
 * onList, onDeleted and onCanceled, which change the shared list field that the nested adapter
 * draws. Row buttons call back into onListener with a position and an action code, and results
 * from the edit and pay screens either replace one row or reload everything.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.StickApplyRequest;
import com.dalmenex.mvp.bean.StickApplyResponse;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.StickApplyManagePresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.enume.StickApplyStatusEnum;
import com.norvora.yunjiagong.enume.StickApplyTypeEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.CellMyCjFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.CellMyHuoFragment;

import app.contract.StickApplyMvp;
import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 信息置顶列表
 */
public class TopListActivity extends BaseActivity implements StickApplyMvp.StickApplyView,
        XRecyclerView.LoadingListener, FragmentCallback {
    private StickApplyManagePresenter topListPresenter;
    private XRecyclerView xRecyclerView;
    private TextView tvNewStick;
    /**
     * Holds the code from the "type" extra, and is compared against WorkInfoTypeEnum codes to
     * decide whether releaseWork or workOrder is the item in use.
     */
    private Integer infoType;
    /**
     * Id of the displayed item, sent as relationId with every list request so that only requests
     * for this item come back.
     */
    private Long infoId;
    private ReleaseWorkResponse releaseWork;
    private WorkOrderResponse workOrder;
    private Fragment fragment;
    /**
     * Used both for creating a new request and for editing an existing one; onActivityResult
     * treats REQUEST_EDIT and REQUEST_PAY the same way.
     */
    private static final int REQUEST_EDIT = 103;
    private static final int REQUEST_PAY = 104;
    /**
     * The adapter is built over the same list instance, so every change to list must be followed
     * by a notify call before the rows update.
     */
    private TopItemAdapter topItemAdapter;
    //数据集合
    private final List<StickApplyResponse> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_top_list;
    }

    /**
     * Must run after releaseWork or workOrder has been read from the intent, because the chosen
     * fragment is built from that entity.
     */
    private void initFragment() {
        if (infoType.equals(WorkInfoTypeEnum.外发.getCode())) {
            fragment = new CellMyHuoFragment().newInstance(releaseWork);
        } else if (infoType.equals(WorkInfoTypeEnum.承接.getCode())) {
            fragment = new CellMyCjFragment().newInstance(workOrder);
        }
        // replace swaps whatever already sits in the llWorkInfo container for the new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.llWorkInfo, fragment).commit();
    }

    @Override
    protected void onInitView() {
        {
            topListPresenter = new StickApplyManagePresenter(this, this);
            initView();
            initViews();
            setStatusBarPaddingWithPrimaryColor();
            setTvTitle("信息置顶管理");

            // getIntExtra returns the default -1 when the extra is absent, and the result is boxed
            // into the Integer field.
            infoType = getIntent().getIntExtra("type", -1);
            // On a missing type the method returns before the adapter, listeners and first request
            // are set up, so the screen stays empty.
            if (infoType == -1) {
                showMessage("类型参数错误");
                return;
            }
            if (infoType.equals(WorkInfoTypeEnum.外发.getCode())) {
                // The "bean" extra must be a ReleaseWorkResponse for 外发 and a WorkOrderResponse
                // for 承接; its id becomes infoId for all later requests.
                releaseWork = (ReleaseWorkResponse) getIntent().getSerializableExtra("bean");
                infoId = releaseWork.getId();
            } else if (infoType.equals(WorkInfoTypeEnum.承接.getCode())) {
                workOrder = (WorkOrderResponse) getIntent().getSerializableExtra("bean");
                infoId = workOrder.getId();
            }
            initFragment();
            topItemAdapter = new TopItemAdapter(this, R.layout.item_stick_apply, list);
            XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
            xRecyclerView.setAdapter(topItemAdapter);
            //刷新
            xRecyclerView.setPullRefreshEnabled(false);
            //加载更多
            xRecyclerView.setLoadingMoreEnabled(true);
            xRecyclerView.setLoadingListener(this);
            // The activity itself is the row callback, so every button tap in the list ends in
            // onListener.
            topItemAdapter.setItemListener(this);
            tvNewStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new request is prefilled with the list type code and the current item but
                    // carries no id, so when it comes back under REQUEST_EDIT, replaceItem finds
                    // no match and puts it at the top.
                    StickApplyResponse stickApply = new StickApplyResponse();
                    if (infoType.equals(WorkInfoTypeEnum.外发.getCode())) {
                        stickApply.setType(StickApplyTypeEnum.外发列表.getCode());
                        stickApply.setRelationId(releaseWork.getId());
                        stickApply.setReleaseWork(releaseWork);
                    } else if (infoType.equals(WorkInfoTypeEnum.承接.getCode())) {
                        stickApply.setType(StickApplyTypeEnum.承接列表.getCode());
                        stickApply.setRelationId(workOrder.getId());
                        stickApply.setWorkOrder(workOrder);
                    }
                    intent2ActivityReturn(TopPostActivity.class, infoType, REQUEST_EDIT, stickApply);
                }
            });
            // Starts the first load: resets paging to page 1 and sends the request.
            onRefresh();
        }

    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        tvNewStick = findViewById(R.id.tvNewStick);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onList(List<StickApplyResponse> list) {
        // The parameter list shadows the field, so inside this lambda list is the incoming page
        // and this.list is the displayed data. The work waits refreshTime through DelayedRunner;
        // PAGE, SIZE, refreshTime and loadTime are inherited and not declared here.
        new DelayedRunner().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            //如果 个数 比每页中 少 那么 加载完毕
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            //去除 重复项
            if (PAGE > 1) {
                List<StickApplyResponse> rs = new ArrayList<>();
                for (StickApplyResponse response1 : list) {
                    for (StickApplyResponse response2 : this.list) {
                        if (response1.getId().equals(response2.getId())) {
                            rs.add(response1);
                        }
                    }
                }
                list.removeAll(rs);
            }
            this.list.addAll(list);
            topItemAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Page size is fixed at 10 here; PAGE goes back to 1 so the next request starts from the
        // beginning.
        PAGE = 1;
        SIZE = 10;
        // Old rows are cleared and the view is notified before the request goes out, so stale
        // entries are not shown while the page loads.
        list.clear();
        topItemAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // PAGE is only incremented inside the delayed callback, so the next page is requested
        // after loadTime has passed.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * Builds one page request for infoId, limited to the six listed statuses, and hands it to the
     * presenter; the answer comes back through onList.
     */
    public void initData() {
        StickApplyRequest stickApplyRequest = new StickApplyRequest();
        stickApplyRequest.setPage(PAGE);
        stickApplyRequest.setSize(SIZE);
        stickApplyRequest.setStatusList(Arrays.asList(StickApplyStatusEnum.已支付.getCode(), StickApplyStatusEnum.待支付.getCode(),
                StickApplyStatusEnum.待审核.getCode(), StickApplyStatusEnum.审核未通过.getCode(),
                StickApplyStatusEnum.已过期.getCode(), StickApplyStatusEnum.已取消.getCode()));
        stickApplyRequest.setRelationId(infoId);
        topListPresenter.requestStickApplyList(stickApplyRequest);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Static, so it keeps no reference to the activity; its only way back is the listener set
     * through setItemListener.
     */
    private static class TopItemAdapter extends BaseRecyclerAdapter<StickApplyResponse> {
        FragmentCallback itemListener;

        public TopItemAdapter(Context context, int layoutId, List<StickApplyResponse> datas) {
            super(context, layoutId, datas);
        }

        public void setItemListener(FragmentCallback itemListener) {
            this.itemListener = itemListener;
        }

        @Override
        public void convert(RecyclerViewHolder holder, StickApplyResponse bean, final int position) {
            if (holder != null) {
                if (bean != null) {
                    // Every branch sets a value, including empty text, because row holders are
                    // reused and would otherwise keep the previous row's content.
                    if (!TextUtils.isEmpty(bean.getAddressDetails())) {
                        holder.setText(R.id.tvItemAddressDetails, bean.getAddressDetails());
                    } else {
                        holder.setText(R.id.tvItemAddressDetails, "");
                    }
                    String type = "";
                    // Codes 1 and 2 get their own list labels and codes 3 and 4 share one label;
                    // any other code shows blank.
                    if (bean.getType().equals(1)) {
                        type = "外发列表";
                    } else if (bean.getType().equals(2)) {
                        type = "承接列表";
                    } else if (bean.getType().equals(3) || bean.getType().equals(4)) {
                        type = "首页外发";
                    }
                    holder.setText(R.id.tvItemType, type);
                    if (bean.getUpdatetime() != null) {
                        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.getUpdatetime()));
                    } else {
                        holder.setText(R.id.tvTime, "");
                    }
                    if (bean.getStarttime() != null) {
                        holder.setText(R.id.tvItemStartTime, CommonUtils.formatTime(bean.getStarttime()));
                    } else {
                        holder.setText(R.id.tvItemStartTime, "");
                    }
                    if (bean.getEndtime() != null) {
                        holder.setText(R.id.tvItemEndTime, CommonUtils.formatTime(bean.getEndtime()));
                    } else {
                        holder.setText(R.id.tvItemEndTime, "");
                    }
                    // A null or non-positive amount shows as "0"; only positive amounts go through
                    // formatAmount.
                    if (bean.getAmount() != null && bean.getAmount() > 0) {
                        holder.setText(R.id.tvItemAmount, CommonUtils.formatAmount(bean.getAmount()));
                    } else {
                        holder.setText(R.id.tvItemAmount, "0");
                    }
                    // The paid row appears only when a pay order exists. A 金豆 payment shows the
                    // raw amount followed by "颗金豆"; any other pay type is formatted as money.
                    if (bean.getPayOrder() != null) {
                        holder.setVisible(R.id.llItemPaid, true);
                        if (!bean.getPayOrder().getPayType().equals(PayType.金豆.getCode())) {
                            holder.setText(R.id.tvItemPaid, CommonUtils.formatAmount(bean.getPayOrder().getPayAmount()));
                        } else {
                            holder.setText(R.id.tvItemPaid, bean.getPayOrder().getPayAmount() + "颗金豆");
                        }
                    } else {
                        holder.setVisible(R.id.llItemPaid, false);
                    }
                    // Sets the status label and the visible buttons. Edit shows for 待支付 and 审核未通过,
                    // pay only for 待支付, cancel for the first four states, and delete only for 已过期
                    // and 已取消.
                    switch (StickApplyStatusEnum.fromIndex(bean.getStatus())) {
                        case 待支付: //待支付
                            holder.setText(R.id.tvState, "待支付");
                            holder.setVisible(R.id.tvItemEdit, true);
                            holder.setVisible(R.id.tvItemCancel, true);
                            holder.setVisible(R.id.tvItemPay, true);
                            holder.setVisible(R.id.tvItemDelete, false);

                            break;
                        case 已支付: //已支付
                            holder.setText(R.id.tvState, "已支付");
                            holder.setVisible(R.id.tvItemEdit, false);
                            holder.setVisible(R.id.tvItemCancel, true);
                            holder.setVisible(R.id.tvItemPay, false);
                            holder.setVisible(R.id.tvItemDelete, false);
                            break;
                        case 待审核: //待审核
                            holder.setText(R.id.tvState, "待审核");
                            holder.setVisible(R.id.tvItemEdit, false);
                            holder.setVisible(R.id.tvItemCancel, true);
                            holder.setVisible(R.id.tvItemPay, false);
                            holder.setVisible(R.id.tvItemDelete, false);
                            break;
                        case 审核未通过: //审核未通过
                            holder.setText(R.id.tvState, "审核未通过");
                            holder.setVisible(R.id.tvItemEdit, true);
                            holder.setVisible(R.id.tvItemCancel, true);
                            holder.setVisible(R.id.tvItemPay, false);
                            holder.setVisible(R.id.tvItemDelete, false);
                            break;
                        case 已过期: //已过期
                            holder.setText(R.id.tvState, "已过期");
                            holder.setVisible(R.id.tvItemEdit, false);
                            holder.setVisible(R.id.tvItemCancel, false);
                            holder.setVisible(R.id.tvItemDelete, true);
                            holder.setVisible(R.id.tvItemPay, false);
                            break;
                        case 已取消: //已取消
                            holder.setText(R.id.tvState, "已取消");
                            holder.setVisible(R.id.tvItemEdit, false);
                            holder.setVisible(R.id.tvItemCancel, false);
                            holder.setVisible(R.id.tvItemDelete, true);
                            holder.setVisible(R.id.tvItemPay, false);
                            break;
                    }

                }
                // Action codes 1 to 4 (edit, pay, cancel, delete) must match the cases in
                // onListener. The position captured here indexes the activity's list.
                holder.setOnClickListener(R.id.tvItemEdit, view -> itemListener.onListener(position, 1));
                holder.setOnClickListener(R.id.tvItemPay, view -> itemListener.onListener(position, 2));
                holder.setOnClickListener(R.id.tvItemCancel, view -> itemListener.onListener(position, 3));
                holder.setOnClickListener(R.id.tvItemDelete, view -> itemListener.onListener(position, 4));
            }
        }
    }

    @Override
    public void onListener(final int position, Integer type) {
        // position indexes the field list, which is the same data the adapter draws, so the row
        // tapped and the entry used match.
        switch (type) {
            case 1://修改置顶
                // Opens the edit screen with the existing entry; its id lets replaceItem update
                // the row in place when the screen returns OK.
                intent2ActivityReturn(TopPostActivity.class, infoType, REQUEST_EDIT, list.get(position));
                break;
            case 2://支付
                intent2ActivityReturn(TopPayActivity.class, infoType, REQUEST_PAY, list.get(position));
                break;
            case 3://取消
                // Asks before cancelling, and adds a no-refund warning unless the entry is still
                // 待支付; the presenter is called only from the confirm button.
                new AlertDialogBuilder(this).builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMsg("是否确认取消置顶该信息？" + (list.get(position).getStatus().equals(StickApplyStatusEnum.待支付.getCode()) ? "" : "主动取消，存在不能退还置顶费风险！"))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.queren), view -> topListPresenter.cancelStickApply(list.get(position).getId()))
                        .show();
                break;
            case 4://删除
                // Deletes without asking; the row leaves the screen only when the presenter
                // reports success through onDeleted.
                topListPresenter.deleteStickApply(list.get(position).getId());
                break;
        }

    }

    /**
     * Does nothing; list changes arrive through onList, onDeleted and onCanceled instead.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than RESULT_OK and RESULT_CANCELED are ignored for both requests.
        if (REQUEST_EDIT == requestCode || REQUEST_PAY == requestCode) {
            if (resultCode == RESULT_OK) {
                // On OK, the returned "bean" replaces the entry with the same id, or is added at
                // the top if none matches; a missing bean leaves the list unchanged.
                StickApplyResponse bean = (StickApplyResponse) data.getSerializableExtra("bean");
                if (bean != null) {
                    replaceItem(bean);
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled child screen triggers a full reload from page 1, since the entry's
                // new state is not returned.
                onRefresh();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDeleted(StickApplyResponse bean) {
        // Removes every entry with the deleted id, after the same refreshTime delay that onList
        // uses.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            showMessage("删除成功！");
            list.removeIf(stickApply -> stickApply.getId().equals(bean.getId()));
            topItemAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCanceled(StickApplyResponse bean) {
        // The returned bean carries the new status, so the row is updated in place without
        // reloading the list.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            showMessage("取消成功！");
            replaceItem(bean);
        });
    }

    //替换置顶项
    @SuppressLint("NotifyDataSetChanged")
    private void replaceItem(StickApplyResponse bean) {
        // Linear search by id that stops at the first match. With ids [5, 3], bean 3 replaces
        // index 1, while bean 8 produces [8, 5, 3].
        Integer replace = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(bean.getId())) {
                replace = i;
                break;
            }
        }
        if (replace != null) {
            list.set(replace, bean);
        } else {
            list.add(0, bean);
        }

        topItemAdapter.notifyDataSetChanged();
    }
}
