/*
 * Shows a "more services" screen of links and account actions. On start it reads the session to
 * decide which logout rows to show and asks the version presenter for the latest release. Taps on
 * its rows go through onClick, and presenter results come back through the View interfaces;
 * several of those callbacks are empty here. Upgrading runs as a chain: a newer version rebinds
 * the version row to requestPermissionInstall, which may pass through the system install-sources
 * settings and onActivityResult, then storage permission, and ends in startUpdate, which saves the
 * version and starts the download service. killMyself is the shared exit that clears push
 * registration and the session.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dalmenex.mvp.bean.LoginResponse;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.presenter.AccountPresenter;
import com.dalmenex.mvp.presenter.AccountPresenter2;
import com.dalmenex.mvp.presenter.VersionPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.update.manager.AppVersion;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.jpush.JPushSequence;
import com.norvora.yunjiagong.utils.service.DownLoadService;

import com.blankj.utilcode.util.AppUtils;
import callback.PermissionCallback;
import app.contract.LoginContract;
import app.contract.SettingsContract;
import app.contract.VersionContract;

public class MoreServiceActivity extends BaseActivity implements LoginContract.View2, View.OnClickListener, SettingsContract.SettingsView, VersionContract.View2{
    /**
     * Request code for the unknown-app-sources settings screen; onActivityResult matches on it to
     * resume the upgrade.
     */
    private final int INSTALL_APK_REQUEST_CODE = 1001;
    private TextView tvAction,tvHelp,tvYJ,tvGY,tvKF,tvNew,tvVersion,tvLogout,tvZHLogout;
    private TextView tvUserProtocol,tvPrivacy,tvDocument;
    private LinearLayout llVersion;
    /**
     * Latest release reported to onVersion; it is set only when onVersion receives a non-null
     * bean, and startUpdate serializes it.
     */
    private AppVersion appVersion;
    /**
     * Version presenter, whose check is started at the end of onInitView.
     */
    private VersionPresenter vp;
    /**
     * Handles the plain logout from the tvLogout row.
     */
    private AccountPresenter loginPresenter;

    /**
     * Handles the account-deletion eligibility check (verify) and the account deletion itself
     * (logout).
     */
    private AccountPresenter2 msp;

    /**
     * Binds the rows and makes this activity their click listener. llVersion starts on onClick
     * too, where its id has no case, so tapping it does nothing until onVersion rebinds it.
     */
    private void initViews() {
        tvAction = findViewById(R.id.tvAction);
        tvHelp = findViewById(R.id.tvHelp);
        tvYJ = findViewById(R.id.tvYJ);
        tvGY = findViewById(R.id.tvGY);
        tvKF = findViewById(R.id.tvKF);
        tvNew = findViewById(R.id.tvNew);
        tvVersion = findViewById(R.id.tvVersion);
        llVersion = findViewById(R.id.llVersion);
        tvLogout = findViewById(R.id.tvLogout);
        tvZHLogout = findViewById(R.id.tvZHLogout);
        tvUserProtocol = findViewById(R.id.tvUserProtocol);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        tvDocument = findViewById(R.id.tvDocument);

        tvLogout.setOnClickListener(this);
        tvYJ.setOnClickListener(this);
        // Shows the installed version name with a "V " prefix, so version name 2.3.1 shows as "V
        // 2.3.1".
        tvVersion.setText(String.format("V %s",AppUtils.getAppVersionName()));
        tvAction.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        tvZHLogout.setOnClickListener(this);
        tvKF.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvGY.setOnClickListener(this);
        tvUserProtocol.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvDocument.setOnClickListener(this);
    }

    @Override
    protected void onInitView() {
        // The presenters are built first because the session check and the version check below
        // call them straight away.
        loginPresenter = new AccountPresenter(this, this);
        msp = new AccountPresenter2(this, this);
        vp = new VersionPresenter(this, this);
        // The base initView runs before initViews binds this screen's own rows.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("更多服务");

        // Only a logged-in session changes the logout rows here; guests keep the layout's own
        // visibility.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
            // 验证账号是否可以注销，小米手机直接显示注销入口
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                tvZHLogout.setVisibility(View.VISIBLE);
            } else {
                // On other makers the deletion row is not touched here; only onSuccess later makes
                // it visible.
                msp.verify();
            }
        }

        // Runs for guests and logged-in users alike, after the views are bound, because onVersion
        // writes to tvNew and llVersion.
        vp.checkVersion();
    }

    @Override
    public void onSuccess() {
        tvZHLogout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVersion(AppVersion bean) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (bean != null) {
                appVersion = bean;
                if (Integer.parseInt(bean.getVersionCode()) > AppUtils.getAppVersionCode()) {
                    tvNew.setVisibility(View.VISIBLE);
                    llVersion.setOnClickListener(view -> requestPermissionInstall());
                } else {
                    tvNew.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * From Android 8.0 (API 26) the app must be allowed to install packages. If it already is, the
     * flow goes on to storage permission; otherwise a non-cancelable dialog explains why and sends
     * the user to this package's unknown-sources settings. Older versions go straight to storage
     * permission.
     */
    public void requestPermissionInstall() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                storagePermission();
            } else {
                new AlertDialogBuilder(this)
                        .init()
                        .setMessage("升级APP新版本，需要打开APP安装权限")
                        .setPositiveButton(getString(R.string.i_am_noted), view -> {
                            //注意这个是8.0新API
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            // The result comes back to onActivityResult under
                            // INSTALL_APK_REQUEST_CODE.
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI), INSTALL_APK_REQUEST_CODE);
                        })
                        .setCancelable(false)
                        .show();
            }
        }else {
            storagePermission();
        }
    }

    /**
     * Reached only after onVersion has set appVersion, so the JSON saved under "version_update"
     * describes the newer release; it is written before DownLoadService is started.
     */
    private void startUpdate() {
        AppPreferences.putString2("version_update", new Gson().toJson(appVersion));
        ToastUtils.show("正在后台下载安装包，完成后会立即安装");
        startService(new Intent(MoreServiceActivity.this, DownLoadService.class));
    }

    private void storagePermission(){
        // The download starts only from onAgree; a refusal leaves the screen as it is, with no
        // message.
        PermissionUtils.requestStoragePermission(MoreServiceActivity.this, new PermissionCallback() {
            @Override
            public void onAgree() {
                startUpdate();
            }
            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == INSTALL_APK_REQUEST_CODE){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    startUpdate();
                } else {
                    new AlertDialogBuilder(this)
                            .init()
                            .setMessage("您未打开APP安装权限，无法自动升级到APP最新版本；不过您也可以去安卓应用商店下载最新版本！")
                            .setPositiveButton(getString(R.string.i_am_noted), view -> {
                                showMessage("");
                            }).setCancelable(false)
                            .show();
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_more_service;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Every branch except tvDocument and tvZHLogout returns early on taps that
        // CommonUtils.isFastDoubleClick flags.
        switch (view.getId()) {
            case R.id.tvLogout:
                if (CommonUtils.isFastDoubleClick())
                    return;
                // A guest gets only the local cleanup in killMyself, with no server logout.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    loginPresenter.logout();
                }else{
                    killMyself();
                }
                break;
            case R.id.tvYJ:
                if (CommonUtils.isFastDoubleClick())
                    return;
                // Feedback needs a session, so guests are sent to login instead.
                if (UserSessionManager.getInstance().isLoggedIn()) {
                    intent2Activity(FeedBackActivity.class);
                }else{
                    intent2Activity(LoginActivity.class);
                }
                break;
            case R.id.tvKF:
                if (CommonUtils.isFastDoubleClick())
                    return;
                intent2Activity(CustomerServicesActivity.class);
                break;
            case R.id.tvGY:
                if (CommonUtils.isFastDoubleClick())
                    return;
                // HtmlActivity gets a title and an "html" key that names the page; the user
                // agreement, privacy and help rows use the same pattern.
                Intent about = new Intent(this, HtmlActivity.class);
                about.putExtra("title","关于我们");
                about.putExtra("html","aboutus");
                startActivity(about);
                break;
            case R.id.tvAction:
                if (CommonUtils.isFastDoubleClick())
                    return;
                intent2Activity(PromotionActivity.class);
                break;
            case R.id.tvUserProtocol:
                if (CommonUtils.isFastDoubleClick())
                    return;
                Intent up = new Intent(this, HtmlActivity.class);
                up.putExtra("title", "服务协议");
                up.putExtra("html","useragreement");
                startActivity(up);
                break;
            case R.id.tvPrivacy:
                if (CommonUtils.isFastDoubleClick())
                    return;
                Intent privacy = new Intent(this, HtmlActivity.class);
                privacy.putExtra("title","隐私政策");
                privacy.putExtra("html","privacy");
                startActivity(privacy);
                break;
            case R.id.tvDocument:
                // Opens the address in whatever app handles ACTION_VIEW, with no double-tap check.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn"));
                startActivity(intent);
                break;
            case R.id.tvHelp:
                if (CommonUtils.isFastDoubleClick())
                    return;
                Intent help = new Intent(this, HtmlActivity.class);
                help.putExtra("title","帮助文档");
                help.putExtra("html","help");
                startActivity(help);
                break;
            case R.id.tvZHLogout:
                // Account deletion needs explicit confirmation: only the positive button calls
                // msp.logout(), and cancel just closes the dialog.
                new AlertDialogBuilder(this)
                        .init()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessage("警告！！此为不可逆操作！！与退出登录不同，注销账户后，系统将不再保存您的任何个人信息，" +
                                "您将不能登录原有的账户，所有过往外发、承接、报价、以及相关财务信息将不再可访问！此手机号将在1年内再次注册受限！" +
                                "确认要注销账户吗？")
                        .setPositiveButton(getString(R.string.sure), v -> msp.logout())
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * No-op: the interface requires it but this screen does not act on it. The same holds for
     * onGetUserSuccess, onLoginSuccess and onLoginFailed.
     */
    @Override
    public void switchThird(Intent intent) {

    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void onGetUserSuccess(UserBean userBean) {

    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void killMyself() {
        // 删除极光推送标签和别名
        JPushInterface.deleteTags(this, JPushSequence.sequence++, null);
        // Each push call takes its own sequence value; the post-increment on the shared counter
        // keeps the tag and alias requests distinct.
        JPushInterface.deleteAlias(this,JPushSequence.sequence++);
        // setRememberFlag runs after clearAll, so the flag ends up false whatever clearAll leaves
        // behind.
        UserSessionManager.getInstance().clearAll();

        // 修改记住用户名密码状态
        UserSessionManager.getInstance().setRememberFlag(false);

        setResult(RESULT_OK);
        finish();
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
        ToastUtils.show(message);
    }
}
