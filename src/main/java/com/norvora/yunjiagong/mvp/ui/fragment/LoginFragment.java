/*
 * SMS-code login and registration screen that also accepts WeChat or QQ sign-in and records a
 * coarse region name for each request. A valid phone number lets the user request a code, which
 * starts a countdown that locks the code button. A validated phone and code go to
 * AccountPresenter.register; social sign-in goes to loginWithBean, or through BandPhoneActivity
 * when the presenter calls switchThird. A successful login runs a chain: store login state and
 * token, set the JPush alias, fetch user info, load privileges, then finish the host activity. The
 * fields location, thirdPartyType and uid are filled by the location and platform callbacks and
 * read when requests or the bind intent are built.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import app.contract.LoginContract;
import app.contract.PrivilegeContract;
import app.contract.VerifyCodeContract;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.AccountPresenter;
import com.dalmenex.mvp.presenter.PrivilegePresenter;
import com.dalmenex.mvp.presenter.VerifyCodePresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.auto.AutoCardView;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.PermissionUtil;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.jpush.JPushUtil;
import com.norvora.yunjiagong.mvp.ui.activity.BandPhoneActivity;
import com.norvora.yunjiagong.mvp.ui.activity.HtmlActivity;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import com.transitionseverywhere.TransitionManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import region.util.RegionNameUtils;
import callback.PermissionCallback;

import java.util.Map;
import java.util.Set;

/**
 * 短信登录
 */
public class LoginFragment extends BaseFragment implements LoginContract.View2, VerifyCodeContract.VerifyCodeView, PrivilegeContract.View2 {


    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private EditText etRecommendPhone;
    private CheckBox cbRecommend;
    /**
     * Built in onInitView as a 61000 ms timer ticking every 1000 ms and started by getCodeSuccess;
     * onDestroy cancels it.
     */
    private TimeCount timeCount;
    private AccountPresenter loginPresenter;
    private VerifyCodePresenter smsCodePresenter;
    private PrivilegePresenter privilegePresenter;
    public static final String TAG = "LoginFragment";

    private AutoCardView cvProtocolPhone;
    private LinearLayout transitions_container;

    /**
     * Stays null until startLocation succeeds; both onDestroy and the listener check for null
     * before stopping it.
     */
    private LocationClient mLocationClient = null;
    /**
     * Region name from the first usable fix, or null when there was no fix, the fix type was
     * rejected, or permission was refused. It is sent as-is with register, loginWithBean and the
     * bind intent, so the server may receive null.
     */
    private String location;
    /**
     * Set to true on the first non-null location callback and never reset, so later callbacks are
     * ignored even if that first fix was unusable.
     */
    private boolean locationHandling = false;
    /**
     * Label value for the countdown: each tick shows the current value and then lowers it, so the
     * first tick shows 60. onFinish resets it to 60 for the next request.
     */
    private int num = 60;

    private CheckBox cbProtocol;
    private TextView tvLogin, tvUserProtocol, tvPrivacyProtocol;
    /**
     * Matched in onActivityResult to recognise the result coming back from BandPhoneActivity.
     */
    protected static final int REQUEST_CODE_BIND_THIRD_PARTY = 1;
    /**
     * 1 after the WeChat icon is tapped, 2 after the QQ icon, 0 before either; it is passed to
     * BandPhoneActivity as "type".
     */
    private int thirdPartyType = 0;
    /**
     * Platform uid from the last completed authorisation; stays empty until onComplete runs and is
     * forwarded by switchThird.
     */
    private String uid = "";


