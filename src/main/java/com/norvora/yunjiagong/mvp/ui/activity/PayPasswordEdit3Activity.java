/*
 * Final step of the pay-password reset by ID card. It takes the ID number passed in the "bean"
 * extra and collects a new six-character password twice in GridPasswordViews. On save it checks
 * both entries, encrypts the password with the RSA public key from assets, and sends it with the
 * ID number to resetPasswordByIdCard. A failed check shows a toast and stops; an encryption error
 * is printed and no request goes out. killMyself finishes with RESULT_OK, which lets
 * PayPasswordEdit2Activity finish in turn.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.presenter.AccountPasswordPresenter;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.LoginPasswordMvp;

import java.security.PublicKey;

/**
 * 支付密码修改第三步
 */
public class PayPasswordEdit3Activity extends BaseActivity implements View.OnClickListener, LoginPasswordMvp.LoginPasswordView {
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
    private GridPasswordView pswView;
    private GridPasswordView pswViewEgan;
    /**
     * ID card number from the previous step. It is read once in onInitView and sent with every
     * reset request.
     */
    private String icCardNo;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_password_edit3;
    }

    @Override
    protected void onInitView() {
        presenter = new AccountPasswordPresenter(this,this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("修改支付密码");
        // The cast assumes the extra was stored as a String. An absent extra yields null, which is
        // passed on to the presenter unchanged.
        icCardNo = (String) getIntent().getSerializableExtra("bean");
    }

    private void initViews() {
        pswView =  findViewById(R.id.pswView);
        pswViewEgan =  findViewById(R.id.pswViewEgan);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                if (TextUtils.isEmpty(pswView.getPassWord())) {
                    showMessage("新支付密码不能为空");
                    return;
                }
                // The check is for exactly six characters, so both shorter and longer input are
                // rejected.
                if (pswView.getPassWord().length() != 6) {
                    showMessage("新支付密码不能小于6位数");
                    return;
                }
                if (TextUtils.isEmpty(pswViewEgan.getPassWord())) {
                    showMessage("再次新支付密码不能为空");
                    return;
                }
                if (pswViewEgan.getPassWord().length() != 6) {
                    showMessage("再次新支付密码不能小于6位数");
                    return;
                }

                // Reached only when both entries hold six characters. A mismatch stops before any
                // key is loaded.
                if (!pswView.getPassWord().equals(pswViewEgan.getPassWord())) {
                    showMessage(getString(R.string.zhifumimabuyizhi));
                    return;
                }
                try {
                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                    // Both fields are equal at this point, so encrypting the confirmation entry is
                    // the same as encrypting the first. getBytes() uses the platform default
                    // charset.
                    byte[] enStr = RsaUtils.encrypt(pswViewEgan.getPassWord().getBytes(), publicKey);
                    // A null cipher result sends nothing and shows no message; so does any
                    // exception caught below.
                    if (enStr != null) {
                        presenter.resetPasswordByIdCard(Base64Utils.encode(enStr),icCardNo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void killMyself() {
        setResult(RESULT_OK);
        finish();
    }


}
