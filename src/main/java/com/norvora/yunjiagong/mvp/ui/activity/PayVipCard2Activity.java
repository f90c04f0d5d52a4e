/*
 * Runs the screen for buying a card pack. On start it asks the presenter for card products,
 * converts them into the grid's list and waits for the user to pick a card and a payment channel.
 * The grid click, radio group and checkbox listeners fill the shared fields `money`,
 * `productSaleId`, `hint` and `payType`, and `onClick` reads them when the order is submitted.
 * Balance payment first checks the balance, then takes an RSA-encrypted, Base64 password from a
 * dialog, while WeChat and Alipay go straight to the presenter. `onResume` closes the screen once
 * `PayFlag` reports a finished payment.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.contract.TailCardPayMvp;

import com.dalmenex.mvp.bean.Bili;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.bean.WorkCard;
import com.dalmenex.mvp.presenter.TailCardPresenter;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.ConfirmDialog;
import com.dalmenex.utils.MyGridView;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.PayFlag;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.mvp.ui.adapter.PayBean2CardAdapter;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 购买金豆卡包
 */
public class PayVipCard2Activity extends BasePayActivity implements View.OnClickListener,TailCardPayMvp.TailCardPayView,PayRadioGroup.OnCheckedChangeListener {

    /**
     * Holds the price in thousandths of a yuan, since it is displayed as `money / 1000d` yuan. The
     * value -1 means no card is chosen yet, and `onClick` refuses any value <= 0.
     */
    private double                   money      = -1;
    private TailCardPresenter        payPresenter;
    private TextView                 tvMoney;
    private CheckBox                 cb;
    private PayRadioPurified         prpYe;
    private PayPasswordDialog                payDialog;
    private PayRadioPurified         prpWx;
    private PayRadioPurified         prpZfb;
    private PayRadioGroup            rgsZf;
    private TextView                 tvSave;
    /**
     * Stays 0 until `onCheckedChanged` matches a channel title, and `onClick` refuses to pay while
     * it is 0.
     */
    private int                      payType;
    /**
     * This initial value is never sent, because `onClick` always overwrites it from the checkbox
     * before paying.
     */
    private int                      targetType          = 2;
    private int                      productSaleId       = -1;
    private String                   successDescription  = "";
    private LinearLayout             llJH;
    private TextView                 tvHint;
    /**
     * Stays null until a card is picked. If a card's name contains none of 月, 季 or 年, the value
     * from the previous pick is kept.
     */
    private String                   hint;
    private MyGridView gridViewCard;
    private List<WorkCard>           workCardList;
    private PayBean2CardAdapter      cardAdapter;


    private void initViews() {
        tvMoney = findViewById(R.id.tvMoney);
        gridViewCard = findViewById(R.id.gridViewCard);
        cb = findViewById(R.id.cb);
        llJH = findViewById(R.id.llJH);
        prpYe = findViewById(R.id.prpYe);
        prpWx = findViewById(R.id.prpWx);
        prpZfb = findViewById(R.id.prpZfb);
        rgsZf = findViewById(R.id.rgsZf);
        tvSave = findViewById(R.id.tvSave);
        tvHint = findViewById(R.id.tvHint);
        tvSave.setOnClickListener(this);
    }

    /**
     * Called from both the grid click and the checkbox listener, so the hint always matches the
     * current card and checkbox state.
     */
    private void jiHuo(){
        // The unchecked text shows the 30-day activation deadline. The checked text uses the
        // validity days from the selected card's name, and is empty when no days are known.
        if (cb.isChecked()){
            tvHint.setText(hint == null ? "" : "(激活后" + hint + "天内看信息无限制)");
        }else{
            tvHint.setText("(请于购卡后30天内进行激活)");
        }
    }

