/*
 * Shows another user's profile. The intent's index extra is used as the user id,
 * UserDetailsPresenter loads the details, and onSuccess fills in the avatar, verification badge,
 * deposit, scores, counts, contact and sex. Rendering is posted through DelayedRunner after
 * refreshTime instead of running directly in the callback. The company block is shown only when
 * the verification code is at or above 企业认证 and is hidden otherwise. The title-bar button opens
 * EvaluateUserActivity with the same index extra.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.mvp.presenter.UserDetailsPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import app.contract.UserDetailsContract;

/**
 * 名称：个人用户资料信息
 **/
public class UserDetailsActivity extends BaseActivity implements UserDetailsContract.View2 {

    private ImageView ivUserIcon;//用户头像
    private ImageView ivCertificate;//认证图标
    private TextView tvUserName;//姓名

    private ImageView ivGuaranteeDeposit;//保证金
    private TextView tvBZJ;
    private TextView tvRZZT;//认证状态
    private TextView tvReputation;//企业信誉
    private TextView tvScore;
    private TextView tvJFL;//纠纷率
    private TextView tvJDL;
    private TextView tvFDL;
    /**
     * 联系方式
     */
    private TextView tvCompanyName;
    private TextView tvCompanyPhone;
    private TextView tvCompanyAddress;
    private TextView tvLXFS;
    private TextView tvSex;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_details;
    }

    private void initViews() {
        ivUserIcon = findViewById(R.id.ivUserIcon);
        ivCertificate = findViewById(R.id.ivCertificate);
        tvUserName = findViewById(R.id.tvUserName);

        ivGuaranteeDeposit = findViewById(R.id.ivGuaranteeDeposit);
        tvRZZT = findViewById(R.id.tvRZZT);
        tvBZJ = findViewById(R.id.tvBZJ);
        tvReputation = findViewById(R.id.tvReputation);
        tvScore = findViewById(R.id.tvScore);

        tvJFL = findViewById(R.id.tvJFL);
        tvJDL = findViewById(R.id.tvJDL);
        tvFDL = findViewById(R.id.tvFDL);

        tvLXFS = findViewById(R.id.tvLXFS);
        tvSex = findViewById(R.id.tvSex);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvCompanyPhone = findViewById(R.id.tvCompanyPhone);
        tvCompanyAddress = findViewById(R.id.tvCompanyAddress);
    }

    @Override
    protected void onInitView() {
        UserDetailsPresenter userDetailsPresenter = new UserDetailsPresenter(this, this);
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("用户详情");
        setTvBtn("收到评价");
        // Hands the same index extra that identifies the user on to the evaluation screen.
        tvBtn.setOnClickListener(view -> {
            // 收到评价
            intent2Activity(EvaluateUserActivity.class, getIntent().getIntExtra("index", 0));
        });

        // A missing extra defaults to 0, and no load is made for zero or negative ids, so the
        // fields keep their layout defaults.
        int index = getIntent().getIntExtra("index", 0);
        if (index > 0) {
            userDetailsPresenter.loadUserDetails((long) index);
        }
    }

    @Override
    public void onSuccess(UserDetailsInfo bean) {
        //延迟刷新
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (bean != null) {
                if (CommonUtils.isNotEmpty(bean.getAvatar())) {
                    ImageLoader2.getInstance().loadUrlBorderedCircle(this, bean.getAvatar(), ivUserIcon);//用户头像
                }else {
                    //           默认头像
                    ImageLoader2.getInstance().loadResourceBorderedCircle(this,  R.mipmap.ic_moren_touxiang, ivUserIcon);
                    //        网络默认头像
                    if (CommonUtils.isImageConfigEnabled()) {
                        String configImageUrl = CommonUtils.getConfigImageUrl("用户头像图");
                        ImageLoader2.getInstance().loadUrlBorderedCircle(this, configImageUrl, ivUserIcon);
                    }
                }
                if (CommonUtils.isNotEmpty(bean.getRealName()))
                    tvUserName.setText(bean.getRealName());//姓名

                //认证状态
                if (bean.getUserVerifyStatus() != null) {
                    // Only the three listed statuses change the badge; any other value the enum
                    // returns leaves it as it was.
                    switch (UserVerifyStatusEnum.fromIndex(bean.getUserVerifyStatus())) {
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
                   
                    // The label shown is the enum constant's own name, for example 个人认证.
                    tvRZZT.setText(UserVerifyStatusEnum.fromIndex(bean.getUserVerifyStatus()).name());
                }

                //保证金
                ivGuaranteeDeposit.setVisibility(View.GONE);
                if (bean.getDepositCount() != null && bean.getDepositCount() > 0) {
                    ivGuaranteeDeposit.setVisibility(View.VISIBLE);
                    tvBZJ.setText(CommonUtils.formatMoney(bean.getDepositCount()) + " 元");
                } else {
                    tvBZJ.setText("0.00 元");
                }

                //企业信誉
                if (CommonUtils.isNotNull(bean.getReputationScore()))
                    tvReputation.setText(String.valueOf(bean.getReputationScore()));

                //平均得分
                if (CommonUtils.isPositiveNumber(bean.getUserAverageScoreAVG()))
                    tvScore.setText(CommonUtils.formatDouble(bean.getUserAverageScoreAVG(), 1));
                else
                    tvScore.setText("0.0");

                //纠纷率
                if (CommonUtils.isPositiveNumber(bean.getRateOfDispute()))
                    tvJFL.setText(String.valueOf(bean.getRateOfDispute()));
                else
                    tvJFL.setText("0.0");

                //接单量
                if (CommonUtils.isNotNull(bean.getOrderCnt()))
                    tvJDL.setText(String.valueOf(bean.getOrderCnt()));

                //发单量
                if (CommonUtils.isNotNull(bean.getReleaseWorkCnt()))
                    tvFDL.setText(String.valueOf(bean.getReleaseWorkCnt()));

                //联系方式：手机号
                if (CommonUtils.isNotEmpty(bean.getMobile()))
                    tvLXFS.setText(bean.getMobile());

                //性别
                if (CommonUtils.isNotNull(bean.getSex())) {
                    // Any non-null value other than 0 is shown as 男, and null is shown as 未知.
                    if (bean.getSex() == 0) {
                        tvSex.setText("女");
                    } else {
                        tvSex.setText("男");
                    }
                } else {
                    tvSex.setText("未知");
                }

                // 只有企业用户才显示公司信息
                if (bean.getUserVerifyStatus() != null && bean.getUserVerifyStatus() >= UserVerifyStatusEnum.企业认证.getCode()) {
                    findViewById(R.id.llGsInfo).setVisibility(View.VISIBLE);

                    // 公司名称
                    if (CommonUtils.isNotEmpty(bean.getCompanyName()))
                        tvCompanyName.setText(bean.getCompanyName());

                    //公司电话
                    if (CommonUtils.isNotEmpty(bean.getCompanyPhone()))
                        tvCompanyPhone.setText(bean.getCompanyPhone());

                    //公司地址
                    if (CommonUtils.isNotEmpty(bean.getCompanyAddress()))
                        tvCompanyAddress.setText(bean.getCompanyAddress());
                } else {
                    findViewById(R.id.llGsInfo).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onSuccess() {
    }



    @Override
    public void killMyself() {
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }
}
