/*
 * Second step of the pay-password reset: the user enters an ID card number,
 * AccountPasswordPresenter verifies it, and on success PayPasswordEdit3Activity opens with request
 * code 1. When that step returns RESULT_OK, this activity also finishes with RESULT_OK, so the
 * result travels back to the screen that started this one.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.mvp.presenter.AccountPasswordPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.LoginPasswordMvp;

/**
 * 支付密码修改第二步
 */
public class PayPasswordEdit2Activity extends BaseActivity implements View.OnClickListener, LoginPasswordMvp.LoginPasswordView {
    private AccountPasswordPresenter presenter;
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
    public void onSuccess() {
        // The presenter calls this once verifyIdCard succeeds. The trimmed number is passed on,
        // and PayPasswordEdit3Activity reads its number from the "bean" extra. Request code 1 ties
        // the reply to onActivityResult below.
        intent2ActivityReturn(PayPasswordEdit3Activity.class,et.getText().toString().trim(),1);
    }

    @Override
    public void verUserPassword(boolean result) {

    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    private TextView tvSave;
    private EditText et;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_password_edit2;
    }

    @Override
    protected void onInitView() {
        presenter = new AccountPasswordPresenter(this,this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("支付密码修改");
        tvSave.setOnClickListener(this);
    }

    private void initViews() {
        et = findViewById(R.id.et);
        tvSave = findViewById(R.id.tvSave);
    }

    @Override
    public void onClick(View v) {
        // No format check happens here; any non-empty text is sent as typed, untrimmed.
        if (!CommonUtils.isNotEmpty(et)) {
            ToastUtils.show("身份证不能为空");
            return;
        }
        presenter.verifyIdCard(et.getText().toString());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used in onSuccess. Only a RESULT_OK reply from the third step
        // closes this screen, while backing out of it leaves the user here to retry.
        if (1 == requestCode && resultCode == RESULT_OK) {
            killMyself();
        }
    }

    @Override
    public void killMyself() {
        // RESULT_OK lets PayPasswordEditActivity, which opened this screen with request code 1,
        // finish as well.
        setResult(RESULT_OK);
        finish();
    }
}
