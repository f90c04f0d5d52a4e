/*
 * Binds a phone number to an account through an SMS code. Tapping the code button checks the
 * number and asks VerifyCodePresenter to send a code. getCodeSuccess locks that button and starts
 * TimeCount, which shows a countdown and unlocks the button when it ends. The confirm button
 * validates both inputs and sends the mobile, code and launching intent's location, type and uid
 * to BindAccountPresenter. Success returns RESULT_OK and closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.contract.UserMvp;
import app.contract.VerifyCodeContract;

import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.BindAccountPresenter;
import com.dalmenex.mvp.presenter.VerifyCodePresenter;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

public class BandPhoneActivity extends BaseActivity
        implements UserMvp.UserView, VerifyCodeContract.VerifyCodeView {

    /**
     * Seconds shown on the code button; it drops by one on each tick and is reset to 60 in
     * onFinish, so a new countdown starts from 60.
     */
    private int num = 60;
    private TimeCount timeCount;
    private BindAccountPresenter thirdPartyPresenter;
    private VerifyCodePresenter verifyCodePresenter;
    /**
     * Taken from the launching intent's "location" extra in onInitView and passed into the bind
     * request unchanged.
     */
    private String location;

    private void initViews() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvCode = findViewById(R.id.tvCode);
        tvSure = findViewById(R.id.tvSure);

        tvCode.setOnClickListener(v -> {
            if (!DensityUtil.isMobile(etPhone.getText().toString().trim())) {
                showMessage(getString(R.string.shoujihaoshurubuzhengque));
                return;
            }
            // The number is checked before sending, and the 3 is passed to the presenter as it
            // stands.
            verifyCodePresenter.sendVerifyCode(etPhone.getText().toString().trim(), 3);
        });

        tvSure.setOnClickListener(v -> {
            // Checks run in a fixed order (fast click, empty phone, empty code, phone format, code
            // length), and the first failure shows its toast and stops.
            if (DensityUtil.isFastClick()) {
                showMessage("请勿快速连续点击按钮");
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                ToastUtils.show("手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                ToastUtils.show("验证码不能为空");
                return;
            }
            if (!DensityUtil.isMobile(etPhone.getText().toString().trim())) {
                ToastUtils.show("手机号码输入不正确，请重新输入");
                return;
            }
            // The trimmed code must be exactly 4 characters; "12345" or "123" is rejected here.
            if (etCode.getText().toString().trim().length() != 4) {
                ToastUtils.show("验证码长度位数不对");
                return;
            }
            RequestBean bean = new RequestBean();
            bean.setMobile(etPhone.getText().toString().trim());
            bean.setCode(etCode.getText().toString());
            bean.setLocation(location);
            // type defaults to 0 when the launching intent carries no "type" extra.
            bean.setType(getIntent().getIntExtra("type", 0));
            bean.setUid(getIntent().getStringExtra("uid"));
            thirdPartyPresenter.bindAccount(bean);
        });
    }

    @Override
    public void getCodeSuccess() {
        // The button stays unclickable until TimeCount.onFinish restores it, which blocks repeated
        // code requests during the countdown.
        tvCode.setClickable(false);
        tvCode.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce_2);
        timeCount.start();
        etCode.requestFocus();
    }

    private TextView tvCode;
    private TextView tvSure;
    private EditText etPhone;
    private EditText etCode;

    /**
     * Countdown that drives the code button's label from num rather than from millisUntilFinished.
     */
    private class TimeCount extends CountDownTimer {
        // 构造函数
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setClickable(true);
            tvCode.setTextColor(ContextCompat.getColor(BandPhoneActivity.this, R.color.white));
            tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce);
            tvCode.setText(getString(R.string.get_phone_code));
            num = 60;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows num and then decrements it, so the first tick reads 60, the next 59, and so
            // on.
            tvCode.setText("等待（" + num-- + "）");
        }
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
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    protected void onInitView() {
        thirdPartyPresenter = new BindAccountPresenter(this, this);
        verifyCodePresenter = new VerifyCodePresenter(this, this);
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle(getString(R.string.band_phone));
        location = getIntent().getStringExtra("location");
        // Runs for 62 seconds with a tick every second and is started only from getCodeSuccess.
        timeCount = new TimeCount(62000, 1000);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so no tick or finish callback touches the button after the
        // activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_band_phone;
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void onSuccess() {
        // RESULT_OK tells the starting activity that binding succeeded.
        setResult(RESULT_OK);
        killMyself();
    }

    @Override
    public void onGetUserSuccess(UserBean userBean) {

    }

    @Override
    public void onPrivilegeData(Privilege privilege) {

    }
}
