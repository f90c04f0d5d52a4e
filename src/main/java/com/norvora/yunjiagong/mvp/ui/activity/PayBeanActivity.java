/*
 * Lets the user pick a bean pack or a bean card, choose one of three pay types, and sends a
 * PayRequest through PayPresenter. onInitView requests the goods pack, and onPack flattens it into
 * goodsVoList, which the grid adapter shows. A grid tap stores the chosen position and sets
 * moneyPaid to the price in yuan. The radio group sets payType, and onClick checks both choices
 * and picks the pay target from the item type and the activate box. It then pays at once or, for
 * balance, first asks for an RSA-encrypted pay password; sent amounts are moneyPaid scaled by
 * 1000.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.AndroidBeanPriceInfo;
import com.dalmenex.mvp.bean.AnyBeanGoodsVo;
import com.dalmenex.mvp.bean.BeanCard;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.OrderPayStatusPresenter;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.mvp.presenter.BeanCardPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.MyGridView;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.dalmenex.utils.PayPasswordDialog;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.AnyBeanGoodsTypeEnum;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.mvp.ui.adapter.AnyBeanGoodVoAdapter;

import app.contract.BeanCardMvp;
import app.contract.PayMvp;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class PayBeanActivity extends BasePayActivity implements View.OnClickListener, BeanCardMvp.BeanCardView, PayMvp.PayView, PayRadioGroup.OnCheckedChangeListener {

    private TextView tvPromptInfo;
    private TextView tvMoney;
    private CheckBox cb;
    private LinearLayout llActivateBar;
    private PayRadioGroup rgsZf;
    private TextView tvSave;
    private MyGridView gridViewCard;
    private TextView tvActivateHint;

    /**
     * Flat list of both kinds of goods the grid shows. onInitView replaces it before building the
     * adapter; after that it is only cleared and refilled, so the adapter keeps the same list.
     */
    private List<AnyBeanGoodsVo> goodsVoList = new ArrayList<>();
    private AnyBeanGoodVoAdapter cardAdapter;
    /**
     * Price of the selected item in yuan, set on a grid tap; requests and the balance check scale
     * it by 1000 back to the stored unit.
     */
    private double moneyPaid;
    /**
     * Code of the chosen pay type. It keeps its default 0 until a radio button is picked, and
     * onClick treats 0 as no choice.
     */
    private int payType;

    private PayPasswordDialog payDialog;
    /**
     * Activation period in days taken from the selected card's name; it keeps its previous value
     * when the name has none of the three period marks.
     */
    private String hint;
    /**
     * Success text chosen in onClick and handed to setPayExtraParam along with the request.
     */
    private String successDescription = "";

    private BeanCardPresenter beanCardPresenter;
    private PayPresenter payPresenter;
    /**
     * Index into goodsVoList of the tapped item, null until the first tap.
     */
    private Integer position;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_bean_2;
    }

    private void initViews() {
        tvPromptInfo = findViewById(R.id.tvPromptInfo);
        tvMoney = findViewById(R.id.tvMoney);
        cb = findViewById(R.id.cb);
        llActivateBar = findViewById(R.id.llActivateBar);
        rgsZf = findViewById(R.id.rgsZf);
        tvSave = findViewById(R.id.tvSave);
        gridViewCard = findViewById(R.id.gridViewCard);
        tvActivateHint = findViewById(R.id.tvActivateHint);
        tvSave.setOnClickListener(this);
    }

    /**
     * Once the activate box is ticked, the hint shows the card's period; otherwise it shows the
     * 30-day deadline for activating after purchase.
     */
    private void refreshActivateInfo() {
        if (cb.isChecked()) {
            tvActivateHint.setText("(激活后" + hint + "天内看信息无限制)");
        } else {
            tvActivateHint.setText("(请于购卡后30天内进行激活)");
        }
    }

    @Override
    public void killMyself() {
        // Reports RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Pay results are handed unchanged to BasePayActivity, here and in the other two pay
     * callbacks.
     */
    @Override
    public void onAliPay(String bean) {
        super.onAliPay(bean);
    }

    @Override
    public void onBeanOrBalancePay() {
        super.onBeanOrBalancePay();
    }

    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        // The checked button is looked up by id to read its title, and every child then updates
        // its image against checkedId.
        PayRadioPurified rg = this.findViewById(group.getCheckedRadioButtonId());
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified rb = (PayRadioPurified) group.getChildAt(i);
            rb.setChangeImg(checkedId);
        }

        // payType is chosen by matching that title against the three string resources; a title
        // matching none leaves payType unchanged.
        if (getString(R.string.weixinzhifu).equals(rg.getTextTitle())) { // 微信
            payType = PayType.微信.getCode();
        }
        if (getString(R.string.zhifubaozhifu).equals(rg.getTextTitle())) { // 支付宝
            payType = PayType.支付宝.getCode();
        }

        if (getString(R.string.yuezhifu).equals(rg.getTextTitle())) { // 余额
            payType = PayType.余额.getCode();
        }

        tvSave.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
        tvSave.setEnabled(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvSave) {
            // Repeated fast taps are dropped before any check runs.
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (position == null) {
                showMessage("请选择一个商品");
                return;
            }
            if (payType == 0) {
                showMessage("请选择支付方式");
                return;
            }

            // val is the pay target: a card bought with the activate box ticked, a card bought
            // alone, or a bean recharge. successDescription follows the same choice.
            Integer val;
            if (goodsVoList.get(position).getType().equals(AnyBeanGoodsTypeEnum.金豆卡.getCode())) {
                if (cb.isChecked()) {
                    successDescription = "您本次购买金豆卡包【加工通】支付成功！";
                    val = PayTarget.购买月卡并激活.getValue();
                } else {
                    successDescription = "您本次购买金豆卡包【加工通】支付成功！请于购卡后30天内激活！";
                    val = PayTarget.购买月卡.getValue();
                }
            } else {
                successDescription = "您本次充金豆支付成功！";
                val = PayTarget.充值金豆.getValue();
            }

            if (PayType.余额.getCode() == payType) {
                // Balance is compared in the same thousandth unit: a price of 24.0 yuan needs a
                // balance of at least 24000.
                if (moneyPaid * 1000 > UserSessionManager.getInstance().getUser().getBalanceMoney()) {
                    showMessage("余额不足，请更换支付方式或充值余额");
                    return;
                }
                if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                    // With a pay password set, payment waits for the dialog; the request is built
                    // only once every password digit has been entered.
                    PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                    builder.setTitle("输入支付密码");
                    builder.setMoney(moneyPaid + "");
                    builder.setMoneyType("¥:");
                    payDialog = builder.create();
                    payDialog.show();

                    builder.setAllMoneyVisible(true);
                    builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                        @Override
                        public void onTextChanged(String password) {
                        }

                        @Override
                        public void onInputFinish(String password) {
                            try {
                                // The password is encrypted with the RSA public key read from the
                                // app's assets and then Base64-encoded. If encryption returns
                                // null, nothing is sent and the dialog stays open.
                                PublicKey publicKey = RsaUtils.loadPublicKey(PayBeanActivity.this.getResources().getAssets().open("rsa_public_key.pem"));

                                byte[] encryptByte = RsaUtils.encrypt(password.getBytes(), publicKey);
                                if (encryptByte != null) {
                                    String encryptedMsg = Base64Utils.encode(encryptByte);
                                    payDialog.dismiss();
                                    PayRequest payRequest = new PayRequest();
                                    // The cast applies to moneyPaid before the multiplication, so
                                    // its whole-yuan part is scaled: 24.0 becomes 24000.
                                    payRequest.setPayAmount((long) moneyPaid * 1000);
                                    payRequest.setPayType(payType);
                                    payRequest.setPassword(encryptedMsg);
                                    payRequest.setTargetType(val);
                                    payRequest.setDeviceType(0);
                                    // Cards are sold by product id with no buy amount, and bean
                                    // packs by bean count with no product id. setPayExtraParam
                                    // gets the amount in the same thousandth unit, and a card id
                                    // only for cards.
                                    if (goodsVoList.get(position).getType().equals(AnyBeanGoodsTypeEnum.金豆卡.getCode())) {
                                        setPayExtraParam(1000.0 * moneyPaid, val, successDescription, goodsVoList.get(position).getBeanCard().getId().intValue());
                                        payRequest.setBuyAmount(null);
                                        payRequest.setProductSaleId(goodsVoList.get(position).getBeanCard().getId());
                                    } else {
                                        setPayExtraParam(1000.0 * moneyPaid, val, successDescription, null);
                                        payRequest.setBuyAmount(goodsVoList.get(position).getBeanPriceInfo().getBeanNum().longValue());
                                        payRequest.setProductSaleId(null);
                                    }
                                    payPresenter.pay(payRequest);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // Without a pay password, the user is offered a jump to PayPasswordActivity
                    // and nothing is paid.
                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.setup().setMessage(getString(R.string.dialog_no_pay_password))
                            .setPositiveButton(getString(R.string.setting),
                                    view -> intent2Activity(PayPasswordActivity.class)).setNegativeButton(getString(R.string.cancel),
                            null).show();
                }
                // Every balance path returns here, so the direct request below serves only the
                // other pay types.
                return;
            }
            // Non-balance payment is sent at once, with the same fields but no password.
            PayRequest payRequest = new PayRequest();
            payRequest.setPayAmount((long) moneyPaid * 1000);
            payRequest.setPayType(payType);
            payRequest.setTargetType(val);
            payRequest.setDeviceType(0);
            if (goodsVoList.get(position).getType().equals(AnyBeanGoodsTypeEnum.金豆卡.getCode())) {
                setPayExtraParam(1000.0 * moneyPaid, val, successDescription, goodsVoList.get(position).getBeanCard().getId().intValue());
                payRequest.setBuyAmount(null);
                payRequest.setProductSaleId(goodsVoList.get(position).getBeanCard().getId());
            } else {
                setPayExtraParam(1000.0 * moneyPaid, val, successDescription, null);
                payRequest.setBuyAmount(goodsVoList.get(position).getBeanPriceInfo().getBeanNum().longValue());
                payRequest.setProductSaleId(null);
            }
            payPresenter.pay(payRequest);

        }
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onLong(Long time) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onUserBeanCardList(List<UserBeanCardResponse> list) {

    }

    @Override
    protected void onInitView() {
        // All three presenters exist before getGoodsPack at the end of this method starts the
        // load.
        beanCardPresenter = new BeanCardPresenter(this, this);
        payPresenter = new PayPresenter(this, this);
        payOrderStatusPresenter = new OrderPayStatusPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("充值金豆");
        // A fresh list is set before the adapter is built, and onPack later refills this same
        // object.
        goodsVoList = new ArrayList<>();
        rgsZf.setOnCheckedChangeListener(this);
        cardAdapter = new AnyBeanGoodVoAdapter(this, R.layout.item_pay_card, goodsVoList);
        gridViewCard.setAdapter(cardAdapter);
        gridViewCard.setOnItemClickListener((parent, view, position, id) -> {
            // Selection is single: every item is unchecked, then only the tapped one is checked
            // and the grid is redrawn.
            this.position = position;
            for (AnyBeanGoodsVo bean : goodsVoList) {
                bean.setCheck(false);
            }
            AnyBeanGoodsVo bean = goodsVoList.get(position);
            bean.setCheck(true);
            if (bean.getType().equals(AnyBeanGoodsTypeEnum.金豆卡.getCode())) {
                // The card price is cut by the discount as a whole percent using long division, so
                // 30000 at 80 gives 24000, while a discount of 0 or less leaves the price whole.
                // The result is divided by 1000.0 and passed to roundMoney with 0, giving 24 yuan
                // before rounding.
                Long amount = bean.getBeanCard().getPrice();
                if (bean.getBeanCard().getDiscount().intValue() > 0)
                    amount = amount * bean.getBeanCard().getDiscount().intValue() / 100;
                moneyPaid = CommonUtils.roundMoney(amount / 1000.0, 0);
                tvMoney.setText(moneyPaid + "元");
                llActivateBar.setVisibility(View.VISIBLE);
                // The period is read from the card's name: 月 means 30 days, 季 90 and 年 365,
                // checked in that order.
                if (bean.getBeanCard().getSignName().contains("月")) {
                    hint = "30";
                } else if (bean.getBeanCard().getSignName().contains("季")) {
                    hint = "90";
                } else if (bean.getBeanCard().getSignName().contains("年")) {
                    hint = "365";
                }
                tvActivateHint.setVisibility(View.VISIBLE);
                refreshActivateInfo();
                tvPromptInfo.setText("获得金豆卡：有效期内，查看和拨打对方电话免费");
            } else if (bean.getType().equals(AnyBeanGoodsTypeEnum.金豆.getCode())) {
                // Bean packs use their listed price with no discount and hide the activate bar,
                // because only cards are activated.
                moneyPaid = CommonUtils.roundMoney(bean.getBeanPriceInfo().getPrice() / 1000.0, 0);
                tvMoney.setText(moneyPaid + "元");
                tvActivateHint.setVisibility(View.VISIBLE);
                llActivateBar.setVisibility(View.GONE);
                tvPromptInfo.setText("可获得金豆：" + bean.getBeanPriceInfo().getBeanNum() + "颗");
            }
            cardAdapter.notifyDataSetChanged();
        });
        // Ticking or clearing the box only changes the hint; onClick reads the box again at
        // payment time to pick the target.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            refreshActivateInfo();
        });
        beanCardPresenter.getGoodsPack();
    }

    @Override
    public void onPack(AndroidBeanGoodsPack pack) {
        // The grid is rebuilt only after the refreshTime delay. Plain bean packs are added before
        // cards, and a null pack or empty lists leave the grid empty.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            List<String> list = new ArrayList<>();
            goodsVoList.clear();
            if (pack != null) {
                if (pack.getBeanList() != null && !pack.getBeanList().isEmpty()) {
                    list.add("金豆");
                    for (AndroidBeanPriceInfo androidBean : pack.getBeanList()) {
                        AnyBeanGoodsVo anyBeanGoodsVo = new AnyBeanGoodsVo();
                        anyBeanGoodsVo.setType(AnyBeanGoodsTypeEnum.金豆.getCode());
                        anyBeanGoodsVo.setBeanPriceInfo(androidBean);
                        goodsVoList.add(anyBeanGoodsVo);
                    }
                }
                if (pack.getBeanCardList() != null && !pack.getBeanCardList().isEmpty()) {
                    list.add("金豆卡");
                    for (BeanCard beanCard : pack.getBeanCardList()) {
                        AnyBeanGoodsVo anyBeanGoodsVo = new AnyBeanGoodsVo();
                        anyBeanGoodsVo.setType(AnyBeanGoodsTypeEnum.金豆卡.getCode());
                        anyBeanGoodsVo.setBeanCard(beanCard);
                        goodsVoList.add(anyBeanGoodsVo);
                    }
                }
            }
            // The title names each kind present, joined with "/": both kinds give 充值金豆/金豆卡, and
            // none keeps the default title.
            if (list.isEmpty()) {
                setTvTitle("充值金豆");
            } else {
                String[] s = new String[list.size()];
                list.toArray(s);
                setTvTitle("充值" + String.join("/", s));
            }
            cardAdapter.notifyDataSetChanged();

        });
    }

    @Override
    public void onWxPay(WX bean) {
        super.onWxPay(bean);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }
}
