/*
 * Shows the dispute log for one mall transaction and lets the user add an entry, close the dispute
 * or ask the platform staff to step in. Startup and every reload go through onRefresh, which
 * resets paging and asks DisputePresenter2 to update the dispute. The dispute comes back through
 * onDisputeData, which reuses the shared disputeRequest to fetch a page of logs. onDisputeListData
 * appends that page to disputeLogResponseList and calls reRender, which sets the title and buttons
 * from the dispute status. Closing, intervening and returning from the create screen all end in a
 * fresh onRefresh.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeLogResponse;
import com.dalmenex.mvp.bean.DisputeRequest;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.DisputePresenter2;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.DividerItemDecoration;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.DisputeStatusEnum;
import com.norvora.yunjiagong.enume.MallTransactionStatusEnum;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;

import app.contract.DisputeDetailMvp;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.e_2;
import it.liuting.imagetrans.ImageTrans;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view callback, the click handler for the three action buttons, and the
 * XRecyclerView loading listener that drives onRefresh and onLoadMore.
 */
public class DisputeListActivity extends BaseActivity implements View.OnClickListener, DisputeDetailMvp.DisputeDetailView, XRecyclerView.LoadingListener {
    /**
     * Passed when opening CreateDisputeActivity and matched in onActivityResult, so only a result
     * from that screen triggers a reload.
     */
    private final static int REQUEST_CODE_LOG_CREATE = 101;

    private DisputePresenter2 disputeListPresenter;
    /**
     * Shared request object: the user id is set in onInitView, and the dispute id and paging are
     * set in onDisputeData. The close dialog sends this same object.
     */
    private DisputeRequest disputeRequest;
    private TextView tvAdd, tvClose, tvDisputeTitle;
    private DisputeListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is final and only cleared or appended, so the adapter
     * keeps pointing at the same list.
     */
    private final List<DisputeLogResponse> disputeLogResponseList = new ArrayList<>();
    private XRecyclerView xRecyclerView;
    private LinearLayout ll_bottom_container;
    /**
     * Read from the int extra "index" and widened to long; 0 is treated as a missing argument.
     */
    private Long transactionId;
    /**
     * Starts out holding only the transaction id and is replaced by the presenter's dispute in
     * onDisputeData; reRender and the click handlers read its status, initiator id and create
     * time.
     */
    private Dispute dispute = new Dispute();


