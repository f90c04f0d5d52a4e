/*
 * Lets the user set or change a six-digit pay password. If the session user already has one, an
 * SMS code sent through AccountPasswordPresenter.sendVerifyCode is also required; otherwise the
 * phone row and code field are hidden. tvSave checks the code when needed, the password length and
 * the repeated entry. It then RSA-encrypts the password with the bundled public key,
 * Base64-encodes it and calls resetPassword with or without the code. After a code is sent,
 * getCode waits refreshTime, locks tvCode and starts TimeCount to count down on it.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.presenter.AccountPasswordPresenter;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.DelayedRunner;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.LoginPasswordMvp;

import java.security.PublicKey;

public class PayPasswordActivity extends BaseActivity implements View.OnClickListener, LoginPasswordMvp.LoginPasswordView {

    private GridPasswordView pswView;
    private GridPasswordView pswViewEgan;
    private GridPasswordView pswViewCode;
    /**
     * Seconds shown on tvCode during the countdown; TimeCount decrements it each tick and resets
     * it to 60 on finish.
     */
    private int num = 60;
    private TextView tvPhone;
    private TextView tvCode;
    private TextView tvSave;
    private AccountPasswordPresenter passwordPresenter;
    /**
     * Created once in onInitView and started by getCode, so the countdown can be restarted after
     * it finishes.
     */
    private TimeCount timeCount;
    private LinearLayout llPhone;

    @Override
    protected void onInitView() {
        passwordPresenter = new AccountPasswordPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("设置支付密码");
        // Runs 62 s with 1 s ticks; the label counts down from num instead of from
        // millisUntilFinished.
        timeCount = new TimeCount(62 * 1000, 1000);
        // Without a logged-in user, the title stays "设置支付密码" and every field stays visible.
        if (UserSessionManager.getInstance().isLoggedIn() && null != UserSessionManager.getInstance().getUser()) {
            if (UserSessionManager.getInstance().getUser().getMobile() != null) {
                tvPhone.setText("手机号：" + UserSessionManager.getInstance().getUser().getMobile());
            }
            Boolean hasAccountPsw = UserSessionManager.getInstance().getUser().getHasAccountPsw();
            // Users with no password are setting one for the first time, so no SMS verification is
            // shown.
            if (hasAccountPsw) {
                setTvTitle("修改支付密码");
            } else {
                llPhone.setVisibility(View.GONE);
                pswViewCode.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        tvPhone = findViewById(R.id.tvPhone);
        tvCode = findViewById(R.id.tvCode);
        llPhone = findViewById(R.id.llPhone);
        pswViewCode = findViewById(R.id.pswViewCode);
        pswView = findViewById(R.id.pswView);
        pswViewEgan = findViewById(R.id.pswViewEgan);
        tvSave = findViewById(R.id.tvSave);
        tvCode.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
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
        ToastUtils.show(message);
    }

    @Override
    public void getCode(String msg) {
        // Locks and restyles the button only after refreshTime, then starts the countdown.
        DelayedRunner.getInstance().postDelayed(refreshTime, new Runnable() {
            @Override
            public void run() {
                tvCode.setClickable(false);
                tvCode.setTextColor(ContextCompat.getColor(PayPasswordActivity.this, R.color.white));
                tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce_2);
                timeCount.start();
            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCode:
                // Sends the code to the session user's mobile, passing 2 as the second argument.
                passwordPresenter.sendVerifyCode(UserSessionManager.getInstance().getUser().getMobile(), 2);
                break;
            case R.id.tvSave:
                // The verification code is required only when a password already exists, matching
                // the fields hidden in onInitView.
                if (UserSessionManager.getInstance().getUser().getHasAccountPsw() && TextUtils.isEmpty(pswViewCode.getPassWord())) {
                    showMessage(getString(R.string.yanzhengmabunengweikong));
                    return;
                }
                // Requires exactly six digits, neither more nor fewer.
                if (pswView.getPassWord().length() != 6) {
                    showMessage(getString(R.string.zhifumimabunengxiaoyuliuwei));
                    return;
                }
                // Both entries must match, so encrypting pswViewEgan below encrypts the same value
                // as pswView.
                if (!pswView.getPassWord().equals(pswViewEgan.getPassWord())) {
                    showMessage(getString(R.string.zhifumimabuyizhi));
                    return;
                }
                //提交支付密码
                try {
                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                    byte[] bytes = RsaUtils.encrypt(pswViewEgan.getPassWord().getBytes(), publicKey);
                    // A null result sends nothing, and the user stays on the screen.
                    if (bytes != null) {
                        String encrypt = Base64Utils.encode(bytes);
                        if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                            // Changing an existing password passes the SMS code; first-time setup
                            // passes null.
                            passwordPresenter.resetPassword(encrypt, pswViewCode.getPassWord());
                        } else {
                            passwordPresenter.resetPassword(encrypt, null);
                        }
                    }

                } catch (Exception e) {
                    // Key loading or encryption failures are only logged, and no request is made.
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void verUserPassword(boolean isTrue) {

    }

    @Override
    public void onSuccess() {

    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the clickable state, style and label, and resets num for the next
            // countdown.
            tvCode.setClickable(true);
            tvCode.setTextColor(ContextCompat.getColor(PayPasswordActivity.this, R.color.white));
            tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce);
            tvCode.setText(PayPasswordActivity.this.getString(R.string.get_phone_code));
            num = 60;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Post-decrement shows 60 on the first tick, then 59, and so on.
            tvCode.setText("等待（" + (num--) + "）");
        }
    }
}
