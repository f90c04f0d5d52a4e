/*
 * Shows and edits the signed-in user's profile: avatar, name, phone, linked WeChat and QQ
 * accounts, sex, payment password, address, personal and company verification, and the company's
 * public switch. initUser draws every field from the user copy kept by UserSessionManager, so
 * fresh data must be saved there first, as onGetUserSuccess does before it redraws. onResume and
 * onSuccess both call fetchUserInfo on BindAccountPresenter, which leads back to onGetUserSuccess.
 * Taps in onClick start a WeChat or QQ authorization that authListener turns into a bind request,
 * confirm an unbind, open other screens, or send the company switch through CompanyInfoPresenter.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.BindAccountPresenter;
import com.dalmenex.mvp.presenter.CompanyInfoPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.ToggleButton;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CompanyVerifyStatusEnum;
import com.norvora.yunjiagong.enume.PersonVerifyStatusEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.contract.CompanyInfoContract;
import app.contract.UserMvp;

import java.util.List;
import java.util.Map;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, UserMvp.UserView, CompanyInfoContract.CompanyInfoView {
    private ImageView civHead;
    private ImageView ivYZR;
    private TextView tvUserName;
    private TextView tvPhone;
    private TextView tvGLWX;
    private RelativeLayout rlGLWX;
    private TextView tvGLQQ;
    private RelativeLayout rlGLQQ;
    private TextView tvSex;
    private TextView tvPayPsw;
    private RelativeLayout rlPayPsw;
    private TextView tvAddress;
    private RelativeLayout rlAddress;
    private RelativeLayout rlGRRZ;
    private RelativeLayout rlQYRZ;
    private TextView tvGRRZ;
    private TextView tvQYRZ;
    private TextView tvGsName;
    private TextView tvGsAddress;
    private TextView tvGsCity;
    private TextView tvGsPhone;
    private LinearLayout llGsInfo;
    private ToggleButton tbPublic;
    private RelativeLayout rlGsPublic;
    private RelativeLayout rlGsCity;

    private BindAccountPresenter thirdPartyPresenter;
    /**
     * Holds the session user last read by initUser; onClick reads the session directly instead of
     * this field.
     */
    private UserBean bean;
    private CompanyInfoPresenter companyInfoPresenter;

    private void initViews() {
        civHead = findViewById(R.id.civHead);
        ivYZR = findViewById(R.id.ivYZR);
        tvUserName = findViewById(R.id.tvUserName);
        tvPhone = findViewById(R.id.tvPhone);
        tvGLWX = findViewById(R.id.tvGLWX);
        rlGLWX = findViewById(R.id.rlGLWX);
        tvGLQQ = findViewById(R.id.tvGLQQ);
        rlGLQQ = findViewById(R.id.rlGLQQ);
        tvSex = findViewById(R.id.tvSex);
        tvPayPsw = findViewById(R.id.tvPayPsw);
        rlPayPsw = findViewById(R.id.rlPayPsw);
        tvAddress = findViewById(R.id.tvAddress);
        rlAddress = findViewById(R.id.rlAddress);
        tvGRRZ = findViewById(R.id.tvGRRZ);
        rlGRRZ = findViewById(R.id.rlGRRZ);
        tvQYRZ = findViewById(R.id.tvQYRZ);
        rlQYRZ = findViewById(R.id.rlQYRZ);
        tvGsName = findViewById(R.id.tvGsName);
        tvGsAddress = findViewById(R.id.tvGsAddress);
        tvGsCity = findViewById(R.id.tvGsCity);
        tvGsPhone = findViewById(R.id.tvGsPhone);
        llGsInfo = findViewById(R.id.llGsInfo);
        tbPublic = findViewById(R.id.tbPublic);
        rlGsPublic = findViewById(R.id.rlGsPublic);
        rlGsCity = findViewById(R.id.rlGsCity);

        // Only these eight views react to taps, and each one is routed through onClick by its id.
        rlAddress.setOnClickListener(this);
        rlPayPsw.setOnClickListener(this);
        rlGLWX.setOnClickListener(this);
        rlGLQQ.setOnClickListener(this);
        llGsInfo.setOnClickListener(this);
        rlGRRZ.setOnClickListener(this);
        rlQYRZ.setOnClickListener(this);
        tbPublic.setOnClickListener(this);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    public void initUser() {
        if (UserSessionManager.getInstance().isLoggedIn()) {  //用户是登录之后进行的操作
            // Nothing is drawn when there is no login or no stored user, so the fields keep their
            // layout defaults.
            bean = UserSessionManager.getInstance().getUser();
            if (bean != null) {
                if (CommonUtils.isNotEmpty(bean.getAvatar())) {
                    ImageLoader2.getInstance().loadUrlAvatar(this, bean.getAvatar(), civHead);
                } else {
                    // The default picture loads first. It is then replaced by the cached avatar
                    // file when CommonUtils.hasCustomAvatar reports one, so a user without a
                    // server avatar can still see the cached one.
                    ImageLoader2.getInstance().loadResourceCircleSimple(this, R.mipmap.ic_moren_touxiang, civHead);
                    if (CommonUtils.hasCustomAvatar()) {
                        ImageLoader2.getInstance().loadUrlAvatar(this, CommonUtils.getCachedFilePath("用户头像图"), civHead);
                    }
                }
                if (CommonUtils.isNotEmpty(bean.getRealName())) {
                    tvUserName.setText(bean.getRealName());
                } else {
                    tvUserName.setHint("未认证");
                }
                if (CommonUtils.isNotEmpty(bean.getMobile())) {
                    tvPhone.setText(bean.getMobile());
                }
                // onClick reads empty text here to choose between binding and unbinding, so these
                // two fields must be cleared, not left unchanged, when no account is linked.
                if(CommonUtils.isNotEmpty(bean.getWeChatNickName())) {
                    tvGLWX.setText(bean.getWeChatNickName());
                } else {
                    tvGLWX.setText("");
                }
                if(CommonUtils.isNotEmpty(bean.getQqNickName())) {
                    tvGLQQ.setText(bean.getQqNickName());
                } else {
                    tvGLQQ.setText("");
                }
                // Sex 0 shows the female label, any other value shows the male label, and null
                // shows the unknown label.
                if (bean.getSex() != null) {
                    if (bean.getSex() == 0) {
                        tvSex.setText("女");
                    } else {
                        tvSex.setText("男");
                    }
                } else {
                    tvSex.setText("未知");
                }
                // The payment password row and the address row show their set label only when
                // their flags are true, and are blanked otherwise.
                if (bean.getHasAccountPsw()) {
                    tvPayPsw.setText("已设置");
                } else {
                    tvPayPsw.setText("");
                }
                if(bean.getHasDefaultAddress()) {
                    tvAddress.setText("已设置");
                } else {
                    tvAddress.setText("");
                }
                // The badge beside the name is hidden for a plain registered user and shows the
                // personal or the company icon for the two verified states. Any other value leaves
                // the badge as it was.
                if (bean.getUserVerifyStatus() != null) {
                    switch (UserVerifyStatusEnum.fromIndex(bean.getUserVerifyStatus())) {
                        case 注册用户:
                            ivYZR.setVisibility(View.GONE);
                            break;
                        case 个人认证:
                            ivYZR.setVisibility(View.VISIBLE);
                            ivYZR.setImageResource(R.mipmap.ic_rz_gr);
                            break;
                        case 企业认证:
                            ivYZR.setVisibility(View.VISIBLE);
                            ivYZR.setImageResource(R.mipmap.ic_rz_qy);
                            break;
                        default:
                            break;
                    }
                }
                // Both verification rows show the enum constant's name for the numeric status and
                // keep their previous text when the status is null.
                if (bean.getVerifyStatus() != null) {
                    tvGRRZ.setText(PersonVerifyStatusEnum.fromIndex(bean.getVerifyStatus()).name());
                }
                if (bean.getComVerifyStatus() != null) {
                    tvQYRZ.setText(CompanyVerifyStatusEnum.fromIndex(bean.getComVerifyStatus()).name());
                }
                // The company block and its divider appear only when the switch value is present
                // and company verification equals the verified code. The toggle is checked exactly
                // when the switch value is 1, which is the value onClick sends from an unchecked
                // toggle.
                if (bean.getEnterpriseSwitches() != null && bean.getComVerifyStatus() != null &&
                        bean.getComVerifyStatus().equals(CompanyVerifyStatusEnum.已认证.getCode())) {
                    rlGsPublic.setVisibility(View.VISIBLE);
                    llGsInfo.setVisibility(View.VISIBLE);
                    rlGsCity.setVisibility(View.VISIBLE);
                    findViewById(R.id.fl1).setVisibility(View.VISIBLE);
                    if (CommonUtils.isNotEmpty(bean.getCompanyRegionName())) {
                        tvGsCity.setText(bean.getCompanyRegionName());
                    }
                    if (CommonUtils.isNotEmpty(bean.getCompanyName())) {
                        tvGsName.setText(bean.getCompanyName());
                    }
                    if (CommonUtils.isNotEmpty(bean.getCompanyPhone())) {
                        tvGsPhone.setText(bean.getCompanyPhone());
                    }
                    if (CommonUtils.isNotEmpty(bean.getCompanyAddress())) {
                        tvGsAddress.setText(bean.getCompanyAddress());
                    }
                    tbPublic.setChecked(bean.getEnterpriseSwitches() == 1);
                } else {
                    rlGsPublic.setVisibility(View.GONE);
                    llGsInfo.setVisibility(View.GONE);
                    rlGsCity.setVisibility(View.GONE);
                    findViewById(R.id.fl1).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives the outcome of the WeChat or QQ authorization that onClick starts with
     * getPlatformInfo.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.logDebug("onStart");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Type 1 marks WeChat and 2 marks QQ, the same numbers passed to sendCode when
            // unbinding; any other platform leaves the type unset. The profile fields come from
            // the SDK's result map under uid, name, gender and iconurl, and the session user's
            // mobile ties the binding to this account.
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
            requestBean.setMobile(UserSessionManager.getInstance().getUser().getMobile());
            thirdPartyPresenter.bindAccount(requestBean);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            CommonUtils.logDebug("onError");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            CommonUtils.logDebug("onCancel");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so that the authorization started by
        // getPlatformInfo can report back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlGLWX:
                // An empty nickname means no linked account, so a tap starts authorization.
                // Otherwise the user confirms first, and then sendCode(1) starts unbinding WeChat.
                if(TextUtils.isEmpty(tvGLWX.getText().toString())) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    new AlertDialogBuilder(this)
                            .init()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100)
                            .setMessage("是否解绑关联微信(" + tvGLWX.getText().toString() + ")？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("解绑微信", view -> thirdPartyPresenter.sendCode(1))
                            .show();
                }
                break;
            case R.id.rlGLQQ:
                // The same choice applies for QQ, with sendCode(2) on confirmation.
                if(TextUtils.isEmpty(tvGLQQ.getText().toString())) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    new AlertDialogBuilder(this)
                            .init()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100)
                            .setMessage("是否解绑关联QQ(" + tvGLQQ.getText().toString() + ")？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("解绑QQ", view -> thirdPartyPresenter.sendCode(2))
                            .show();
                }
                break;
            case R.id.rlPayPsw: {
                // isFastClick drops repeated taps so that one tap opens one screen.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // The flag comes from the session user: with a password set the edit screen opens,
                // and otherwise the screen for creating one opens.
                if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                    intent2Activity(PayPasswordEditActivity.class);
                } else {
                    intent2Activity(PayPasswordActivity.class);
                }
                break;
            }
            case R.id.rlGRRZ: {
                if(CommonUtils.isFastClick()) {
                    return;
                }
                // Status 0 means a review is pending, so only a toast is shown. A null or any
                // other status opens personal verification.
                if(UserSessionManager.getInstance().getUser().getVerifyStatus() != null && UserSessionManager.getInstance().getUser().getVerifyStatus() == 0) {
                    ToastUtils.showToast("审核中，请稍后");
                } else {
                    intent2Activity(PersonalAuthActivity.class);
                }
                break;
            }
            case R.id.rlQYRZ: {
                if(CommonUtils.isFastClick()) {
                    return;
                }
                // Company verification needs personVerified() to be true first, and then applies
                // the same pending check to the company status.
                if(!personVerified() ) {
                    ToastUtils.showToast("请先进行个人认证");
                } else {
                    if(UserSessionManager.getInstance().getUser().getComVerifyStatus() != null && UserSessionManager.getInstance().getUser().getComVerifyStatus() == 0) {
                        ToastUtils.showToast("审核中，请稍后");
                    } else {
                        intent2Activity(CompanyAuthActivity.class);
                    }
                }
                break;
            }
            case R.id.llGsInfo: {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // The session user's id goes to the company screen as an int.
                intent2Activity(CompanyInfoShowActivity.class, UserSessionManager.getInstance().getUser().getId().intValue());
                break;
            }
            case R.id.rlAddress: {
                intent2Activity(AddressManagerActivity.class);
                break;
            }
            case R.id.tbPublic: {//设置公司开关状态
                if (CommonUtils.isFastClick()) return;
                RequestBean requestBean = new RequestBean();
                // The request carries the opposite of the toggle's current state: unchecked sends
                // 1 and checked sends 0. setChecked re-applies the state that was just read, so
                // the toggle itself does not change here.
                if (!tbPublic.isChecked()) {
                    tbPublic.setChecked(false);
                    requestBean.setSwitches(1);
                } else {
                    tbPublic.setChecked(true);
                    requestBean.setSwitches(0);
                }
                showLoadingView();
                companyInfoPresenter.saveCompany(requestBean);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void onGetUserSuccess(UserBean userBean) {
        UserSessionManager.getInstance().saveUser(userBean);
        // The user is saved before initUser runs because initUser reads only from
        // UserSessionManager. The redraw waits refreshTime.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, this::initUser);
    }

    @Override
    protected void onInitView() {
        thirdPartyPresenter = new BindAccountPresenter(this, this);
        companyInfoPresenter = new CompanyInfoPresenter(this, this);
        // Both presenters are built before anything can use them. initView runs before initViews,
        // and initUser then draws the stored user.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("个人资料");
        initUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the user each time the screen returns to the front, so the rows are redrawn
        // from current data through onGetUserSuccess.
        thirdPartyPresenter.fetchUserInfo();
    }

    @Override
    public void killMyself() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_info;
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void onSuccess() {
        // A successful presenter action is followed by a fresh fetch, so the redraw goes through
        // onGetUserSuccess rather than patching fields here.
        thirdPartyPresenter.fetchUserInfo();
    }

    @Override
    public void showMessage(String message) {
        // onError passes its message here, so errors end in a toast.
        ToastUtils.showToast(message);
    }

    @Override
    public void onPrivilegeData(Privilege privilege) {

    }

    @Override
    public void onData(CompanyInfo bean) {

    }

    @Override
    public void onCompanyTypeList(List<CompanyType> companyTypeList) {

    }

    @Override
    public void onCompanyStaffLevelList(List<CompanyStaffLevel> companyStaffLevelList) {

    }

    @Override
    public void onSaveSuccess() {

    }
}
