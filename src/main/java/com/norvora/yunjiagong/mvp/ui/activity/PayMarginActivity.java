/*
 * Collects a deposit payment for a work contract passed in as the "bean" extra. onInitView shows
 * the release number and picks the first-party or second-party deposit requirement by comparing
 * the session user's id with getFirstPartUserId. The pay button starts disabled and is enabled
 * once a payment option is chosen. onClick then parses the amount back out of tvMoney, scales it
 * and sends a PayRequest through PayPresenter. Results come back through the BasePayActivity
 * callbacks, and killMyself closes with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import app.contract.PayMvp;

public class PayMarginActivity extends BasePayActivity implements MoneyTextWatcher.ItemListener, PayRadioGroup.OnCheckedChangeListener, View.OnClickListener, PayMvp.PayView {

    private PayRadioGroup rgsZf;
    private TextView tvSave;
    private TextView tvNo;
    private TextView tvMoney;
    /**
     * Contract from the intent; its ids feed both setPayExtraParam and the request.
     */
    private WorkInfoContractResponse offerBean;
    /**
     * Stays 0 until a known option is chosen, and onClick refuses to pay while it is 0.
     */
    private int payType;
    private PayPresenter payPresenter;

    @Override
    protected void onInitView() {
        payPresenter = new PayPresenter(this, this);
        initView();
        // Views must be bound before offerBean is read, because the amount and number are written
        // straight into them.
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("缴纳保证金");
        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");
        if (null != offerBean) {
            tvNo.setText(offerBean.getReleaseWorkResponse().getNo());
            // Compares primitive longs rather than boxed Long references, so equal ids match; e.g.
            // user 7 and first party 7 show the first-party requirement.
            if (UserSessionManager.getInstance().getUser().getId().longValue() == offerBean.getFirstPartUserId().longValue()){
                tvMoney.setText(CommonUtils.formatMoney(offerBean.getFirstPartDepositRequire()));
            }else {
                tvMoney.setText(CommonUtils.formatMoney(offerBean.getSecondPartDepositRequire()));
            }
        }
    }

    private void initViews() {
        tvMoney = findViewById(R.id.tvMoney);
        tvNo = findViewById(R.id.tvNo);
        rgsZf = findViewById(R.id.rgsZf);
        tvSave = findViewById(R.id.tvSave);
        // The button is disabled until a payment option or amount input enables it.
        tvSave.setEnabled(false);
        tvSave.setBackgroundResource(R.drawable.sp_btn_no);
        tvSave.setTextColor(ContextCompat.getColor(PayMarginActivity.this, R.color.color_text_999999));

        rgsZf.setOnCheckedChangeListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onAliPay(String amount) {
        super.onAliPay(amount);
    }

    @Override
    public void onWxPay(WX wx) {
        super.onWxPay(wx);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_margin;
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onListener(EditText editText) {

        // Button state follows the text: any input enables it, and empty input disables it again.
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

    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        PayRadioPurified btn = findViewById(group.getCheckedRadioButtonId());
        //取消其他的radio的红勾
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified prp = (PayRadioPurified) group.getChildAt(i);
            prp.setChangeImg(checkedId);
        }
        // Only the two titles are recognised here; any other title leaves payType unchanged.
        if (getString(R.string.weixinzhifu).equals(btn.getTextTitle())) {
            payType = PayType.微信.getCode();

        }
        if (getString(R.string.zhifubaozhifu).equals(btn.getTextTitle())) {
            payType = PayType.支付宝.getCode();

        }
        // Selecting any option enables the button, even one that leaves payType at 0, which
        // onClick then rejects.
        tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
        tvSave.setTextColor(
                ContextCompat.getColor(PayMarginActivity.this, R.color.white));
        tvSave.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastClick()) return;
        // Catches the case where the button was enabled but no recognised option set payType.
        if(payType == 0){
            ToastUtils.show("请选择支付方式");
            return;
        }
        // The displayed amount is scaled by 1000, so "12.50" becomes 12500.0. The long amounts below
        // are rounded to the nearest whole unit.
        setPayExtraParam(
                Double.parseDouble(tvMoney.getText().toString()) * 1000,
                PayTarget.缴纳保证金.getValue(),
                "缴纳保证金成功！",
                offerBean.getReleaseWorkResponse().getId().intValue()
        );
        PayRequest payRequest = new PayRequest();
        // tvMoney must hold plain numeric text, because its contents are parsed again for each
        // amount.
        payRequest.setPayAmount(Math.round(Double.parseDouble(tvMoney.getText().toString()) * 1000));
        // buyAmount equals payAmount here, whereas the mall payment screen sends 0.
        payRequest.setBuyAmount(Math.round(Double.parseDouble(tvMoney.getText().toString()) * 1000));
        payRequest.setPayType(payType);
        payRequest.setTargetType(PayTarget.缴纳保证金.getValue());
        // The request uses the contract id, while setPayExtraParam above uses the release work id.
        payRequest.setProductSaleId(offerBean.getId());
        payRequest.setDeviceType(0);
        payPresenter.pay(payRequest);

    }

    @Override
    public void onBeanOrBalancePay() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }
}
