/*
 * Lets the user top up a wallet balance with WeChat Pay or Alipay, using the same steps as the
 * deposit top-up. The user types an amount and picks a method, and onClick checks both before it
 * scales the amount by 1000 and sends a PayRequest through the presenter. Provider results from
 * onAliPay and onWxPay go to BasePayActivity. When the presenter calls killMyself, the amount is
 * added to the cached user's balance money, the user is saved, and the screen finishes with
 * RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import app.contract.PayMvp;

public class RechargeWalletActivity extends BasePayActivity implements MoneyTextWatcher.ItemListener, PayRadioGroup.OnCheckedChangeListener, View.OnClickListener, PayMvp.PayView {
    private PayPresenter payPresenter;
    private EditText etMoney;
    private PayRadioGroup rgsZf;
    private TextView tvSave;
    /**
     * Zero means no method has been picked. onCheckedChanged sets it to 1 for WeChat Pay or 2 for
     * Alipay.
     */
    private int payType;
    private final String successDescription = "您本次充值余额支付成功！";

    @Override
    protected void onInitView() {
        payPresenter = new PayPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("余额充值");
    }

    private void initViews() {
        etMoney = findViewById(R.id.etMoney);
        rgsZf = findViewById(R.id.rgsZf);
        tvSave = findViewById(R.id.tvSave);
        etMoney.addTextChangedListener(new MoneyTextWatcher(etMoney).setListener(this));
        rgsZf.setOnCheckedChangeListener(this);
        tvSave.setOnClickListener(this);
        // Save starts disabled until an amount is typed or a method is picked.
        tvSave.setEnabled(false);
        tvSave.setBackgroundResource(R.drawable.sp_btn_no);
        tvSave.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge_wallet;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void killMyself() {
        //充值成功，修改用户信息内容
        UserBean localUser = UserSessionManager.getInstance().getUser();
        // The field is read again on success. For example "8.25" becomes 8250, which is rounded
        // and added to the balance money.
        Double d = Double.parseDouble(etMoney.getText().toString()) * 1000;
        localUser.setBalanceMoney(localUser.getBalanceMoney() + Math.round(d));
        UserSessionManager.getInstance().saveUser(localUser);
        // Tells the caller the recharge went through, then closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onAliPay(String bean) {
        // Only forwards the Alipay result to BasePayActivity.
        super.onAliPay(bean);
    }

    @Override
    public void onWxPay(WX bean) {
        super.onWxPay(bean);
    }

    @Override
    public void onBeanOrBalancePay() {

    }

    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        PayRadioPurified viewById = findViewById(group.getCheckedRadioButtonId());
        // Every option gets the checked id so its image shows whether it is the selected one.
        for (int i = 0; i < group.getChildCount(); i++) {
            ((PayRadioPurified) group.getChildAt(i)).setChangeImg(checkedId);
        }
        // Compares the checked option's title with string resources. An unmatched title keeps the
        // previous payType.
        if (getString(R.string.weixinzhifu).equals(viewById.getTextTitle())) {
            payType = 1;
        }
        if (getString(R.string.zhifubaozhifu).equals(viewById.getTextTitle())) {
            payType = 2;
        }
        // Save becomes active once a method is chosen, even with an empty amount, which onClick
        // checks later.
        tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
        tvSave.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvSave.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that comes right after another, so the payment is not sent twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            ToastUtils.showToast("请输入充值金额");
            return;
        }
        // A zero payType means onCheckedChanged never matched a method.
        if (payType == 0) {
            ToastUtils.showToast("请选择支付方式");
            return;
        }
        //处理特殊情况
        if (etMoney.getText().toString().endsWith(".")) {
            // Removes a trailing "." so the field reads, for example, "20" instead of "20.".
            etMoney.setText(etMoney.getText().subSequence(0, etMoney.getText().length() - 1));
            etMoney.setSelection(etMoney.getText().length());
        }

        // The amount sent and recorded is the input times 1000, so "0.5" gives 500. The amounts
        // below are rounded to the nearest whole unit.
        Double d = Double.parseDouble(etMoney.getText().toString()) * 1000;
        //设置支付后的类型、参数、描述内容
        PayTarget type = PayTarget.充值余额;
        // Stores the scaled amount, the balance target and the success message in BasePayActivity
        // for use after payment.
        setPayExtraParam(d, type.getValue(), successDescription, null);

        PayRequest payRequest = new PayRequest();
        // Both amounts are the input times 1000, rounded. For example "1.5" becomes 1500.
        payRequest.setPayAmount(Math.round(Double.parseDouble(etMoney.getText().toString()) * 1000));
        payRequest.setBuyAmount(Math.round(Double.parseDouble(etMoney.getText().toString()) * 1000));
        payRequest.setPayType(payType);
        payRequest.setTargetType(type.getValue());
        payRequest.setDeviceType(0);

        payPresenter.pay(payRequest);
    }

    @Override
    public void onListener(EditText editText) {
        // Called by MoneyTextWatcher on edits. Save is enabled only while the field has text.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            tvSave.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tvSave.setEnabled(false);
            tvSave.setBackgroundResource(R.drawable.sp_btn_no);
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.color_text_999999));
        }
    }
}
