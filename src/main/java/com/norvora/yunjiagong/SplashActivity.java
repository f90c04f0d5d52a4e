/*
 * Runs the launch sequence: privacy consent, SDK start-up, the guide check, an optional
 * advertisement and the hand-off to MainActivity. While the "userAgreement" flag is unset, onStart
 * asks the presenter for the protocol. Its onProtocol callback leads to checkPrivacy, and agreeing
 * there starts the analytics, share and push SDKs and posts message 4. Message 4 becomes message
 * 0, which runs checkWelcomeStatus: a new or changed version opens MyWelcomeActivity, otherwise
 * startAdTimer requests an ad. onData shows a web page or an image and starts a five-second timer,
 * and killMyself opens MainActivity.
 */
package com.norvora.yunjiagong;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.NetworkUtils;
import com.dalmenex.mvp.bean.Advertisement;
import com.dalmenex.mvp.bean.ProtocolBean;
import com.dalmenex.mvp.presenter.AdvertisementPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.lcq.privacysupport.Privacy;
import com.lcq.privacysupport.PrivacyCallback;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.base.BaseApplication;
import com.norvora.yunjiagong.jpush.JPushSequence;
import com.norvora.yunjiagong.mvp.ui.activity.HtmlActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import app.contract.AdvertisementProtocolContract;
import app.permission.PermissionUtils;
import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * @Description: 闪屏页
 */