    /**
     * Handles only MSG_SET_ALIAS, passing msg.obj as the alias to JPush. Both the first attempt
     * and the timed retry arrive here, so the JPush call always runs on this handler's looper,
     * which is the thread that created the fragment.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAlias(mContext,(String) msg.obj,
                            mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private final static int MSG_SET_ALIAS = 1001;
    /**
     * Code 0 is success. Code 6002 re-posts the same alias after 1000 * 60 = 60000 ms, and that
     * retry can repeat with no limit while timeouts continue. Any other code is only logged and
     * not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * The alias is the device's Android ID. If JPushUtil rejects it, a toast appears and no alias
     * is set, but login still continues, because onLoginSuccess goes on to getUserInfo either way.
     */
    private void setAlias() {
        String alias = DeviceUtils.getAndroidID();
        // 调用 Handler 来异步设置别名
        if (!JPushUtil.isValidAlias(alias)) {
            Toast.makeText(getActivity(), "别名无效", Toast.LENGTH_SHORT).show();
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * 定位监听
     */
    private final MyLocationListener myLocationListener = new MyLocationListener();

    /**
     * 初始化定位
     */
    private void initLocation() throws Exception {
        // Privacy consent is flagged before the client is constructed. The options ask for bd09ll
        // coordinates, a 6000 ms scan span, GPS, and address and description data, because the
        // listener reads city and district. Any exception is handled by startLocation.
        LocationClient.setAgreePrivacy(true);
        mLocationClient = new LocationClient(ToastUtils.getContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(6000);
        mOption.setOpenGps(true);
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        mLocationClient.setLocOption(mOption);
        mLocationClient.start();
    }

    /**
     * Binds the views and wires the social icons. Each icon sets thirdPartyType before
     * authorisation starts, so switchThird later reports the matching platform. The type stays
     * changed even when the app is missing and only a toast is shown.
     */
    private void initViews(View v) {
        etPhone = (EditText) v.findViewById(R.id.etPhone);
        etCode = (EditText) v.findViewById(R.id.etCode);
        tvCode = (TextView) v.findViewById(R.id.tvCode);
        etRecommendPhone = (EditText) v.findViewById(R.id.etProtocolPhone);
        cvProtocolPhone = (AutoCardView) v.findViewById(R.id.cvProtocolPhone);
        cbRecommend = (CheckBox) v.findViewById(R.id.cb);
        cbProtocol = v.findViewById(R.id.cbProtocol);
        tvUserProtocol = v.findViewById(R.id.tvUserProtocol);
        tvPrivacyProtocol = v.findViewById(R.id.tvPrivacyProtocol);
        transitions_container = v.findViewById(R.id.transitions_container);

        ImageView ivWX = v.findViewById(R.id.ivWX);
        ImageView ivQQ = v.findViewById(R.id.ivQQ);
        tvLogin = v.findViewById(R.id.tvLogin);
        ivWX.setOnClickListener(v12 -> {
            thirdPartyType = 1;
            UMShareAPI mShareAPI = UMShareAPI.get(mContext);
            if (mShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener); //授权并获取用户信息
            } else {
                ToastUtils.showRes(R.string.wx_isnot_available);
            }
        });
        ivQQ.setOnClickListener(v1 -> {
            thirdPartyType = 2;
            UMShareAPI mShareAPI = UMShareAPI.get(mContext);
            if (mShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener); //授权并获取用户信息
            } else {
                ToastUtils.showRes(R.string.qq_isnot_available);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    /**
     * 授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        // Receives UMShare authorisation results. Only onComplete sends a request; start shows a
        // toast, while error and cancel just log.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.show("正在登录 ");
            DensityUtil.log("onStart");
        }

        // Copies uid, name, gender and icon URL into a RequestBean with type 1 for WeChat or 2 for
        // QQ; any other platform leaves the type unset. The uid is also kept in the field for a
        // later bind.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            DensityUtil.log("platform :" + platform.toString());

            DensityUtil.log("uid: " + data.get("uid"));
            DensityUtil.log("name: " + data.get("name"));
            DensityUtil.log("gender: " + data.get("gender"));
            DensityUtil.log("iconurl: " + data.get("iconurl"));
            uid = data.get("uid");
            RequestBean requestBean = new RequestBean();
            if (platform == SHARE_MEDIA.WEIXIN) {
                requestBean.setType(1);
            } else if (platform == SHARE_MEDIA.QQ) {
                requestBean.setType(2);
            }
            requestBean.setUid(data.get("uid"));
            requestBean.setName(data.get("name"));
            requestBean.setGender(data.get("gender"));
            requestBean.setIconurl(data.get("iconurl"));
            requestBean.setLocation(location);
            // The loading view stays up until the presenter hides it or onLoginFailed runs.
            showLoading();
            loginPresenter.loginWithBean(requestBean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            DensityUtil.log("onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            DensityUtil.log("onCancel");
        }
    };


    /**
     * The code button becomes unclickable and changes background until TimeCount.onFinish restores
     * it. The countdown starts only after the server accepts the send, not when the button is
     * tapped.
     */
    @Override
    public void getCodeSuccess() {
        tvCode.setClickable(false);
        tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce_2);
        timeCount.start();
        etCode.requestFocus();
    }



    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * The presenters are created first because the listeners set up below call them. timeCount
     * must exist before any code request can succeed, since getCodeSuccess starts it. Location
     * permission is handled last.
     */
    @Override
    protected void onInitView() {
        //初始化presenter
        loginPresenter = new AccountPresenter(getActivity(), this);
        smsCodePresenter = new VerifyCodePresenter(getActivity(), this);
        privilegePresenter = new PrivilegePresenter(getActivity(), this);
        // 初始化控件
        initView();
        initViews(mRootView);
        // 设置标题栏paddingTop
        setStatusBarPaddingWithPrimaryColor();
        // 设置标题
        setTvTitle(getString(R.string.login));
        timeCount = new TimeCount(61000, 1000);

        // Ticking "recommend" animates the referrer-phone card in; unticking hides it with GONE so
        // the layout closes up.
        cbRecommend.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            TransitionManager.beginDelayedTransition(transitions_container);

            if (isChecked) {
                cvProtocolPhone.setVisibility(View.VISIBLE);
            } else {
                cvProtocolPhone.setVisibility(View.GONE);
            }
        });

        // The phone is checked before a code is requested, so an invalid number never reaches the
        // presenter; the second argument 1 is the code type passed through.
        tvCode.setOnClickListener(v -> {
            if (!DensityUtil.isMobile(etPhone.getText().toString().trim())) {
                showMessage(getString(R.string.shoujihaoshurubuzhengque));
                return;
            }
            smsCodePresenter.sendVerifyCode(etPhone.getText().toString().trim(), 1);
        });

        tvLogin.setOnClickListener(v -> login());
        // Done on the code field submits only when the referrer box is unticked; otherwise the
        // referrer field's own Done submits. Returning false lets the keyboard's default Done
        // handling still run.
        etCode.setOnEditorActionListener((v, actionId, event) -> {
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

        UserManager.getInstance().init();
        // A fast second tap is ignored so two HtmlActivity screens are not stacked; "html" picks
        // the page key.
        tvUserProtocol.setOnClickListener(v -> {
            if(DensityUtil.isFastClick())
                return;
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("title", "服务协议");
            intent.putExtra("html", "useragreement");
            startActivity(intent);
        });

        tvPrivacyProtocol.setOnClickListener(v -> {
            if(DensityUtil.isFastClick())
                return;
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("html", "privacy");
            startActivity(intent);
        });


        // Prefills the last stored user's mobile number, if there is one.
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getMobile())) {
            etPhone.setText(UserManager.getInstance().getUser().getMobile());
        }
        etPhone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        etCode.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        // On Android 10 and above background location is requested; below that, fine location. The
        // preference flag marks that the prompt has been shown before; once it is set, location
        // starts only if the permission is already held. Refusing leaves location null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android10及以上申请后台定位权限
            if (!PreferenceUtil.getBoolean("android.permission.ACCESS_BACKGROUND_LOCATION_ASKED")) {
                PermissionUtil.requestBackgroundLocation(mContext, new PermissionCallback() {

                    @Override
                    public void onAgree() {
                        startLocation();
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            } else {
                if (PermissionUtil.hasBackgroundLocation(mContext)) {
                    startLocation();
                }
            }
        } else {
            // 申请ACCESS_FINE_LOCATION权限
            if (!PreferenceUtil.getBoolean("android.permission.ACCESS_FINE_LOCATION_ASKED")) {
                PermissionUtil.requestFineLocation(mContext, new PermissionCallback() {

                    @Override
                    public void onAgree() {
                        startLocation();
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            } else {
                if (PermissionUtil.hasFineLocation(mContext)) {
                    startLocation();
                }
            }
        }
    }

    @Override
    public void killMyself() {
        mContext.finish();
    }

    /**
     * Second step of the login chain: the fresh user replaces the one stored by onLoginSuccess,
     * and its id, cast to long, loads privileges.
     */
    @Override
    public void onGetUserSuccess(UserBean userBean) {
        UserManager.getInstance().setUser(userBean);
        privilegePresenter.loadPrivilege((long) userBean.getId());
    }

    /**
     * Final step: privileges are saved and the host activity closes, which ends the login flow.
     */
    @Override
    public void onPrivilegeData(Privilege privilege) {
        PrivilegeUtil.savePrivilege(privilege);
        mContext.finish();
    }

    /**
     * First step after a successful register or social login. Login flag, user and token are
     * stored before the alias is set and user info is requested.
     */
    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        UserManager.getInstance().setLogin(true);
        UserManager.getInstance().setUser(loginResponse.getUserBaseInfo());
        UserManager.getInstance().setToken(loginResponse.getToken());
        setAlias();
        loginPresenter.getUserInfo();
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Re-enables the login button that login() disabled before sending.
     */
    @Override
    public void onLoginFailed() {
        hideLoading();
        tvLogin.setEnabled(true);
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Takes the intent supplied by the presenter, points it at BandPhoneActivity, and adds the
     * location, platform type and uid. The result returns to onActivityResult.
     */
    @Override
    public void switchThird(Intent intent) {
        intent.setClass(mContext, BandPhoneActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("type", thirdPartyType);
        intent.putExtra("uid", uid);
        startActivityForResult(intent, REQUEST_CODE_BIND_THIRD_PARTY);
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the clickable state and background that getCodeSuccess changed, and resets num.
         */
        @Override
        public void onFinish() {
            tvCode.setClickable(true);
            tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvCode.setBackgroundResource(R.drawable.sp_my_login_mima_or_zhuce);
            tvCode.setText(getString(R.string.get_phone_code));
            num = 60;//重新赋值
        }

        /**
         * Post-decrement shows the value before lowering it, e.g. 60 then 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setText("等待（" + (num--) + "）");
        }
    }


    /**
     * Checks run in this order and stop at the first failure: fast click, network, empty phone,
     * empty code, phone format, code length, referrer format, agreement. For example, "12345"
     * passes the empty check but fails because its length is not 4.
     */
    private void login() {
        if(DensityUtil.isFastClick()) {
            showMessage("请勿快速连续点击按钮");
            return ;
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

        if (!DensityUtil.isMobile(etPhone.getText().toString().trim())) {
            ToastUtils.showRes(R.string.wrong_phone_format);
            return;
        }

        if (etCode.getText().toString().trim().length() != 4) {
            ToastUtils.showRes(R.string.wrong_sms_code_length);
            return;
        }

        // The referrer number is checked whenever the field has text, even if the box is unticked.
        // In that case it is then sent as null below.
        if (!etRecommendPhone.getText().toString().isEmpty() && !DensityUtil.isMobile(etRecommendPhone.getText().toString().trim())) {
            ToastUtils.showRes(R.string.wrong_phone_format_recommend);
            return;
        }

        if (!cbProtocol.isChecked()) {
            ToastUtils.showRes(R.string.please_check_and_agree_agreement);
            return;
        }

        // Both branches disable the button before sending, which blocks a second submit until
        // onLoginFailed. Only the ticked branch sends the referrer number.
        if (!cbRecommend.isChecked()) {
            showLoading();
            tvLogin.setEnabled(false);
            loginPresenter.register(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), null, location);
        } else {
            showLoading();
            tvLogin.setEnabled(false);
            loginPresenter.register(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), etRecommendPhone.getText().toString().trim(), location);
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Any exception from initLocation is printed and swallowed, so location stays null and
        // login still works without it.
        try {
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the timer stops it from writing to tvCode after destruction. Stopping and
     * unregistering the client ends callbacks that could still arrive if no fix had been handled.
     */
    @Override
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
        super.onDestroy();
    }

    /**
     * 定位监听类
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Only the first non-null callback is processed. GPS and network fixes resolve city plus
         * district, or the city alone when district is null. A missing city leaves location
         * unchanged, and any other fix type sets it to null. Non-empty names are also saved under
         * "locationStr". The client is then stopped whatever the outcome.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            if (locationHandling)
                return;
            locationHandling = true;
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {

                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();

                if (city != null) {
                    if (district != null) {
                        location = RegionNameUtils.resolveRegionName(city, district);
                    } else {
                        location = RegionNameUtils.normalizeRegionName(city);
                    }
                }

                if (!TextUtils.isEmpty(location)) {
                    Log.d("CityPickerActivity", location);
                    PreferenceUtil.putString("locationStr", location);
                }
            } else {
                location = null;
            }

            if (mLocationClient != null) {
                mLocationClient.stop();
                mLocationClient.unRegisterLocationListener(myLocationListener);
            }
        }
    }

    /**
     * Forwards every result to UMShareAPI, which QQ and WeChat authorisation need to deliver their
     * callbacks. A successful bind result re-enters the login chain by fetching user info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BIND_THIRD_PARTY && resultCode == Activity.RESULT_OK) {
            showLoading();
            loginPresenter.getUserInfo();
        }
    }
}
