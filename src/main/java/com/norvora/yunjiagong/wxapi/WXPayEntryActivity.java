/*
 * Receives WeChat payment results and reports them to the user. When the screen is built, and on
 * each new intent, the WeChat API parses the intent and calls back onResp. For a pay response,
 * onResp shows a toast for the result code, stores that code through AppPreferences and closes the
 * screen one second later. A null response shows a message and closes the screen at once.
 */
package com.norvora.yunjiagong.wxapi;

import android.content.Intent;

import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onInitView() {
        initView();
        // wxApi must be created before the first handleIntent call, and onNewIntent relies on it
        // already being set.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        setTvTitle("支付状态");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return this intent instead of
        // the one that first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 支付的回调
        if (baseResp != null) {
            // Only pay responses are handled; any other non-null response type leaves the activity
            // open.
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // Codes other than 0, -1 and -2 show no toast, but they are still saved and still
                // trigger the delayed finish.
                switch (baseResp.errCode) {
                    case 0:
                        ToastUtils.showToast("支付成功！");
                        break;
                    case -1:
                        ToastUtils.showToast("支付失败！错误信息是：" + baseResp.errStr);
                        break;
                    case -2:
                        ToastUtils.showToast("用户取消");
                        break;
                    default:
                        break;
                }
                //支付回调结果
                AppPreferences.setWxFlag(baseResp.errCode);
                //延迟finish
                DelayedRunner.getInstance().postCallbackDelayed(1000L, this::finish);
            }
        } else {
            CommonUtils.showMessage("微信支付返回为空！");
            finish();
        }
    }
}