    /**
     * Each page load starts by refreshing the dispute itself; the log page is requested later,
     * from onDisputeData, once the dispute arrives.
     */
    private void initData() {
        disputeListPresenter.updateDispute(dispute);
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
        tvAdd = findViewById(R.id.tvAdd);
        tvClose = findViewById(R.id.tvClose);
        tvDisputeTitle = findViewById(R.id.tvDisputeTitle);
        ll_bottom_container = findViewById(R.id.ll_bottom_container);
        tvAdd.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivBtn.setOnClickListener(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void reRender() {
        // Runs after the refreshTime delay. Closed status wins over everything, then platform
        // takeover, and only after those does the number of loaded logs decide the screen.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // equals on boxed numbers only matches when both sides have the same boxed type, which
            // is why the enum code is converted with shortValue() before comparing.
            if (dispute.getStatus().equals(DisputeStatusEnum.关闭.getCode().shortValue())) {
                tvDisputeTitle.setText("争议状态：已关闭");
                tvAdd.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                ivBtn.setVisibility(View.GONE);
                //隐藏底部按钮，禁止发起争议和关闭争议
                ll_bottom_container.setVisibility(View.GONE);
            } else if (dispute.getStatus().equals(DisputeStatusEnum.接管.getCode().shortValue())) {
                tvDisputeTitle.setText("争议状态：小二干预中");
                tvAdd.setText("我有异议");
                tvAdd.setVisibility(View.VISIBLE);
                tvClose.setVisibility(View.GONE);
                ivBtn.setVisibility(View.VISIBLE);
                ll_bottom_container.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_container.setVisibility(View.VISIBLE);
                // An empty log list means nobody has filed anything yet, so the screen offers to
                // start a dispute instead of objecting to one.
                if (!disputeLogResponseList.isEmpty()) {
                    tvDisputeTitle.setText("争议状态：争议中");
                    tvAdd.setText("我有异议");
                    tvAdd.setVisibility(View.VISIBLE);
                    //异议状态，没有发起争议的人不能关闭本次交易的争议
                    if (dispute.getInitiatorId().equals(UserSessionManager.getInstance().getUser().getId().longValue())) {
                        tvClose.setVisibility(View.VISIBLE);
                    } else {
                        tvClose.setVisibility(View.GONE);
                    }

                    // The staff button shows once the dispute's create time lies in the past in
                    // milliseconds; for example, a createTime 1000 ms before now gives 1000 > 0,
                    // so it is shown.
                    if (new Date().getTime() - dispute.getCreateTime() > 0) {
                        ivBtn.setVisibility(View.VISIBLE);
                    } else {
                        ivBtn.setVisibility(View.GONE);
                    }
                } else {
                    tvDisputeTitle.setText("无争议");
                    tvClose.setVisibility(View.GONE);
                    tvAdd.setText("发起争议");
                    tvAdd.setVisibility(View.VISIBLE);
                    ivBtn.setVisibility(View.GONE);
                }
            }
            // The list was already appended in onDisputeListData; this redraws the rows together
            // with the new button state.
            adapter.notifyDataSetChanged();
        });

    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create screen reloads, and it reloads from page 1 so
        // the new entry appears.
        if (REQUEST_CODE_LOG_CREATE == requestCode && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn:
                // Staff help is refused until at least one log exists, and refused again if the
                // dispute is already in takeover.
                if (disputeLogResponseList.isEmpty()) {
                    showMessage("请先相互协商，并提交争议说明后，没有结果后，再请求小二干预哦！");
                    return;
                }
                if (dispute.getStatus().equals(DisputeStatusEnum.接管.getCode().shortValue())) {
                    showMessage("小二已经在积极跟进此交易的争议过程了！\n您也可以继续补充更多的争议信息！\n祝您生活愉快！");
                    return;
                }
                //让小二介入调解争议，交易进入【平台干预中】状态
                new AlertDialogBuilder(this)
                        .builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessage("确认要让小二干预争议过程吗？\n小二仲裁的结果会影响会员的信誉度哦！")
                        .setPositiveButton(getString(R.string.confirm), v1 -> {
                            // A separate request is built so the shared disputeRequest keeps its
                            // own fields; it carries the next transaction status for platform
                            // intervention and goes through the same closeDispute call.
                            DisputeRequest interveneRequest = new DisputeRequest();
                            interveneRequest.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
                            interveneRequest.setId(dispute.getId());
                            interveneRequest.setPage(PAGE);
                            interveneRequest.setSize(SIZE);
                            interveneRequest.setNextTransactionStatus(MallTransactionStatusEnum.平台干预中.getCode().shortValue());
                            disputeListPresenter.closeDispute(interveneRequest);
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            case R.id.tvAdd:
                // The current dispute is handed to the create screen, and REQUEST_CODE_LOG_CREATE
                // brings its result back to onActivityResult.
                intent2ActivityReturn(CreateDisputeActivity.class, dispute, REQUEST_CODE_LOG_CREATE);
                break;
            case R.id.tvClose:
                // Checked again here, even though reRender already hides tvClose for anyone but
                // the initiator.
                if (!dispute.getInitiatorId().equals(UserSessionManager.getInstance().getUser().getId().longValue())) {
                    showMessage("您不是此争议的发起者，不能关闭争议！");
                    return;
                }
                new AlertDialogBuilder(this)
                        .builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessage("确认要关闭争议吗？\n关闭争议后，交易将转换为进入争议时的状态！")
                        .setPositiveButton(getString(R.string.confirm), v1 -> disputeListPresenter.closeDispute(disputeRequest))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDisputeCloseData(String result) {
        // After a close or intervention reply, the whole screen reloads from page 1 after the
        // delay, so the status and buttons reflect the change.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::onRefresh);
    }

    @Override
    public void onDisputeData(Dispute dispute) {
        // A null dispute stops the chain: no log page is requested and the list stays as onRefresh
        // cleared it.
        if (dispute != null) {
            this.dispute = dispute;
            // The close dialog also sends disputeRequest, so this id must be set before it can act
            // on the right dispute.
            disputeRequest.setId(dispute.getId());//争议Id
            disputeRequest.setPage(PAGE);
            disputeRequest.setSize(SIZE);
            disputeListPresenter.getDisputeLogList(disputeRequest);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDisputeListData(List<DisputeLogResponse> list) {
        // Posted with the same delay as reRender; the list is changed and the screen redrawn
        // inside this one callback.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page ends paging. For example, with SIZE 10 a reply of 7 logs sets no-more,
            // so onLoadMore is not triggered again until onRefresh re-enables it.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Page 1 needs no check because onRefresh just cleared the list; on later pages, any
            // log whose id is already shown is dropped so it is not appended twice.
            if (PAGE > 1) {
                //去掉已经显示过的日志
                List<DisputeLogResponse> duplicates = new ArrayList<>();
                for (DisputeLogResponse log : list) {
                    for (DisputeLogResponse existing : disputeLogResponseList) {
                        if (log.getId().equals(existing.getId())) {
                            duplicates.add(log);
                        }
                    }
                }
                // Removes the matches from the list the presenter passed in, before the remainder
                // is appended.
                list.removeAll(duplicates);
            }
            disputeLogResponseList.addAll(list);
            reRender();
        });

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispute_list;
    }

    @Override
    protected void onInitView() {
        disputeListPresenter = new DisputePresenter2(this, this);
        disputeRequest = new DisputeRequest();
        disputeRequest.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());//用户ID
        // getIntExtra falls back to 0 when the extra is absent, which the check below reports as a
        // parameter error.
        transactionId = (long) getIntent().getIntExtra("index", 0);
        // On a 0 id it shows the toast and returns before views, the adapter and the first load
        // are set up.
        if (0 == transactionId) {
            showMessage("参数传递错误！");
            return;
        }
        dispute.setTransactionId(transactionId);//交易Id
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("交易争议");

        Glide.with(this)
                .load(R.mipmap.ic_servant)
                .override(CommonUtils.dp2px(this, 30), CommonUtils.dp2px(this, 30))
                .placeholder(R.drawable.default_error)
                .error(R.drawable.default_error)
                .into(ivBtn);
        // Stays hidden until reRender decides, from the status and logs, whether the staff button
        // applies.
        ivBtn.setVisibility(View.GONE);

        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        xRecyclerView.addItemDecoration(new DividerItemDecoration(
                this,
                1,
                CommonUtils.dp2px(this, 6),
                R.color.background_color
        ));
        adapter = new DisputeListAdapter(this, R.layout.item_dispute, disputeLogResponseList);

        xRecyclerView.setAdapter(adapter);
        //禁止下拉刷新
        xRecyclerView.setPullRefreshEnabled(false);
        // Loading more stays on; onDisputeListData turns it off by setting no-more when a page
        // comes back short.
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);

        //初始化数据
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // PAGE is raised inside the delayed callback, and initData then refreshes the dispute
            // and requests that next page through onDisputeData.
            PAGE++;
            initData();
        });

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Resets paging to page 1 with 10 per page; SIZE is also the threshold onDisputeListData
        // uses to detect the last page.
        PAGE = 1;
        SIZE = 10;
        disputeLogResponseList.clear();
        // Notified right away so the emptied list is drawn before the presenter replies.
        adapter.notifyDataSetChanged();
        // Undoes a no-more state left by an earlier short page.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    /**
     * Binds one log row: the background marks the user's own entries, plus the author's name and
     * avatar, the time, the text and an optional photo grid.
     */
    private class DisputeListAdapter extends BaseRecyclerAdapter<DisputeLogResponse> {

        public DisputeListAdapter(Context context, int defItemLayoutId, List<DisputeLogResponse> listData) {
            super(context, defItemLayoutId, listData);
        }

        @Override
        public void convert(RecyclerViewHolder holder, DisputeLogResponse disputeLogResponse, int position) {
            if (null != disputeLogResponse) {
                //判断是不是自己
                if (disputeLogResponseList.get(position).getOperatorId().equals(UserSessionManager.getInstance().getUser().getId().longValue())) {//自己
                    holder.getConvertView().setBackgroundResource(R.color.color_text_eeeeee);
                } else {//别人
                    holder.getConvertView().setBackgroundResource(R.color.white);
                }

                // The author is found by matching the operator id against the initiator and then
                // the opposite party. If neither matches, user stays null and the name and avatar
                // views are not set for this row.
                UserBean user = null;
                if (disputeLogResponse.getOperatorId().longValue() == disputeLogResponse.getInitiator().getId().longValue()) {//初始化争议人
                    user = disputeLogResponse.getInitiator();
                } else if (disputeLogResponse.getOperatorId().longValue() == disputeLogResponse.getOpposite().getId().longValue()) {//被投诉人
                    user = disputeLogResponse.getOpposite();
                }
                if (user != null) {
                    if (CommonUtils.isNotEmpty(user.getRealName())) {
                        holder.setText(R.id.tvUserName, user.getRealName());
                    } else {
                        holder.setText(R.id.tvUserName, "未知");
                    }
                    //加载用户头像
                    if (CommonUtils.isNotEmpty(user.getAvatar()))
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, user.getAvatar(), holder.getImageView(R.id.ivUserIcon));
                    else {
                        // The default avatar is loaded first; for the logged-in user's own rows it
                        // is then replaced by the avatar cached in preferences.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, holder.getImageView(R.id.ivUserIcon));
                        //自己则取缓存的头像
                        if (CommonUtils.isLogin() && disputeLogResponse.getOperatorId().equals(UserSessionManager.getInstance().getUser().getId().longValue()))
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getSpString("用户头像图"), holder.getImageView(R.id.ivUserIcon));
                    }

                }


                // The time is only written when it is positive; otherwise the view keeps whatever
                // text it already had.
                if (disputeLogResponse.getCreateTime() > 0) {
                    holder.setText(R.id.tvTime, CommonUtils.formatDateTime(disputeLogResponse.getCreateTime()));
                }
                if (CommonUtils.isNotEmpty(disputeLogResponse.getDescription())) {
                    holder.setText(R.id.tvContent, disputeLogResponse.getDescription());
                } else {
                    holder.setText(R.id.tvContent, "");
                }

                // With no photos the grid adapter is cleared, so a reused row does not keep
                // showing another log's images.
                if (!CommonUtils.isValid(disputeLogResponse.getPhotos())) {
                    ((RecyclerView) holder.getView(R.id.imageRecyclerView)).setAdapter(null);
                }
                if (CommonUtils.isValid(disputeLogResponse.getPhotos())) {//显示图片列表
                    List<String> imageList = CommonUtils.splitToList(disputeLogResponse.getPhotos());
                    RecyclerView imageRecyclerView = (RecyclerView) holder.getView(R.id.imageRecyclerView);
                    // A five-column vertical grid, with a new ImageAdapter built for the split URL
                    // list on every bind.
                    GridLayoutManager manager = new GridLayoutManager(mContext, 5);
                    manager.setOrientation(LinearLayout.VERTICAL);
                    imageRecyclerView.setLayoutManager(manager);
                    ImageAdapter imageAdapter = new ImageAdapter(mContext, R.layout.item_published_grida, imageList);
                    imageRecyclerView.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, String model, int position1) {
                            imageRecyclerView.requestFocus();
                            ImageTrans.with(DisputeListActivity.this)
                                    .setImageList(imageList)
                                    .setSourceImageView(index -> {
                                        // The child at the tapped index gives the viewer its
                                        // source image; null is returned when that child is not
                                        // currently in the grid.
                                        View childAt = imageRecyclerView.getChildAt(index);
                                        if (childAt != null) {
                                            return (ImageView) childAt.findViewById(R.id.item_grida_image);
                                        }
                                        return null;
                                    })
                                    .setImageLoad(new MyImageLoad())
                                    .setNowIndex(position1)
                                    .setProgressBar(new MyProgressBarGet())
                                    .setAdapter(new MyImageTransAdapter())
                                    .setConfig(new e_2().d())
                                    .show();
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, String model, int position) {
                            return false;
                        }
                    });
                }

            }
        }
    }

    /**
     * Binds one photo URL into a grid cell, drawing it into the rounded image view with a center
     * crop.
     */
    private class ImageAdapter extends BaseRecyclerAdapter<String> {


        public ImageAdapter(Context context, int defItemLayoutId, List<String> listData) {
            super(context, defItemLayoutId, listData);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setListUrls(List<String> mListUrls) {
            this.mDatas = mListUrls;
            // Replaces the data with the given list and, when it holds exactly 6 URLs, removes the
            // last one from that same list. For example, 6 URLs leave 5, while 5 or 7 are kept as
            // they are.
            if (mListUrls.size() == 6) {
                this.mDatas.remove(mDatas.size() - 1);
            }
            notifyDataSetChanged();

        }

        @Override
        public void convert(RecyclerViewHolder holder, String imgUrl, int position) {
            final ImageView mImg = (ImageView) holder.getView(R.id.item_grida_image2);
            // The rounded view is shown and the plain image view hidden, so each cell draws its
            // image only through the rounded view.
            ZQImageViewRoundOval roundOval = (ZQImageViewRoundOval) holder.getView(R.id.item_grida_image);
            roundOval.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.GONE);
            roundOval.setRoundRadius(15);
            Glide.with(DisputeListActivity.this)
                    .load(imgUrl)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP))
                    .into(roundOval);
            // The cell's extra button is hidden on every bind, so the grid only displays photos.
            holder.setVisible(R.id.item_grida_bt, false);
        }
    }
}