    /**
     * Treats `discount` as a percentage. For example, price 30000 with discount 80 gives
     * round(30000*80/100) = 24000, shown as "24.0 元". A discount of 0 or below keeps the full
     * price. `productSaleId` is set here, so the last picked card is the one ordered.
     */
    private void jiSuanJiaGe(WorkCard bean) {
        productSaleId = bean.getId();
        money = bean.getPrice();
        if (bean.getDiscount()>0){
            money = Math.round(bean.getPrice()*bean.getDiscount() / 100.00);
        }
        tvMoney.setText("优惠价：  " + money / 1000d + " 元");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // Ignores rapid repeat taps so one tap cannot submit two orders.
                if (com.dalmenex.utils.DensityUtil.isFastClick()) {
                    return;
                }
                if (money <= 0) {
                    com.dalmenex.utils.ToastUtils.show("请选择购买的卡券");
                    return;
                }
                if (payType == 0) {
                    com.dalmenex.utils.ToastUtils.show("请选择支付方式");
                    return;
                }
                // Reads the checkbox at submit time, so toggling it after picking a card still
                // changes the payment target and the success text.
                if (cb.isChecked()) {
                    targetType = PayTarget.购买月卡并激活.getValue();
                    successDescription = "您本次购买金豆卡包【加工通】支付成功！已经激活，享有加工通特权了！";
                }else {
                    targetType = PayTarget.购买月卡.getValue();
                    successDescription = "您本次购买金豆卡包【加工通】支付成功！请于购卡后30天内激活！";
                }
                if (payType == PayType.余额.getCode()) {
                    // Checks the balance before any password is asked for, so an underfunded
                    // balance payment stops here with a message.
                    if (money > UserManager.getInstance().getUser().getBalanceMoney()){
                        showMessage("余额不足，请更换支付方式或充值余额");
                        return;
                    }
                    if(UserManager.getInstance().getUser().getHasAccountPsw()){
                        // 输入支付密码
                        String amount = com.dalmenex.utils.DensityUtil.formatAmount(money / 1000d);
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        builder.setMoney(amount);
                        builder.setMoneyType("¥:");
                        payDialog = builder.create();
                        payDialog.show();
                        payDialog.setCancelable(true);
                        // `onInputFinish` fires once the grid password view is completely filled,
                        // and the dialog is dismissed only on the encryption path.
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onInputFinish(String payPassword) {
                                try {
                                    // Loads the public key from the app assets each time, encrypts
                                    // the password bytes and Base64-encodes the result before
                                    // caching and sending it.
                                    PublicKey mPublicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] publicEncrypt = RsaUtils.encrypt(payPassword.getBytes(), mPublicKey);
                                    String pswEncrypt = null;
                                    // If encryption returns null, nothing is sent and the dialog
                                    // stays open for another try.
                                    if (publicEncrypt != null) {
                                        pswEncrypt = Base64Utils.encode(publicEncrypt);
                                        com.dalmenex.utils.DensityUtil.cachePayPassword(pswEncrypt);
                                        payDialog.dismiss();
                                        // Stores the amount, target, message and product in the
                                        // base class before the request so later payment handling
                                        // can use them. `money` is cast to long for both amount
                                        // arguments.
                                        setPayExtraParam(money, targetType,  successDescription, productSaleId);
                                        payPresenter.payTailCard((long) money,
                                                (long) money, payType,
                                                pswEncrypt, targetType, productSaleId,
                                                null);
                                    }
                                } catch (Exception e) {
                                    // Any failure, such as a missing key file, is only printed,
                                    // and no order is sent.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTextChanged(String psw) {
                            }
                        });
                    }else{
                        // The user has no payment password yet, so this offers to open
                        // `PayPasswordActivity` instead of paying.
                        new ConfirmDialog(this)
                                .createBuilder()
                                .setMessage(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent2Activity(PayPasswordActivity.class);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                    }
                } else {
                    // WeChat and Alipay need no password, so null is passed in its place.
                    setPayExtraParam(money, targetType, successDescription, productSaleId);
                    payPresenter.payTailCard((long) money,
                            (long) money, payType,
                            null, targetType, productSaleId, null);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a still-open password dialog before the activity goes away.
        if (null != payDialog) {
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_vip_card_2;
    }

    @Override
    protected void onInitView() {
        // The views are bound before the grid, radio group and checkbox listeners are attached.
        // The card load is requested only after the adapter is set, so `onList` can fill it.
        payPresenter = new TailCardPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("购买金豆卡");
        workCardList = new ArrayList<>();
        cardAdapter = new PayBean2CardAdapter(this, R.layout.item_pay_card, workCardList);
        gridViewCard.setAdapter(cardAdapter);
        // Keeps a single selection: every card is unchecked first, then only the tapped one is
        // checked and the grid is redrawn.
        gridViewCard.setOnItemClickListener((parent, view, position, id) -> {
            for (WorkCard bean:workCardList){
                bean.setCheck(false);
            }
            jiSuanJiaGe(workCardList.get(position));
            // The activation option row is shown only once a card has been chosen.
            llJH.setVisibility(View.VISIBLE);
            workCardList.get(position).setCheck(true);
            cardAdapter.notifyDataSetChanged();
            // Takes the validity days from the card's name, checking 月 → 30, 季 → 90 and 年 → 365 in
            // that order.
            if (workCardList.get(position).getSignName().contains("月")) {
                hint = "30";
            } else if (workCardList.get(position).getSignName().contains("季")) {
                hint = "90";
            } else if (workCardList.get(position).getSignName().contains("年")) {
                hint = "365";
            }
            jiHuo();
        });
        payPresenter.loadTailCards();
        rgsZf.setOnCheckedChangeListener(this);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> jiHuo());
    }
    
    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        // Finds the checked button by id and compares its title with string resources. If no title
        // matches, `payType` keeps its previous value.
        PayRadioPurified rb = findViewById(group.getCheckedRadioButtonId());
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified prp = (PayRadioPurified) group.getChildAt(i);
            // Each child updates its own checked image from the checked id.
            prp.setChangeImg(checkedId);
        }
        if (getString(R.string.weixinzhifu).equals(rb.getTextTitle())) {
            payType = PayType.微信.getCode();
        }
        if (getString(R.string.zhifubaozhifu).equals(rb.getTextTitle())) {
            payType = PayType.支付宝.getCode();
        }
        if (getString(R.string.yuezhifu).equals(rb.getTextTitle())) {
            payType = PayType.余额.getCode();
        }
        // Styles and enables the submit button once any channel is chosen.
        tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
        tvSave.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvSave.setEnabled(true);
    }

    @Override
    public void showLoading() {
        showLoadingView();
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

    }

    @Override
    public void onLong(Long time) {

    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        com.dalmenex.utils.ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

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
    public void onResume() {
        super.onResume();
        // Clears the shared success flag before finishing so it does not also close the next pay
        // screen opened.
        if (PayFlag.isPaySuccess()) {
            PayFlag.setPaySuccess(false);
            finish();
        }
    }

    public void onEmpty() {

    }

    public void onList2(List<WorkCard> list) {

    }

    @Override
    public void onList(List<TailCard> cards) {
        // Maps `TailCard` to `WorkCard` by a Gson round trip, so fields carry over only where the
        // JSON names match.
        List<WorkCard> list = gson.fromJson(gson.toJson(cards), new TypeToken<List<WorkCard>>() {}.getType());
        // A null result hides the grid, while an empty list leaves it visible with no items.
        if (null != list) {
            gridViewCard.setVisibility(View.VISIBLE);
            workCardList.clear();
            workCardList.addAll(list);
            cardAdapter.notifyDataSetChanged();
        } else {
            gridViewCard.setVisibility(View.GONE);
        }
    }

    public void onBean(Bili bili) {

    }

    protected Activity getMyActivity() {
        return this;
    }
}