public class SplashActivity extends BaseActivity implements AdvertisementProtocolContract.AdvertisementProtocolView {
    private WebView webView;
    private TextView skipText;
    private RelativeLayout mainLayout,advertLayout;
    private ImageView advertImage;
    /**
     * Created only in startAdTimer when the network is up, and null until then; onStart and
     * onError use that null to tell whether the ad stage has begun.
     */
    private SkipCountDownTimer countDownTimer;
    private AdvertisementPresenter presenter;
    /**
     * Filled by handleProtocol and passed to the privacy check through getProtocolBean; onInitView
     * starts it as an empty bean.
     */
    private ProtocolBean protocolBean;
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The intent is built for every message but started only for codes 1 and 2.
            Intent intent = new Intent(SplashActivity.this, HtmlActivity.class);
            switch (msg.what) {
                case 0:
                    checkWelcomeStatus();
                    break;
                case 1:
                    //用户协议
                    intent.putExtra("title","服务协议");
                    intent.putExtra("html","useragreement");
                    startActivity(intent);
                    break;
                case 2:
                    //隐私政策
                    intent.putExtra("title","隐私政策");
                    intent.putExtra("html","privacy");
                    startActivity(intent);
                    break;
                case 4:
                    handler.sendEmptyMessage(0);
                    break;


            }
        }
    };
    /**
     * Seconds shown on the skip label; onTick shows the value and then lowers it, so successive
     * ticks read 5, 4, 3 and so on.
     */
    private int secondsLeft = 5;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    private void initData(){
        presenter.loadProtocol();
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        skipText = findViewById(R.id.tvSkip);
        mainLayout = findViewById(R.id.rlMain);
        advertLayout = findViewById(R.id.rlAdvertisement);
        advertImage = findViewById(R.id.ivAdvert);
    }

    /**
     * 清空指定目录，目录不存在时创建
     */
    public static void clearDirectory(File directory) {
        // A missing path is created as an empty directory and nothing is deleted.
        if (!directory.exists() || !directory.isDirectory()) {
            directory.mkdirs();
            return;
        }
        // listFiles gives null on an I/O error, and the directory is then left as it is. Files are
        // deleted and subdirectories are emptied recursively but kept, so update/a/x.apk loses
        // x.apk while update/a remains.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        clearDirectory(file);
                    }
                }
            }
        }
    }

    private void onSkipClick(View view) {
        // Cancelling first stops the timer's onFinish from calling killMyself a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        killMyself();
    }

    /**
     * 启动广告主页面倒数计时
     */
    private void startAdTimer() {
        // The skip listener is attached before the network check, so the label responds as soon as
        // an ad appears.
        skipText.setOnClickListener(this::onSkipClick);

        // When NetworkUtils.isConnected() is false, no ad is requested and the app goes straight to
        // MainActivity.
        if (!NetworkUtils.isConnected()) {
            killMyself();
        } else {
            // 5000 ms with 1000 ms ticks; the timer is started only in showAdvertisement, once an
            // ad with a URL or image arrives, so it stays idle while the request runs.
            countDownTimer = new SkipCountDownTimer(5000, 1000);
            presenter.loadAdvertisement();
        }
    }

    private class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Navigation happens first; resetting the counter afterwards lets a restarted timer
            // count down from 5 again.
            killMyself();
            secondsLeft = 5;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            skipText.setText(secondsLeft-- +  "|跳过");
        }
    }

    /**
     * 展示广告界面
     */
    private void showAdvertisement(Advertisement bean) {
        // A null bean, or one with neither a URL nor an image, goes straight to MainActivity; a
        // URL takes priority over an image.
        if (bean != null) {
            if (CommonUtils.isNotEmpty(bean.getUrl())) {
                //使用了广告功能
                mainLayout.setVisibility(View.INVISIBLE);
                advertLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                advertImage.setVisibility(View.INVISIBLE);

                // JavaScript is enabled for the ad page, and links followed inside it load in the
                // same WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(bean.getUrl());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                // The countdown begins only once the ad is on screen, which gives the ad five
                // seconds before killMyself.
                countDownTimer.start();
            } else {

                if (!TextUtils.isEmpty(bean.getImg())) {
                    mainLayout.setVisibility(View.INVISIBLE);
                    advertLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    advertImage.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadUrlFitXYNoPlaceholder(this, bean.getImg(), advertImage);
                    countDownTimer.start();
                } else {
                    killMyself();
                }
            }
        } else {
            killMyself();
        }

    }

    private void handleProtocol(ProtocolBean bean){
        // A null protocol leaves the screen waiting, with no privacy check and no navigation.
        if(bean!=null){
            protocolBean = bean;
            checkPrivacy();
        }
    }

    private void checkPrivacy(){
        new Privacy(this).check(new PrivacyCallback() {
            @Override
            public ProtocolBean getProtocolBean() {
                return protocolBean;
            }

            @Override
            public void onAgree() {
                // SDK set-up runs only inside onAgree, after the user has accepted, and "uminit"
                // is set to "1" to record that.
                BaseApplication.getInstance().onPrivacyAgreed();
                AppPreferences.putString2("uminit", "1");
                // common 9.3.8 has no submitPolicyGrantResult: consent is given by calling init only after agreement
                UMConfigure.init(getApplication(), "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                UMShareAPI.get(getApplication());
                PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");


                JPushInterface.init(getApplicationContext());
                JAnalyticsInterface.init(SplashActivity.this);
                // Message 4 hands control back to the handler, which continues with
                // checkWelcomeStatus.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onRefuse() {
                // Refusing closes the splash screen without opening MainActivity.
                finish();
            }
        });

    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        // Every exit from the splash screen ends here: MainActivity opens and this screen
        // finishes, so Back does not return to it.
        intent2Activity(MainActivity.class);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onData(Advertisement bean) {
        // The ad is shown only after the refreshTime delay; the lint suppression covers the
        // setJavaScriptEnabled call in showAdvertisement.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()-> showAdvertisement(bean));
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
        // A failure leads to MainActivity only once startAdTimer has created the timer; an earlier
        // failure, such as while loading the protocol, leaves the screen in place.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            killMyself();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onInitView() {
        initViews();
        presenter = new AdvertisementPresenter(this,this);
        protocolBean = new ProtocolBean();

        //游客状态下清除tag和alias
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            // Runs only when the agreement flag is set; each call takes its own number from the
            // shared JPushSequence counter.
            if (AppPreferences.getBoolean2("userAgreement")) {
                JPushInterface.deleteTags(this, JPushSequence.sequence++, null);
                JPushInterface.deleteAlias(this, JPushSequence.sequence++);
            }
        }
        // Once the agreement flag is set, leftover files in the update directory are removed on
        // every launch.
        if (AppPreferences.getBoolean2("userAgreement")) {
            clearUpdateFiles();
        }

        ZQImageViewRoundOval headImage2 = findViewById(R.id.ivIcon);
        headImage2.setRoundRadius(25);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {//禁止返回按钮
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProtocol(ProtocolBean bean) {
        // Applies the same refreshTime delay as onData before the privacy check runs.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()-> handleProtocol(bean));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without the flag the full consent path starts. With the flag, launch jumps to message 4,
        // unless the ad timer already exists, so returning from another screen does not restart
        // the sequence.
        if(!AppPreferences.getBoolean2("userAgreement")){
            initData();
        }else if (countDownTimer == null) {
            handler.sendEmptyMessage(4);
        }

    }

    /**
     * 清空更新目录文件
     */
    public void clearUpdateFiles() {
        // Both storage permissions must already be granted; nothing is requested here, so without
        // them the directory is left alone.
        if (PermissionUtils.hasPermissions(this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            clearDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "update"));
        }
    }

    /**
     * 检查欢迎页显示状态
     */
    public void checkWelcomeStatus(){
        //判断是否显示欢迎界面
        String recordedVersion;

        // Example: a stored "101" with current version code 102 opens the guide again, while a
        // matching "102" goes on to the ad after 50 ms. An empty or absent value also opens the
        // guide.
        if(!TextUtils.isEmpty(AppPreferences.getString2("isWelcome"))){
            //获取保存的版本信息
            recordedVersion = AppPreferences.getString2("isWelcome");
            //保存的版本与当前版本一致时不再显示引导页
            if(recordedVersion.equals(String.valueOf(AppUtils.getAppVersionCode()))){
                DelayedRunner.getInstance().postCallbackDelayed(50,()-> startAdTimer());
            }else {
                // Finishing here means the guide, not this screen, later opens MainActivity.
                intent2Activity(MyWelcomeActivity.class);
                finish();
            }
        }else {
            intent2Activity(MyWelcomeActivity.class);
            finish();
        }
    }
}
