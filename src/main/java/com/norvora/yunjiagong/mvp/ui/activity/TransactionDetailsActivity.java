/*
 * Shows one work contract between two parties. It loads the contract's record timeline and the
 * contract itself through the two presenters, then fills in the order details, a status line and
 * up to two action buttons. What it shows depends on the contract's three-character status code,
 * its numeric status, and whether the signed-in user is the first or second party. A button click
 * is routed by its visible label to onListener for the first party or onListener2 for the second.
 * Those methods open dialogs or other screens and call the contract presenter, reading type and
 * offerBean as the latest render left them. Each return to the foreground requests the data again.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.mvp.bean.ContractRecord;
import com.dalmenex.mvp.bean.ReleaseWorkSimpleResponse;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ArbitrationPresenter;
import com.dalmenex.mvp.presenter.WorkContractPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.TimeLineAdapter;
import com.norvora.yunjiagong.utils.TransactionDetailsPop;
import com.norvora.yunjiagong.utils.dialog.AgreeAndNoDialog;
import com.norvora.yunjiagong.utils.dialog.FailDialog;
import com.norvora.yunjiagong.utils.dialog.LogisticsDialog;
import com.norvora.yunjiagong.utils.dialog.VoucherDialog;
import com.norvora.yunjiagong.utils.expandable.AnimatedExpandableListView;
import com.norvora.yunjiagong.utils.expandable.TimeLine;

import callback.PermissionCallback;
import app.contract.WorkArbitrationContract;
import app.contract.WorkContractContract;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for both the arbitration presenter and the contract presenter. It is also the
 * click listener for tvOne, tvTwo and tvDHLX, so one onClick serves all three buttons.
 */
public class TransactionDetailsActivity extends BaseActivity implements WorkContractContract.View2, OnClickListener, WorkArbitrationContract.View2 {
    private ImageView ivTop;
    private TextView tvOne, tvItemTitle, tvYLX, tvBj, tvJq, tvState, tvNo, tvCount, tvTwo;
    private AnimatedExpandableListView main_elv;
    private ZQImageViewRoundOval ivIcon;

