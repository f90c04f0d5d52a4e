/*
 * Changes the pay password when the user knows the current one, and offers a route into the
 * ID-card reset flow when they do not. Saving checks the old, new and confirmation entries, then
 * RSA-encrypts the old and new passwords separately with the asset public key. Both are sent,
 * Base64-encoded, to changePassword. The tvPsw link opens PayPasswordEdit2Activity with request
 * code 1; if that flow ends with RESULT_OK, this screen finishes too, so a completed reset closes
 * the whole chain of screens.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.presenter.AccountPasswordPresenter;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.LoginPasswordMvp;

import java.security.PublicKey;

/**
 * 修改支付密码
 */
public class PayPasswordEditActivity extends BaseActivity implements View.OnClickListener, LoginPasswordMvp.LoginPasswordView {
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
    private TextView tvPsw;
    /**
     * Current password; the other two grids hold the new password and its repeat.
     */
    private GridPasswordView psw;
    private GridPasswordView pswView;
    private GridPasswordView pswViewEgan;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_password_edit;
    }

    @Override
    protected void onInitView() {
        presenter = new AccountPasswordPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("修改支付密码");
    }

    private void initViews() {
        psw = findViewById(R.id.psw);
        pswView = findViewById(R.id.pswView);
        pswViewEgan = findViewById(R.id.pswViewEgan);
        tvSave = findViewById(R.id.tvSave);
        tvPsw = findViewById(R.id.tvPsw);
        tvSave.setOnClickListener(this);
        tvPsw.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPsw:
                // Request code 1 matches the check in onActivityResult, so the reset flow's
                // RESULT_OK comes back here.
                intent2ActivityReturn(PayPasswordEdit2Activity.class,1);
                break;
            case R.id.tvSave:
                // The old password is only checked for being non-empty, not for length, unlike the
                // new one.
                if (TextUtils.isEmpty(psw.getPassWord())) {
                    showMessage("原支付密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pswView.getPassWord())) {
                    showMessage("新支付密码不能为空");
                    return;
                }
                // The check rejects any length other than six.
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

                // Only reached when both new entries have six characters. A mismatch shows the
                // string resource message and sends nothing.
                if (!pswView.getPassWord().equals(pswViewEgan.getPassWord())) {
                    showMessage(getString(R.string.zhifumimabuyizhi));
                    return;
                }
                try {
                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                    byte[] enStr = RsaUtils.encrypt(pswViewEgan.getPassWord().getBytes(), publicKey);
                    // Each password is encrypted on its own with the same key. Both results must
                    // be non-null before the request is sent; an exception from key loading or
                    // encryption is printed and nothing is sent.
                    byte[] oldStr = RsaUtils.encrypt(psw.getPassWord().getBytes(), publicKey);
                    if (enStr != null && oldStr != null) {
                        // Argument order is new password first, then old.
                        presenter.changePassword(Base64Utils.encode(enStr), Base64Utils.encode(oldStr));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the reset flow started from tvPsw is handled. A cancelled reset
        // leaves this screen open.
        if (1 == requestCode && resultCode == RESULT_OK) {
            killMyself();
        }
    }

    @Override
    public void killMyself() {
        // RESULT_OK tells the caller the change is done. This is also the path taken after a
        // successful reset through the second and third steps.
        setResult(RESULT_OK);
        CommonUtils.log("finish");
        finish();
    }


}
