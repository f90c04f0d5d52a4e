/*
 * Shows a confirmation screen for the fee to show a commodity between a start and end time, and
 * submits that payment. onInitView reads the CommodityResponse passed under the "bean" extra,
 * fills the views, and asks CommodityPayPresenter for the amount due. onNeedPayResult writes that
 * amount back into the response, and every later fund check and request reads it from there. The
 * pay-method radio group sets payType, and a tap on tvPost branches on it: balance and bean
 * payments check funds and collect an RSA-encrypted password before calling PayPresenter, while
 * other methods send the request at once. On success the activity returns RESULT_OK to its caller.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;

import app.contract.PayContract;
import app.contract.PayMvp;

import java.math.BigDecimal;
import java.security.PublicKey;

public class CommodityShowTimePurchaseActivity extends BasePayActivity implements View.OnClickListener, PayContract.PayView, PayMvp.PayView, PayRadioGroup.OnCheckedChangeListener {
    /**
     * Passed to setPayExtraParam by every payment branch as the success text handed to
     * BasePayActivity.
     */
    private final String successDescription = "您本次商品发布支付成功！\n商品信息将在被审核通过后立即展示出来！";
    private PayRadioGroup rgsPayMethod;
    private ImageView ivIcon;
    private TextView tvItemCommodityTitle,
            tvItemQuantity,
            tvItemUnitPrice,
            tvStartShowTime,
            tvEndShowTime,
            tvAmount,
            tvStatus,
            tvIndustry,
            tvCommodityType,
            tvCommodityClass;
    private TextView tvPost;
    /**
     * Comes from the launching Intent; onNeedPayResult replaces its amountPayForShow with the
     * server amount, which then drives the fund checks, dialog amounts and PayRequest values.
     */
    private CommodityResponse commodityResponse;
    private CommodityPayPresenter commodityPayPresenter;
    /**
     * Body of the amount query, carrying only the device id, seller id and show window taken from
     * commodityResponse.
     */
    private Commodity commodity;
    /**
     * Code of the selected PayType; it starts at 0 and only onCheckedChanged changes it.
     */
    private int payType;
    /**
     * Kept in a field so the password callback can dismiss the dialog after encrypting.
     */
    private PayPasswordDialog payDialog;
    private PayPresenter payPresenter;

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Returns RESULT_OK with an empty Intent, so the caller can tell a completed payment from a
     * plain close.
     */
    private void backAndRefresh() {
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Starts the amount query; its answer arrives in onNeedPayResult, which overwrites the amount
     * that initViews showed.
     */
    private void initData() {
        commodityPayPresenter.payCommodityWithResult(commodity);
    }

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
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvPost = (TextView) findViewById(R.id.tvPost);
        rgsPayMethod = (PayRadioGroup) findViewById(R.id.rgsPayMethod);
        tvPost.setOnClickListener(this);
        // The listener is attached before the default WeChat check, so a change notification from
        // that check reaches onCheckedChanged and sets payType.
        rgsPayMethod.setOnCheckedChangeListener(this);
        rgsPayMethod.check(R.id.prpWxPay);
        // Views and listeners are bound before this return; with no response the detail fields
        // keep their layout text.
        if (commodityResponse == null) {
            return;
        }

        String title = !TextUtils.isEmpty(commodityResponse.getTitle()) ? commodityResponse.getTitle() : "";
        tvItemCommodityTitle.setText(title);
        String photoUrl;
        String photo;
        // Uses the first entry of the photo list, else a configured image, else the bundled error
        // drawable.
        if (CommonUtils.isNotBlank(commodityResponse.getPhotos())) {
            photo = (String) CommonUtils.stringToList(commodityResponse.getPhotos()).get(0);
            ImageLoader2.getInstance().loadUrlFitXY(this, photo, ivIcon);
        } else if (CommonUtils.hasImageConfig()) {
            photoUrl = CommonUtils.getImageUrl("活信息列表图");
            ImageLoader2.getInstance().loadUrlFitXY(this, photoUrl, ivIcon);
        } else {
            ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
        }

        String unit;
        // Falls back to "件" when no unit is given; the unit follows both quantity and price, e.g.
        // 12 in stock with unit kg shows "数量：12 kg".
        if (!TextUtils.isEmpty(commodityResponse.getUnit())) {
            unit = commodityResponse.getUnit();
        } else {
            unit = "件";
        }
        // A missing stock or minimum price shows as 0.
        long quantity = commodityResponse.getQtyInStock() != null ? commodityResponse.getQtyInStock().longValue() : 0L;
        tvItemQuantity.setText("数量：" + quantity + " " + unit);
        long unitPriceMin = commodityResponse.getUnitPriceMin() != null ? commodityResponse.getUnitPriceMin().longValue() : 0L;
        tvItemUnitPrice.setText("单价：" + CommonUtils.formatAmount(unitPriceMin) + " 元/" + unit);
        // Show times are written only when isValidLong accepts them; otherwise the view keeps its
        // layout text.
        if(CommonUtils.isValidLong(commodityResponse.getStartShowTime())){
            tvStartShowTime.setText(CommonUtils.formatDate(commodityResponse.getStartShowTime()));
        }
        if(CommonUtils.isValidLong(commodityResponse.getEndShowTime())){
            tvEndShowTime.setText(CommonUtils.formatDate(commodityResponse.getEndShowTime()));
        }
        if(commodityResponse.getAmountPayForShow()!=null){
            // The stored amount is in thousandths of a yuan and is shown with any fraction of a
            // yuan, e.g. 25500 shows as "25.5 元".
            tvAmount.setText(BigDecimal.valueOf(commodityResponse.getAmountPayForShow()).movePointLeft(3).stripTrailingZeros().toPlainString() + " 元");
        }
        // Empty names clear the text instead of leaving the layout default.
        if(CommonUtils.isNotEmpty(commodityResponse.getIndustryName())){
            tvIndustry.setText(commodityResponse.getIndustryName());
        }else{
            tvIndustry.setText("");
        }
        if(CommonUtils.isNotEmpty(commodityResponse.getCommodityTypeName())){
            tvCommodityType.setText(commodityResponse.getCommodityTypeName());
        }else {
            tvCommodityType.setText("");
        }
        if(CommonUtils.isNotEmpty(commodityResponse.getCommodityClassName())){
            tvCommodityClass.setText(commodityResponse.getCommodityClassName());
        }else {
            tvCommodityClass.setText("");
        }
        // The status is always the unpaid label here, whatever the response holds.
        tvStatus.setText("待付款");
    }


    /**
     * These three payment callbacks only delegate to BasePayActivity.
     */
    @Override
    public void onAliPay(String bean) {
        super.onAliPay(bean);
    }

    @Override
    public void onWxPay(WX bean) {
        super.onWxPay(bean);
    }

    @Override
    public void onBeanOrBalancePay() {
        super.onBeanOrBalancePay();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tvPost: {
                // Taps flagged by CommonUtils.isFastClick are dropped, so one press does not send
                // two payments.
                if (CommonUtils.isFastClick()) {
                    return;
                }

                // Balance branch: the raw amount in thousandths is compared directly with
                // balanceMoney, so an amount of 25500 needs a balance of at least 25500.
                if(PayType.余额.getCode() == payType){
                    if(commodityResponse.getAmountPayForShow()>UserSessionManager.getInstance().getUser().getBalanceMoney()){
                        showMessage("余额不足，请更换支付方式或充值余额");
                        return;
                    }
                    // Payment needs a saved pay password; without one the else branch offers
                    // PayPasswordActivity and nothing is charged.
                    if(UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        builder.setMoney(CommonUtils.formatAmount(commodityResponse.getAmountPayForShow()));
                        builder.setMoneyType("¥:");
                        payDialog = builder.create();
                        payDialog.show();
                        builder.setAllMoneyVisible(true);
                        // onInputFinish runs once every password cell is filled; onTextChanged is
                        // left empty, so partial input does nothing.
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onTextChanged(String psw) {
                            }

                            @Override
                            public void onInputFinish(String psw) {
                                // The password is RSA-encrypted with the public key from assets
                                // and Base64-encoded before sending; if loading or encrypting
                                // throws, or encryption returns null, the dialog stays open and no
                                // request is sent.
                                try {
                                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] data = psw.getBytes();
                                    byte[] encodeData = RsaUtils.encrypt(data, publicKey);
                                    if (encodeData != null) {
                                        String logMessagePsw = Base64Utils.encode(encodeData);
                                        payDialog.dismiss();
                                        // Balance payments pass the full thousandths amount as
                                        // both payAmount and buyAmount.
                                        setPayExtraParam(commodityResponse.getAmountPayForShow().doubleValue(),
                                                PayTarget.商品发布.getValue(),
                                                successDescription,
                                                commodityResponse.getId().intValue()
                                        );
                                        PayRequest request = new PayRequest();
                                        request.setPayAmount(commodityResponse.getAmountPayForShow());
                                        request.setBuyAmount(commodityResponse.getAmountPayForShow());
                                        request.setPayType(payType);
                                        request.setPassword(logMessagePsw);
                                        request.setTargetType(PayTarget.商品发布.getValue());
                                        request.setProductSaleId(commodityResponse.getId());
                                        request.setDeviceType(0);
                                        payPresenter.pay(request);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }else{
                        new AlertDialogBuilder(this).builder().setTitle(getString(R.string.xiaoertishi)).setMsg(getString(R.string.dialog_no_pay_password)).setPositiveButton(getString(R.string.setting), view ->
                                intent2Activity(PayPasswordActivity.class)
                        ).setNegativeButton(getString(R.string.cancel), null).show();
                    }
                }else if(PayType.金豆.getCode() == payType){
                    // Bean branch: the amount is divided by 1000 with integer division, so 25500
                    // needs 25 beans and the half yuan is dropped.
                    if(commodityResponse.getAmountPayForShow() / 1000>UserSessionManager.getInstance().getUser().getBeans()){
                        showMessage("金豆不足，请更换支付方式或充值金豆");
                        return;
                    }
                    if(UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(this);
                        builder.setTitle("输入支付密码");
                        // The dialog shows whole beans, e.g. "25" for an amount of 25500.
                        builder.setMoney(commodityResponse.getAmountPayForShow() / 1000 + "");
                        builder.setMoneyType("金豆:");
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
                                    byte[] data = psw.getBytes();
                                    byte[] encodeData = RsaUtils.encrypt(data, publicKey);
                                    if (encodeData != null) {
                                        String logMessagePsw = Base64Utils.encode(encodeData);
                                        payDialog.dismiss();
                                        setPayExtraParam(commodityResponse.getAmountPayForShow().doubleValue() / 1000,
                                                PayTarget.商品发布.getValue(),
                                                successDescription,
                                                commodityResponse.getId().intValue()
                                        );
                                        PayRequest request = new PayRequest();
                                        // payAmount is the truncated bean count, 25 for 25500, and
                                        // buyAmount stays null for bean payments.
                                        request.setPayAmount(commodityResponse.getAmountPayForShow()/1000);
                                        request.setBuyAmount(null);
                                        request.setPayType(payType);
                                        request.setPassword(logMessagePsw);
                                        request.setTargetType(PayTarget.商品发布.getValue());
                                        request.setProductSaleId(commodityResponse.getId());
                                        request.setDeviceType(0);
                                        payPresenter.pay(request);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }else{
                        new AlertDialogBuilder(this).builder().setTitle(getString(R.string.xiaoertishi)).setMsg(getString(R.string.dialog_no_pay_password)).setPositiveButton(getString(R.string.setting), view ->
                                intent2Activity(PayPasswordActivity.class)
                        ).setNegativeButton(getString(R.string.cancel), null).show();
                    }
                } else {
                    // Any other payType, including the initial 0, sends the request at once with
                    // no fund check and no password.
                    setPayExtraParam(commodityResponse.getAmountPayForShow().doubleValue(),
                            PayTarget.商品发布.getValue(),
                            successDescription,
                            commodityResponse.getId().intValue()
                    );
                    PayRequest request = new PayRequest();
                    request.setPayAmount(commodityResponse.getAmountPayForShow());
                    request.setBuyAmount(commodityResponse.getAmountPayForShow());
                    request.setPayType(payType);
                    request.setTargetType(PayTarget.商品发布.getValue());
                    request.setProductSaleId(commodityResponse.getId());
                    request.setDeviceType(0);
                    payPresenter.pay(request);
                }
            }
            break;
        }
    }


    /**
     * Presenter errors are shown as a toast through showMessage.
     */
    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_show_time_purchase;
    }

    /**
     * Order matters: both presenters and commodityResponse must exist before initViews reads the
     * response and initData queries the amount. The "bean" extra must be present, because its
     * seller id and show times are read right away.
     */
    @Override
    protected void onInitView() {
        commodityPayPresenter = new CommodityPayPresenter(this, this);
        payPresenter = new PayPresenter(this, this);
        commodityResponse = (CommodityResponse) getIntent().getSerializableExtra("bean");
        commodity = new Commodity();
        commodity.setDeviceId(Short.parseShort("0"));
        commodity.setSellerId(commodityResponse.getSellerId());
        commodity.setStartShowTime(commodityResponse.getStartShowTime());
        commodity.setEndShowTime(commodityResponse.getEndShowTime());
        payType = 0;
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("支付确认");
        initData();
    }

    /**
     * Looks up the checked PayRadioPurified and lets every child update its image for checkedId.
     * It then maps the checked item's title to a PayType code by comparing it with the four string
     * resources; a title that matches none leaves payType unchanged. Any selection enables tvPost.
     */
    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        PayRadioPurified payRadioPurified = (PayRadioPurified) findViewById(group.getCheckedRadioButtonId());
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified button = (PayRadioPurified) group.getChildAt(i); // 点击哪个 哪个换图片
            button.setChangeImg(checkedId);
        }
        // 根据选中项的标题确定支付方式
        if (getString(R.string.weixinzhifu).equals(payRadioPurified.getTextTitle())) {
            payType = PayType.微信.getCode();
        }
        if (getString(R.string.zhifubaozhifu).equals(payRadioPurified.getTextTitle())) {
            payType = PayType.支付宝.getCode();
        }
        if (getString(R.string.yuezhifu).equals(payRadioPurified.getTextTitle())) {
            payType = PayType.余额.getCode();
        }
        if (getString(R.string.jindouzhifu).equals(payRadioPurified.getTextTitle())) {
            payType = PayType.金豆.getCode();
        }
        tvPost.setBackgroundResource(R.drawable.sp_btn_yes);
        tvPost.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvPost.setEnabled(true);

    }

    @Override
    public void onNeedPayResult(Long needPay) {
        // Shown in yuan from thousandths, keeping any fraction of a yuan. Storing needPay makes
        // later payments charge this amount.
        tvAmount.setText(BigDecimal.valueOf(needPay).movePointLeft(3).stripTrailingZeros().toPlainString() + " 元");
        commodityResponse.setAmountPayForShow(needPay);
    }

    @Override
    public void onSuccess() {
        backAndRefresh();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }
}
