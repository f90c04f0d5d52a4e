/*
 * Lets a buyer ask to cancel a mall transaction and claim a compensation amount from the seller.
 * On start it reads the transaction passed as the "bean" extra, sends a request for it through the
 * presenter, and then reacts through the ReparationView callbacks. If the seller has already
 * accepted a claim, it shows a dialog and returns RESULT_OK. Otherwise it fills the form from the
 * claim it received. Pressing the OK text checks the form, builds a Reparation from the form plus
 * the transaction's buyer and seller ids, and submits it through the same presenter.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.Reparation;
import com.dalmenex.mvp.presenter.ReparationPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;

import app.contract.ReparationContract;

public class ReparationActivity extends BaseActivity implements ReparationContract.ReparationView, View.OnClickListener {
    private RadioGroup rgReceiveGoods;
    private RadioButton rbReceived;
    private RadioButton rbNotReceived;
    private EditText etCancelReason;
    private EditText etAmount;
    private TextView tvOk;
    private LinearLayout llTips;
    private LinearLayout llHelpInfo;

    private MallTransactionResponse transactionResponse;
    private MallTransactionRequest mallTransactionRequest;
    private ReparationPresenter reparationPresenter;
    private Reparation reparation;
    /**
     * Kept in step with rgReceiveGoods by the listener in initViews, so the check() calls in
     * render also update it.
     */
    private int status;//0:没有收到货物 1:收到货物



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reparation;
    }

    /**
     * Fills the shared request with the transaction id, the logged-in user's id as buyer and the
     * buyer operator code, then hands it to the presenter. It needs transactionResponse set, so
     * onInitView calls it only after the extra was found.
     */
    private void inData() {
        mallTransactionRequest.setId(transactionResponse.getId());
        mallTransactionRequest.setBuyerId(UserSessionManager.getInstance().getUser().getId().longValue());
        mallTransactionRequest.setOperatorType(OperatorTypeEnum.买家.getCode());
        reparationPresenter.submitMallTransaction(mallTransactionRequest);
    }

    private void initViews() {
        rgReceiveGoods=findViewById(R.id.rgReceiveGoods);
        rbReceived=findViewById(R.id.rbReceived);
        rbNotReceived=findViewById(R.id.rbNotReceived);
        etCancelReason=findViewById(R.id.etCancelReason);
        etAmount=findViewById(R.id.etAmount);
        tvOk=findViewById(R.id.tvOk);
        llTips=findViewById(R.id.llTips);
        llHelpInfo=findViewById(R.id.llHelpInfo);

        // Starts as not received, matching the preselected radio button; the listener below
        // updates status on every selection change, including programmatic check() calls from
        // render.
        status=0;
        rbNotReceived.setChecked(true);
        rbReceived.setChecked(false);
        rgReceiveGoods.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId==R.id.rbNotReceived) {
                status=0;
            }
            if (checkedId == R.id.rbReceived) {
                status=1;
            }
        });

        tvOk.setOnClickListener(this);
    }


    /**
     * RESULT_OK with an empty Intent tells the opening activity that something changed; it is used
     * here when the seller has already accepted the claim.
     */
    private void backAndRefresh(){
        setResult(RESULT_OK,new Intent());
        finish();
    }

    /**
     * Copies a fetched claim into the form. A null goods-received flag leaves the radio selection
     * as it was, and a blank reason leaves the field unchanged. When the other side has accepted,
     * the tips replace the help text and the OK button is hidden.
     */
    private void render(){
        if (reparation!=null){

            if (reparation.getIsGoodsReceived()!=null && reparation.getIsGoodsReceived() ==0){
                rgReceiveGoods.check(rbNotReceived.getId());
            }
            if (reparation.getIsGoodsReceived()!=null && reparation.getIsGoodsReceived()==1){
                rgReceiveGoods.check(rbReceived.getId());
            }

            if (CommonUtils.isNotEmpty(reparation.getReason()))
                etCancelReason.setText(reparation.getReason());

            etAmount.setText(CommonUtils.formatMoney(reparation.getMoney()));

            if (reparation.isAcceptedByOpposite()){
                llTips.setVisibility(View.VISIBLE);
                llHelpInfo.setVisibility(View.GONE);
                tvOk.setVisibility(View.GONE);
            }else {
                llTips.setVisibility(View.GONE);
                llHelpInfo.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onInitView() {
        // The presenter and the request must exist before inData runs, and reparation is created
        // before the extra check so onClick has an object to fill.
        reparationPresenter=new ReparationPresenter(this,this);
        mallTransactionRequest=new MallTransactionRequest();

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("取消订单");

        reparation=new Reparation();

        transactionResponse=(MallTransactionResponse) getIntent().getSerializableExtra("bean");
        // Without the transaction there is nothing to request, so a message is shown, inData is
        // skipped and the form stays empty.
        if (transactionResponse==null){
            showMessage("参数传递错误！");
            return;
        }

        inData();
    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOk) {
             if (CommonUtils.isFastDoubleClick()) return;

            // -1 means no radio button is selected.
            if (rgReceiveGoods.getCheckedRadioButtonId()==-1){
                showMessage("请选择有没有收到货物！");
                return;
            }

            if (!CommonUtils.isNotEmpty(etCancelReason.getText().toString().trim())){
                showMessage("请输入取消订单的原因");
                return;
            }
            reparation.setIsGoodsReceived(status);
            reparation.setReason(etCancelReason.getText().toString().trim());

            // The amount is optional and a blank field means 0. A typed value is multiplied by
            // 1000 and rounded, so "12.5" becomes 12500. "abc" fails to parse and shows a message,
            // and "-1" becomes -1000 and is rejected.
            if (CommonUtils.isNotEmpty(etAmount.getText().toString().trim())){
                try {
                    reparation.setMoney(Math.round(Float.parseFloat(etAmount.getText().toString().trim())*1000));
                } catch (NumberFormatException e) {
                    showMessage("请输入正确的赔偿金额！");
                    return;
                }
                if (reparation.getMoney()<0) {
                    showMessage("赔偿金额不能小于0！");
                    return;
                }
            }else {
                reparation.setMoney(0);
            }
            // The transaction's buyer is both initiator and payer, and the seller is the payee; a
            // submitted claim always starts as not accepted.
            reparation.setInitiatorId(transactionResponse.getBuyerId());
            reparation.setPayBy(reparation.getInitiatorId());
            reparation.setPayTo(transactionResponse.getSellerId());
            reparation.setTransactionId(transactionResponse.getId());
            reparation.setAcceptedByOpposite(false);
            reparationPresenter.submitClaim(reparation);
        }
    }

    @Override public void showLoading() { showLoadingView();}

    @Override public void hideLoading() {
        hideLoadingView();
    }
    @Override public void showMessage(String message) {
        ToastUtils.showToast(message);
    }
    @Override public void onSuccess() { }

    /**
     * A claim the seller already accepted ends the screen through a dialog whose confirm button
     * returns RESULT_OK. Otherwise the claim replaces the local one, so a later submit fills that
     * same object, and the form is rendered. Both paths wait for refreshTime through
     * DelayedRunner.
     */
    @Override public void onGetReparationSuccess(Reparation repar) {
        if (repar.isAcceptedByOpposite()){
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> new AlertDialogBuilder(ReparationActivity.this).builder().setTitle(getString(R.string.xiaoertishi)).setMessage("您前面提交的订单取消申请，卖家已经同意！").setPositiveButton(getString(R.string.confirm), view->{
                backAndRefresh();
            }).show());
        }else {
            this.reparation =repar;
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::render);
        }
    }
    @Override public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onReparationClaimSuccess(final String msg) {
        // Shows the presenter's message after the same delay; confirming finishes without setting
        // a result, unlike backAndRefresh.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> new AlertDialogBuilder(ReparationActivity.this).builder().setTitle(getString(R.string.xiaoertishi)).setMessage(msg).setPositiveButton("我知道了", view->finish()).show());
    }

    @Override
    public void killMyself() {

    }

}
