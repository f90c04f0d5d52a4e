/*
 * Sells the 尾货通 card: the user picks a card, chooses a payment method and pays, optionally
 * activating the card in the same purchase. The presenter loads the card list into a grid. Tapping
 * a card marks it as the only checked one, computes its price and picks a day count for the hint.
 * Choosing a radio item sets payType and enables the pay button, which turns the selection into a
 * payTailCard request. When paying from balance, it first asks for an RSA-encrypted pay password.
 * Payment responses are passed to BasePayActivity through the onWxPay, onAliPay and
 * onBeanOrBalancePay overrides.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.TailCardPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.MyGridView;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.mvp.ui.adapter.PayTailCardAdapter;

import app.contract.TailCardPayMvp;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * 购卡
 */
public class PayTailCardActivity extends BasePayActivity implements View.OnClickListener, TailCardPayMvp.TailCardPayView, PayRadioGroup.OnCheckedChangeListener {
    private MyGridView gridViewCard;
    private CheckBox cb;
    private TextView tvHint;
    private LinearLayout llJH;
    private PayRadioGroup rgsZf;
    private TextView tvMoney;
    private TextView tvPost;
    /**
     * 0 means no payment method has been chosen yet. onCheckedChanged sets it to a PayType code,
     * and the pay button refuses to proceed while it is still 0.
     */
    private int payType;
    private PayPasswordDialog payDialog;
    private TailCardPresenter tailCardPresenter;
    /**
     * Price of the selected card in thousandths of a yuan, as the division by 1000 on display
     * shows. It stays 0 until a card is tapped, and the pay button treats 0 as nothing selected.
     */
    private double money = 0;
    /**
     * targetType and successDescription are set from the activate checkbox on each pay tap and
     * handed to setPayExtraParam right before the request.
     */
    private int targetType = 0;
    /**
     * Id of the selected card; -1 until one is tapped.
     */
    private int productSaleId = -1;
    private String successDescription = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_tail_card;
    }

    private List<TailCard> tailCardList;
    private PayTailCardAdapter cardAdapter;

    @Override
    protected void onInitView() {
        tailCardPresenter = new TailCardPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("购买尾货通");
        tailCardList = new ArrayList<>();
        cardAdapter = new PayTailCardAdapter(this, R.layout.item_pay_card, tailCardList);
        gridViewCard.setAdapter(cardAdapter);
        gridViewCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every flag is cleared first, so exactly one card is checked after the adapter
                // refresh.
                for (TailCard t : tailCardList) {
                    t.setCheck(false);
                }
                jiSuanJiaGe(tailCardList.get(i));
                llJH.setVisibility(View.VISIBLE);
                tailCardList.get(i).setCheck(true);
                cardAdapter.notifyDataSetChanged();
                // The day count for the hint comes from the card's name: 月 gives 30, 季 gives 90, 年
                // gives 365, tested in that order. A name with none of them keeps the previous
                // hint, which is null before any match.
                if (tailCardList.get(i).getSignName().contains("月")) {
                    hint = "30";
                } else if (tailCardList.get(i).getSignName().contains("季")) {
                    hint = "90";
                } else if (tailCardList.get(i).getSignName().contains("年")) {
                    hint = "365";
                }
                // Refreshes the hint at once, so it reflects the new card even if the checkbox is
                // already ticked.
                jiHuo();
            }
        });
        // Results arrive in onList.
        tailCardPresenter.loadTailCards();
        rgsZf.setOnCheckedChangeListener(this);
        // Toggling activation only changes the hint; the pay target is decided when the pay button
        // is tapped.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> jiHuo());
    }

    @Override
    public void onList(List<TailCard> bean) {
        // The list update runs after refreshTime via DelayedRunner. A null list hides the grid but
        // leaves the old items in place, while a non-null list replaces them.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (bean != null) {
                gridViewCard.setVisibility(View.VISIBLE);
                tailCardList.clear();
                tailCardList.addAll(bean);
                cardAdapter.notifyDataSetChanged();
            } else {
                gridViewCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When the activate box is ticked, the hint shows the card's day count, if one is known.
     * Otherwise it shows the 30-day deadline to activate.
     */
    private void jiHuo() {
        if (cb.isChecked()) {
            tvHint.setText(hint != null ? "(激活后" + hint + "天内享受尾货通会员特权！)" : "(激活后享受尾货通会员特权！)");
        } else {
            tvHint.setText("(请于购卡后30天内进行激活)");
        }
    }

    /**
     * Day count shown in the activation hint; null until a card whose name contains 月, 季 or 年 is
     * tapped.
     */
    private String hint;

    private void jiSuanJiaGe(TailCard bean) {
        productSaleId = bean.getId();
        money = bean.getPrice();
        // The discount is read as a percentage of the price and rounded to a whole unit. For
        // example, price 99000 with discount 80 gives round(79200.0) = 79200, shown as 79.2 元. A
        // discount of 0 or less keeps the full price.
        if (bean.getDiscount() > 0) {
            money = Math.round(bean.getPrice() * bean.getDiscount() / 100.0);
        }
        tvMoney.setText("优惠价：  " + money / 1000 + " 元");
    }

    private void initViews() {
        tvMoney = findViewById(R.id.tvMoney);
        gridViewCard = findViewById(R.id.gridViewCard);
        cb = findViewById(R.id.cb);
        llJH = findViewById(R.id.llJH);
        rgsZf = findViewById(R.id.rgsZf);
        tvPost = findViewById(R.id.tvPost);
        tvHint = findViewById(R.id.tvHint);
        tvPost.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isFastClick flags are ignored, so a double tap does not start two
        // payments.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvPost:
                if (money <= 0) {
                    ToastUtils.show("请选择购买的卡券");
                    return;
                }

                if (payType == 0) {
                    ToastUtils.show("请选择支付方式");
                    return;
                }

                if (cb.isChecked()) {
                    targetType = PayTarget.购买尾货通卡并激活.getValue();
                    successDescription = "您本次购买尾货支付成功且已激活成功！";
                } else {
                    targetType = PayTarget.购买尾货通卡.getValue();
                    successDescription = "您本次购买尾货支付成功！您最多可以在1一个月内激活此卡！";
                }

                //余额支付
                if (payType == PayType.余额.getCode()) {
                    // Balance is compared with money before any dialog opens, so an insufficient
                    // balance never reaches the password prompt.
                    if ((money > UserSessionManager.getInstance().getUser().getBalanceMoney())) {
                        showMessage("余额不足，请更换支付方式或充值余额");
                        return;
                    }
                    // Without a pay password, the user is offered a dialog leading to
                    // PayPasswordActivity, and no payment is made.
                    if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        // The dialog shows the amount in yuan by dividing the stored value by
                        // 1000.
                        builder.setMoney(CommonUtils.formatMoney((double) money / 1000));
                        builder.setMoneyType("¥:");
                        payDialog = builder.create();
                        payDialog.show();
                        builder.setAllMoneyVisible(true);
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onTextChanged(String psw) {
                            }

                            @Override
                            public void onInputFinish(String psw) {
                                try {
                                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] enStr = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                    if (enStr != null) {
                                        String jisuamPsw = Base64Utils.encode(enStr);
                                        payDialog.dismiss();
                                        setPayExtraParam(money, targetType, successDescription, productSaleId);
                                        // The same amount is used for both amount arguments,
                                        // truncated to long. The last argument is null here and in
                                        // the non-balance branch.
                                        tailCardPresenter.payTailCard((long) money, (long) money, payType, jisuamPsw, targetType, productSaleId, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else new AlertDialogBuilder(this)
                            .withDefaults()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMessage(getString(R.string.dialog_no_pay_password))
                            .setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    intent2Activity(PayPasswordActivity.class);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                } else {
                    // Payment types other than balance skip the password dialog and send a null
                    // password.
                    setPayExtraParam(money, targetType, successDescription, productSaleId);
                    tailCardPresenter.payTailCard((long) money, (long) money, payType, null, targetType, productSaleId, null);
                }


                break;
        }
    }


    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        // Looks up the checked item by id, then repaints every child. Each child must be a
        // PayRadioPurified or the cast throws.
        PayRadioPurified r = findViewById(group.getCheckedRadioButtonId());
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified rad = (PayRadioPurified) group.getChildAt(i);
            rad.setChangeImg(checkedId);
        }
        // payType is chosen by comparing the item's title with string resources. A title that
        // matches none leaves payType unchanged, yet the button below is still enabled.
        if (getString(R.string.weixinzhifu).equals(r.getTextTitle())) payType = PayType.微信.getCode();
        if (getString(R.string.zhifubaozhifu).equals(r.getTextTitle())) payType = PayType.支付宝.getCode();
        if (getString(R.string.yuezhifu).equals(r.getTextTitle())) payType = PayType.余额.getCode();
        tvPost.setBackgroundResource(R.drawable.sp_btn_yes);
        tvPost.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvPost.setEnabled(true);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onWxPay(WX bean) {
        super.onWxPay(bean);
    }

    @Override
    public void onAliPay(String bean) {
        super.onAliPay(bean);
    }

    @Override
    public void onBeanOrBalancePay() {
        super.onBeanOrBalancePay();
    }

    @Override
    public void killMyself() {
        finish();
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
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onLong(Long time) {

    }

    @Override
    protected void onDestroy() {
        // Dismissing the payment dialog here keeps Android from reporting a leaked window if the
        // activity is destroyed while the dialog is showing.
        if (payDialog != null) payDialog.dismiss();
        super.onDestroy();
    }
}
