/*
 * Lets the user pay for a top-placement request passed in through the intent. onInitView creates
 * the presenters and calls render, which works out the day count and per-day price and asks for
 * usable coupons. onActivityResult stores the picked coupon, and onCheckedChanged sets payType
 * from the chosen radio button; each of these reprices through refreshMoney. onClick builds a
 * PayRequest for the chosen type. The balance and bean paths first check identity and funds, then
 * take a pay password, RSA-encrypt it and Base64-encode it. After a bean or balance payment
 * succeeds, handleDone marks the request paid and returns it to the caller.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.Bili;
import com.dalmenex.mvp.bean.Coupon;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.StickApplyResponse;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.BiliPresenter;
import com.dalmenex.mvp.presenter.CouponListPresenter;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.enume.StickApplyStatusEnum;

import app.contract.CouponMvp;
import app.contract.PayMvp;
import app.contract.BiliContract;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class TopPayActivity extends BasePayActivity implements CouponMvp.CouponView, BiliContract.View2, View.OnClickListener, PayRadioGroup.OnCheckedChangeListener, PayMvp.PayView {
    /**
     * Coupon-list presenter; render uses it to load the coupons that apply to this request.
     */
    private CouponListPresenter topPayPresenter;
    private PayPresenter payPresenter;
    private PayPasswordDialog payDialog;
    private TextView tvCity, tvIndustry, tvStartTime, tvDays, tvTotalMoney, tvCoupon, tvMoney, tvPay, tvLocation;
    private PayRadioPurified prpZfb, prpWx;
    /**
     * Intent extra "type"; a value of -1 means it was missing, and onInitView then stops before
     * render.
     */
    private Integer type;
    /**
     * Placement request being paid for. onInitView replaces it with the intent's "bean" extra, and
     * handleDone sends it back with its status set to paid.
     */
    private StickApplyResponse stickApply = new StickApplyResponse();
    /**
     * Starts empty, so the first render always hides the coupon row; onList fills it later.
     */
    private List<Coupon> couponList = new ArrayList<>();
    private LinearLayout llCoupon;
    /**
     * Coupon picked in TopCouponActivity; null when none is picked or the picker was cancelled.
     */
    private Coupon currentCoupon;
    private BiliPresenter turnMoneyPresenter;
    /**
     * Parts of the bean exchange ratio "a:b" set by onBean, where jdCount is a and yeCount is b.
     * Both default to 1, which makes the ratio one to one until onBean runs.
     */
    private Integer jdCount = 1, yeCount = 1;
    /**
     * Per-day cost, equal to the request amount divided by days. Every amount is price times the
     * days left after the coupon.
     */
    private double price;
    /**
     * Placement length in days from render; the coupon's days come off this before any charge is
     * worked out.
     */
    private long days = 1;
    /**
     * Days covered by the selected coupon; 0 when no coupon is picked, so the full period is
     * charged.
     */
    private int couponDay;
    private static final int REQUEST_COUPON = 101;
    /**
     * Id of the selected coupon, or 0 for none; sent as couponId in every PayRequest and passed to
     * the coupon picker.
     */
    private int couponId;

    /**
     * PayType code set by onCheckedChanged; stays null until the user picks a payment method.
     */
    private Integer payType;

    /**
     * Binds the views and registers this activity as the listener for the coupon row, the pay
     * button and the payment radio group. It must run after the layout is inflated.
     */
    private void initViews() {
        llCoupon = findViewById(R.id.llCoupon);
        tvCity = findViewById(R.id.tvCity);
        tvIndustry = findViewById(R.id.tvIndustry);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvDays = findViewById(R.id.tvDays);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        tvCoupon = findViewById(R.id.tvCoupon);
        tvMoney = findViewById(R.id.tvMoney);
        prpWx = findViewById(R.id.prpWx);
        prpZfb = findViewById(R.id.prpZfb);
        PayRadioGroup prg = findViewById(R.id.rgsZf);
        tvPay = findViewById(R.id.tvPay);
        tvLocation = findViewById(R.id.tvLocation);
        tvCoupon.setText("");
        tvCoupon.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        prg.setOnCheckedChangeListener(this);
    }

    /**
     * Redraws the payable amount for the chosen payment type and does nothing while payType is
     * null. Example: price 1000 per day, 3 days and a 1-day coupon give 1000*2/1000 = 2, shown in
     * yuan. For beans the same figure is divided again by yeCount/jdCount, which is integer
     * division, and the result is cut to an int.
     */
    private void refreshMoney() {
        if (payType != null) {
            if (days > couponDay) {
                if (!PayType.金豆.getCode().equals(payType)) {
                    tvMoney.setText((CommonUtils.formatDecimal((price * (days - couponDay)) / 1000f)) + "元");
                } else {
                    tvMoney.setText((int) ((price * (days - couponDay)) / 1000f / (yeCount / jdCount)) + "颗");
                }
                // WeChat and Alipay are shown only while something is left to pay.
                prpWx.setVisibility(View.VISIBLE);
                prpZfb.setVisibility(View.VISIBLE);
            } else {
                // the coupon covers all days, nothing left to pay
                if (!PayType.金豆.getCode().equals(payType)) {
                    tvMoney.setText("0.00元");
                } else {
                    tvMoney.setText("0颗");
                }
                prpWx.setVisibility(View.GONE);
                prpZfb.setVisibility(View.GONE);
            }
        }
    }


    private final String successDescription = "您本次置顶支付成功！";


    /**
     * Handles the coupon picker's result. OK takes the Serializable "bean" extra as the new
     * coupon. Cancel clears the coupon back to none. Both then reprice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_COUPON == requestCode) {
            if (RESULT_OK == resultCode) {
                // A null coupon in an OK result leaves the previous selection and the amount as
                // they were.
                currentCoupon = (Coupon) data.getSerializableExtra("bean");
                if (currentCoupon != null) {
                    tvCoupon.setText("使用" + currentCoupon.getDays() + "天置顶券");
                    couponDay = currentCoupon.getDays();
                    couponId = currentCoupon.getId();
                    refreshMoney();
                }
            } else if (RESULT_CANCELED == resultCode) {
                currentCoupon = null;
                tvCoupon.setText("请选择");
                couponDay = 0;
                couponId = 0;
                refreshMoney();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.tvCoupon:
                // The city label holds the placement's address. Coupons are refused when it
                // contains the "unlimited" marker.
                if (tvCity.getText().toString().contains("不限")) {
                    ToastUtils.showToast("置顶城市不限的时候，不可以使用置顶券");
                    break;
                }
                if (stickApply != null) {
                    // Passes the request id and the current coupon id so the picker can mark the
                    // coupon already chosen; the answer arrives in onActivityResult under
                    // REQUEST_COUPON.
                    intent2ActivityReturn(TopCouponActivity.class, stickApply.getId(), couponId, REQUEST_COUPON);
                }
                break;
            case R.id.tvPay:
                // Drops the tap if it follows the previous one too quickly, so a double tap cannot
                // send two payments.
                if (CommonUtils.isFastDoubleClick()) {
                    break;
                }
                if (PayType.余额.getCode().equals(payType)) {
                    if (!personVerified()) {
                        ToastUtils.showToast("请先进行个人认证，再进行操作");
                        break;
                    }
                    // Compares the raw price times the remaining days against the balance without
                    // the /1000 scaling used for display.
                    if ((price * (days - couponDay)) > UserSessionManager.getInstance().getUser().getBalanceMoney()) {
                        showMessage("余额不足，请更换支付方式或充值余额");
                        break;
                    }
                    // Users without a pay password get a prompt to set one instead of the dialog.
                    if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        builder.setMoney(tvMoney.getText().toString());
                        builder.setMoneyType("¥:");
                        payDialog = builder.create();
                        payDialog.show();
                        // Called after show(), so the amount row is made visible on a dialog that
                        // is already on screen.
                        builder.setAllMoneyVisible(true);
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onInputFinish(String psw) {
                                try {
                                    // The RSA public key is read from the app assets every time,
                                    // and only the Base64 ciphertext of the password leaves the
                                    // device.
                                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] encryptByte = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                    if (encryptByte != null) {
                                        psw = Base64Utils.encode(encryptByte);
                                        payDialog.dismiss();
                                        // Hands the amount, target, success text and coupon to the
                                        // base class before paying; onBeanOrBalancePay later
                                        // relies on this.
                                        setPayExtraParam((double) Math.round(price * (days - couponDay)), PayTarget.信息置顶.getValue(), successDescription, couponId);
                                        PayRequest payRequest = new PayRequest();
                                        // Pays 0 when the coupon covers the whole period.
                                        // Otherwise it sends price times the remaining days,
                                        // rounded to a long, e.g. 1000*2 = 2000.
                                        payRequest.setPayAmount(days - couponDay > 0 ? Math.round(price * (days - couponDay)) : 0L);
                                        payRequest.setBuyAmount(null);
                                        payRequest.setPayType(payType);
                                        payRequest.setPassword(psw);
                                        payRequest.setTargetType(PayTarget.信息置顶.getValue());
                                        payRequest.setProductSaleId(stickApply.getId());
                                        payRequest.setCouponId((long) couponId);
                                        payRequest.setDeviceType(0);
                                        payPresenter.pay(payRequest);
                                    }
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onTextChanged(String psw) {

                            }
                        });

                    } else {
                        new AlertDialogBuilder(this).builder()
                                .setMsg(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), view -> intent2Activity(PayPasswordActivity.class))
                                .setNegativeButton(getString(R.string.cancel), null).show();
                    }
                } else if (PayType.金豆.getCode().equals(payType)) {
                    if (!personVerified()) {
                        ToastUtils.showToast("请先进行个人认证，再进行操作");
                        break;
                    }
                    // Bean funds are checked in thousandths: price times the remaining days,
                    // divided by 1000, against the user's bean count.
                    if ((price * (days - couponDay)) / 1000 > UserSessionManager.getInstance().getUser().getBeans()) {
                        showMessage("金豆不足，请更换支付方式或充值金豆");
                        break;
                    }
                    if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        if (days <= couponDay) {
                            builder.setMoney("0");
                        } else {
                            // Rounds first, then uses long division, so fractions of a bean are
                            // dropped. Example: 3333.4 rounds to 3333, and 3333/1000 gives 3.
                            builder.setMoney(String.valueOf(Math.round(price * (days - couponDay)) / 1000L));
                        }
                        builder.setMoneyType("金豆:");
                        payDialog = builder.create();
                        payDialog.show();
                        builder.setAllMoneyVisible(true);
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onInputFinish(String psw) {
                                try {
                                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] encryptByte = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                    if (encryptByte != null) {
                                        psw = Base64Utils.encode(encryptByte);
                                        payDialog.dismiss();
                                        setPayExtraParam(Math.round(price * (days - couponDay)) / 1000d, PayTarget.信息置顶.getValue(), successDescription, couponId);
                                        PayRequest payRequest = new PayRequest();
                                        // Same rounded, truncated figure as the dialog shows, or 0
                                        // when the coupon covers all days.
                                        payRequest.setPayAmount(days - couponDay > 0 ? Math.round(price * (days - couponDay)) / 1000L : 0L);
                                        payRequest.setBuyAmount(null);
                                        payRequest.setPayType(payType);
                                        payRequest.setPassword(psw);
                                        payRequest.setTargetType(PayTarget.信息置顶.getValue());
                                        payRequest.setProductSaleId(stickApply.getId());
                                        payRequest.setCouponId((long) couponId);
                                        payRequest.setDeviceType(0);
                                        payPresenter.pay(payRequest);
                                    }
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void onTextChanged(String psw) {

                            }
                        });

                    } else {
                        new AlertDialogBuilder(this).builder()
                                .setMsg(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), view -> intent2Activity(PayPasswordActivity.class))
                                .setNegativeButton(getString(R.string.cancel), null).show();
                    }
                } else {
                    // WeChat, Alipay or no selection: no identity, funds or password check. The
                    // request is sent straight away and the base-class callbacks take over.
                    setPayExtraParam((double) Math.round(price * (days - couponDay)), PayTarget.信息置顶.getValue(), successDescription, couponId);
                    PayRequest payRequest = new PayRequest();
                    payRequest.setPayAmount(days - couponDay > 0 ? Math.round(price * (days - couponDay)) : 0L);
                    payRequest.setBuyAmount(null);
                    payRequest.setPayType(payType);
                    payRequest.setTargetType(PayTarget.信息置顶.getValue());
                    payRequest.setProductSaleId(stickApply.getId());
                    payRequest.setCouponId((long) couponId);
                    payRequest.setDeviceType(0);
                    payPresenter.pay(payRequest);
                }
        }
    }


    /**
     * Sets the status to paid on the held request and returns it as "bean" with RESULT_OK, so the
     * caller can update its copy without reloading.
     */
    private void handleDone() {
        stickApply.setStatus(StickApplyStatusEnum.已支付.getCode());
        Intent intent = new Intent();
        intent.putExtra("bean", stickApply);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBeanOrBalancePay() {
        super.onBeanOrBalancePay();
        handleDone();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_top_pay;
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
    public void onSuccess() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        topPayPresenter = new CouponListPresenter(this, this);
        payPresenter = new PayPresenter(this, this);
        turnMoneyPresenter = new BiliPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("置顶支付");
        // -1 is the fallback when the extra is absent; after the error toast the screen stays open
        // unrendered with an empty request.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            showMessage("参数错误！");
            return;
        }
        stickApply = (StickApplyResponse) getIntent().getSerializableExtra("bean");
        render();
    }

    /**
     * Fills the summary from the request and resets price and days. A null request leaves the
     * views unchanged.
     */
    private void render() {
        if (stickApply != null) {
            if (CommonUtils.isNotEmpty(stickApply.getAddress())) {
                tvCity.setText(stickApply.getAddress());
            }
            if (CommonUtils.isNotEmpty(stickApply.getIndustry())) {
                tvIndustry.setText(stickApply.getIndustry());
            }
            tvStartTime.setText(CommonUtils.formatDate(stickApply.getStarttime()));
            // Example: a start and end three days apart with amount 3000 give days = 3 and price =
            // 1000 per day.
            days = CommonUtils.getDaysBetween(stickApply.getStarttime(), stickApply.getEndtime());
            // price per day
            price = stickApply.getAmount() * 1.0 / days;
            tvDays.setText(days + "天");
            // Types 1 and 2 are list placements and may use coupons; every other type is shown as
            // home-page placement with the coupon row hidden.
            if (stickApply.getType() == 1 || stickApply.getType() == 2) {
                tvLocation.setText("列表");
                if (!couponList.isEmpty()) {
                    llCoupon.setVisibility(View.VISIBLE);
                } else {
                    llCoupon.setVisibility(View.GONE);
                }
            } else {
                tvLocation.setText("首页");
                llCoupon.setVisibility(View.GONE);
            }
            tvTotalMoney.setText(CommonUtils.formatAmount(stickApply.getAmount()));
            // Shows the full amount until a payment type is chosen, which then redraws it through
            // refreshMoney.
            tvMoney.setText(CommonUtils.formatAmount(stickApply.getAmount()));
            // The coupons arrive in onList.
            topPayPresenter.loadStickCoupons(stickApply.getId().intValue());
        }
    }

    @Override
    public void onList(List<Coupon> list) {
        if (list != null && !list.isEmpty()) {
            couponList = list;
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                if (list == null || list.isEmpty()) {
                    llCoupon.setVisibility(View.GONE);
                } else {
                    llCoupon.setVisibility(View.VISIBLE);
                    tvCoupon.setText("请选择");
                }
            });
        }
    }


    @Override
    public void onBean(Bili bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getRatio())) {
            String[] ratio = bean.getRatio().split(":");
            jdCount = Integer.parseInt(ratio[0]);
            yeCount = Integer.parseInt(ratio[1]);
        }
    }


    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        // The option is found by the group's checked id and matched by its displayed title, so the
        // titles must equal these string resources.
        PayRadioPurified prp = findViewById(group.getCheckedRadioButtonId());
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified prp1 = (PayRadioPurified) group.getChildAt(i);
            prp1.setChangeImg(checkedId);
        }

        if (getString(R.string.weixinzhifu).equals(prp.getTextTitle())) {
            payType = PayType.微信.getCode();
        }

        if (getString(R.string.zhifubaozhifu).equals(prp.getTextTitle())) {
            payType = PayType.支付宝.getCode();
        }

        if (getString(R.string.yuezhifu).equals(prp.getTextTitle())) {
            payType = PayType.余额.getCode();
        }
        if (getString(R.string.jindouzhifu).equals(prp.getTextTitle())) {
            payType = PayType.金豆.getCode();
        }
        // Repricing here lets the amount switch between yuan and beans to match the new method.
        refreshMoney();
        tvPay.setBackgroundResource(R.drawable.sp_btn_yes);
        tvPay.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvPay.setEnabled(true);
    }
}
