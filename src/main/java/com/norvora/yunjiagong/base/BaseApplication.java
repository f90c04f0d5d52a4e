package com.norvora.yunjiagong.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.dalmenex.base.BaseApplication2;
import com.dalmenex.utils.AppPreferences;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 应用入口。
 * It keeps the activity stack of BaseApplication2 (an activity is added when created and removed
 * when destroyed, so getTopActivity() is the newest one alive). The push, analytics and share SDKs
 * start only after the user agreed to the privacy terms: SplashActivity calls onPrivacyAgreed() on
 * the consent run, which records the "userAgreement" flag and starts them; every later launch
 * starts them here in onCreate.
 */
public class BaseApplication extends BaseApplication2 {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static BaseApplication app;
    private boolean sdkStarted;

    public static BaseApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        registerActivityLifecycleCallbacks(new ActivityStackKeeper());
        if (AppPreferences.getBoolean2("userAgreement")) {
            startSdks();
        }
    }

    /**
     * 用户同意隐私政策后调用
     */
    public void onPrivacyAgreed() {
        AppPreferences.putBoolean2("userAgreement", true);
        startSdks();
    }

    /**
     * Starts what the splash starts on the consent run; once per process.
     */
    private void startSdks() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        UMConfigure.init(this, UMENG_APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    private static class ActivityStackKeeper implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
