/*
 * Lets the user turn app push notifications on or off. On start it builds a UserSetting holding
 * the session user's id, asks UserSettingPresenter to load the saved setting, and draws the switch
 * once straight away. onUserSetting replaces the held object and redraws after refreshTime. Each
 * tap flips the switch, writes 1 or 0 into the held object and sends the whole object to the
 * presenter to save.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.UserSetting;
import com.dalmenex.mvp.presenter.UserSettingPresenter;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.EaseSwitchButton;

import app.contract.UserSettingContract;

/**
 * 名称：个人设置
 **/
public class UserSettingActivity extends BaseActivity implements UserSettingContract.View2 {
    private EaseSwitchButton appPushSwitch;//接收APP推送通知

    /**
     * Replaced by the loaded object in onUserSetting, so later taps change and send that object.
     */
    private UserSetting userSetting;
    private UserBean userBean;
    private UserSettingPresenter userSettingPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_setting;
    }

    private void initViews() {
        appPushSwitch = findViewById(R.id.appPushSwitch);

        // Flips the switch state and the stored flag together before sending the update, so the
        // view and the request agree.
        appPushSwitch.setOnClickListener(view -> {
            if (!appPushSwitch.isSwitchOpen()) {
                appPushSwitch.openSwitch();
                userSetting.setAppPushSwitch(1);
            } else {
                appPushSwitch.closeSwitch();
                userSetting.setAppPushSwitch(0);
            }

            userSettingPresenter.updateUserSetting(userSetting);
        });
    }

    private void initData() {
        // Without a logged-in user or id, nothing is loaded and the local defaults stay in place.
        if (userBean != null && userBean.getId() != null) {
            userSettingPresenter.loadUserSetting(userBean.getId());
        }
    }

    private void render() {
        // Only a non-null value other than 1 turns the switch off; null or 1 leaves it on.
        if (userSetting.getAppPushSwitch() != null && !userSetting.getAppPushSwitch().equals(1)) {
            appPushSwitch.closeSwitch();
        } else {
            appPushSwitch.openSwitch();
        }
    }

    @Override
    protected void onInitView() {
        userSettingPresenter = new UserSettingPresenter(this, this);
        userBean = UserSessionManager.getInstance().getUser();
        userSetting = new UserSetting();
        if (userBean != null) {
            // Requires a non-null id whenever a user is present, since longValue is called on it.
            userSetting.setUserId(userBean.getId().longValue());
        }

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("个人设置");

        initData();
        // Runs before the load finishes, so it reflects the local object; onUserSetting redraws
        // once data arrives.
        render();
    }

    @Override
    public void onUserSetting(UserSetting userSetting) {
        // A null result keeps the current object and does not redraw.
        if (userSetting != null) {
            this.userSetting = userSetting;
            //延迟刷新
            DelayedRunner.getInstance().postDelayed(refreshTime, new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }
}
