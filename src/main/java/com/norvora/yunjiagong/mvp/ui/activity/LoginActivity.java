/*
 * Runs a phone login screen where the user signs in with an SMS code or through WeChat or QQ via
 * the Umeng share API. login() validates the form and calls AccountPresenter.register.
 * authListener turns a third-party profile into loginWithBean. The presenter's callbacks then
 * chain: onLoginSuccess stores the session, sets the JPush alias and requests user info;
 * onGetUserSuccess saves the user and loads privileges; onPrivilegeData saves them and closes the
 * screen. switchThird opens BindPhoneActivity for a result, and an OK result re-enters the chain
 * at getUserInfo. The location, thirdPartyType and uid fields are filled by callbacks and read
 * later when requests and intents are built.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.RegionSimple;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.AccountPresenter;
import com.dalmenex.mvp.presenter.PrivilegePresenter;
import com.dalmenex.mvp.presenter.VerifyCodePresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.auto.AutoCardView;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.jpush.JPushUtil;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import com.transitionseverywhere.TransitionManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.contract.LocationContract;
import app.contract.LoginContract;
import app.contract.PrivilegeContract;
import app.contract.VerifyCodeContract;
import region.util.RegionNameUtils;

import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements LoginContract.View2, View.OnClickListener, LocationContract.View2, VerifyCodeContract.VerifyCodeView, PrivilegeContract.View2 {

    //极光推送
    public static final String TAG = "LoginActivity";

    /**
     * The only message mHandler acts on; it carries the alias string in msg.obj, both for the
     * first attempt and for the timeout retry.
     */
    private static final int MSG_SET_ALIAS = 1001;

    //控件
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private EditText etRecommendPhone;
    private AutoCardView cvProtocolPhone;
    private CheckBox cbRecommend;
    private CheckBox cbProtocol;
    private TextView tvUserProtocol;
    private TextView tvPrivacyProtocol;
    private LinearLayout transitions_container;
    private TextView tvLogin;

    private AccountPresenter loginPresenter;
    /**
     * Seconds shown on the code button; onTick shows it and then lowers it, and onFinish puts it
     * back to 60 for the next countdown.
     */
    private int num = 60;
    private VerifyCodePresenter smsCodePresenter;
    /**
     * Stays null until onLocationSuccess gets a non-empty city, and is reset to null by
     * onLocationFail; it is sent as-is to register, loginWithBean and BindPhoneActivity.
     */
    private String location;

    //判断是否是第三方登陆 1微信 2QQ 0否
    private int thirdPartyType = 0;
    //微信，qq返回
    private String uid = "";
    //第三方登陆
    private UMShareAPI umShareAPI;
    /**
     * Built once in onInitView and started in getCodeSuccess.
     */
    private TimeCount timeCount;
    private PrivilegePresenter privilegePresenter;


    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    Log.d(TAG, "Set alias in handler.");
                    // The same mAliasCallback receives the result, so a timeout there posts a new
                    // MSG_SET_ALIAS back to this handler.
                    JPushInterface.setAlias(LoginActivity.this,(String) msg.obj,
                            mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * 极光推送回调接口
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                // On a timeout the same alias is posted again after 1000 * 60 = 60000 ms; each
                // further timeout schedules one more try.
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again " +
                            "after 60s.");
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);

            }
        }

    };

    // 设置alias 登录成功之后
    private void setAlias() {
        // The alias is the device Android ID, so it depends on the device rather than on which
        // account logged in.
        String alias = DeviceUtils.getAndroidID();
        // On an invalid alias the user sees a toast and no alias is set; the caller in
        // onLoginSuccess goes on to getUserInfo either way.
        if (!JPushUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(this, "别名无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    /**
     * Only the WeChat and QQ icons use this activity as their click listener, so onClick only has
     * to tell those two apart.
     */
    private void initViews() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvCode = findViewById(R.id.tvCode);
        etRecommendPhone = findViewById(R.id.etProtocolPhone);
        cvProtocolPhone = findViewById(R.id.cvProtocolPhone);
        cbRecommend = findViewById(R.id.cb);
        cbProtocol = findViewById(R.id.cbProtocol);
        tvUserProtocol = findViewById(R.id.tvUserProtocol);
        tvPrivacyProtocol = findViewById(R.id.tvPrivacyProtocol);
        transitions_container = findViewById(R.id.transitions_container); //LinearLayout
        ImageView ivWx = findViewById(R.id.ivWX);
        ImageView ivQq = findViewById(R.id.ivQQ);
        tvLogin = findViewById(R.id.tvLogin);
        ivWx.setOnClickListener(this);
        ivQq.setOnClickListener(this);
    }

    @Override
    protected void onInitView() {
        // Presenters are created first and receive this activity as both context and view, so
        // their callbacks come back to the methods below.
        loginPresenter = new AccountPresenter(this, this);
        smsCodePresenter = new VerifyCodePresenter(this, this);
        privilegePresenter = new PrivilegePresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();

        //登陆
        setTvTitle(getString(R.string.login));

        //记录短信验证码倒计时时间
        timeCount = new TimeCount(61000, 1000);//构造CountDownTimer对象

        //推荐人变化过渡效果
        cbRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The transition must begin before the visibility change so the shown or hidden
            // referrer card animates inside the container.
            TransitionManager.beginDelayedTransition(transitions_container);
            if (isChecked) {
                cvProtocolPhone.setVisibility(View.VISIBLE);
            } else {
                cvProtocolPhone.setVisibility(View.GONE);
            }
        });

        //获取验证码
        tvCode.setOnClickListener(v -> {
            // The phone number is checked before any request, and the same trimmed text is what
            // gets sent.
            if (!CommonUtils.isMobile(etPhone.getText().toString().trim())) {
                showMessage(getString(R.string.shoujihaoshurubuzhengque));
                return;
            }
            smsCodePresenter.sendVerifyCode(etPhone.getText().toString().trim(), 1);
        });

        //登陆
        tvLogin.setOnClickListener(v -> login());

        etCode.setOnEditorActionListener((v, actionId, event) -> {
            // Done on the code field submits only while the referrer box is unchecked; when it is
            // checked, Done on the referrer field submits instead. Returning false keeps the
            // default editor action.
            if (actionId == EditorInfo.IME_ACTION_DONE && cbRecommend.isChecked() == false) {
                login();
            }
            return false;
        });


        etRecommendPhone.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
            }
            return false;
        });


        //清除缓存
        UserSessionManager.getInstance().clearAll();

        tvUserProtocol.setOnClickListener(v -> {
            // The fast-click guard keeps a double tap from opening the page twice.
            if(CommonUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("title", "服务协议");
            intent.putExtra("html", "useragreement");
            startActivity(intent);
        });

        tvPrivacyProtocol.setOnClickListener(v -> {
            if(CommonUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("html", "privacy");
            startActivity(intent);
        });

        //登录过就有手机号，获取一下手机号
        if (UserSessionManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserSessionManager.getInstance().getUser().getMobile())) {
            etPhone.setText(UserSessionManager.getInstance().getUser().getMobile());
        }

        //手机号输入框为电话号码类型，验证码只能输入数字
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Both icons need the agreement box ticked; nothing is requested or changed until it is.
        if(CommonUtils.isFastClick()) {
            return;
        }

        if (cbProtocol.isChecked() == false) {
            ToastUtils.showRes(R.string.please_check_and_agree_agreement);
            return;
        }
        umShareAPI = UMShareAPI.get(LoginActivity.this);
        switch (v.getId()) {
            case R.id.ivWX://微信登陆
                // thirdPartyType is set before the install check, so it keeps this value even when
                // the app is missing; switchThird later sends it to BindPhoneActivity.
                thirdPartyType = 1;
                if (umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    // WeChat uses getPlatformInfo and QQ uses doOauthVerify; both report to
                    // authListener.
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtils.showRes(R.string.wx_isnot_available);
                }
                break;
            case R.id.ivQQ://qq登陆
                thirdPartyType = 2;
                if (umShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    umShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    ToastUtils.showRes(R.string.qq_isnot_available);
                }
                break;
        }

    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Undoes what getCodeSuccess set, making the button clickable again with its normal
            // background and text.
            tvCode.setClickable(true);
            tvCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.white));
            tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce);
            tvCode.setText(getString(R.string.get_phone_code));
            num = 60;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Post-decrement: the label shows the current num before it is lowered, so 60 is shown
            // first, then 59, and so on.
            tvCode.setText("等待（" + num-- + "）");
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform : 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.show("正在登录 ");
            CommonUtils.log("onStart");
        }

        /**
         * @desc 授权成功的回调
         * @param platform ： 平台名称
         * @param action ： 行为序号，开发者用不上
         * @param data ： 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            CommonUtils.log("onComplete");
            CommonUtils.log("platform :" + platform.toString());
            CommonUtils.log("uid: " + data.get("uid"));
            CommonUtils.log("name: " + data.get("name"));
            CommonUtils.log("gender: " + data.get("gender"));
            CommonUtils.log("iconurl: " + data.get("iconurl"));
            // Kept in the field because switchThird needs it when the server asks for phone
            // binding.
            uid = data.get("uid");
            RequestBean bean = new RequestBean();
            //type=1微信，type=2qq
            if (platform == SHARE_MEDIA.WEIXIN) {
                bean.setType(1);
            } else if (platform == SHARE_MEDIA.QQ) {
                bean.setType(2);
            }
            bean.setUid(data.get("uid"));
            bean.setName(data.get("name"));
            bean.setGender(data.get("gender"));
            bean.setIconurl(data.get("iconurl"));
            // location may still be null if no location callback has filled it.
            bean.setLocation(location);

            showLoading();
            // The result comes back through onLoginSuccess, switchThird or onLoginFailed.
            loginPresenter.loginWithBean(bean);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonUtils.log("onError");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            CommonUtils.log("onCancel");

        }
    };

    //处理回调（QQ必须使用此方法）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful bind restarts the chain at getUserInfo, which then leads through
        // onGetUserSuccess and onPrivilegeData to finish.
        if(requestCode==REQUEST_CODE_BIND_THIRD_PARTY && resultCode == Activity.RESULT_OK) {//绑定成功,重新获取用户信息
            showLoading();
            loginPresenter.getUserInfo();
        }
    }

    /**
     * Shared by startActivityForResult in switchThird and the check in onActivityResult.
     */
    protected static final int REQUEST_CODE_BIND_THIRD_PARTY = 10001;

    //登陆方法
    private void login() {
        // Checks run in a fixed order and the first failure shows a toast and returns without a
        // request. Example: phone and code filled, number valid, code "12345" fails the length
        // check because 5 is not 4.
        if (CommonUtils.isFastClick()) {
            showMessage("请勿快速连续点击按钮");
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showRes(R.string.network_isnot_available);
            return;
        }

        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.showRes(R.string.User_name_cannot_be_empty);
            return;
        }

        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ToastUtils.showRes(R.string.Password_cannot_be_empty);
            return;
        }

        if (!CommonUtils.isMobile(etPhone.getText().toString().trim())) {
            ToastUtils.showRes(R.string.wrong_phone_format);
            return;
        }

        if (etCode.getText().toString().trim().length() != 4) {
            ToastUtils.showRes(R.string.wrong_sms_code_length);
            return;
        }

        // The referrer number is checked whenever the field is non-empty, even with the referrer
        // box unchecked, yet it is only sent when the box is checked.
        if (!TextUtils.isEmpty(etRecommendPhone.getText().toString())) {
            if (!CommonUtils.isMobile(etRecommendPhone.getText().toString().trim())) {
                ToastUtils.showRes(R.string.wrong_phone_format_recommend);
                return;
            }
        }

        if (cbProtocol.isChecked() == false) {
            ToastUtils.showRes(R.string.please_check_and_agree_agreement);
            return;
        }


        if(cbRecommend.isChecked() == false) {
            // The login button stays disabled to stop repeat submissions; only onLoginFailed
            // enables it again.
            showLoading();
            tvLogin.setEnabled(false);
            loginPresenter.register(
                    etPhone.getText().toString().trim(),
                    etCode.getText().toString().trim(),
                    null,
                    location
            );
        } else {
            showLoading();
            tvLogin.setEnabled(false);
            loginPresenter.register(
                    etPhone.getText().toString().trim(),
                    etCode.getText().toString().trim(),
                    etRecommendPhone.getText().toString().trim(),
                    location
            );
        }
    }

    /**
     * 获取地址信息失败
     */
    @Override
    public void onLocationFail() {
        location = null;
    }

    @Override
    public void onLocationSuccess(RegionSimple regionSimple) {
        String city = regionSimple.getCity();
        String district = regionSimple.getDistrict();

        // City plus district goes to resolveRegionName, city alone goes to normalizeRegionName,
        // and an empty city keeps the previous location.
        if(!TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(district)) {
                location = RegionNameUtils.resolveRegionName(city, district);
            } else {
                location = RegionNameUtils.normalizeRegionName(city);
            }
        }

        if (!TextUtils.isEmpty(location)) {
            // A non-empty result is also saved under "locationStr".
            AppPreferences.putString2("locationStr", location);
        }
    }

    @Override
    public void onGetUserSuccess(UserBean userBean) {
        // After the refreshTime delay the user is saved and privileges are loaded by user id; the
        // result comes to onPrivilegeData.
        new DelayedRunner().postCallbackDelayed(refreshTime,()->{
            //保存用户信息
            UserSessionManager.getInstance().saveUser(userBean);
            privilegePresenter.loadPrivilege(userBean.getId());
        });
    }

    @Override
    public void onPrivilegeData(Privilege privilege) {
        // Last step of the login chain: the screen closes only after privileges are saved.
        PrivilegeUtil.savePrivilege(privilege);
        finish();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onLoginSuccess(LoginResponse response) {
        // Remember flag, user and token are stored first, then the push alias is set and full user
        // info is requested, which continues in onGetUserSuccess.
        new DelayedRunner().postCallbackDelayed(refreshTime,()->{
            UserSessionManager.getInstance().setRememberFlag(true);
            UserSessionManager.getInstance().saveUser(response.getUserBaseInfo());
            UserSessionManager.getInstance().setToken(response.getToken());
            setAlias();

            loginPresenter.getUserInfo();
        });
    }

    @Override
    public void onLoginFailed() {
        hideLoading();
        // Re-enables the button that login() disabled, so the user can try again.
        tvLogin.setEnabled(true);
        showMessage("网络错误，登录失败");
    }

    @Override
    public void switchThird(Intent intent) {
        new DelayedRunner().postCallbackDelayed(refreshTime,()->{
            // Reuses the presenter's intent, retargets it to BindPhoneActivity and adds location,
            // platform type and uid for the binding screen.
            intent.setClass(this, BindPhoneActivity.class);
            intent.putExtra("location", location);
            intent.putExtra("type", thirdPartyType);
            intent.putExtra("uid", uid);
            startActivityForResult(intent,REQUEST_CODE_BIND_THIRD_PARTY);
        });

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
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
    public void getCodeSuccess() {
        // After the refreshTime delay the button stops taking clicks and the countdown starts;
        // TimeCount.onFinish restores it, and focus moves to the code field.
        new DelayedRunner().postCallbackDelayed(refreshTime,()->{
            showMessage(getString(R.string.yzmyfs));
            tvCode.setClickable(false);
            tvCode.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce_2);
            timeCount.start();
            etCode.requestFocus();
        });
    }

}
