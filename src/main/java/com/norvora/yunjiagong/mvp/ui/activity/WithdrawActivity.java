/*
 * Withdraws money to a bank account, either from the deposit or from the account balance,
 * depending on the "index" intent extra. onInitView builds both presenters and binds the views. It
 * then reads the bank account and mode from the intent and shows the amount that can be withdrawn,
 * taken from the session user. A MoneyTextWatcher calls onListener on each edit, which enables
 * tvSave only while the amount field has text. Clicking tvSave runs onClick, which checks the
 * entered yuan amount, scaled by 1000, against the session user's figures. It then hands the
 * request to DepositWithdrawPresenter for the deposit or CashApplyPresenter for the balance.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.AccountBank;
import com.dalmenex.mvp.presenter.CashApplyPresenter;
import com.dalmenex.mvp.presenter.DepositWithdrawPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import app.contract.BankCardMvp;
import app.contract.DepositWithdrawContract;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity implements MoneyTextWatcher.ItemListener, View.OnClickListener
        , BankCardMvp.BankCardView, DepositWithdrawContract.DepositWithdrawView {
    /**
     * Bank account passed in the "bean" intent extra; its id is sent with every withdrawal
     * request.
     */
    private AccountBank bean;
    private EditText etMoney;
    private TextView tvYE;
    private CashApplyPresenter balancePresenter;
    private TextView tvBankName;
    private TextView tvBankNumber;
    private TextView tvSave;
    private TextView tvAllWithdraw;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_withdraw;
    }

    /**
     * 1 selects deposit withdrawal; any other value, including the default 0, selects balance
     * withdrawal.
     */
    private int index;
    private DepositWithdrawPresenter withdrawPresenter;

    @Override
    protected void onInitView() {
        balancePresenter = new CashApplyPresenter(this, this);
        withdrawPresenter = new DepositWithdrawPresenter(this, this);
        initView();
        // Must run before the intent is read below, because the views it assigns are written to
        // right after.
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("余额提现");
        index = getIntent().getIntExtra("index", 0);
        bean = (AccountBank) getIntent().getSerializableExtra("bean");
        if (null != bean) {
            tvBankName.setText(bean.getAccountBankName());
            // Shows the last four characters of the account number, e.g. "6222000012345678" gives
            // "尾号5678".
            tvBankNumber.setText("尾号" + bean.getAccountBankNo().substring(bean.getAccountBankNo().length() - 4));
        }
        if (index == 1) {
            setTvTitle("保证金提现");
            // The withdrawable deposit is the deposit count minus the frozen deposit.
            if (UserSessionManager.getInstance().getUser().getDepositCount() > 0) {
                tvYE.setText("可提现保证金余额：" + CommonUtils.formatMoney(UserSessionManager.getInstance().getUser().getDepositCount() - UserSessionManager.getInstance().getUser().getDepositFrozenCount()) + "元");
            } else {
                tvYE.setText("可提现保证金余额：0.0元");
            }
        } else {
            if (null != UserSessionManager.getInstance().getUser().getBalanceMoney() && UserSessionManager.getInstance().getUser().getBalanceMoney() > 0) {
                tvYE.setText("可用余额：" + CommonUtils.formatMoney(UserSessionManager.getInstance().getUser().getBalanceMoney()) + "元");
            } else {
                tvYE.setText("可用余额：0.0元");
            }
        }
        // The "withdraw all" link fills the amount field with the full withdrawable figure, or
        // shows a toast when there is nothing to withdraw.
        tvAllWithdraw.setOnClickListener((view -> {
            if (index == 1) {
                if (UserSessionManager.getInstance().getUser().getDepositCount() - UserSessionManager.getInstance().getUser().getDepositFrozenCount() > 0) {
                    etMoney.setText(CommonUtils.formatMoney(UserSessionManager.getInstance().getUser().getDepositCount() - UserSessionManager.getInstance().getUser().getDepositFrozenCount()));
                } else {
                    ToastUtils.show("保证金余额不足");
                }
            } else {
                if (null != UserSessionManager.getInstance().getUser().getBalanceMoney() && UserSessionManager.getInstance().getUser().getBalanceMoney() > 0) {
                    etMoney.setText(String.valueOf(UserSessionManager.getInstance().getUser().getBalanceMoney() / 1000.0));
                } else {
                    ToastUtils.show("余额不足");
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Returns early on rapid repeat taps so a double tap does not send two withdrawal
        // requests.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (!CommonUtils.isEditTextNotEmpty(etMoney)) {
            showMessage("提现额度不能为空");
            return;
        }
        // Rejects zero and negative amounts before any limit check.
        if (Double.parseDouble(etMoney.getText().toString()) <= 0) {
            showMessage("提现额度要大于0");
            return;
        }
        if (index == 1) {
            long can;
            can = (UserSessionManager.getInstance().getUser().getDepositCount() - UserSessionManager.getInstance().getUser().getDepositFrozenCount());
            // Converts the yuan entered into thousandths to match the stored counts, e.g. "12.5"
            // becomes 12500; Math.round absorbs floating-point error such as 12.499999.
            long isMoney = Math.round(Double.parseDouble(etMoney.getText().toString()) * 1000);
            if (isMoney > can) {
                ToastUtils.show("不能大于可提现保证金");
            } else {

                withdrawPresenter.applyWithdraw(bean.getId(), isMoney);
            }

        } else {
            // A null balance is treated as nothing available, so the request is refused rather
            // than compared.
            if (null == UserSessionManager.getInstance().getUser().getBalanceMoney() || Math.round(Double.parseDouble(etMoney.getText().toString()) * 1000) > UserSessionManager.getInstance().getUser().getBalanceMoney()) {
                ToastUtils.show("不能大于可提现余额");
            } else {
                balancePresenter.applyForCash(bean.getId(), Math.round(Double.parseDouble(etMoney.getText().toString()) * 1000));
            }
        }

    }

    private void initViews() {
        tvBankName = findViewById(R.id.tvBankName);
        tvBankNumber = findViewById(R.id.tvBankNumber);
        etMoney = findViewById(R.id.etMoney);
        tvYE = findViewById(R.id.tvYE);
        tvAllWithdraw = findViewById(R.id.tvAllWithdraw);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setEnabled(false);
        tvSave.setBackgroundResource(R.drawable.sp_btn_no);
        tvSave.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));

        // The watcher calls back onListener on text changes, which keeps tvSave's enabled state in
        // step with the field.
        MoneyTextWatcher PriceWatcher = new MoneyTextWatcher(etMoney);
        PriceWatcher.setListener(this);
        etMoney.addTextChangedListener(PriceWatcher);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onBankCard(AccountBank bean) {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Toggles tvSave between enabled and disabled, with matching background and text colour, based
     * only on whether the field is empty.
     */
    @Override
    public void onListener(EditText et) {
        if (!TextUtils.isEmpty(et.getText().toString())) {
            tvSave.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tvSave.setEnabled(false);
            tvSave.setBackgroundResource(R.drawable.sp_btn_no);
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));
        }
    }

    @Override
    public void showLoading() {

        showLoadingView();
    }

    @Override
    public void hideLoading() {

        hideLoadingView();
    }
}
