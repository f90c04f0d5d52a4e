/*
 * Lets the user file a complaint against either a posted work order or a commodity, and shows the
 * target user's profile header above a list of selectable reasons. onInitView reads the complaint
 * kind and the target object from the launching intent, fills the header and asks the presenter
 * for the reason list. The presenter answers through onReasonList, which fills configList and so
 * the adapter. Tapping a row stores its text in reason. The submit button checks reason and the
 * remark, then builds a Complaint from the stored target objects, and onSuccess shows a thank-you
 * dialog that closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.Complaint;
import com.dalmenex.mvp.bean.ComplaintConfig;
import com.dalmenex.mvp.bean.ComplaintConfigVo;
import com.dalmenex.mvp.bean.ComplaintResponse;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ComplaintPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.ComplaintConfigAdapter;

import app.contract.ComplaintContract;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity implements ComplaintContract.ComplaintView, View.OnClickListener {
    /**
     * complaintType comes from the "index" extra and picks the submission branch. workInfoType is
     * only read for an information complaint and otherwise stays 0.
     */
    private int complaintType, workInfoType;
    private ComplaintConfigAdapter adapter;
    private ComplaintPresenter complaintPresenter;
    private ImageView ivUserIcon, ivCertificate;
    private TextView tvUserName, tvScore, tvCompanyShow, tvReputation, tvCDL, tvFDL;
    private EditText etRemark;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter as its backing list, so it is cleared and refilled in place and
     * never replaced.
     */
    private final List<ComplaintConfigVo> configList = new ArrayList<>();
    /**
     * Content text of the row the user last tapped; it stays null until a row is tapped, and
     * onClick refuses to submit while it is empty.
     */
    private String reason;
    /**
     * These start as empty objects, and onInitView replaces only the one that matches the
     * complaint kind.
     */
    private WorkOrderResponse workOrder = new WorkOrderResponse();//承接
    private ReleaseWorkResponse releaseWork = new ReleaseWorkResponse();//外发
    private CommodityResponse commodity = new CommodityResponse();//商品
    /**
     * Profile of the user being complained about; it may stay null, and then the header keeps its
     * layout defaults.
     */
    private UserDetailsInfo userBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_complaint;
    }

    private void initViews() {
        ivUserIcon = findViewById(R.id.ivUserIcon);
        ivCertificate = findViewById(R.id.ivCertificate);
        tvUserName = findViewById(R.id.tvUserName);
        tvScore = findViewById(R.id.tvScore);
        tvCompanyShow = findViewById(R.id.tvCompanyShow);
        tvReputation = findViewById(R.id.tvReputation);
        tvCDL = findViewById(R.id.tvCDL);
        tvFDL = findViewById(R.id.tvFDL);
        recyclerView = findViewById(R.id.recyclerView);
        etRemark = findViewById(R.id.etRemark);
        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    @Override
    protected void onInitView() {
        // The presenter is created before the views are bound, but it is only called at the end of
        // this method.
        complaintPresenter = new ComplaintPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("投诉");
        // With no "index" extra the kind defaults to 1. A value matching neither enum code skips
        // both branches and loads reasons for that raw type.
        complaintType = getIntent().getIntExtra("index", 1);
        if (ComplaintTypeEnum.投诉信息.getCode() == complaintType) {
            workInfoType = getIntent().getIntExtra("type", 0);
            if (workInfoType == WorkInfoTypeEnum.承接.getCode()) {
                workOrder = (WorkOrderResponse) getIntent().getSerializableExtra("bean");
                // A missing bean for an information complaint closes the screen at once. The
                // return keeps the adapter and reason request from being set up on a finishing
                // activity.
                if (workOrder == null) {
                    showMessage("参数错误！");
                    finish();
                    return;
                }
                userBean = workOrder.getUserDetailsInfo();
            } else if (workInfoType == WorkInfoTypeEnum.外发.getCode()) {
                releaseWork = (ReleaseWorkResponse) getIntent().getSerializableExtra("bean");
                if (releaseWork == null) {
                    showMessage("参数错误！");
                    finish();
                    return;
                }
                userBean = releaseWork.getUserDetailsInfo();
            }
            if (userBean != null) {
                initUser(userBean);
            }
        } else if (ComplaintTypeEnum.投诉商品.getCode() == complaintType) {
            commodity = (CommodityResponse) getIntent().getSerializableExtra("bean");
            userBean = commodity.getUserDetailsInfo();
            if (userBean != null) {
                initUser(userBean);
            }
            setTvTitle("商品投诉");
        }
        adapter = new ComplaintConfigAdapter(this, R.layout.item_toushu, configList);
        XRecyclerHelper.getInstance().setupVerticalLinear(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The list is not focusable and does not scroll by itself, so it scrolls with the page
        // around it.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ComplaintConfigVo>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(ViewGroup parent, View view, ComplaintConfigVo bean, int position) {
                // Single choice: every row is unchecked, then the tapped one is checked, so at
                // most one row shows as selected.
                for (ComplaintConfigVo vo : configList) {
                    vo.setCheck(false);
                }
                bean.setCheck(true);
                // Only the reason text is kept, not the row object, and this text is what gets
                // submitted.
                reason = bean.getContent();
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ComplaintConfigVo bean, int position) {
                return false;
            }
        });
        // The reason list is filtered by complaint kind, sent as the type code in string form,
        // e.g. "1".
        Complaint complaint = new Complaint();
        complaint.setType(complaintType + "");
        complaintPresenter.loadReasonList(complaint);
    }

    private void initUser(UserDetailsInfo bean) {
        if (!TextUtils.isEmpty(bean.getRealName())) {
            tvUserName.setText(bean.getRealName());
        } else {
            tvUserName.setText("");
        }
        if (bean.getUserVerifyStatus() != null) {
            // A status with no matching case here leaves the certificate icon as the layout set
            // it.
            UserVerifyStatusEnum userVerifyStatusEnum = UserVerifyStatusEnum.fromIndex(bean.getUserVerifyStatus());
            switch (userVerifyStatusEnum) {
                case 注册用户:
                    ivCertificate.setVisibility(View.GONE);
                    break;
                case 个人认证:
                    ivCertificate.setVisibility(View.VISIBLE);
                    ivCertificate.setImageResource(R.mipmap.ic_rz_gr);
                    break;
                case 企业认证:
                    ivCertificate.setVisibility(View.VISIBLE);
                    ivCertificate.setImageResource(R.mipmap.ic_rz_qy);
                    break;
            }
        }
        if (CommonUtils.isNotEmpty(bean.getAvatar())) {
            ImageLoader2.getInstance().loadUrlAvatar(this, bean.getAvatar(), ivUserIcon);
        } else {
            // The round default avatar is drawn first, and then, for a logged-in user, the avatar
            // URL kept in preferences is loaded over it.
            ImageLoader2.getInstance().loadResourceCircleSimple(this, R.mipmap.ic_moren_touxiang, ivUserIcon);
            if (CommonUtils.isLogin())
                ImageLoader2.getInstance().loadUrlAvatar(this, CommonUtils.getPrefString("用户头像图"), ivUserIcon);
        }

        if (bean.getUserAverageScoreAVG() != null) {
            // The average score is shown with one decimal, e.g. 4.25 formats through
            // formatDecimal(…, 1) as a one-place value after the "评论分：" prefix.
            tvScore.setText(String.format("评论分：%s", CommonUtils.formatDecimal(bean.getUserAverageScoreAVG().doubleValue(), 1)));
        }
        if (bean.getReputationScore() != null) {
            tvReputation.setText(String.valueOf(bean.getReputationScore()));
        }
        if (bean.getOrderCnt() != null) {
            tvCDL.setText(String.valueOf(bean.getOrderCnt()));
        }
        if (bean.getReleaseWorkCnt() != null) {
            tvFDL.setText(String.valueOf(bean.getReleaseWorkCnt()));
        }
        // The deposit badge is hidden first, so it appears only when the deposit count is present
        // and above zero.
        findViewById(R.id.ivGuaranteeDeposit).setVisibility(View.GONE);
        if (CommonUtils.isNotNull(bean.getDepositCount()) && bean.getDepositCount() > 0) {
            findViewById(R.id.ivGuaranteeDeposit).setVisibility(View.VISIBLE);
        }
        // The link text and its target screen both depend on whether the user has enterprise info.
        // Either way the user id, cut to int, is passed as the extra.
        if (bean.getHasEnterpriseInfo()) {
            tvCompanyShow.setText("企业展台");
            tvCompanyShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent2Activity(CompanyInfoShowActivity.class, bean.getId().intValue());
                }
            });
        } else {
            tvCompanyShow.setText("个人资料");
            tvCompanyShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent2Activity(UserDetailsActivity.class, bean.getId().intValue());
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onReasonList(List<ComplaintConfig> list) {
        // Posted after refreshTime instead of run at once.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            configList.clear();
            for (ComplaintConfig config : list) {
                // Each config is copied into the view-model class by serialising it to JSON and
                // parsing it back. Fields the two classes share by name carry over, and the check
                // flag is then reset to false.
                ComplaintConfigVo vo = gson.fromJson(gson.toJson(config), ComplaintConfigVo.class);
                vo.setCheck(false);
                configList.add(vo);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSuccess() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // The activity closes only when the user presses OK.
            new AlertDialogBuilder(this)
                    .builder()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMsg("感谢您的投诉和积极参与！我们将尽快处理，并通知您处理结果！")
                    .setPositiveButton("OK", view -> {
                        killMyself();
                    }).show();
        });
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }


    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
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
        finish();
    }

    @Override
    public void onClick(View view) {
        // A reason must be picked first.
        if (!CommonUtils.isNotEmpty(reason)) {
            ToastUtils.show("请选择原因");
            return;
        }
        // A reason whose text contains "其他" also needs a non-empty remark. Other reasons may be
        // sent with an empty remark.
        if (reason.contains("其他") && !CommonUtils.isNotEmpty(etRemark.getText().toString())) {
            ToastUtils.show("请输入详细内容");
            return;
        }
        Complaint complaint = new Complaint();
        complaint.setContent(reason);
        complaint.setRemark(etRemark.getText().toString());
        if (userBean != null)
            complaint.setTargetId(userBean.getId());
        complaint.setType(complaintType + "");
        if (ComplaintTypeEnum.投诉信息.getCode() == complaintType) {
            if (workInfoType == WorkInfoTypeEnum.外发.getCode()) {
                complaint.setOrderNo(releaseWork.getNo());
                complaint.setTargetId(releaseWork.getId());
            } else if (workInfoType == WorkInfoTypeEnum.承接.getCode()) {
                complaint.setOrderNo(workOrder.getNo());
                complaint.setTargetId(workOrder.getId());
            }
        } else if (ComplaintTypeEnum.投诉商品.getCode() == complaintType) {
            // For a commodity complaint the commodity id serves as both the order number, as a
            // string, and the target id.
            complaint.setOrderNo(commodity.getId().toString());
            complaint.setTargetId(commodity.getId());
        }
        complaintPresenter.submitComplaint(complaint);
    }

    @Override
    public void onComplainList(List<ComplaintResponse> list) {

    }

    @Override
    public void onData(ComplaintResponse bean) {

    }
}
