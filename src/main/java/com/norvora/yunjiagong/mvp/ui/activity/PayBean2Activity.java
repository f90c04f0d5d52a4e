/*
 * Lets the user recharge beans or buy a bean card, and pay by WeChat, Alipay or account balance.
 * At start two presenters fill the screen: the goods pack fills a grid of bean packages and a grid
 * of cards, and the ratio string sets how many beans each unit of money buys. Choosing an item in
 * one grid clears the other, writes the whole-unit price into tvMoney and sets orderTargetType;
 * checking a payment row sets payType. The save button reads these three values to build a
 * PayRequest for the pay presenter, and a success flag seen in onResume credits the beans locally
 * and closes the screen with RESULT_OK.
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

import app.contract.BeanCardMvp;
import app.contract.BiliContract;
import app.contract.PayMvp;

import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.Bili;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.bean.WorkCard;
import com.dalmenex.mvp.presenter.BeanCardPresenter;
import com.dalmenex.mvp.presenter.BiliPresenter;
import com.dalmenex.mvp.presenter.OrderPayStatusPresenter;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.ConfirmDialog;
import com.dalmenex.utils.MyGridView;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.PayFlag;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.mvp.ui.adapter.PayBean2Adapter;
import com.norvora.yunjiagong.mvp.ui.adapter.PayBean2CardAdapter;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the bean-card, ratio and pay presenters, so their callbacks below (onPack,
 * onBean, showLoading, onError and the rest) arrive here; it also listens to the save button and
 * the payment radio group.
 */
public class PayBean2Activity extends BasePayActivity implements View.OnClickListener, BeanCardMvp.BeanCardView, BiliContract.View2, PayMvp.PayView, PayRadioGroup.OnCheckedChangeListener {

