/*
 * Converts the user's gold beans into account balance. onInitView asks BiliPresenter for the
 * conversion ratio, and onBean parses it into JdBL and YeBL. Each edit of the bean field goes
 * through onListener, which caps the input at the session's bean count, and then through
 * jisuanjiage, which stores the balance amount in money. The save button checks verification,
 * input and ratio, then asks for the pay password, RSA-encrypts it and sends a PayRequest. On
 * success, killMyself adds the scaled money to the cached user's balance and closes with
 * RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.contract.BiliContract;
import app.contract.PayMvp;

import com.dalmenex.mvp.bean.Bili;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.BiliPresenter;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import java.security.PublicKey;

/**
 *金豆充值到余额
 */
public class BeanTurnMoneyActivity extends BasePayActivity implements MoneyTextWatcher.ItemListener, View.OnClickListener,
        PayMvp.PayView, BiliContract.View2 {
    /**
     * Bean count typed by the user; it is bound to the view whose id is etMoney.
     */
    private EditText etBean;
    private TextView tvBl;
    private TextView tvDHYE;
    private TextView tvYE;
    /**
     * Parsed ratio parts; this stays null until onBean receives a non-null ratio, and the save
     * button refuses to submit while it is null.
     */
    private String[] bili;
    /**
     * Beans side of the ratio. Both sides default to 1, so before the ratio loads the computed
     * amount equals the bean count.
     */
    long JdBL = 1;
    long YeBL = 1;
    /**
     * Last computed balance amount, shared by the display, the request's buyAmount and the local
     * balance update in killMyself.
     */
    private double money;
    private TextView tvAllWithdraw;
    private TextView tvSave;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bean_turn_money;
    }

    private PayPresenter payPresenter;
    private BiliPresenter biliPresenter;
    private PayPasswordDialog payDialog;

    @Override
    protected void onInitView() {
        payPresenter = new PayPresenter(this, this);
        biliPresenter = new BiliPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("金豆转余额");
        // The ratio arrives asynchronously in onBean, so the amount text may first be computed
        // with the 1:1 defaults.
        biliPresenter.loadBili();
        // Shows the bean count cached in the session at startup; this screen does not refresh it.
        tvYE.setText("可兑换余额的金豆" + UserSessionManager.getInstance().getUser().getBeans() + "颗");
    }

    private void initViews() {
        tvBl = findViewById(R.id.tvBl);
        etBean = findViewById(R.id.etMoney);
        tvYE = findViewById(R.id.tvYE);
        tvAllWithdraw = findViewById(R.id.tvAllWithdraw);
        tvSave = findViewById(R.id.tvSave);
        tvDHYE = findViewById(R.id.tvDHYE);
        tvAllWithdraw.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        etBean.addTextChangedListener(new MoneyTextWatcher(etBean).setListener(this));
    }

    @SuppressLint("SetTextI18n")
    private void jisuanjiage() {
        if (!TextUtils.isEmpty(etBean.getText().toString())) {
            // Multiplies before dividing, in double arithmetic. With ratio 100:1 and 250 beans the
            // result is 250 * 1 / 100 = 2.5.
            money = Double.parseDouble(etBean.getText().toString()) * YeBL / JdBL;
            tvDHYE.setText("兑换金额：" + money + "元");
        } else {
            // Resets money on empty input, so a stale amount is not left for the request or for
            // killMyself.
            money = 0;
            tvDHYE.setText("兑换金额：");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onListener(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            tvSave.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The input is parsed as a whole bean count. When it exceeds the session's beans, the
            // field is replaced with that maximum and this call returns without recomputing the
            // amount.
            if (Long.parseLong(editText.getText().toString()) > UserSessionManager.getInstance().getUser().getBeans()) {
                ToastUtils.showToast("输入的金豆不能大于可转出金豆数");
                etBean.setText("" + UserSessionManager.getInstance().getUser().getBeans());
                // Moves the cursor to the end of the replaced text.
                etBean.setSelection(etBean.getText().toString().length());
                return;
            }
        } else {
            tvSave.setEnabled(false);
            tvSave.setBackgroundResource(R.drawable.sp_btn_no);
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));
        }
        jisuanjiage();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllWithdraw:
                // Fills in every available bean and recomputes the amount directly.
                etBean.setText(String.valueOf(UserSessionManager.getInstance().getUser().getBeans()));
                jisuanjiage();
                break;
            case R.id.tvSave:
                // Ignores repeated taps that isFastClick reports as too quick.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (!personVerified()) {
                    ToastUtils.showToast("请先进行个人认证，再进行操作");
                    return;
                }
                if (TextUtils.isEmpty(etBean.getText().toString())) {
                    ToastUtils.showToast("请输入要转出的金豆");
                    return;
                }
                // A null value means the ratio never reached onBean, so no amount could be derived
                // from it.
                if (bili == null) {
                    showMessage("金豆余额兑换比例不能为空，请重新进入");
                    return;
                }
                // Only users who already have a pay password get the password dialog. Others are
                // offered a jump to PayPasswordActivity.
                if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                    PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                    builder.setTitle("输入支付密码");
                    builder.setMoney(etBean.getText().toString());
                    builder.setMoneyType("金豆:");
                    payDialog = builder.create();
                    payDialog.show();
                    builder.setAllMoneyVisible(true);
                    builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                        @Override
                        public void onInputFinish(String sql) {
                            try {
                                PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets()
                                        .open("rsa_public_key.pem"));
                                //加密
                                byte[] encryptByte = RsaUtils.encrypt(sql.getBytes(), publicKey);
                                if (encryptByte != null) {
                                    //加密后的数据用base64转一下
                                    String afterencrypt = Base64Utils.encode(encryptByte);
                                    // The dialog closes only once the encrypted password is ready,
                                    // right before the request is built.
                                    payDialog.dismiss();
                                    PayRequest payRequest = new PayRequest();
                                    // Marks the request as a balance top-up paid with beans.
                                    payRequest.setTargetType(PayTarget.充值余额.getValue());
                                    payRequest.setPayType(PayType.金豆.getCode());
                                    // money is scaled by 1000 and rounded, keeping fractions.
                                    // For example, 25.5 becomes 25500.
                                    // payAmount is the raw bean count.
                                    payRequest.setBuyAmount(Math.round(money * 1000));
                                    // payAmount is the bean text parsed as a long, unlike
                                    // buyAmount, which is derived from money.
                                    payRequest.setPayAmount(Long.parseLong(etBean.getText().toString()));
                                    payRequest.setProductSaleId(null);
                                    payRequest.setCouponId(null);
                                    payRequest.setPassword(afterencrypt);
                                    payRequest.setDeviceType(0);
                                    // The outcome comes back through the PayView callbacks; only
                                    // onBeanOrBalancePay acts on it here.
                                    payPresenter.pay(payRequest);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onTextChanged(String str) {
                        }
                    });
                } else {
                    new AlertDialogBuilder(this).builder().setMsg(getString(R.string.dialog_no_pay_password)).
                            setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    intent2Activity(PayPasswordActivity.class);
                                }
                            }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
        }

    }

    @Override
    public void onBeanOrBalancePay() {
        // The success path for a bean payment: it updates the local balance and closes the screen.
        killMyself();
    }

    @Override
    public void onWxPay(WX bean) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onAliPay(String bean) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBean(Bili bean) {
        // The ratio is applied on the DelayedRunner after refreshTime, not immediately.
        DelayedRunner.getInstance().postDelayed(refreshTime, new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    tvBl.setText("金豆余额兑换比例：" + bean.getRatio());
                    // The ratio string is split on ":", with beans first and balance second. For
                    // example, "100:1" gives JdBL 100 and YeBL 1, and any amount already typed is
                    // then recomputed.
                    bili = bean.getRatio().split(":");
                    JdBL = Long.parseLong(bili[0]);//金豆
                    YeBL = Long.parseLong(bili[1]);//余额
                    jisuanjiage();
                }
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Runs after a successful payment. For example, money 2.5 raises the cached balance by 2500.
     */
    @Override
    public void killMyself() {
        // The local balance gets the same scaled amount that was sent as buyAmount.
        // It is saved to the session before RESULT_OK is returned.
        UserBean bean = UserSessionManager.getInstance().getUser();
        //用兑换的金额加上余额
        bean.setBalanceMoney(bean.getBalanceMoney() + Math.round(money * 1000));
        //然后保存用户信息
        UserSessionManager.getInstance().saveUser(bean);
        setResult(RESULT_OK);
        finish();
    }
}
