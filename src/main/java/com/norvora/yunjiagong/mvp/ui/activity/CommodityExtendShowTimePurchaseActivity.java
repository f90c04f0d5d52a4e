/*
 * Lets the user extend how long a listed commodity stays on show and pay for the extra time.
 * onInitView reads the CommodityResponse passed under the intent key "bean" and sets the new end
 * time to ten days past the current end. It then fills the views and asks CommodityPayPresenter
 * for a price through initData. The price comes back in onNeedPayResult, which shows it and stores
 * it on commodityResponse, and each date picked in the picker dialog asks for a new quote.
 * Pressing tvPost reads that stored price and the payType set in onCheckedChanged, then builds a
 * PayRequest for PayPresenter; balance and bean payments first ask for a pay password, which is
 * RSA-encrypted.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.CommodityPayPresenter;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.dalmenex.utils.picker_view.TimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;

import app.contract.PayContract;
import app.contract.PayMvp;
import app.picker.DateSetListener;

import java.security.PublicKey;

/**
 * <pre>
 *     desc   : 商品延时购买 扩展展示购买
 * </pre>
 */
public class CommodityExtendShowTimePurchaseActivity extends BasePayActivity implements View.OnClickListener, PayContract.PayView
        , PayRadioGroup.OnCheckedChangeListener, PayMvp.PayView {

    /**
     * 以下为商品属性
     */

    private ImageView ivIcon;
    private TextView tvItemCommodityTitle;
    private TextView tvItemQuantity;
    private TextView tvItemUnitPrice;
    private TextView tvIndustry;
    private TextView tvCommodityType;
    private TextView tvCommodityClass;
    private TextView tvStatus;
    private TextView tvStartShowTime;
    private TextView tvEndShowTime;
    private TextView tvNewEndShowTime;
    private TextView tvAmount;
    private LinearLayout rlNewEndShowTime;
    private TextView tvPost;
    private PayRadioGroup rgsPayMethod;
    /**
     * Holds the chosen new end time in milliseconds. It is set together with extendedShowDays in
     * onInitView and in the picker listener, so the two always describe the same choice; initData
     * sends it to the quote and onClick sends extendedShowDays to the payment.
     */
    private Long newEndShowTime;
    private Integer extendedShowDays;

    /**
     * Set once from the intent extra. Its amountPayForShow is overwritten by every quote, and
     * onClick reads that field, so a payment always uses the most recent quoted price.
     */
    private CommodityResponse commodityResponse;
    /**
     * Fetches the price for the chosen end time; its result arrives in onNeedPayResult.
     */
    private CommodityPayPresenter commodityPayPresenter;
    private PayPasswordDialog payDialog;
    private PayPresenter payPresenter;
    /**
     * One request object is reused for every quote. initData overwrites its id and end time before
     * each call.
     */
    private Commodity commodity;
    /**
     * Kept so that initEndDate can dismiss the previous picker before it builds a new one.
     */
    private TimePickerDialog endTimePickerDialog;
    /**
     * Starts at 0 in onInitView. onCheckedChanged replaces it with a PayType code, and onClick
     * chooses its payment branch by comparing against those codes.
     */
    private int payType;

    /**
     * 30*24*60*60 is 2,592,000 and still fits in an int. The 1000L factor makes the product a
     * long, 2,592,000,000 ms. The picker uses twelve of these, a range end of 360 days from now.
     */
    long month = 30 * 24 * 60 * 60 * 1000L;
    /**
     * One day is 86,400,000 ms, the same divisor written out literally in the extendedShowDays
     * formula.
     */
    long day = 24 * 60 * 60 * 1000L;

    /**
     * Passed to setPayExtraParam by every payment branch in onClick.
     */
    private final String successDescription = "您本次商品延迟展示时间支付成功！";

    /**
     * Opens a year-month-day picker. The earliest allowed date, and the one selected at first, is
     * ten days past the commodity's current end time; the latest is 360 days from now.
     */
    private void initEndDate() {
        if (endTimePickerDialog != null) {
            endTimePickerDialog.dismiss();
        }
        endTimePickerDialog = new TimePickerDialog.Builder()
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText("结束时间")//标题文字
                .setYearLabel("年")
                .setMonthLabel("月")
                .setDayLabel("日")
                .setCyclic(false)//是否循环滚动
                .setRangeStart(commodityResponse.getEndShowTime() + day * 10)//起始时间
                .setRangeEnd(System.currentTimeMillis() + month * 12)//结束时间
                .setDate(commodityResponse.getEndShowTime() + day * 10)// 当前选中时间
                .setType(Type.YEAR_MONTH_DAY)//显示类型
                .setCancelColor(ContextCompat.getColor(this, R.color.tab_text_color_no))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))//确定按钮文字颜色
                .setContentSize(16)//滚轮文字大小
                .setOnDateSetListener(new DateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                        // The chosen date is shown at once, before the new price arrives.
                        tvNewEndShowTime.setText(CommonUtils.formatDate(millSeconds));
                        CommonUtils.printLog(CommonUtils.getDateString(millSeconds) + CommonUtils.getTimeString(millSeconds));
                        newEndShowTime = millSeconds;
                        // The millisecond difference is divided as longs, so partial days are cut
                        // off before the float round-trip and Math.round. For example, 10.5 days
                        // (907,200,000 ms) divided by 86,400,000 gives 10, which then goes through
                        // "10" and 10.0f back to 10.
                        extendedShowDays = Math.round(Float.parseFloat((newEndShowTime - commodityResponse.getEndShowTime()) / 86400000 + ""));
                        // Asks for a new price for the changed end time; tvAmount updates when
                        // onNeedPayResult fires.
                        onRefresh();
                    }
                }).build();
        endTimePickerDialog.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Binds the views, registers the listeners, and copies the commodity's details into the views.
     * It must run after onInitView has read commodityResponse and set newEndShowTime.
     */
    private void initViews() {
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvItemCommodityTitle = (TextView) findViewById(R.id.tvItemCommodityTitle);
        tvItemQuantity = (TextView) findViewById(R.id.tvItemQuantity);
        tvItemUnitPrice = (TextView) findViewById(R.id.tvItemUnitPrice);
        tvIndustry = (TextView) findViewById(R.id.tvIndustry);
        tvCommodityType = (TextView) findViewById(R.id.tvCommodityType);
        tvCommodityClass = (TextView) findViewById(R.id.tvCommodityClass);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvStartShowTime = (TextView) findViewById(R.id.tvStartShowTime);
        tvEndShowTime = (TextView) findViewById(R.id.tvEndShowTime);
        tvNewEndShowTime = (TextView) findViewById(R.id.tvNewEndShowTime);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvPost = (TextView) findViewById(R.id.tvPost);
        rlNewEndShowTime = (LinearLayout) findViewById(R.id.rlNewEndShowTime);
        rgsPayMethod = (PayRadioGroup) findViewById(R.id.rgsPayMethod);

        tvPost.setOnClickListener(this);
        rgsPayMethod.setOnCheckedChangeListener(this);

        // WeChat is the default selection. The group's listener is registered just above, before
        // this call.
        rgsPayMethod.check(R.id.prpWxPay);
        if (commodityResponse != null) {
            String cTitle = "";
            if (!TextUtils.isEmpty(commodityResponse.getTitle())) {
                cTitle = commodityResponse.getTitle();
            }
            tvItemCommodityTitle.setText(cTitle);
            // Uses the first entry of the split photo list. Without photos, a configured image is
            // loaded if a config exists; otherwise a bundled default drawable is shown.
            if (CommonUtils.isNotNullOrEmpty(commodityResponse.getPhotos())) {
                ImageLoader2.getInstance().loadUrlFitXY(this, (String) CommonUtils.splitToList(commodityResponse.getPhotos()).get(0), ivIcon);
            } else {
                if (CommonUtils.hasConfig()) {
                    ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getConfigValue("活信息列表图"), ivIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
                }
            }

            // A missing unit falls back to this default, which both the quantity and the
            // unit-price lines use.
            String unit = "件";
            if (CommonUtils.isNotEmpty(commodityResponse.getUnit())) {
                unit = commodityResponse.getUnit();
            }
            // A null stock or null minimum price is displayed as 0 rather than left blank.
            long qty_in_stock = 0;
            if (CommonUtils.isNotNull(commodityResponse.getQtyInStock())) {
                qty_in_stock = commodityResponse.getQtyInStock();
            }
            tvItemQuantity.setText("数量：" + qty_in_stock + " " + unit);

            long unitPriceMin = 0;
            if (CommonUtils.isNotNull(commodityResponse.getUnitPriceMin())) {
                unitPriceMin = commodityResponse.getUnitPriceMin();
            }
            tvItemUnitPrice.setText("单价：" + CommonUtils.formatMoney(unitPriceMin) + " 元/" + unit);

            if (CommonUtils.isNotNull(commodityResponse.getStartShowTime())) {
                tvStartShowTime.setText(CommonUtils.formatDate(commodityResponse.getStartShowTime()));
            }
            if (CommonUtils.isNotNull(commodityResponse.getEndShowTime())) {
                tvEndShowTime.setText(CommonUtils.formatDate(commodityResponse.getEndShowTime()));
            }
            // onInitView has already set newEndShowTime, so the default date appears before the
            // user picks one.
            if (CommonUtils.isNotNull(newEndShowTime)) {
                tvNewEndShowTime.setText(CommonUtils.formatDate(newEndShowTime));
            }

            // Empty names clear the text explicitly instead of leaving the layout's placeholder
            // text.
            if (CommonUtils.isNotEmpty(commodityResponse.getIndustryName())) {
                tvIndustry.setText(commodityResponse.getIndustryName());
            } else {
                tvIndustry.setText("");
            }
            if (CommonUtils.isNotEmpty(commodityResponse.getCommodityTypeName())) {
                tvCommodityType.setText(commodityResponse.getCommodityTypeName());
            } else {
                tvCommodityType.setText("");
            }
            if (CommonUtils.isNotEmpty(commodityResponse.getCommodityClassName())) {
                tvCommodityClass.setText(commodityResponse.getCommodityClassName());
            } else {
                tvCommodityClass.setText("");
            }
            // The status text is fixed here and not read from the response.
            tvStatus.setText("展示中");
        }
        rlNewEndShowTime.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_extend_show_time_purchase;
    }

    @Override
    protected void onInitView() {
        // Both presenters report back to this activity, which implements the view interfaces of
        // both.
        commodityPayPresenter = new CommodityPayPresenter(this, this);
        payPresenter = new PayPresenter(this, this);
        // The extra must be a CommodityResponse with a non-null end show time. Otherwise the
        // next-but-one line throws while computing the default end.
        commodityResponse = (CommodityResponse) getIntent().getSerializableExtra("bean");
        commodity = new Commodity();
        newEndShowTime = commodityResponse.getEndShowTime() + day * 10;
        // The default is exactly ten days, so extendedShowDays starts at 10.
        extendedShowDays = Math.round(Float.parseFloat((newEndShowTime - commodityResponse.getEndShowTime()) / 86400000 + ""));
        payType = 0;
        // The base class setup runs before initViews binds and fills this screen's views.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("商品展期");
        // Asks for the first quote, for the default end date.
        initData();
    }

    /**
     * Sends the commodity id and the current newEndShowTime to the quote call. The result comes
     * back in onNeedPayResult or onError.
     */
    private void initData() {
        commodity.setId(commodityResponse.getId());
        commodity.setEndShowTime(newEndShowTime);
        commodityPayPresenter.payCommodity(commodity);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onNeedPayResult(Long t) {
        if (t != null) {
            tvAmount.setText(CommonUtils.formatMoney(t) + " 元");
            // This stored value is the price that onClick charges, in every branch.
            commodityResponse.setAmountPayForShow(t);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Quote and payment errors are both shown as a toast through showMessage.
        showMessage(errorMessage);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * The payment callbacks below only hand off to BasePayActivity, which receives the values set
     * earlier through setPayExtraParam.
     */
    @Override
    public void onAliPay(String response) {
        super.onAliPay(response);
    }

    @Override
    public void onWxPay(WX response) {
        super.onWxPay(response);
    }

    @Override
    public void onBeanOrBalancePay() {
        super.onBeanOrBalancePay();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * 重新加载页面
     */
    private void onRefresh() {
        // Refreshing only fetches a new quote; the views filled by initViews are left as they are.
        initData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //结束时间
            case R.id.rlNewEndShowTime:
                initEndDate();
                break;
            case R.id.tvPost:
                // A rapid repeated tap returns early, so two payment requests are not sent.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Balance payment: the balance is checked first, then the pay password is asked
                // for if one exists.
                if (PayType.余额.getCode() == payType) {
                    // Compares the stored quote with the user's balance. A quote must have arrived
                    // first, because amountPayForShow is unboxed here.
                    if (commodityResponse.getAmountPayForShow() > UserSessionManager.getInstance().getUser().getBalanceMoney()) {
                        showMessage("余额不足，请更换支付方式或充值余额");
                        return;
                    }
                    // Users without a pay password get the dialog in the else branch, which leads
                    // to PayPasswordActivity.
                    if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        builder.setMoney(CommonUtils.formatMoney(commodityResponse.getAmountPayForShow()));
                        builder.setMoneyType("¥:");
                        payDialog = builder.create();
                        payDialog.show();
                        // Called after show, with the builder that created the dialog.
                        builder.setAllMoneyVisible(true);
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

                            @Override
                            public void onInputFinish(String psw) {
                                try {
                                    // The public key is read from the app's assets each time a
                                    // password is entered in full.
                                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] retData = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                    // The dialog closes and the request is sent only when
                                    // encryption returns data. If loading the key or encrypting
                                    // fails, the catch below is reached, the dialog stays open and
                                    // nothing is sent.
                                    if (retData != null) {
                                        String pwd = Base64Utils.encode(retData);
                                        payDialog.dismiss();
                                        setPayExtraParam(commodityResponse.getAmountPayForShow().doubleValue(), PayTarget.商品延时.getValue(),
                                                successDescription, commodityResponse.getId().intValue());
                                        PayRequest payRequest = new PayRequest();
                                        // For balance payments the buy amount and the pay amount
                                        // are the same quoted value.
                                        payRequest.setBuyAmount(commodityResponse.getAmountPayForShow());
                                        payRequest.setPayAmount(commodityResponse.getAmountPayForShow());
                                        payRequest.setPayType(payType);
                                        payRequest.setPassword(pwd);
                                        payRequest.setTargetType(PayTarget.商品延时.getValue());
                                        payRequest.setProductSaleId(commodityResponse.getId());
                                        payRequest.setCouponId(null);
                                        // Sends the day count worked out when the date was picked,
                                        // not a count taken from the end time.
                                        payRequest.setExtendedShowDays(extendedShowDays);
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
                        new AlertDialogBuilder(this).init().setMessage(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent2Activity(PayPasswordActivity.class);
                                    }
                                }).setNegativeButton(getString(R.string.cancel), null).show();
                    }
                } else if (PayType.金豆.getCode() == payType) {
                    // The quote is divided by 1000 with long division to get a bean count. For
                    // example, 12,345 becomes 12, which is compared with the user's beans.
                    if ((commodityResponse.getAmountPayForShow() / 1000L) > UserSessionManager.getInstance().getUser().getBeans()) {
                        showMessage("金豆不足，请更换支付方式或充值金豆");
                        return;
                    }
                    if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        // The dialog shows the full quote formatted as money, under the bean
                        // label, not the divided bean count.
                        builder.setMoney(CommonUtils.formatMoney(commodityResponse.getAmountPayForShow()));
                        builder.setMoneyType("金豆:");
                        payDialog = builder.create();
                        payDialog.show();
                        builder.setAllMoneyVisible(true);
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

                            @Override
                            public void onInputFinish(String psw) {
                                try {
                                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] retData = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                    if (retData != null) {
                                        String pwd = Base64Utils.encode(retData);
                                        payDialog.dismiss();
                                        // Here the division is in double and keeps the fraction:
                                        // 12,345 gives 12.345, while the request below sends 12.
                                        setPayExtraParam(commodityResponse.getAmountPayForShow().doubleValue() / 1000, PayTarget.商品延时.getValue(),
                                                successDescription, commodityResponse.getId().intValue());
                                        PayRequest payRequest = new PayRequest();
                                        // Bean payments send no buy amount; only the divided pay
                                        // amount is sent.
                                        payRequest.setBuyAmount(null);
                                        payRequest.setPayAmount(commodityResponse.getAmountPayForShow() / 1000L);
                                        payRequest.setPayType(payType);
                                        payRequest.setPassword(pwd);
                                        payRequest.setTargetType(PayTarget.商品延时.getValue());
                                        payRequest.setProductSaleId(commodityResponse.getId());
                                        payRequest.setCouponId(null);
                                        payRequest.setExtendedShowDays(extendedShowDays);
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
                        new AlertDialogBuilder(this).init().setMessage(getString(R.string.dialog_no_pay_password))
                                .setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent2Activity(PayPasswordActivity.class);
                                    }
                                }).setNegativeButton(getString(R.string.cancel), null).show();
                    }
                } else {
                    // Every other payType, including the starting value 0, takes this branch. It
                    // needs no balance check and no password, and the quoted amount is sent as
                    // both buy and pay amount.
                    setPayExtraParam(commodityResponse.getAmountPayForShow().doubleValue(), PayTarget.商品延时.getValue(),
                            successDescription, commodityResponse.getId().intValue());
                    PayRequest payRequest = new PayRequest();
                    payRequest.setBuyAmount(commodityResponse.getAmountPayForShow());
                    payRequest.setPayAmount(commodityResponse.getAmountPayForShow());
                    payRequest.setPayType(payType);
                    payRequest.setTargetType(PayTarget.商品延时.getValue());
                    payRequest.setProductSaleId(commodityResponse.getId());
                    payRequest.setCouponId(null);
                    payRequest.setExtendedShowDays(extendedShowDays);
                    payRequest.setDeviceType(0);
                    payPresenter.pay(payRequest);
                }
                break;
        }
    }

    /**
     * Updates each option's image for the new selection, then sets payType by matching the checked
     * option's title text against string resources. A title that matches none of them leaves
     * payType unchanged.
     */
    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        // Looks up the checked option by the group's checked id, not by the checkedId argument.
        PayRadioPurified payRadioPurified = (PayRadioPurified) findViewById(group.getCheckedRadioButtonId());
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified payRadio = (PayRadioPurified) group.getChildAt(i);
            // Every child is assumed to be a PayRadioPurified; the cast fails for any other view.
            payRadio.setChangeImg(checkedId);
        }
        if (getString(R.string.weixinzhifu).equals(payRadioPurified.getTextTitle())) {
            //微信
            payType = PayType.微信.getCode();
        }
        if (getString(R.string.zhifubaozhifu).equals(payRadioPurified.getTextTitle())) {
            //支付宝
            payType = PayType.支付宝.getCode();
        }
        if (getString(R.string.yuezhifu).equals(payRadioPurified.getTextTitle())) {
            //余额
            payType = PayType.余额.getCode();
        }
        if (getString(R.string.jindouzhifu).equals(payRadioPurified.getTextTitle())) {
            //金豆
            payType = PayType.金豆.getCode();
        }
        // The post button is enabled and styled whenever any option is checked, whether or not
        // payType changed.
        tvPost.setBackgroundResource(R.drawable.sp_btn_yes);
        tvPost.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvPost.setEnabled(true);
    }
}
