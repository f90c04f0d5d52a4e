/*
 * Lets the user rate the other party of a contract and write a review, then sends both through
 * WorkOrderEvaluatePresenter. onInitView reads the contract and a side flag from the Intent, fills
 * the header with that party's name, badge, avatar and score, and sets the four rating labels.
 * Tapping tvSure checks the text and submits the contract id, four star steps and the text. The
 * presenter reports back through the view callbacks, and success closes the screen with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.WorkOrderEvaluatePresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.RatingBar;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import app.contract.WorkInfoContractLoadMvp;

public class EvaluateActivity extends BaseActivity implements WorkInfoContractLoadMvp.WorkInfoContractLoadView {

    /**
     * Read from the "index" extra, defaulting to 1. A value of 1 rates the contract's first-party
     * user with the first set of labels, and any other value rates the second-party user with the
     * second set.
     */
    private int type;
    private WorkOrderEvaluatePresenter evaluatePresenter;
    /**
     * Contract passed in the "bean" extra. Its id names the contract in submitEvaluation.
     */
    private WorkInfoContractResponse offerBean;

    /**
     * Binds the header, the four label and rating pairs, the input and the submit button. It must
     * run before onUserInfo or the click listener, because both use these fields.
     */
    private void initViews() {
        ivUserIcon = findViewById(R.id.ivUserIcon);
        ivCertificate = findViewById(R.id.ivCertificate);
        tvUserName = findViewById(R.id.tvUserName);
        tvScore = findViewById(R.id.tvScore);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        rb4 = findViewById(R.id.rb4);

        etContent = findViewById(R.id.etContent);

        tvSure = findViewById(R.id.tvSure);
    }

    private ImageView ivUserIcon;
    private ImageView ivCertificate;
    private TextView tvUserName;
    private TextView tvScore;

    private TextView tv1, tv2, tv3, tv4;
    private RatingBar rb1, rb2, rb3, rb4;
    private EditText etContent;
    private TextView tvSure;


    /**
     * Fills the header from the given user. A null user leaves every header view as it was.
     */
    private void onUserInfo(UserDetailsInfo userBean) {
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getRealName())) {
                tvUserName.setText(userBean.getRealName());
            } else {
                tvUserName.setText("");
            }
            // A null status skips the switch, so the certificate icon keeps its layout visibility.
            // 注册用户 hides it, and 个人认证 and 企业认证 show different badges.
            if (userBean.getUserVerifyStatus() != null) switch (UserVerifyStatusEnum.fromIndex(userBean.getUserVerifyStatus())) {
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
            if (CommonUtils.isValidString(userBean.getAvatar())) {
                ImageLoader2.getInstance().loadUrlAvatar(this, userBean.getAvatar(), ivUserIcon);
            } else {
                // The default avatar is loaded first. When the fallback flag is on, the cached
                // avatar value is then loaded into the same view on top of it.
                ImageLoader2.getInstance().loadResourceCircleSimple(this, R.mipmap.ic_moren_touxiang, ivUserIcon);
                if (CommonUtils.isAvatarFallbackEnabled()) {
                    String cachedAvatar = CommonUtils.getCachedValue("用户头像图");
                    ImageLoader2.getInstance().loadUrlAvatar(this, cachedAvatar, ivUserIcon);
                }
            }
            // The score is written only when an average exists. formatDecimal is asked for one
            // decimal place, and the result follows the 评论分 prefix.
            if (userBean.getUserAverageScoreAVG() != null)
                tvScore.setText(String.format("评论分：%s", CommonUtils.formatDecimal(userBean.getUserAverageScoreAVG().doubleValue(), 1)));
        }
    }

    @Override
    protected void onInitView() {
        evaluatePresenter = new WorkOrderEvaluatePresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("评价");
        // Without the bean, the header and labels stay as the layout defines them.
        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("index", 1);
        if (offerBean != null) {
            if (1 == type) {
                onUserInfo(offerBean.getFirstPartUser());
                tv1.setText("结账速度");
                tv2.setText("难易程度");
                tv3.setText("态度友好");
                tv4.setText("价格合理");
            } else {
                onUserInfo(offerBean.getSecondPartUser());
                tv1.setText("完成速度");
                tv2.setText("产品质量");
                tv3.setText("服务态度");
                tv4.setText("价格合理");
            }

        }

        // Checks run in order: empty text, then fewer than 15 characters by String.length, so 14
        // characters are rejected and 15 pass. Only then are the four star steps logged and sent
        // in rb1 to rb4 order, with the text last.
        tvSure.setOnClickListener(v -> {
            if (!CommonUtils.isNotEmpty(etContent)) {
                ToastUtils.show("评价不能为空");
                return;
            }
            if (etContent.getText().toString().length() < 15) {
                ToastUtils.show("评价不能少于15个字");
                return;
            }
            CommonUtils.logInfo("rb1:" + rb1.getStarStep());
            CommonUtils.logInfo("rb2:" + rb2.getStarStep());
            CommonUtils.logInfo("rb3:" + rb3.getStarStep());
            CommonUtils.logInfo("rb4:" + rb4.getStarStep());
            evaluatePresenter.submitEvaluation(offerBean.getId().intValue(), rb1.getStarStep(), rb2.getStarStep(), rb3.getStarStep(), rb4.getStarStep(), etContent.getText().toString());

        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_evalute;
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
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    /**
     * Success goes through killMyself, so the caller receives RESULT_OK.
     */
    @Override
    public void onSuccess() {
        killMyself();
    }

    @Override
    public void killMyself() {
        setResult(RESULT_OK);
        finish();
    }
}
