/*
 * Shows the arbitration plan for a mall transaction received in the "bean" intent extra, and lets
 * the current user accept or reject it. onInitView reads the transaction, decides whether the
 * session user is the buyer, binds the views and asks the presenter for the arbitration by
 * transaction id. The presenter answers through onArbitration, which stores the response and calls
 * render after a refreshTime delay. Button clicks send this user's answer back through the
 * presenter, and onSuccess closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.Arbitration;
import com.dalmenex.mvp.bean.ArbitrationResponse;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.ArbitrationPresenter2;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.ArbitrationConfirmEnum;
import com.norvora.yunjiagong.enume.ArbitrationTypeEnum;
import com.norvora.yunjiagong.utils.PrivilegeUtil;

import app.contract.ArbitrationContract;

public class MallArbitrationActivity extends BaseActivity implements View.OnClickListener, ArbitrationContract.View2 {

    private TextView tvIdentifier;
    private TextView tvReparationValue;
    private TextView tvDirection;
    private TextView tvNeedGoodsReturn;
    private TextView tvGoodsReturnShippingCost;
    private TextView tvReturnCostChargeTo;
    private TextView tvAgreeByBuyer;
    private TextView tvAgreeBySeller;
    private TextView tvUserLabel;
    private ImageView ivUserIcon;
    private ImageView ivCall;
    private TextView tvUserName;
    private LinearLayout llEmpty;
    private LinearLayout llContent;
    private LinearLayout llBottom;
    private TextView tvAgree;
    private TextView tvDisagree;

    /**
     * Set only in render, so it stays null until the first arbitration response has been drawn;
     * the call button checks for that.
     */
    private UserBean oppositeUser;
    private ArbitrationPresenter2 mallArbitrationPresenter;
    /**
     * The transaction from the intent; its sellerId is what render compares against to word the
     * payment direction and who pays return shipping.
     */
    private MallTransactionResponse mallTransactionResponse;
    /**
     * Starts as an empty placeholder and is replaced by the presenter's response in onArbitration;
     * onClick copies its id into every answer it sends.
     */
    private ArbitrationResponse arbitrationResponse;
    /**
     * Decided once in onInitView; it picks the contact label and which presenter call carries this
     * user's answer.
     */
    private boolean iamBuyer;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mall_arbitration;
    }

    @Override
    protected void onInitView() {
        mallArbitrationPresenter = new ArbitrationPresenter2(this, this);
        arbitrationResponse = new ArbitrationResponse();
        mallTransactionResponse = (MallTransactionResponse) getIntent().getSerializableExtra("bean");
        // Without the transaction no request can be built, so a toast is shown and setup stops
        // before any view is bound or data requested.
        if (mallTransactionResponse == null) {
            showMessage("参数传递错误！");
            return;
        }
        // Compares primitive int values, so two boxed ids with the same number match even when
        // they are different objects.
        iamBuyer = UserSessionManager.getInstance().getUser().getId().intValue() == mallTransactionResponse.getBuyerId().intValue();
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("仲裁");
        // Runs last because the response ends in render, which writes into the views bound just
        // above.
        initData();
    }


    private void initData() {

        MallTransactionRequest req = new MallTransactionRequest();
        req.setId(mallTransactionResponse.getId());
        // The request carries only the transaction id; the answer arrives asynchronously in
        // onArbitration.
        mallArbitrationPresenter.submitMallTransaction(req);
    }

    private void initViews() {
        tvIdentifier = (TextView) findViewById(R.id.tvIdentifier);
        tvReparationValue = (TextView) findViewById(R.id.tvReparationValue);
        tvReparationValue = (TextView) findViewById(R.id.tvReparationValue);
        tvDirection = (TextView) findViewById(R.id.tvDirection);
        tvNeedGoodsReturn = (TextView) findViewById(R.id.tvNeedGoodsReturn);
        tvGoodsReturnShippingCost = (TextView) findViewById(R.id.tvGoodsReturnShippingCost);
        tvReturnCostChargeTo = (TextView) findViewById(R.id.tvReturnCostChargeTo);
        tvAgreeByBuyer = (TextView) findViewById(R.id.tvAgreeByBuyer);
        tvAgreeBySeller = (TextView) findViewById(R.id.tvAgreeBySeller);
        tvUserLabel = (TextView) findViewById(R.id.tvUserLabel);
        ivUserIcon = (ImageView) findViewById(R.id.ivUserIcon);
        ivCall = (ImageView) findViewById(R.id.ivCall);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvAgree = (TextView) findViewById(R.id.tvAgree);
        tvDisagree = (TextView) findViewById(R.id.tvDisagree);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);

        tvAgree.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);
        ivCall.setOnClickListener(this);
    }

    private void render() {
        tvIdentifier.setText(arbitrationResponse.getTransactionIdentifier());
        tvReparationValue.setText(CommonUtils.formatMoney(arbitrationResponse.getReparationValue()) + " 元");
        // Left arrow when the seller is the paying side, right arrow otherwise; for example
        // reparationFrom 7 with sellerId 7 gives "《===", and reparationFrom 3 gives "===》".
        if (arbitrationResponse.getReparationFrom().equals(mallTransactionResponse.getSellerId())) {
            tvDirection.setText("《===");
        } else {
            tvDirection.setText("===》");
        }
        if (arbitrationResponse.getIsNeedGoodsReturn()) {
            tvNeedGoodsReturn.setText("是");
        } else {
            tvNeedGoodsReturn.setText("否");
        }
        tvGoodsReturnShippingCost.setText(CommonUtils.formatMoney(arbitrationResponse.getGoodsReturnShippingCost()) + " 元");
        // Any id other than the seller's is shown as the buyer.
        if (arbitrationResponse.getReturnCostChargeTo().equals(mallTransactionResponse.getSellerId())) {
            tvReturnCostChargeTo.setText("卖家");
        } else {
            tvReturnCostChargeTo.setText("买家");
        }
        // The text shown is the enum constant's own name, so renaming an ArbitrationConfirmEnum
        // constant changes what the user reads.
        tvAgreeByBuyer.setText(ArbitrationConfirmEnum.fromIndex(arbitrationResponse.getConfirmedByBuyer()).name());
        tvAgreeBySeller.setText(ArbitrationConfirmEnum.fromIndex(arbitrationResponse.getConfirmedBySeller()).name());

        // Only the awaiting-both-parties state keeps the agree and disagree buttons; once both
        // agreed or the platform ruled, the buttons are hidden and the title shows the final
        // state.
        switch (ArbitrationTypeEnum.fromIndex(arbitrationResponse.getType())) {
            case 待双方确认:
                setTvTitle("仲裁::待双方确认");
                break;
            case 双方同意:
                setTvTitle("仲裁::双方一致同意");
                tvAgree.setVisibility(View.GONE);
                tvDisagree.setVisibility(View.GONE);
                break;
            case 平台裁决:
                setTvTitle("仲裁::已结束");
                tvAgree.setVisibility(View.GONE);
                tvDisagree.setVisibility(View.GONE);
                break;
        }
        // The other party is whichever side the current user is not
        if (UserSessionManager.getInstance().getUser().getId().equals(arbitrationResponse.getReparationFrom().intValue())) {
            // Reached when the session user is the paying side, so the receiving party is shown;
            // otherwise the paying party is.
            oppositeUser = arbitrationResponse.getToUser();
        } else {
            oppositeUser = arbitrationResponse.getFromUser();
        }

        // Uses the other party's avatar URL when present, else the default picture; in demo mode a
        // demo image is loaded over that default.
        if (CommonUtils.isNotEmpty(oppositeUser.getAvatar())) {
            ImageLoader2.getInstance().loadUrlAvatar(this, oppositeUser.getAvatar(), ivUserIcon);
        } else {
            ImageLoader2.getInstance().loadResourceCircleSimple(this, R.mipmap.ic_moren_touxiang, ivUserIcon);
            if (CommonUtils.isDemoMode()) {
                String souce = CommonUtils.getDemoImageUrl("用户头像图");
                ImageLoader2.getInstance().loadUrlAvatar(this, souce, ivUserIcon);
            }
        }
        // Labels the contact card by role: a buyer sees the seller's details and a seller sees the
        // buyer's.
        if (iamBuyer) {
            tvUserLabel.setText("卖家信息");
        } else {
            tvUserLabel.setText("买家信息");
        }
        tvUserName.setText(oppositeUser.getRealName());
        // The content and the bottom button bar become visible only here, after the first
        // successful response.
        llEmpty.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // A fresh Arbitration is built on every click and carries only the arbitration id plus the
        // one confirmation field set below.
        Arbitration arbitration = new Arbitration();
        arbitration.setId(arbitrationResponse.getId());
        switch (v.getId()) {
            case R.id.ivCall: {
                // Calling needs the contact, which exists only after render has run.
                if (oppositeUser == null) {
                    return;
                }
                // Users holding the phone privilege dial straight away; others get a dialog
                // offering to buy the card that grants it.
                if (PrivilegeUtil.withPrivilege(PrivilegeEnum.电话.getCode())) {
                    CommonUtils.callPhone(this, oppositeUser.getMobile());
                } else {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(this).setup();
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage("你还没有尾货通卡，不能和对方打电话哦！\n现在要去购买吗？");
                    dialog.setPositiveButton(getString(R.string.buy), view ->
                            intent2Activity(PayTailCardActivity.class));
                    dialog.setNegativeButton(getString(R.string.cancel), null);
                    dialog.show();
                }
                break;
            }
            case R.id.tvAgree:
                // Agreeing needs a confirmation dialog because the plan is settled once both sides
                // agree; disagreeing below is sent with no prompt.
                new AlertDialogBuilder(this).setup().setTitle(getString(R.string.xiaoertishi)).setMessage("双方都同意后，将按此方案解决纠纷！确定同意仲裁方案吗？")
                        .setPositiveButton(getString(R.string.confirm), view -> {
                            // The buyer's answer goes through requestArbitration and the seller's
                            // through updateArbitration; the enum code is narrowed to a short for
                            // the bean field.
                            if (iamBuyer) {
                                arbitration.setConfirmedByBuyer(ArbitrationConfirmEnum.同意.getCode().shortValue());
                                mallArbitrationPresenter.requestArbitration(arbitration);
                            } else {
                                arbitration.setConfirmedBySeller(ArbitrationConfirmEnum.同意.getCode().shortValue());
                                mallArbitrationPresenter.updateArbitration(arbitration);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case R.id.tvDisagree:
                // Same routing by role as the agree path, with the disagree code.
                if (iamBuyer) {
                    arbitration.setConfirmedByBuyer(ArbitrationConfirmEnum.不同意.getCode().shortValue());
                    mallArbitrationPresenter.requestArbitration(arbitration);
                } else {
                    arbitration.setConfirmedBySeller(ArbitrationConfirmEnum.不同意.getCode().shortValue());
                    mallArbitrationPresenter.updateArbitration(arbitration);
                }
                break;

        }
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
        ToastUtils.showToast(message);
    }

    @Override
    public void onArbitration(ArbitrationResponse bean) {
        arbitrationResponse = bean;
        // The response is stored at once, but drawing waits refreshTime through DelayedRunner.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            render();
        });

    }


    @Override
    public void onSuccess() {
        // A successful answer closes the screen rather than redrawing it.
        killMyself();
    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