    private BeanCardPresenter couponVipPresenter;
    private BiliPresenter biliPresenter;
    private TextView tvBeanBl;
    private TextView tvBeanNum;
    private TextView tvMoney;
    private CheckBox cb;
    private PayRadioPurified prpYe;
    private PayRadioPurified prpWx;
    private PayRadioPurified prpZfb;
    private PayRadioGroup rgsZf;
    private TextView tvSave;
    private MyGridView gridView;
    private MyGridView gridViewCard;
    /**
     * Bean packages shown in gridView; onList2 replaces the contents in place so the adapter,
     * built over this same list object, sees the change.
     */
    private List<WorkCard> list;
    private PayBean2Adapter adapter;
    private PayBean2CardAdapter cardAdapter;
    /**
     * Cards shown in gridViewCard, refilled in place by onList for the same reason.
     */
    private List<WorkCard> workCardList;
    private LinearLayout llJH;
    /**
     * Ratio text split on ':' by onBean, bean factor first and money factor second, e.g. "10:1";
     * stays null until that callback arrives.
     */
    private String[] bili;
    private TextView tvHint;
    /**
     * Card validity in days, picked from the card's sign name and shown by jiHuo.
     */
    private String hint;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_bean_2;
    }

    private PayPresenter payPresenter;
    private int payType;
    /**
     * Factors in beans = money * JdBL / YeBL; both stay 1 until jiSuanJinDou reads a two-part
     * ratio, so without one the bean count equals the money.
     */
    int JdBL = 1;
    int YeBL = 1;
    private PayPasswordDialog payDialog;
    /**
     * Card price after discount, in the same thousandths the item prices use; -1 until a card is
     * picked.
     */
    private int money = -1;
    /**
     * Order kind sent with the request; onClick treats 2 as the plain bean recharge and any other
     * value as a card purchase.
     */
    private int orderTargetType = 2;
    /**
     * Id of the chosen card, sent as productSaleId for card orders; -1 until a card is picked.
     */
    private int beanCardId = -1;
    private String successDescription = "";

    protected Activity getMyActivity() {
        return this;
    }

    @Override
    protected void onInitView() {
        // The loads at the end of this method run only after both adapters and listeners exist, so
        // their callbacks can fill the grids straight away.
        couponVipPresenter = new BeanCardPresenter(getMyActivity(), this);
        biliPresenter = new BiliPresenter(getMyActivity(), this);
        payPresenter = new PayPresenter(getMyActivity(), this);
        payOrderStatusPresenter = new OrderPayStatusPresenter(getMyActivity(), this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("充值金豆[卡]");
        workCardList = new ArrayList<>();
        rgsZf.setOnCheckedChangeListener(this);
        list = new ArrayList<>();
        adapter = new PayBean2Adapter(getMyActivity(), R.layout.item_pay_bean, list);
        gridView.setAdapter(adapter);
        // Picking a bean package marks only that item and shows its price divided by 1000 with
        // integer division (30000 shows 30, 1500 shows 1), switches the order to a bean recharge,
        // clears any card choice and hides the activation row.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            for (WorkCard bean : list) {
                bean.setCheck(false);
            }
            list.get(position).setCheck(true);
            tvMoney.setText(list.get(position).getPrice() / 1000 + "");
            orderTargetType = PayTarget.充值金豆.getValue();
            jiSuanJinDou();
            shuaxinCard();
            llJH.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        });
        workCardList = new ArrayList<>();
        cardAdapter = new PayBean2CardAdapter(getMyActivity(), R.layout.item_pay_card, workCardList);
        gridViewCard.setAdapter(cardAdapter);
        // Picking a card marks only that item, prices it through jiSuanJiaGe, switches the order
        // to a card purchase, clears any bean package choice and shows the activation row.
        gridViewCard.setOnItemClickListener((parent, view, position, id) -> {
            for (WorkCard bean : workCardList) {
                bean.setCheck(false);
            }
            workCardList.get(position).setCheck(true);
            orderTargetType = PayTarget.购买月卡.getValue();
            jiSuanJiaGe(workCardList.get(position));
            jiSuanJinDou2();
            llJH.setVisibility(View.VISIBLE);
            shuaxinjd();
            // Sign names containing 月, 季 or 年 give 30, 90 or 365 days; any other name keeps the
            // previous hint value.
            if (workCardList.get(position).getSignName().contains("月")) {
                hint = "30";
            } else if (workCardList.get(position).getSignName().contains("季")) {
                hint = "90";
            } else if (workCardList.get(position).getSignName().contains("年")) {
                hint = "365";
            }
            jiHuo();
            cardAdapter.notifyDataSetChanged();
        });
        // Toggling activation only rewrites the hint; the order kind is taken from the box when
        // save is pressed.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            jiHuo();
        });
        // Results arrive through onPack and onBean.
        couponVipPresenter.getGoodsPack();
        biliPresenter.loadBili();
    }

    private void initViews() {
        tvBeanBl = findViewById(R.id.tvBeanBl);
        tvBeanNum = findViewById(R.id.tvBeanNum);
        tvMoney = findViewById(R.id.tvMoney);
        cb = findViewById(R.id.cb);
        llJH = findViewById(R.id.llJH);
        prpYe = findViewById(R.id.prpYe);
        prpWx = findViewById(R.id.prpWx);
        prpZfb = findViewById(R.id.prpZfb);
        rgsZf = findViewById(R.id.rgsZf);
        tvSave = findViewById(R.id.tvSave);
        gridView = findViewById(R.id.gridView);
        gridViewCard = findViewById(R.id.gridViewCard);
        tvHint = findViewById(R.id.tvHint);
        tvSave.setOnClickListener(this);
    }

    /**
     * Shows the validity days when activation is ticked, otherwise the reminder to activate within
     * 30 days.
     */
    private void jiHuo() {
        if (cb.isChecked()) {
            tvHint.setText("(激活后" + hint + "天内看信息无限制)");
        } else {
            tvHint.setText("(请于购卡后30天内进行激活)");
        }
    }

    /**
     * The discount is a percentage applied with integer math: price 30000 at discount 80 gives
     * 30000*80/100 = 24000, shown as 24; a discount of 0 or less keeps the full price.
     */
    private void jiSuanJiaGe(WorkCard bean) {
        beanCardId = bean.getId();
        money = bean.getPrice();
        if (bean.getDiscount() > 0) {
            money = bean.getPrice() * bean.getDiscount() / 100;
        }
        tvMoney.setText(String.valueOf(money / 1000));
        tvMoney.setEnabled(false);
    }

    /**
     * Bean count = money * JdBL / YeBL in long arithmetic, with the ratio re-read only when it has
     * exactly two parts: at "10:1" and tvMoney 30 it shows 300; an empty tvMoney shows the label
     * alone.
     */
    private void jiSuanJinDou() {
        if (DensityUtil.hasText(tvMoney)) {
            if (bili != null && bili.length == 2) {
                JdBL = Integer.parseInt(bili[0]);
                YeBL = Integer.parseInt(bili[1]);
            }
            tvBeanNum.setText("可获得金豆：" + Long.parseLong(tvMoney.getText().toString()) * JdBL / YeBL + "颗");
        } else {
            tvBeanNum.setText("可获得金豆：");
        }
    }

    /**
     * Card purchases show a fixed benefit line instead of a bean count.
     */
    private void jiSuanJinDou2() {
        tvBeanNum.setText("获得金豆卡：有效期内，查看联系方式不扣金豆");
    }

    /**
     * Unmarks every card so only the bean grid holds a selection.
     */
    private void shuaxinCard() {
        for (WorkCard bean : workCardList) {
            bean.setCheck(false);
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Unmarks every bean package so only the card grid holds a selection.
     */
    private void shuaxinjd() {
        for (WorkCard bean : list) {
            bean.setCheck(false);
        }
        adapter.notifyDataSetChanged();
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
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {
        // Credits beans locally with the same money * JdBL / YeBL formula, reading tvMoney as it
        // stands, then saves the user and returns RESULT_OK to the caller.
        UserBean bean = UserManager.getInstance().getUser();
        bean.setBeans(bean.getBeans() + ((Long.parseLong(tvMoney.getText().toString()) * JdBL / YeBL)));
        UserManager.getInstance().saveUser(bean);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onAliPay(String bean) {
        super.onAliPay(bean);
    }

    @Override
    public void onBean(Bili bean) {
        if (bean != null) {
            tvBeanBl.setText("金豆充值比例：" + bean.getRatio());
            // The split ratio is kept for jiSuanJinDou; a null bean leaves the defaults in place.
            bili = bean.getRatio().split(":");
        }
    }

    @Override
    public void onBeanOrBalancePay() {
        super.onBeanOrBalancePay();
    }

    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        // Each row gets the checked id so it can redraw its own indicator; the pay type is then
        // chosen by matching the selected row's title against the three payment strings, and the
        // save button is restyled and enabled.
        PayRadioPurified prp_selected = (PayRadioPurified) findViewById(group.getCheckedRadioButtonId());
        for (int j = 0; j < group.getChildCount(); j++) {
            PayRadioPurified prp = (PayRadioPurified) group.getChildAt(j);
            prp.setChangeImg(checkedId);
        }
        if (getString(R.string.weixinzhifu).equals(prp_selected.getTextTitle())) {
            payType = PayType.微信.getCode();
        }
        if (getString(R.string.zhifubaozhifu).equals(prp_selected.getTextTitle())) {
            payType = PayType.支付宝.getCode();
        }
        if (getString(R.string.yuezhifu).equals(prp_selected.getTextTitle())) {
            payType = PayType.余额.getCode();
        }
        tvSave.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvSave.setBackgroundResource(R.drawable.sp_btn_yes);
        tvSave.setEnabled(true);
    }

    public void onEmpty() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // Repeated taps inside the fast-click window are ignored.
                if (DensityUtil.isFastClick()) return;
                if (tvMoney.getText().toString().isEmpty()) {
                    ToastUtils.show("请选择充值金额");
                    return;
                }
                // payType stays 0 until a payment row is checked.
                if (payType == 0) {
                    ToastUtils.show("请选择支付方式");
                    return;
                }
                // For card orders the checkbox decides between the buy-and-activate and buy-only
                // targets and their success texts, and this overwrites orderTargetType.
                if (orderTargetType != 2) {
                    if (cb.isChecked()) {
                        orderTargetType = PayTarget.购买月卡并激活.getValue();
                        successDescription = "您本次购买金豆卡包【加工通】支付成功！已经激活，享有加工通特权了！";
                    } else {
                        orderTargetType = PayTarget.购买月卡.getValue();
                        successDescription = "您本次购买金豆卡包【加工通】支付成功！请于购卡后30天内激活！";
                    }
                } else {
                    successDescription = "您本次充金豆支付成功！";
                }

                // Balance payments compare money*1000 with the stored balance, which uses the same
                // thousandths as the prices, e.g. 24 becomes 24000.
                if (PayType.余额.getCode() == payType) {
                    if (Double.parseDouble(tvMoney.getText().toString()) * 1000 > UserManager.getInstance().getUser().getBalanceMoney()) {
                        showMessage("余额不足，请更换支付方式或充值余额");
                        return;
                    }
                    // Without an account password the user is offered a jump to
                    // PayPasswordActivity, and no order is made.
                    if (!UserManager.getInstance().getUser().getHasAccountPsw()) {
                        new ConfirmDialog(this).init()
                                .setMessage(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), v -> intent2Activity(PayPasswordActivity.class))
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                    } else {
                        // The order is created only from onInputFinish, once all digits have been
                        // entered.
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        builder.setMoney(tvMoney.getText().toString());
                        builder.setMoneyType("¥:");
                        payDialog = builder.create();
                        payDialog.show();
                        payDialog.setCancelable(true);
                        GridPasswordView psw = builder.getPasswordView();
                        psw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onTextChanged(String psw) {

                            }

                            @Override
                            public void onInputFinish(String psw) {
                                try {
                                    // The password is RSA-encrypted with the key in the
                                    // rsa_public_key.pem asset and Base64-encoded before it is
                                    // sent; a null result does nothing further, and any exception
                                    // is printed and swallowed.
                                    PublicKey publicKey = RsaUtils.getPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] encryptByte = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                    if (encryptByte != null) {
                                        String afterencrypt = Base64Utils.encode(encryptByte);
                                        payDialog.dismiss();
                                        // Card orders buy and pay the same amount, money*1000, and
                                        // carry beanCardId; bean recharges buy money*JdBL/YeBL
                                        // beans (30 at "10:1" is 300) while paying money*1000.
                                        if (orderTargetType != PayTarget.充值金豆.getValue()) {
                                            setPayExtraParam(Double.parseDouble(tvMoney.getText().toString()) * 1000, orderTargetType, successDescription, beanCardId);
                                            createOrder((long) (Double.parseDouble(tvMoney.getText().toString()) * 1000), (long) (Double.parseDouble(tvMoney.getText().toString()) * 1000), payType, afterencrypt, orderTargetType, beanCardId, null);
                                        } else {
                                            setPayExtraParam(Double.parseDouble(tvMoney.getText().toString()) * 1000, orderTargetType, successDescription, null);
                                            createOrder((long) (Double.parseDouble(tvMoney.getText().toString()) * JdBL / YeBL), (long) (Double.parseDouble(tvMoney.getText().toString()) * 1000), payType, afterencrypt, orderTargetType, null, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Same two order shapes as the balance path, sent without a password.
                    if (orderTargetType != PayTarget.充值金豆.getValue()) {
                        setPayExtraParam(Double.parseDouble(tvMoney.getText().toString()) * 1000, orderTargetType, successDescription, beanCardId);
                        createOrder((long) (Double.parseDouble(tvMoney.getText().toString()) * 1000), (long) (Double.parseDouble(tvMoney.getText().toString()) * 1000), payType, null, orderTargetType, beanCardId, null);
                    } else {
                        setPayExtraParam(Double.parseDouble(tvMoney.getText().toString()) * 1000, orderTargetType, successDescription, null);
                        createOrder((long) (Double.parseDouble(tvMoney.getText().toString()) * JdBL / YeBL), (long) (Double.parseDouble(tvMoney.getText().toString()) * 1000), payType, null, orderTargetType, null, null);
                    }
                }
                break;
        }
    }

    public void onList(List<WorkCard> list) {
        // A null or empty list hides the card grid and leaves the old items in place.
        if (list != null && list.size() > 0) {
            gridViewCard.setVisibility(View.VISIBLE);
            workCardList.clear();
            workCardList.addAll(list);
            cardAdapter.notifyDataSetChanged();
        } else {
            gridViewCard.setVisibility(View.GONE);
        }
    }

    public void onList2(List<WorkCard> list) {
        // A null or empty list hides the bean grid and leaves the old items in place.
        if (list != null && list.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before killMyself so that a later resume does not credit the beans
        // twice.
        if (PayFlag.isPaySuccess()) {
            PayFlag.setPaySuccess(false);
            killMyself();
        }
    }

    @Override
    public void onWxPay(WX bean) {
        super.onWxPay(bean);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onLong(Long flag) {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onPack(AndroidBeanGoodsPack pack) {
        if (pack != null) {
            // Both lists are turned into WorkCard lists by a Gson round trip, cards first and then
            // bean packages.
            onList(gson.fromJson(gson.toJson(pack.getBeanCardList()), new TypeToken<List<WorkCard>>() {}.getType()));
            onList2(gson.fromJson(gson.toJson(pack.getBeanList()), new TypeToken<List<WorkCard>>() {}.getType()));
        }
    }

    @Override
    public void onUserBeanCardList(List<UserBeanCardResponse> list) {

    }

    /**
     * Wraps the values in a PayRequest with device type 0; a null productSaleId or couponId stays
     * null rather than becoming 0.
     */
    private void createOrder(Long buyAmount, Long payAmount, int payType, String password, Integer targetType, Integer productSaleId, Integer couponId) {
        PayRequest payRequest = new PayRequest();
        payRequest.setBuyAmount(buyAmount);
        payRequest.setPayAmount(payAmount);
        payRequest.setPayType(payType);
        payRequest.setPassword(password);
        payRequest.setTargetType(targetType);
        payRequest.setProductSaleId(productSaleId == null ? null : productSaleId.longValue());
        payRequest.setCouponId(couponId == null ? null : couponId.longValue());
        payRequest.setDeviceType(0);
        payPresenter.pay(payRequest);
    }
}
