/*
 * Shows a buyer's payment screen for one mall transaction and sends its payment. onInitView reads
 * either a serialized MallTransactionResponse under "bean" or an id under "index". With only the
 * id, initData asks MallTransactionPresenter2 for the transaction, and onMallTransactionData
 * stores it and renders it after refreshTime. UserPresenter loads the user, and onGetUserSuccess
 * stores it in UserSessionManager, whose balance and pay-password flag onClick reads. The
 * PayRadioGroup listener sets payType. onClick builds a PayRequest for PayPresenter, and for the
 * balance option it first asks for a pay password and encrypts it with RSA.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.CommoditySnapshot;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.mvp.presenter.MallTransactionPresenter2;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.dalmenex.utils.pay.PayRadioPurified;
import com.dalmenex.utils.PayPasswordDialog;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;
import com.norvora.yunjiagong.enume.PayType;

import app.contract.PayMvp;
import app.contract.UserInfoContract;
import app.contract.MallTransactionListContract;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

public class PayMallTransactionActivity extends BasePayActivity implements  View.OnClickListener, MallTransactionListContract.MallTransactionListView, PayMvp.PayView, UserInfoContract.View2, PayRadioGroup.OnCheckedChangeListener {
    private MallTransactionPresenter2 mallTransactionPresenter;
    private PayPresenter payPresenter;
    private UserPresenter homeFivePresenter;
    /**
     * Transaction id from the "index" extra; 0 means the extra was absent, and it is only used
     * when no bean was passed.
     */
    private int transactionId;
    /**
     * Null until it arrives through the intent or through onMallTransactionData; render and the
     * tvPost click do nothing while it is null.
     */
    private MallTransactionResponse transactionResponse;
    private PayPasswordDialog payDialog;
    private PayRadioGroup rgsPayMethod;
    /**
     * Code from PayType chosen in onCheckedChanged; the balance branch in onClick depends on it
     * matching PayType.余额.
     */
    private int payType = 0;
    private ImageView ivIcon;
    private TextView tvItemCommodityTitle;
    private TextView tvItemQuantity;
    private TextView tvItemUnitPrice;
    private TextView tvQuantity;
    private TextView tvAmount;
    private TextView tvPost;
    @Override
    protected void onInitView() {
        mallTransactionPresenter = new MallTransactionPresenter2(this,this);
        payPresenter = new PayPresenter(this, this);
        homeFivePresenter = new UserPresenter(this, this);
        transactionResponse = (MallTransactionResponse) getIntent().getSerializableExtra("bean");
        transactionId = getIntent().getIntExtra("index",0);
        // The screen gives up only when neither extra is present; returning here skips view setup,
        // data loading and the title.
        if(transactionResponse == null && transactionId ==0){
            ToastUtils.show("参数传递失败！");
            return;
        }
        // initViews must run before initData so that render and the fetched-data callback find
        // their views bound.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("商品付款");
        initData();
    }

    private void initData() {

        // A full bean from the intent needs no request; only a bare id triggers the fetch.
        if(transactionResponse == null){
            MallTransactionRequest mallTransactionRequest = new MallTransactionRequest();

            // Widens the int id to long through a string, e.g. 42 becomes "42" and then 42L.
            mallTransactionRequest.setId(Long.parseLong(transactionId+""));
            mallTransactionRequest.setOperatorType(OperatorTypeEnum.买家.getCode());

            // The answer comes back asynchronously through onMallTransactionData.
            mallTransactionPresenter.createMallTransaction(mallTransactionRequest);
        }
        // Runs in both cases so that the session user holds the balance that the balance check
        // compares against.
        homeFivePresenter.loadUser();
    }

    private void initViews() {
        ivIcon = findViewById(R.id.ivIcon);
        tvItemCommodityTitle = findViewById(R.id.tvItemCommodityTitle);
        tvItemQuantity = findViewById(R.id.tvItemQuantity);
        tvItemUnitPrice = findViewById(R.id.tvItemUnitPrice);
        tvAmount = findViewById(R.id.tvAmount);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvPost = findViewById(R.id.tvPost);
        rgsPayMethod = findViewById(R.id.rgsPayMethod);
        tvPost.setOnClickListener(this);
        // The listener is attached before the default check so that the preselected button can go
        // through onCheckedChanged.
        rgsPayMethod.setOnCheckedChangeListener(this);
        rgsPayMethod.check(R.id.prpWxPay);
        // Draws only when the bean came with the intent; a fetched transaction is drawn later from
        // onMallTransactionData.
        render();
    }

    private void render() {
        if(transactionResponse!=null){
            CommoditySnapshot commoditySnapshot = transactionResponse.getCommoditySnapshot();
            if(commoditySnapshot!=null){
                // A null or empty title shows as an empty string rather than "null".
                String title = "";
                if(!TextUtils.isEmpty(commoditySnapshot.getTitle())){
                    title = commoditySnapshot.getTitle();
                }
                tvItemCommodityTitle.setText(title);
                ArrayList<String> strings = null;
                // Image fallback order: the first parsed photo, else the CommonUtils.getImageUrl
                // image when the network is available, else the local default_error drawable.
                if (CommonUtils.hasPhotos(commoditySnapshot.getPhotos())) {
                    strings = CommonUtils.parsePhotos(commoditySnapshot.getPhotos());
                }
                if (strings != null && !strings.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(this, strings.get(0), ivIcon);
                } else if (CommonUtils.isNetworkAvailable()) {
                    ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getImageUrl("活信息列表图"), ivIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
                }
                tvItemQuantity.setText("");
                tvItemUnitPrice.setText("");
                // A missing unit falls back to "件", so quantity 3 with unit "箱" shows "3 箱", and
                // with no unit it shows "3 件".
                String unit = "件";
                if(!TextUtils.isEmpty(commoditySnapshot.getUnit())){
                    unit = commoditySnapshot.getUnit();
                }
                // Zero or negative quantities show as 0.
                Long quantity = 0L;
                if(transactionResponse.getQuantity()>0){
                    quantity = transactionResponse.getQuantity();
                }
                tvQuantity.setText(quantity+" "+unit);
                // A negative total leaves tvAmount unchanged instead of showing a negative price.
                if(transactionResponse.getTotalValuePaid()>=0){
                    tvAmount.setText(CommonUtils.formatMoney(transactionResponse.getTotalValuePaid())+" 元");
                }

            }
        }
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onMallTransactionList(List<MallTransactionResponse> mallTransactionResponseList) {

    }

    @Override
    public void onAliPay(String amount) {
        super.onAliPay(amount);
    }

    @Override
    public void onWxPay(WX wx) {
        // Hides the loading view 200 ms later, while the base class handles the WX payload at
        // once.
        DelayedRunner.getInstance().postCallbackDelayed(200, ()->hideLoading());
        super.onWxPay(wx);
    }

    @Override
    public void onBeanOrBalancePay() {
        // A balance payment completes in-app, so the screen closes with RESULT_OK and an empty
        // Intent.
        setResult(RESULT_OK, new Intent());
        killMyself();
    }

    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        // The button is looked up from the group's checked id, so its title decides payType.
        PayRadioPurified btn = findViewById(group.getCheckedRadioButtonId());
        //取消其他的radio的红勾
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the group is cast to PayRadioPurified, so the layout may contain only
            // such buttons.
            PayRadioPurified prp = (PayRadioPurified) group.getChildAt(i);
            prp.setChangeImg(checkedId);
        }
        // Titles are matched against string resources; a title matching none of the three keeps
        // the previous payType.
        if (getString(R.string.weixinzhifu).equals(btn.getTextTitle())) {
            payType = PayType.微信.getCode();

        }
        if (getString(R.string.zhifubaozhifu).equals(btn.getTextTitle())) {
            payType = PayType.支付宝.getCode();

        }
        if (getString(R.string.yuezhifu).equals(btn.getTextTitle())) {
            payType = PayType.余额.getCode();

        }
        // Any selection enables tvPost and restyles it.
        tvPost.setBackgroundResource(R.drawable.sp_btn_yes);
        tvPost.setTextColor(
                ContextCompat.getColor(this, R.color.white));
        tvPost.setEnabled(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPost:
                // Drops rapid repeated taps so that no duplicate payment requests are sent.
                if (CommonUtils.isFastClick()) return;
                // Ignores taps before the transaction has loaded.
                if (transactionResponse == null) return;

                if (PayType.余额.getCode() == payType) {
                    // Compares the transaction total with the session user's balance, so the user
                    // must already be stored in UserSessionManager.
                    if (transactionResponse.getTotalValuePaid() > UserSessionManager.getInstance().getUser().getBalanceMoney()) {
                        showMessage("余额不足，请更换支付方式或充值余额");
                    } else {
                        // A user with a pay password gets the entry dialog; otherwise an alert
                        // offers to open PayPasswordActivity.
                        if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                            PayPasswordDialog.Builder b = new PayPasswordDialog.Builder(this);
                            b.setTitle("输入支付密码");
                            b.setMoney(CommonUtils.formatMoney(transactionResponse.getTotalValuePaid()));
                            b.setMoneyType("¥:");
                            // payDialog is kept in a field so that the callback and onDestroy can
                            // dismiss it.
                            payDialog = b.create();
                            payDialog.show();
                            b.setAllMoneyVisible(true);
                            b.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                                @Override
                                public void onTextChanged(String psw) {

                                }

                                @Override
                                public void onInputFinish(String psw) {
                                    try {
                                        PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                        byte[] bytes = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                        // If encryption yields null, nothing is sent and the
                                        // dialog stays open.
                                        if (bytes != null) {
                                            String encrypt = Base64Utils.encode(bytes);
                                            payDialog.dismiss();
                                            // Gives the base class the amount as a double, the
                                            // target, the success text and the id as an int before
                                            // the request goes out.
                                            setPayExtraParam(
                                                    (double)transactionResponse.getTotalValuePaid(),
                                                    PayTarget.商品购买.getValue(),
                                                    "本次交易货款支付成功！",
                                                    transactionResponse.getId().intValue()
                                            );
                                            // A balance request carries the encrypted password;
                                            // buyAmount is 0 and productSaleId is the transaction
                                            // id.
                                            PayRequest payRequest = new PayRequest();
                                            payRequest.setPayAmount(transactionResponse.getTotalValuePaid());
                                            payRequest.setBuyAmount(0L);
                                            payRequest.setPayType(payType);
                                            payRequest.setPassword(encrypt);
                                            payRequest.setTargetType(PayTarget.商品购买.getValue());
                                            payRequest.setProductSaleId(transactionResponse.getId());
                                            payRequest.setDeviceType(0);
                                            payPresenter.pay(payRequest);

                                        }

                                    } catch (Exception ignored) {


                                    }
                                }
                            });

                        } else {
                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                            alertDialogBuilder.initBuilder().setMessage(getString(R.string.dialog_no_pay_password)).setPositiveButton(getString(R.string.setting), view -> {
                                intent2Activity(PayPasswordActivity.class);
                            }).setNegativeButton(getString(R.string.cancel), null).show();
                        }
                    }
                } else {
                    // Third-party payment options send the same request without a password.
                    setPayExtraParam(
                            (double)transactionResponse.getTotalValuePaid(),
                            PayTarget.商品购买.getValue(),
                            "本次交易货款支付成功！",
                            transactionResponse.getId().intValue()
                    );
                    PayRequest payRequest = new PayRequest();
                    payRequest.setPayAmount(transactionResponse.getTotalValuePaid());
                    payRequest.setBuyAmount(0L);
                    payRequest.setPayType(payType);
                    payRequest.setTargetType(PayTarget.商品购买.getValue());
                    payRequest.setProductSaleId(transactionResponse.getId());
                    payRequest.setDeviceType(0);
                    payPresenter.pay(payRequest);
                }
                break;
        }
    }
    @Override
    public void killMyself() {
        // Closes without setting a result, unlike onBeanOrBalancePay.
        finish();
    }
    @Override
    protected void onDestroy() {
        // Dismisses any open password dialog so that its window does not outlive the activity.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_mall_transaction;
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
    public void onMallTransactionData(MallTransactionResponse mallTransactionResponse) {
        // Stores the transaction first, so onClick can pay as soon as it arrives even though
        // drawing waits for refreshTime.
        transactionResponse = mallTransactionResponse;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()->render());
    }

    @Override
    public void onGetUserSuccess(UserBean userBean) {
        // Refreshes the session copy that onClick reads for the balance and the password flag.
        UserSessionManager.getInstance().saveUser(userBean);
    }


}
