/*
 * Shared payment flow for subclasses, which call setPayExtraParam to describe the order and then
 * onAliPay, onWxPay or onBeanOrBalancePay. Alipay runs on a worker thread and posts its result to
 * mHandler, while a WeChat result is read in onResume from a flag in AppPreferences. Both then
 * query the order status through message 2 until onPayOrderStatusSuccess gets "1" or the retries
 * run out. On success a dialog shows mPayExtraParam's description, and onExit either reloads
 * privileges for a card purchase or finishes with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dalmenex.mvp.bean.PayExtraParam;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.OrderPayStatusPresenter;
import com.dalmenex.mvp.presenter.PrivilegePresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.contract.PayOrderStatusContract;
import app.contract.PrivilegeContract;
import com.norvora.yunjiagong.pay.PayResult;

import java.util.Map;

public abstract class BasePayActivity extends BaseActivity
        implements PayOrderStatusContract.View2, PrivilegeContract.View2 {

    /**
     * 交易穿透的字段
     */
    protected PayExtraParam mPayExtraParam;
    /**
     * 查询交易状态的剩余次数
     */
    private int mCounter = 10;
    /**
     * Created in onCreate; it queries the order number that onAliPay or onWxPay stored in
     * mPayExtraParam.
     */
    protected OrderPayStatusPresenter payOrderStatusPresenter;
    protected PrivilegePresenter privilegePresenter;
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj is the map that payV2 returned on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    CommonUtils.printLog("支付宝返回的支付串===" + resultInfo);
                    // Only status 9000 leads to a status query one second later; any other status
                    // just shows the SDK's message and the page stays open.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        //支付成功后查询交易状态
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        // 其他状态
                        showMessage(payResult.getResultMessage());
                    }
                    break;
                case 2:
                    // The order number is set only in onAliPay or onWxPay; without one the page
                    // finishes with no result set.
                    if (CommonUtils.isNotEmpty(mPayExtraParam.getOrderNo())) {
                        payOrderStatusPresenter.queryPayStatus(mPayExtraParam.getOrderNo());
                    } else {
                        CommonUtils.printLog("订单编号为空！");
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * 微信支付状态
     */
    private boolean wxPayStart;
    /**
     * 支付宝支付
     */
    protected void onAliPay(String orderSign) {
        // Any pair containing orderNo= is kept out of the string sent to Alipay, and its value
        // after '=' is stored for the status queries.
        String[] pairs = orderSign.split("&");
        StringBuilder orderInfo = new StringBuilder();
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].contains("orderNo=")) {
                mPayExtraParam.setOrderNo(pairs[i].split("=")[1]);
            } else {
                if (i < pairs.length - 2) {
                    orderInfo.append(pairs[i]).append("&");
                } else {
                    orderInfo.append(pairs[i]);
                }
            }
        }
        // payV2 blocks until the user is done in Alipay, so it runs on a new thread and hands its
        // result map to mHandler as message 1.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(BasePayActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo.toString(), true);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 余额支付
     * 储值卡支付
     */
    protected void onBeanOrBalancePay() {
        // No SDK is involved: after 100 ms the success dialog is shown directly, and confirming it
        // runs onExit.
        DelayedRunner.getInstance().postCallbackDelayed(100, () -> {
            final AlertDialogBuilder alertDialog = new AlertDialogBuilder(BasePayActivity.this).builder();
            alertDialog
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMsg(mPayExtraParam.getDescription())
                    .setPositiveButton(getString(R.string.confirm),
                            v -> {
                                onExit();
                            })
                    .show();
        });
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payOrderStatusPresenter = new OrderPayStatusPresenter(this, this);
        privilegePresenter = new PrivilegePresenter(this, this);
        // Must exist before any pay method or handler message reads or writes it; setPayExtraParam
        // replaces the default description.
        mPayExtraParam = new PayExtraParam();
        mPayExtraParam.setDescription("此次交易成功");
    }

    /**
     * 更新权限回调
     * @param privilege 权限信息
     */
    @Override
    public void onPrivilegeData(Privilege privilege) {
        // Privileges are saved before finishing, so the caller sees them once RESULT_OK arrives.
        PrivilegeUtil.savePrivilege(privilege);
        backAndRefresh();
    }

    /**
     * 微信支付
     * @param wx 服务端返回的微信订单信息
     */
    protected void onWxPay(WX wx) {
        // All four checks must pass; otherwise the call does nothing and shows no message.
        if (wx != null && "SUCCESS".equals(wx.getResult_code()) && "OK".equals(wx.getReturn_msg()) && "SUCCESS".equals(wx.getReturn_code())) {
            mPayExtraParam.setOrderNo(wx.getOrderNo());
            PayReq request = new PayReq();
            request.appId = wx.getAppid();
            request.partnerId = wx.getMch_id();
            request.prepayId = wx.getPrepay_id();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wx.getNonce_str();
            request.sign = wx.getSign();
            request.timeStamp = wx.getTimestamp();
            // 传递自定义字段
            request.extData = new Gson().toJson(mPayExtraParam);
            IWXAPI api = WXAPIFactory.createWXAPI(BasePayActivity.this, wx.getAppid(), true);
            // 将该appId注册到微信
            api.registerApp(wx.getAppid());
            // wxPayStart becomes true only if sendReq accepted the request; otherwise onResume
            // ignores the flag.
            if (api.isWXAppInstalled()) {
                boolean result = api.sendReq(request);
                if (result) {
                    wxPayStart = true;
                }
            } else {
                showMessage("微信APP未安装，不能使用微信支付。");
            }
        }
    }

    /**
     * 交易成功处理方法
     */
    @Override
    public void onPayOrderStatusSuccess(String result) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            hideLoading();
            // "1" is the only value treated as paid; any other result is retried.
            if (result.equals("1")) {
                final AlertDialogBuilder alertDialog = new AlertDialogBuilder(BasePayActivity.this).builder();
                alertDialog
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg(mPayExtraParam.getDescription())
                        .setPositiveButton(getString(R.string.confirm),
                                v -> {
                                    onExit();
                                })
                        .show();
            } else {
                // 查询交易状态十次不成功，弹出失败提示
                if (mCounter == 0) {
                    new AlertDialogBuilder(BasePayActivity.this)
                            .builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMsg("很抱歉，本次由于网络不通畅，不能确认支付状态！请与客服取得联系！支付凭证编号：" + mPayExtraParam.getOrderNo())
                            .setPositiveButton("我知道了",
                                    v -> {
                                        backAndRefresh();
                                    })
                            .setCancelable(false)
                            .show();
                } else {
                    // 延时两秒再查询
                    mCounter--;
                    mHandler.sendEmptyMessageDelayed(2, 2000);
                }
            }
        });
    }

    /**
     * 接收微信返回消息
     */
    @Override
    public void onResume() {
        super.onResume();
        // Values other than 0, -1 and -2, including the 99 written by backAndRefresh, leave
        // wxPayStart set and do nothing.
        if (wxPayStart) {
            int wxFlag = AppPreferences.getWxFlag();
            //支付成功后查询交易状态
            if (wxFlag == 0) {
                // Cleared first so a later resume does not start a second chain of queries.
                wxPayStart = false;
                mHandler.sendEmptyMessage(2);
            }
            // 支付被取消或失败
            else if (wxFlag == -1 || wxFlag == -2) {
                backAndRefresh();
            }
        }
    }

    /**
     * 交易成功退出方法，更新权限
     */
    private void onExit() {
        // Buying and activating the card changes privileges, so they are reloaded and
        // onPrivilegeData finishes the page; other targets finish at once.
        if (mPayExtraParam.getPayTarget() == PayTarget.购买尾货通卡并激活.getValue().intValue()) {
            privilegePresenter.loadPrivilege(UserSessionManager.getInstance().getUser().getId().longValue());
        } else {
            backAndRefresh();
        }
    }

    /**
     * 交易成功退出方法
     */
    private void backAndRefresh() {
        // After this, onResume finds neither 0 nor -1 or -2 until the flag is written again.
        AppPreferences.setWxFlag(99);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 设置交易穿透参数
     * @param money 交易金额
     * @param payTarget 交易目的
     * @param successDescription 交易成功的描述
     * @param productSaleId 交易产品编号
     */
    protected void setPayExtraParam(Double money, int payTarget, String successDescription,
                                    Integer productSaleId) {
        // The description becomes the success dialog text, and payTarget decides which way onExit
        // goes.
        mPayExtraParam.setDescription(successDescription);
        mPayExtraParam.setMoney(money);
        mPayExtraParam.setPayTarget(payTarget);
        mPayExtraParam.setProductSaleId(productSaleId);
    }
}
