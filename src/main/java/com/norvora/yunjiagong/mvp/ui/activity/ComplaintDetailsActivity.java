/*
 * Shows the current state of one complaint. The id of the serialized ComplaintResponse in the
 * intent's "bean" extra is sent to the presenter. The detail the presenter returns replaces the
 * stored bean and is drawn by render after a delay.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.ComplaintConfig;
import com.dalmenex.mvp.bean.ComplaintResponse;
import com.dalmenex.mvp.presenter.ComplaintPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.ComplaintTypeEnum;

import app.contract.ComplaintContract;

import java.util.List;

//投诉进度详情
public class ComplaintDetailsActivity extends BaseActivity implements ComplaintContract.ComplaintView {
    private ComplaintPresenter complaintPresenter;
    private ComplaintResponse bean;
    private TextView tvTime, tvNo, tvState, tvObject, tvReason, tvContent, tvResult;
    private View fl;
    private LinearLayout llResult;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_complaint_details;
    }

    private void initViews() {
        tvTime = findViewById(R.id.tvTime);
        tvNo = findViewById(R.id.tvNo);
        tvState = findViewById(R.id.tvState);
        tvObject = findViewById(R.id.tvObject);
        tvReason = findViewById(R.id.tvReason);
        tvContent = findViewById(R.id.tvContent);
        fl = findViewById(R.id.fl);
        tvResult = findViewById(R.id.tvResult);
        llResult = findViewById(R.id.llResult);
    }

    @Override
    protected void onInitView() {
        complaintPresenter = new ComplaintPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("投诉详情");
        bean = (ComplaintResponse) getIntent().getSerializableExtra("bean");
        initData();
    }

    private void initData() {
        // Only the id of the intent bean is used; the fields shown come from the reloaded detail.
        complaintPresenter.loadComplaintDetail(bean.getId());
    }

    @Override
    public void onData(ComplaintResponse bean) {
        this.bean = bean;
        // The new bean is stored before the delayed render runs, so render draws the most recently
        // delivered detail.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> render());
    }

    private void render() {
        if (bean != null) {
            // Each field falls back to an empty string when its value is absent, so a later render
            // clears text left by an earlier one.
            if (bean.getUpdateTime() > 0) {
                tvTime.setText(CommonUtils.formatDate(bean.getUpdateTime()));
            } else {
                tvTime.setText("");
            }
            if (CommonUtils.hasValue(bean.getId())) {
                tvNo.setText(String.valueOf(bean.getId()));
            } else {
                tvNo.setText("");
            }
            if (bean.getType() != null) {
                // The type is kept as a string. It is parsed to an int and mapped to an enum, and
                // that enum constant's name is shown, e.g. "2" maps to whichever constant
                // fromIndex returns for 2.
                tvObject.setText(ComplaintTypeEnum.fromIndex(Integer.parseInt(bean.getType())).name());
            } else {
                tvObject.setText("");
            }
            if (CommonUtils.isNotEmpty(bean.getContent())) {
                tvReason.setText(bean.getContent());
            } else {
                tvReason.setText("");
            }
            if (CommonUtils.isNotEmpty(bean.getRemark())) {
                tvContent.setText(bean.getRemark());
            } else {
                tvContent.setText("");
            }
            // Only status 1 counts as in progress; any other value is shown as done.
            if (bean.getStatus() == 1) {
                tvState.setText("处理中");
            } else {
                tvState.setText("处理完成");
            }
            // The result block and its companion view fl are shown only when the last log entry
            // has a non-empty description.
            if (bean.getLastLog()!=null&& !TextUtils.isEmpty(bean.getLastLog().getDescription())) {
                llResult.setVisibility(View.VISIBLE);
                fl.setVisibility(View.VISIBLE);
                tvResult.setText(bean.getLastLog().getDescription());
            } else {
                llResult.setVisibility(View.GONE);
                fl.setVisibility(View.GONE);
            }
        }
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

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onComplainList(List<ComplaintResponse> list) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onReasonList(List<ComplaintConfig> list) {

    }
}
