/*
 * Binds a mobile number to an account. The user requests an SMS code, which is confirmed in
 * getCodeSuccess by disabling the code button and starting a countdown that re-enables it.
 * Submitting checks the phone format and a 4-character code. It then sends them with the intent's
 * location, type and uid to BindAccountPresenter. onSuccess returns RESULT_OK and closes the
 * screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

public class BindPhoneActivity extends BaseActivity implements UserMvp.UserView, VerifyCodeContract.VerifyCodeView {


    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private TextView tvSure;
    /**
     * Taken from the intent extra "location" and passed unchanged into the bind request.
     */
    private String location;
    private BindAccountPresenter thirdPartyPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_band_phone;
    }

    @Override
    protected void onInitView() {
        thirdPartyPresenter = new BindAccountPresenter(this, this);
        smsCodePresenter = new VerifyCodePresenter(this, this);

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle(getString(R.string.band_phone));
        location = getIntent().getStringExtra("location");
        // A 62-second timer with 1-second ticks. The button label counts down using num rather
        // than the remaining milliseconds.
        timeCount = new TimeCount(62000, 1000);
    }

    private VerifyCodePresenter smsCodePresenter;

    private void initViews() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvCode = findViewById(R.id.tvCode);
        tvSure = findViewById(R.id.tvSure);
        // The phone format is checked before a code is requested; the trimmed number is sent with
        // the request type 3.
        tvCode.setOnClickListener(view -> {
            if (!CommonUtils.isMobile(etPhone.getText().toString())) {
                showMessage(getString(R.string.shoujihaoshurubuzhengque));
                return;
            }
            smsCodePresenter.sendVerifyCode(etPhone.getText().toString().trim(), 3);
        });
        // Checks run in this order: fast click, empty phone, empty code, phone format, code
        // length. The first failure shows a message and stops.
        tvSure.setOnClickListener(view -> {
            if (CommonUtils.isFastClick()) {
                showMessage("请勿快速连续点击按钮");
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                ToastUtils.showToast("手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                ToastUtils.showToast("验证码不能为空");
                return;
            }
            if (!CommonUtils.isMobile(etPhone.getText().toString().trim())) {
                ToastUtils.showToast("手机号码输入不正确，请重新输入");
                return;
            }
            // The trimmed code must be exactly 4 characters long.
            if (etCode.getText().toString().trim().length() != 4) {
                ToastUtils.showToast("验证码长度位数不对");
                return;
            }
            RequestBean bean = new RequestBean();
            bean.setMobile(etPhone.getText().toString());
            bean.setCode(etCode.getText().toString());
            bean.setLocation(location);
            // type falls back to 0 when the extra is missing; uid is whatever string the intent
            // carries.
            bean.setType(getIntent().getIntExtra("type", 0));
            bean.setUid(getIntent().getStringExtra("uid"));
            thirdPartyPresenter.bindAccount(bean);
        });

    }

    private TimeCount timeCount;
    /**
     * Countdown label counter. Each tick decrements it, and onFinish resets it to 60 for the next
     * request.
     */
    private int num = 60;

    @Override
    public void onGetUserSuccess(UserBean userBean) {

    }

    @Override
    public void getCodeSuccess() {
        // After the refreshTime delay, the button is locked and restyled, the countdown starts and
        // focus moves to the code field.
        new DelayedRunner().postCallbackDelayed(refreshTime, () -> {
            showMessage(getString(R.string.yzmyfs));
            tvCode.setClickable(false);
            tvCode.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce_2);
            timeCount.start();
            etCode.requestFocus();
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
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onPrivilegeData(Privilege privilege) {

    }

    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the clickable button, its style and label once the full duration has passed.
         */
        @Override
        public void onFinish() {
            //计时完毕时触发
            tvCode.setClickable(true);
            tvCode.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.white));
            tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce);
            tvCode.setText(getString(R.string.get_phone_code));
            num = 60;
        }

        /**
         * Shows the current num and then decrements it, so the first label reads 60.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            tvCode.setText("等待（" + (num--) + "）");
        }
    }

    @Override
    public void onSuccess() {
        // The result is set before finishing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        killMyself();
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