    /**
     * Urge category passed to urgeContract. Case 5 of onListener or onListener2 sets it just
     * before showing the confirm dialog, and the dialog's positive button reads it back. Because
     * it is a field, the callback sends whatever value was last assigned.
     */
    int urgeType = 0;
    /**
     * 1 when the signed-in user is the contract's first party, 2 otherwise. render sets it, and
     * onClick uses it to choose which label-to-action table to apply.
     */
    private int type;
    private ArbitrationPresenter detailsPresenter;
    /**
     * Timeline groups shown by timeLineAdapter, which is built on this list. onList clears and
     * refills this same list, then notifies the adapter.
     */
    private List<TimeLine> timeLine;
    private TimeLineAdapter timeLineAdapter;
    /**
     * Contract being displayed. It is null until onOfferBean delivers one and is replaced on every
     * reload. The menu button and every action handler read their ids and status codes from it.
     */
    private WorkInfoContractResponse offerBean;
    private WorkContractPresenter transactionPresenter;
    /**
     * Payment password dialog from the most recent deposit attempt. It is kept so the password
     * callback can dismiss it after encrypting, and so onDestroy can dismiss it.
     */
    private PayPasswordDialog payDialog;
    /**
     * Logistics dialog from the most recent shipping action. onActivityResult writes a scanned
     * code into it. It exists before the scanner opens because openCameraToScan is only called
     * from this dialog's scan button.
     */
    LogisticsDialog dialogs;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transaction_details;
    }

    /**
     * Requests records for the id in the launching intent's "index" extra, using 0 when the extra
     * is absent. It runs from onResume, so the page reloads each time it comes back to the
     * foreground, including after any screen opened from here closes.
     */
    private void initData() {
        detailsPresenter.requestContractRecords(getIntent().getIntExtra("index", 0));
    }

    private void initListener() {
        // Takes over group clicks so that expanding and collapsing run with animation and the
        // group's zk flag tracks its state.
        main_elv.setOnGroupClickListener((expandableListView, view, groupPosition, l) -> {
            if (main_elv.isGroupExpanded(groupPosition)) {
                // Collapsing sets the group's zk flag to 1 and expanding sets it to 0. The
                // adapter's group id is used as the index into timeLine, so the adapter must
                // report ids that match positions in that list.
                timeLine.get((int) timeLineAdapter.getGroupId(groupPosition)).setZk(1);
                main_elv.collapseGroupWithAnimation(groupPosition);
            } else {
                timeLine.get((int) timeLineAdapter.getGroupId(groupPosition)).setZk(0);
                main_elv.expandGroupWithAnimation(groupPosition);
            }
            // Returning true tells ExpandableListView the click is handled, so its default expand
            // or collapse does not run on top of the animated one.
            return true;
        });
    }

    /**
     * Binds the views this activity reads later. tvDHLX only needs a click listener, so it stays a
     * local variable rather than a field.
     */
    private void initViews() {
        tvState = findViewById(R.id.tvState);
        tvNo = findViewById(R.id.tvNo);
        ivIcon = findViewById(R.id.ivIcon);
        ivTop = findViewById(R.id.ivTop);
        tvItemTitle = findViewById(R.id.tvItemTitle);
        tvYLX = findViewById(R.id.tvYLX);
        tvBj = findViewById(R.id.tvBj);
        tvJq = findViewById(R.id.tvJq);
        main_elv = findViewById(R.id.main_elv);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        TextView tvDHLX = findViewById(R.id.tvDHLX);
        tvCount = findViewById(R.id.tvCount);

        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvDHLX.setOnClickListener(this);
    }

    /**
     * 扫一扫
     */
    private void openCameraToScan() {
        // The scanner opens only after camera permission is granted. Request code 1 sends the
        // result to the scan branch of onActivityResult. A refusal does nothing.
        PermissionUtils.requestCameraPermission(this, new PermissionCallback() {
            @Override
            public void onAgree() {
                Intent intent = new Intent(TransactionDetailsActivity.this, CustomCaptureActivity.class);
                intent.putExtra("key_title","扫码");
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRefuse() {
            }
        });
    }


    /**
     * Rebuilds the whole page from offerBean. It decides the user's role, fills the order fields,
     * then sets tvState and the two buttons in layers. First come the per-role status-code tables,
     * then the server's status description with party names rewritten, then the overrides for
     * numeric status 5, -1, 4 and 6. A later layer wins over an earlier one, so changing a button
     * means checking every layer.
     */
    private void render() {
        ReleaseWorkSimpleResponse releaseWorkResponse = offerBean.getReleaseWorkResponse();
        // Compares the first party's id with the signed-in user's id as long values. For example,
        // first party 42 and user 42 gives type 1; user 57 gives type 2.
        if (offerBean.getFirstPartUserId().longValue() == UserSessionManager.getInstance().getUser().getId().longValue()) {
            type = 1;
        } else {
            type = 2;
        }
        // Stays empty when the response lacks a unit, so the count line then ends with a space and
        // no unit.
        String unit = "";
        if (releaseWorkResponse != null) {
            // The order number line is written only when a number is present; otherwise tvNo keeps
            // whatever text it had.
            if (CommonUtils.isNotEmpty(releaseWorkResponse.getNo())) tvNo.setText("订单编号：" + releaseWorkResponse.getNo());
            if (releaseWorkResponse.isHasContacted()) {
                tvYLX.setVisibility(View.VISIBLE);
            } else {
                tvYLX.setVisibility(View.GONE);
            }
            if (releaseWorkResponse.getStick()) {
                ivTop.setVisibility(View.VISIBLE);
            } else {
                ivTop.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(releaseWorkResponse.getTitle())) {
                if (releaseWorkResponse.isHasContacted()) {
                    // Prefixes three characters and paints them transparent. This leaves a blank
                    // indent in front of the title only when tvYLX is visible beside it.
                    SpannableStringBuilder span = new SpannableStringBuilder("缩进3" + releaseWorkResponse.getTitle());
                    span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvItemTitle.setText(span);
                } else {
                    tvItemTitle.setText(releaseWorkResponse.getTitle());
                }
            } else {
                tvItemTitle.setText("");
            }
            // Shows the first image parsed from the image field. Without one, it shows a default
            // list image when the network is available, and the local error drawable when it is
            // not.
            ArrayList<String> images = null;
            if (CommonUtils.isNotEmpty(releaseWorkResponse.getImg())) {
                images = CommonUtils.parseImageList(releaseWorkResponse.getImg());
            }
            if (images != null && !images.isEmpty()) {
                ImageLoader2.getInstance().loadUrlFitXY(this, images.get(0), ivIcon);
            } else if(CommonUtils.isNetworkAvailable()){
                ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getDefaultImageUrl("活信息列表图"),ivIcon);
            }else {
                ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
            }

            if (CommonUtils.isNotEmpty(releaseWorkResponse.getUnit())) unit = releaseWorkResponse.getUnit();
        }

        // Prices are stored in thousandths of a yuan. For example, a price of 12500 renders as
        // "12.5元". priceType 1 labels it as unit price; any other value labels it as total price.
        if (offerBean.getPriceType() == 1) {
            tvBj.setText("单价：" + offerBean.getPrice() / 1000d + "元");
        } else {
            tvBj.setText("总价：" + offerBean.getPrice() / 1000d + "元");
        }
        tvCount.setText("数量：" + offerBean.getCount() + " " + unit);

        tvJq.setText("交期：" + CommonUtils.formatDate(offerBean.getDeliveryTime()));
        // Both buttons are hidden first, so a status code that matches no branch below leaves
        // neither button visible from an earlier render.
        tvOne.setVisibility(View.GONE);
        tvTwo.setVisibility(View.GONE);

        // First-party table. Each status code sets the button labels, and onClick matches those
        // exact labels to actions, so a label changed here must be changed there too. Codes 000,
        // 001, 010 and 401 set buttons but no state text.
        if (type == 1) {
            if ("000".equals(offerBean.getStatusCode())) {
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("查看合同");
            } else if ("001".equals(offerBean.getStatusCode())) {
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("查看合同");
            } else if ("010".equals(offerBean.getStatusCode())) {
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("查看合同");
            } else if ("100".equals(offerBean.getStatusCode())) {
                tvState.setText("等待双方缴纳保证金");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("交保证金");
            } else if ("110".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方缴纳保证金");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("交保证金");
            } else if ("101".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方缴纳保证金");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催保证金");
            } else if ("201".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方寄出样品");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("样品发货");
            } else if ("221".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方确认样品");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催收样品");
            } else if ("210".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方寄出样品");
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("催样品");
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("样品合格");
            } else if ("212".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方确认样品");
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("合格");
                tvOne.setText("不合格");
            } else if ("301".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方寄出材料");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("材料发货");
            } else if ("321".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方确认材料");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催收材料");
            } else if ("401".equals(offerBean.getStatusCode())) {
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("确认验收");
            } else if ("410".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方完成成品");
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("申请延期");
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催成品");
            } else if ("411".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方寄出成品");
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("催成品");
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("成品合格");
            } else if ("412".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方确认成品");
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("合格");
                tvOne.setText("不合格");
            } else if ("501".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方付款");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("支付凭证");
            } else if ("510".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方收款");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催收款");
            } else if ("600".equals(offerBean.getStatusCode())) {
                tvState.setText("等待双方互评");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("评价");
            } else if ("601".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方评价");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("评价");
            } else if ("610".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方评价");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.GONE);
            } else if ("701".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方确认取消");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("取消原因");
            } else if ("710".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方确认取消");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("取消原因");
            }
        } else if (type == 2) {
            if ("000".equals(offerBean.getStatusCode())) {
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("查看合同");
            } else if ("001".equals(offerBean.getStatusCode())) {
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("查看合同");
            } else if ("010".equals(offerBean.getStatusCode())) {
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("查看合同");
            } else if ("100".equals(offerBean.getStatusCode())) {
                tvState.setText("等待双方缴纳保证金");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("交保证金");
            } else if ("110".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方缴纳保证金");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催保证金");
            } else if ("101".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方缴纳保证金");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("交保证金");
            } else if ("201".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方寄出样品");
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("催样品");
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("收到样品");
            } else if ("221".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方确认样品");
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("合格");
                tvOne.setText("不合格");
            } else if ("210".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方寄出样品");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("样品发货");
            } else if ("212".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方确认样品");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催收样品");
            } else if ("301".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方寄出材料");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催材料");
            } else if ("321".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方确认材料");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("收到材料");
            } else if ("410".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方完成成品");
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("申请延期");
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("成品完成");
            } else if ("411".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方寄出成品");
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("申请延期");
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("成品发货");
            } else if ("412".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方确认成品");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催收成品");
            } else if ("501".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方付款");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("催付款");
            } else if ("510".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方收款");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("收款凭证");
            } else if ("600".equals(offerBean.getStatusCode())) {
                tvState.setText("等待双方互评");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("评价");
            } else if ("601".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方评价");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.GONE);
            } else if ("610".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方评价");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("评价");
            } else if ("710".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方确认取消");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("取消原因");
            } else if ("701".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方确认取消");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("取消原因");
            }
        } else {
            ToastUtils.showToast("获取数据失败");
            finish();
        }
        // The server's status description replaces whatever state text the tables set. From the
        // tables only the button setup survives, unless a later step overrides it.
        tvState.setText(offerBean.getStatusDesc());

        // Code 611 is shown as completed whatever the description says.
        if ("611".equals(offerBean.getStatusCode())) {
            tvState.setText("已完成");
        }

        // Rewrites party names in the description from the user's point of view. For the first
        // party, "等待乙方寄出样品" becomes "等待对方寄出样品". The second party gets the mirror swap.
        if (type == 1) {
            if (offerBean.getStatusDesc().contains("甲方")) {
                tvState.setText(offerBean.getStatusDesc().replace("甲方", "我方"));
            }
            // When 乙方 appears, the text is rebuilt from the original description with both swaps
            // applied. A description naming both parties therefore has both names replaced, and
            // the result overwrites the one-swap result above.
            if (offerBean.getStatusDesc().contains("乙方")) {
                tvState.setText(offerBean.getStatusDesc().replace("甲方", "我方").replace("乙方", "对方"));
            }
        } else if (type == 2) {
            if (offerBean.getStatusDesc().contains("甲方")) {
                tvState.setText(offerBean.getStatusDesc().replace("甲方", "对方"));
            }
            if (offerBean.getStatusDesc().contains("乙方")) {
                tvState.setText(offerBean.getStatusDesc().replace("甲方", "对方").replace("乙方", "我方"));
            }
        }

        //延期
        if (offerBean.getStatus() == 5) {
            // Numeric status overrides the code-based buttons. Status 5 is a pending extension,
            // showing only the extension-reason button.
            tvState.setText("延期申请中");
            tvTwo.setVisibility(View.VISIBLE);
            tvTwo.setText("延期原因");
            tvOne.setVisibility(View.GONE);
        }
        //取消
        if (offerBean.getStatus() == -1) {
            // Status -1 is a cancelled contract: no actions remain.
            tvState.setText("已取消");
            tvTwo.setVisibility(View.GONE);
            tvOne.setVisibility(View.GONE);
        }
        if (offerBean.getStatus() == 4) {
            // Status 4 is arbitration: both buttons are hidden, and tvTwo receives the 仲裁原因 label
            // while staying hidden.
            tvState.setText("仲裁中");
            tvTwo.setVisibility(View.GONE);
            tvTwo.setText("仲裁原因");
            tvOne.setVisibility(View.GONE);
        }
        if (offerBean.getStatus() == 6) {
            // Status 6 is a cancellation request. Under 701 the user is asked to agree or refuse.
            // Under 710 the user can withdraw the request. Both override the role tables.
            if ("701".equals(offerBean.getStatusCode())) {
                tvState.setText("等待我方确认取消");
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText("不同意");
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("同意");
            } else if ("710".equals(offerBean.getStatusCode())) {
                tvState.setText("等待对方确认取消");
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("撤销取消");
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches on the label text render put on the button, not on the status code. The same
        // label can therefore lead to different handler codes for the two roles.
        switch (v.getId()) {
            case R.id.tvOne:
                // First-party tvOne labels. 不合格 opens the failure dialog, both chase labels open
                // the urge dialog, and 申请延期 opens the extension screen.
                if (type == 1) {
                    //不合格
                    if ("不合格".equals(tvOne.getText().toString())) {
                        onListener(10);
                    }
                    //催成品
                    else if ("催成品".equals(tvOne.getText().toString())) {
                        onListener(5);
                    }
                    //样品
                    else if ("催样品".equals(tvOne.getText().toString())) {
                        onListener(5);
                    }
                    //申请延期
                    else if ("申请延期".equals(tvOne.getText().toString())) {
                        onListener(15);
                    }
                    else if ("不同意".equals(tvOne.getText().toString())) {
                        // Refusing a cancellation opens TransactionCancel2Activity through case
                        // 18, whose OK result closes this page.
                        onListener(18);
                    }
                } else if (type == 2) {
                    //不合格
                    if ("不合格".equals(tvOne.getText().toString())) {
                        // Second-party tvOne labels go to onListener2, whose codes differ. There,
                        // 13 is the failure dialog and 10 is the extension screen.
                        onListener2(13);
                    }
                    //申请延期
                    else if ("申请延期".equals(tvOne.getText().toString())) {
                        onListener2(10);
                    }
                    //催样品
                    else if ("催样品".equals(tvOne.getText().toString())) {
                        onListener2(5);
                    }
                    else if ("不同意".equals(tvOne.getText().toString())) {
                        // The second party's refusal also goes to onListener, because case 18
                        // exists only there.
                        onListener(18);
                    }
                }
                break;
            case R.id.tvTwo:
                if (type == 1) {
                    //交保证金
                    if ("交保证金".equals(tvTwo.getText().toString())) {
                        // First-party tvTwo labels. Chase labels share code 5, and case 5 picks
                        // the urge category from the status code, not from the label.
                        onListener(4);
                    } else if ("交保证金".equals(tvTwo.getText().toString())) {
                        onListener(4);
                    } else if ("催保证金".equals(tvTwo.getText().toString())) {
                        onListener(5);
                    } else if ("催样品".equals(tvTwo.getText().toString())) {
                        onListener(5);
                    } else if ("催收材料".equals(tvTwo.getText().toString())) {
                        onListener(5);
                    } else if ("催收样品".equals(tvTwo.getText().toString())) {
                        onListener(5);
                    } else if ("催成品".equals(tvTwo.getText().toString())) {
                        onListener(5);
                    } else if ("催收款".equals(tvTwo.getText().toString())) {
                        onListener(5);
                    } else if ("样品发货".equals(tvTwo.getText().toString())) {
                        onListener(6);
                    } else if ("材料发货".equals(tvTwo.getText().toString())) {
                        onListener(6);
                    } else if ("合格".equals(tvTwo.getText().toString())) {
                        onListener(7);
                    } else if ("不合格".equals(tvTwo.getText().toString())) {
                        onListener(10);
                    } else if ("样品合格".equals(tvTwo.getText().toString())) {
                        onListener(7);
                    } else if ("成品合格".equals(tvTwo.getText().toString())) {
                        onListener(7);
                    } else if ("支付凭证".equals(tvTwo.getText().toString())) {
                        onListener(8);
                    } else if ("评价".equals(tvTwo.getText().toString())) {
                        onListener(9);
                    } else if ("取消原因".equals(tvTwo.getText().toString())) {
                        // 取消原因 goes to onListener2, because only that method handles code 11,
                        // which opens AgreeAndNoDialog.
                        onListener2(11);
                    } else if ("确认验收".equals(tvTwo.getText().toString())) {
                        onListener(12);
                    } else if ("收到样品".equals(tvTwo.getText().toString())) {
                        onListener(7);
                    } else if ("延期原因".equals(tvTwo.getText().toString())) {
                        // 延期原因 uses case 13, which opens ExtensionActivity with different
                        // arguments from case 15, the one used to apply for an extension.
                        onListener(13);
                    } else if ("查看合同".equals(tvTwo.getText().toString())) {
                        onListener(3);
                    }else if ("仲裁原因".equals(tvTwo.getText().toString())) {
                        onListener(14);
                    }else if ("同意".equals(tvTwo.getText().toString())) {
                        onListener(16);
                    }else if ("撤销取消".equals(tvTwo.getText().toString())) {
                        onListener(17);
                    }
                } else if (type == 2) {
                    //交保证金
                    if ("交保证金".equals(tvTwo.getText().toString())) {
                        // Second-party tvTwo labels use onListener2's own codes. Here 6 confirms
                        // receipt, 7 ships, 12 marks the product finished and 13 reports failure.
                        onListener2(4);
                    } else if ("交保证金".equals(tvTwo.getText().toString())) {
                        onListener2(4);
                    } else if ("催保证金".equals(tvTwo.getText().toString())) {
                        onListener2(5);
                    } else if ("催样品".equals(tvTwo.getText().toString())) {
                        onListener2(5);
                    } else if ("催材料".equals(tvTwo.getText().toString())) {
                        onListener2(5);
                    } else if ("催收样品".equals(tvTwo.getText().toString())) {
                        onListener2(5);
                    } else if ("催收成品".equals(tvTwo.getText().toString())) {
                        onListener2(5);
                    } else if ("催付款".equals(tvTwo.getText().toString())) {
                        onListener2(5);
                    } else if ("收到样品".equals(tvTwo.getText().toString())) {
                        onListener2(6);
                    } else if ("收到材料".equals(tvTwo.getText().toString())) {
                        onListener2(6);
                    } else if ("样品发货".equals(tvTwo.getText().toString())) {
                        onListener2(7);
                    } else if ("成品发货".equals(tvTwo.getText().toString())) {
                        onListener2(7);
                    } else if ("收款凭证".equals(tvTwo.getText().toString())) {
                        onListener2(8);
                    } else if ("评价".equals(tvTwo.getText().toString())) {
                        onListener2(9);
                    } else if ("取消原因".equals(tvTwo.getText().toString())) {
                        onListener2(11);
                    } else if ("成品完成".equals(tvTwo.getText().toString())) {
                        onListener2(12);
                    } else if ("延期原因".equals(tvTwo.getText().toString())) {
                        // 延期原因, 仲裁原因, 同意 and 撤销取消 go to onListener, because codes 13, 14, 16 and
                        // 17 with these meanings exist only there.
                        onListener(13);
                    } else if ("查看合同".equals(tvTwo.getText().toString())) {
                        onListener2(3);
                    } else if ("仲裁原因".equals(tvTwo.getText().toString())) {
                        onListener(14);
                    } else if ("合格".equals(tvTwo.getText().toString())) {
                        onListener2(6);
                    } else if ("不合格".equals(tvTwo.getText().toString())) {
                        onListener2(13);
                    } else if ("同意".equals(tvTwo.getText().toString())) {
                        onListener(16);
                    } else if ("撤销取消".equals(tvTwo.getText().toString())) {
                        onListener(17);
                    }
                }
                break;
            case R.id.tvDHLX:
                // Dials the other party: the second party's mobile when the user is the first
                // party, otherwise the first party's mobile.
                if (UserSessionManager.getInstance().getUser().getId().equals(offerBean.getFirstPartUserId())){
                    CommonUtils.callPhone(this, offerBean.getSecondPartUserMobile());
                }else{
                    CommonUtils.callPhone(this, offerBean.getFirstPartUserMobile());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //扫码功能
                case 1:
                    //获取到扫描结果
                    if (data != null) {
                        // The scanner returns its text under the "SCAN_RESULT" key. An empty or
                        // missing result leaves the logistics dialog unchanged.
                        String extra = data.getStringExtra("SCAN_RESULT");
                        CommonUtils.logInfo("二维码信息:" + extra);
                        if (CommonUtils.isNotEmpty(extra)) {
                            // Puts the scanned waybill code into the open logistics dialog, which
                            // the user then confirms as usual.
                            dialogs.setCode(extra);
                        }
                    }

                    break;
                case 100:
                    // Code 100 is the cancellation-refusal screen from case 18. Once it reports
                    // OK, this page closes.
                    finish();
                    break;
            }
        }
    }

    /**
     * 点击监听
     *
     * @param type 按钮类型
     */
    public void onListener(int type) {
        // Handles first-party actions by code. Codes 4, 5 and 6–18 match the labels mapped in
        // onClick; any other code does nothing.
        switch (type) {
            //保证金
            case 4:
                // The available deposit is the balance minus the frozen part. For example, balance
                // 5000 and frozen 2000 leave 3000, which covers a requirement of 3000. A
                // requirement of 3001 instead goes to PayMarginActivity.
                if (UserSessionManager.getInstance().getUser().getDepositCount() - UserSessionManager.getInstance().getUser().getDepositFrozenCount() >= offerBean.getFirstPartDepositRequire()) {
                    // Without a payment password, the user is only offered the settings screen,
                    // and no payment is started.
                    if (!UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        new AlertDialogBuilder(this).build().setMessage(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), v -> {
                                    intent2Activity(PayPasswordActivity.class);
                                }).setNegativeButton(getString(R.string.cancel), null).show();
                        return;
                    }
                    PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                    builder.setTitle("输入支付密码");
                    // The amount shown is the requirement in thousandths divided by 1000. For
                    // example, 3000 displays as 3.0.
                    builder.setMoney(String.valueOf(offerBean.getFirstPartDepositRequire() / 1000d));
                    builder.setMoneyType("¥:");
                    payDialog = builder.create();
                    payDialog.show();
                    builder.setAllMoneyVisible(true);
                    //所有输入完成后的回调
                    builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                        @Override
                        public void onInputFinish(String psw) {
                            try {
                                PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                byte[] encryptByte = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                if (encryptByte != null) {
                                    String afterEncrypt = Base64Utils.encode(encryptByte);
                                    showLoadingView();
                                    payDialog.dismiss();
                                    transactionPresenter.payContractDeposit(offerBean.getId(), offerBean.getFirstPartDepositRequire(), afterEncrypt);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTextChanged(String psw) {

                        }
                    });
                } else {
                    // When the available deposit is short, the user is sent to the top-up screen
                    // instead of paying here.
                    intent2Activity(PayMarginActivity.class, offerBean);//去缴纳
                }


                break;
            //催 保证金，样品
            case 5:
                // Chooses the urge category and prompt from the first party's status code. For
                // example, 101 chases the deposit with category 1, and both 410 and 411 chase the
                // product with category 8.
                String conetnt = null;
                if ("101".equals(offerBean.getStatusCode())) {//催保证金
                    urgeType = 1;
                    conetnt = "请确认是否催保证金？";
                } else if ("210".equals(offerBean.getStatusCode())) {
                    urgeType = 7;
                    conetnt = "请确认是否催样品？";
                } else if ("221".equals(offerBean.getStatusCode())) {//收到样品
                    urgeType = 2;
                    conetnt = "请确认是否催收样品？";
                } else if ("321".equals(offerBean.getStatusCode())) {//收到材料
                    urgeType = 3;
                    conetnt = "请确认是否催收材料？";
                } else if ("410".equals(offerBean.getStatusCode()) || "411".equals(offerBean.getStatusCode())) {
                    urgeType = 8;
                    conetnt = "请确认是否催成品？";
                } else if ("510".equals(offerBean.getStatusCode())) {
                    urgeType = 6;
                    conetnt = "请确认是否催收款？";
                }
                // The request is sent only after confirmation, using the id and the urgeType value
                // at click time.
                new AlertDialogBuilder(this).build().setMessage(conetnt).setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingView();
                        transactionPresenter.urgeContract(offerBean.getId(), urgeType);
                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();

                break;
            //样品、材料发货
            case 6:
                // A new logistics dialog is created per use and stored in dialogs, so the scan
                // result lands in the dialog currently shown.
                dialogs = new LogisticsDialog(this);
                dialogs.setOneOnClickListener((dialog, which) -> dialogs.dismiss());
                dialogs.setTwoOnClickListener((dialog, which) -> {
                    // Both company and waybill code must be set; otherwise the confirm button does
                    // nothing and the dialog stays open.
                    if (dialogs.getTitle() == null || dialogs.getCode() == null) return;
                    showLoadingView();
                    // At 201 the first party is shipping a sample, so the sample waybill call is
                    // used. Any other status uploads a material waybill.
                    if ("201".equals(offerBean.getStatusCode())) {
                        transactionPresenter.updateWaybill(offerBean.getId(), dialogs.getCode(), dialogs.getTitle());
                    } else {
                        transactionPresenter.uploadMaterialWaybill(offerBean.getId(), dialogs.getCode(), dialogs.getTitle());
                    }
                    dialogs.dismiss();

                });
                dialogs.setCodeOnClickListener((dialog, which) -> {
                    openCameraToScan();
                });
                dialogs.show();
                break;
            //样品、成品合格
            case 7:
                // Codes 212 and 210 are sample stages; any other code here is treated as the
                // finished product.
                if ("212".equals(offerBean.getStatusCode()) || "210".equals(offerBean.getStatusCode())) {//样品
                    conetnt = "请确认样品是否合格？";
                } else {
                    conetnt = "请确认成品是否合格？";
                }
                new AlertDialogBuilder(this).build().setMessage(conetnt).setPositiveButton("合格", v -> {
                    //合格
                    if ("212".equals(offerBean.getStatusCode()) || "210".equals(offerBean.getStatusCode())) {//样品

                        // A passing sample is reported through rejectContract with true and no
                        // reason. A passing product goes through submitAudit.
                        transactionPresenter.rejectContract(offerBean.getId(), true, null);
                    } else {
                        transactionPresenter.submitAudit(offerBean.getId(), true, null);
                    }

                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            //支付凭证
            case 8:
                // Opens the voucher screen for a result. The first party passes 1 where the second
                // party passes 2.
                intent2ActivityReturn(VoucherDialog.class, offerBean, 1, 1);
                break;
            //评价
            case 9:

                // Opens evaluation for a result. The first party passes 2 where the second party
                // passes 1 in the same position.
                intent2ActivityReturn(EvaluateActivity.class, offerBean, 2, 1);
                break;
            //申请仲裁
            case 14:

                // Sends the same arbitration request as the menu button.
                detailsPresenter.requestArbitration(offerBean.getId());
                break;
            //不合格
            case 10:
                // Failure requires a reason. While getContent returns null, the confirm button
                // neither closes the dialog nor submits.
                FailDialog dialog = new FailDialog(this);
                dialog.show();
                dialog.getTvCancel().setOnClickListener(v -> dialog.dismiss());
                dialog.getTvEnter().setOnClickListener(v -> {
                    if (dialog.getContent() == null) {
                        return;
                    }
                    dialog.dismiss();
                    // As with passing, 212 and 210 report a sample failure through rejectContract.
                    // Other codes report a product failure through submitAudit with the reason.
                    if ("212".equals(offerBean.getStatusCode()) || "210".equals(offerBean.getStatusCode())) {//样品
                        transactionPresenter.rejectContract(offerBean.getId(), false, dialog.getContent());
                    } else {
                        transactionPresenter.submitAudit(offerBean.getId(), false, dialog.getContent());
                    }

                });

                break;
            //延期
            case 13:
                // Opens ExtensionActivity for the extension reason. Case 15 below opens it with
                // the contract first, to apply for an extension.
                intent2ActivityReturn(ExtensionActivity.class, 1, 1, offerBean);
                break;
            //申请延期
            case 15:
                intent2ActivityReturn(ExtensionActivity.class, offerBean, 1);
                break;
            //确认验收
            case 12:
                // Confirming acceptance of the finished product is sent only after the dialog is
                // confirmed.
                new AlertDialogBuilder(this).build().setMessage("是否确认验收成品").setPositiveButton("确认", v -> {

                    showLoadingView();
                    transactionPresenter.confirmContract(offerBean.getId());

                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            //查看合同
            case 3:
                // At 010 the contract opens as a plain screen. At 001 or 000 it opens for a
                // result. The second party's case 3 mirrors this with 010 and 001 swapped.
                if ("010".equals(offerBean.getStatusCode())) {
                    intent2Activity(ContractDetailsActivity.class, offerBean);
                } else if ("001".equals(offerBean.getStatusCode()) || "000".equals(offerBean.getStatusCode())) {
                    intent2ActivityReturn(ContractDetailsActivity.class, 1, 1, offerBean);
                }
                break;
            //取消不同意
            case 18:

                // Request code 100 makes an OK result close this page in onActivityResult.
                startActivityForResult(new Intent(this, TransactionCancel2Activity.class).putExtra("bean", offerBean).putExtra("type", 1),100);
                break;
            //取消同意
            case 16:
                new AlertDialogBuilder(this).build().setMessage("是否同意取消交易").setPositiveButton("确认", v -> {

                    showLoadingView();
                    // Operation 1 agrees to the cancellation; case 17 sends 0 to withdraw the
                    // user's own request.
                    transactionPresenter.handleContractOperation(offerBean.getId(), 1, null);

                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            //取消撤销
            case 17:
                new AlertDialogBuilder(this).build().setMessage("是否确认撤销取消交易").setPositiveButton("确认", v -> {

                    showLoadingView();
                    transactionPresenter.handleContractOperation(offerBean.getId(), 0, null);

                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
        }
    }

    /**
     * 点击监听
     *
     * @param type 按钮类型
     */
    public void onListener2(int type) {
        // If toLogin reports that the user must sign in, no second-party action runs.
        if (toLogin()) return;
        switch (type) {
            //保证金
            case 4:
                // Same deposit check as the first party's, but against the second party's
                // requirement. For example, balance 4000, frozen 500 and requirement 3500 pass the
                // check.
                if (UserSessionManager.getInstance().getUser().getDepositCount() - UserSessionManager.getInstance().getUser().getDepositFrozenCount() >= offerBean.getSecondPartDepositRequire()) {
                    if (!UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        new AlertDialogBuilder(this).build().setMessage(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), v -> {
                                    intent2Activity(PayPasswordActivity.class);
                                }).setNegativeButton(getString(R.string.cancel), null).show();
                        return;
                    }
                    PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                    builder.setTitle("输入支付密码");
                    builder.setMoney(String.valueOf(offerBean.getSecondPartDepositRequire() / 1000d));
                    builder.setMoneyType("¥:");
                    payDialog = builder.create();
                    payDialog.show();
                    builder.setAllMoneyVisible(true);
                    //所有输入完成后的回调
                    builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                        @Override
                        public void onInputFinish(String psw) {
                            try {
                                PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                byte[] encryptByte = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                if (encryptByte != null) {
                                    String afterEncrypt = Base64Utils.encode(encryptByte);
                                    showLoadingView();
                                    payDialog.dismiss();
                                    transactionPresenter.payContractDeposit(offerBean.getId(), offerBean.getSecondPartDepositRequire(), afterEncrypt);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTextChanged(String psw) {

                        }
                    });
                } else {
                    intent2Activity(PayMarginActivity.class, offerBean);//去缴纳
                }


                break;
            //催 保证金，样品
            case 5:
                String conetnt = null;
                // Second-party urge categories. For example, 110 chases the deposit with category
                // 1, 301 chases material with category 8, and 501 chases payment with category 5.
                if ("110".equals(offerBean.getStatusCode())) {//催保证金
                    urgeType = 1;
                    conetnt = "请确认是否催保证金？";
                } else if ("201".equals(offerBean.getStatusCode())) {
                    urgeType = 7;
                    conetnt = "请确认是否催样品？";
                } else if ("301".equals(offerBean.getStatusCode())) {//催材料
                    urgeType = 8;
                    conetnt = "请确认是否催材料？";
                } else if ("212".equals(offerBean.getStatusCode())) {//催收样品
                    urgeType = 2;
                    conetnt = "请确认是否催收样品？";
                } else if ("412".equals(offerBean.getStatusCode())) {
                    urgeType = 4;
                    conetnt = "请确认是否催收成品？";
                } else if ("501".equals(offerBean.getStatusCode())) {
                    urgeType = 5;
                    conetnt = "请确认是否催付款？";
                }
                new AlertDialogBuilder(this).build().setMessage(conetnt).setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingView();
                        transactionPresenter.urgeContract(offerBean.getId(), urgeType);
                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();

                break;
            //确认材料、样品
            case 6:
                // Codes 201 and 221 confirm a sample; any other code confirms received material.
                if ("201".equals(offerBean.getStatusCode()) || "221".equals(offerBean.getStatusCode())) {//样品
                    conetnt = "请确认样品是否合格？";
                } else {
                    conetnt = "请确认材料是否合格？";
                }
                new AlertDialogBuilder(this).build().setMessage(conetnt).setPositiveButton("合格", v -> {
                    showLoadingView();
                    if ("201".equals(offerBean.getStatusCode()) || "221".equals(offerBean.getStatusCode())) {//样品
                        // A sample is accepted through rejectContract with true. Material is
                        // accepted through confirmMaterial.
                        transactionPresenter.rejectContract(offerBean.getId(), true, null);
                    } else {

                        transactionPresenter.confirmMaterial(offerBean.getId(), true, null);
                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            //寄出成品，样品
            case 7:
                dialogs = new LogisticsDialog(this);
                dialogs.setOneOnClickListener((dialog, which) -> dialogs.dismiss());
                dialogs.setTwoOnClickListener((dialog, which) -> {
                    if (dialogs.getTitle() == null || dialogs.getCode() == null) return;
                    showLoadingView();
                    // At 210 the second party ships the sample, so the sample waybill call is
                    // used. Any other code uploads the product waybill.
                    if ("210".equals(offerBean.getStatusCode())) {
                        transactionPresenter.updateWaybill(offerBean.getId(), dialogs.getCode(), dialogs.getTitle());
                    } else {
                        transactionPresenter.uploadWaybill(offerBean.getId(), dialogs.getCode(), dialogs.getTitle());
                    }
                    dialogs.dismiss();

                });
                dialogs.setCodeOnClickListener((dialog, which) -> {
                    openCameraToScan();
                });
                dialogs.show();
                break;
            //支付凭证
            case 8:
                intent2ActivityReturn(VoucherDialog.class, offerBean, 2, 1);

                break;
            //评价
            case 9:
                intent2ActivityReturn(EvaluateActivity.class, offerBean, 1, 1);
                break;
            //不合格
            case 13:

                // Same reason-required failure dialog as the first party's. Here 201 and 221 count
                // as sample stages.
                FailDialog dialog = new FailDialog(this);
                dialog.show();
                dialog.getTvCancel().setOnClickListener(v -> dialog.dismiss());
                dialog.getTvEnter().setOnClickListener(v -> {
                    if (dialog.getContent() == null) {
                        return;
                    }
                    dialog.dismiss();
                    if ("201".equals(offerBean.getStatusCode()) || "221".equals(offerBean.getStatusCode())) {//样品
                        transactionPresenter.rejectContract(offerBean.getId(), false, dialog.getContent());
                    } else {
                        transactionPresenter.submitAudit(offerBean.getId(), false, dialog.getContent());
                    }

                });
                break;
            //延期
            case 10:

                // For the second party, code 10 opens the extension application with the same
                // arguments as the first party's case 15.
                intent2ActivityReturn(ExtensionActivity.class, offerBean, 1);
                break;
            //取消原因
            case 11:
                // Shows the cancellation reason for a result with request code 1, which
                // onActivityResult does not act on. The page is still refreshed by onResume.
                intent2ActivityReturn(AgreeAndNoDialog.class, offerBean, 1);
                break;
            //成品完成
            case 12:
                // Marks the product finished only after the user confirms.
                new AlertDialogBuilder(this).build().setMessage("确认完成成品？").setPositiveButton("确认完成", v -> {

                    showLoadingView();
                    transactionPresenter.finishContract(offerBean.getId());

                }).setNegativeButton(getString(R.string.cancel), null).show();
                break;
            //查看合同
            case 3:
                // Mirror of the first party's case 3. At 010 or 000 the contract opens for a
                // result; at 001 it opens as a plain screen.
                if ("010".equals(offerBean.getStatusCode()) || "000".equals(offerBean.getStatusCode())) {
                    intent2ActivityReturn(ContractDetailsActivity.class, 1, 1, offerBean);
                } else if ("001".equals(offerBean.getStatusCode())) {
                    intent2Activity(ContractDetailsActivity.class, offerBean);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog or popup before the activity goes away, so none is left
        // attached to a destroyed window.
        if (payDialog != null) payDialog.dismiss();
        if (dialogs != null) dialogs.dismiss();
        if (pop != null) pop.dismiss();
        super.onDestroy();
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
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onListBean(List<WorkInfoContractResponse> list) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the page after any screen opened from it closes.
        initData();
    }

    @Override
    public void toPayMargin() {
        // Opens the deposit top-up screen for the current contract, for a result.
        intent2ActivityReturn(PayMarginActivity.class, offerBean, 1);
    }

    /**
     * Popup from the latest arbitration reply, kept so onDestroy can dismiss it.
     */
    private TransactionDetailsPop pop;

    @Override
    public void onArbitration(WorkArbitration wa) {
        // Builds the more-actions popup after the refreshTime delay. Each reply creates a new
        // popup, offering the contract, payment vouchers and arbitration.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            pop = new TransactionDetailsPop(this);
            pop.init(tvBtn);
            pop.getTvOne().setText("合同");
            pop.getTvOne().setOnClickListener(v -> {
                intent2Activity(ContractDetailsActivity.class, offerBean);
                pop.dismiss();
            });
            pop.getTvTwo().setText("付款凭证");
            pop.getTvTwo().setOnClickListener(v -> pop.dismiss());
            // The voucher entry is hidden when neither party has a voucher.
            if (offerBean.getFirstPartVoucher() == null && offerBean.getSecondPartVoucher() == null) {
                pop.getTvTwo().setVisibility(View.GONE);
            } else {
                pop.getTvTwo().setVisibility(View.VISIBLE);
            }


            // An existing arbitration record turns the third entry into a view of its reason.
            // Without one, the entry starts a new arbitration; both open ArbitrationActivity for a
            // result.
            if (wa != null) {
                pop.getTvThree().setText("仲裁原因");
                pop.getTvThree().setOnClickListener(v -> {
                    intent2ActivityReturn(ArbitrationActivity.class, offerBean, wa, 1);
                    pop.dismiss();
                });
            } else {
                pop.getTvThree().setText("申请仲裁");
                pop.getTvThree().setOnClickListener(v -> {//申请仲裁
                    intent2ActivityReturn(ArbitrationActivity.class, offerBean, 1);
                    pop.dismiss();
                });
            }
            // Arbitration is hidden for completed, cancelled and evaluation stages. Several checks
            // read tvState's text, so they depend on render having run with the current contract.
            if ("611".equals(offerBean.getStatusCode()) || offerBean.getStatus() == -1 ||
                    "已完成".equals(tvState.getText().toString()) ||
                    "已取消".equals(tvState.getText().toString()) ||
                    "等待双方互评".equals(tvState.getText().toString()) ||
                    "等待双方评价".equals(tvState.getText().toString()) ||

                    "等待我方评价".equals(tvState.getText().toString()) ||
                    "等待对方评价".equals(tvState.getText().toString())) {
                pop.getTvThree().setVisibility(View.GONE);
            } else {
                pop.getTvThree().setVisibility(View.VISIBLE);
            }


        });

    }

    @Override
    protected void onInitView() {
        // Both presenters are created before the views, so callbacks arriving later find them set.
        detailsPresenter = new ArbitrationPresenter(this, this);
        transactionPresenter = new WorkContractPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("交易详情");
        // The header's extra button opens the more-actions popup by requesting arbitration data.
        // It does nothing until a contract has loaded.
        ivBtn.setImageResource(R.mipmap.ic_details_more);
        ivBtn.setOnClickListener(v -> {
            if (offerBean == null) return;
            detailsPresenter.requestArbitration(offerBean.getId());
        });
        timeLine = new ArrayList<>();
        // The adapter is built on timeLine, so onList can refill that list and notify the adapter
        // without replacing it.
        timeLineAdapter = new TimeLineAdapter(this, timeLine);
        main_elv.setAdapter(timeLineAdapter);
        main_elv.setDivider(null);
        main_elv.setGroupIndicator(null);
        initListener();
        for (int i = 0; i < timeLineAdapter.getGroupCount(); i++) {
            main_elv.expandGroup(i);
        }

    }


    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void onList(List<Map<String, List<ContractRecord>>> list) {
        // Each map key becomes one timeline group holding that key's records. Groups replace the
        // contents of timeLine and then all are expanded.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // An empty reply leaves the current timeline as it was.
            if (!list.isEmpty()) {
                main_elv.setFocusable(false);
                timeLine.clear();
                for (Map<String, List<ContractRecord>> map : list) {
                    // Groups appear in the order the maps and their key sets are iterated.
                    for (String key : map.keySet()) {
                        TimeLine timeLines = new TimeLine();
                        timeLines.setTitle(key);
                        timeLines.setList(map.get(key));
                        timeLine.add(timeLines);
                    }
                }
                timeLineAdapter.notifyDataSetChanged();
                for (int i = 0; i < timeLineAdapter.getGroupCount(); i++) {
                    main_elv.expandGroup(i);
                }
            }
        });

    }

    @Override
    public void onOfferBean(WorkInfoContractResponse offerBean) {
        // The field is assigned even when the reply is null. Rendering is then skipped, and the
        // menu button stays inactive until a contract arrives.
        this.offerBean = offerBean;
        if (this.offerBean != null) {
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                // Rendering waits for the refreshTime delay, posted through DelayedRunner like the
                // other data callbacks.
                render();
            });
        }

    }

    @Override
    public void onRefreshData() {
        // A refresh request closes the page instead of reloading it.
        killMyself();
    }

}
