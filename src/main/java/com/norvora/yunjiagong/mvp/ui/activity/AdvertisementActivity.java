/*
 * Splash-style ad screen that shows a web page for a few seconds and then moves on to
 * MainActivity. onInitView leaves at once when there is no network; otherwise it creates the
 * countdown and asks the presenter for the ad. onData, run through adRunner, loads a valid URL
 * into the WebView with JavaScript and a bridge object, then starts the countdown. Every exit goes
 * through killMyself, which opens MainActivity and finishes: a skip tap, no network, a missing or
 * invalid ad, or the end of the countdown.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dalmenex.mvp.bean.Advertisement;
import com.dalmenex.mvp.bean.ProtocolBean;
import com.dalmenex.mvp.presenter.AdvertisementPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.AdvertisementProtocolContract;

public class AdvertisementActivity extends BaseActivity implements AdvertisementProtocolContract.AdvertisementProtocolView {

    private WebView webView;
    private TextView tvSkip;

    private AdvertisementPresenter presenter;

    /**
     * Seconds shown on the skip button. It is lowered on each countdown tick and reset to 5 when
     * the countdown finishes.
     */
    private int num = 5;
    private TimeCount timeCount;
    /**
     * Runs the delayed ad step only while the screen is alive, since the ad can land after the
     * user has skipped it.
     */
    private final DelayedRunner adRunner = DelayedRunner.whileAlive(() -> !isDestroyed());

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_advertisement;
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        tvSkip = findViewById(R.id.tvSkip);
    }

    @Override
    protected void onInitView() {
        presenter = new AdvertisementPresenter(this, this);

        initViews();
        tvSkip.setOnClickListener(v -> killMyself());

        if (!NetworkUtils.isConnected()) {
            killMyself();
            return;
        }

        // Runs 6000 ms in total with 1000 ms ticks. It is created only on the online path, which
        // is why onDestroy checks it for null.
        timeCount = new TimeCount(6000, 1000);
        presenter.loadAdvertisement();
    }

    @Override
    public void onProtocol(ProtocolBean bean) {
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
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
    public void killMyself() {
        intent2Activity(MainActivity.class);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onData(Advertisement bean) {
        adRunner.postCallbackDelayed(refreshTime, () -> {
            if (bean != null) {
                // A null ad, or one whose URL fails isValidUrl, goes straight to MainActivity
                // without starting the countdown.
                if (CommonUtils.isValidUrl(bean.getUrl())) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(bean.getUrl());
                    //重写WebViewClient
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    });

                    // Page scripts reach the AndroidToJs methods under the name "test".
                    webView.addJavascriptInterface(new AndroidToJs(), "test");

                    // The countdown starts only after the page is set up, so the skip label stays
                    // unchanged until then.
                    timeCount.start();
                } else {
                    killMyself();
                }
            } else {
                killMyself();
            }
        });
    }

    public class AndroidToJs {
        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void hello(String msg) {
            CommonUtils.logInfo("JS调用了Android的hello方法");
            // Treats the message as a URI and hands it to whatever app can view it. Clearing the
            // component and selector leaves the choice of app to the system's intent resolution.
            Uri uri = Uri.parse(msg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            AdvertisementActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void shareSomeThing(String title, String descr, String urls, String img) {
            // Only logs the four arguments; nothing is shared.
            CommonUtils.logInfo("JS调用了Android的hello方法 : " + title);
            CommonUtils.logInfo("JS调用了Android的hello方法 : " + descr);
            CommonUtils.logInfo("JS调用了Android的hello方法 : " + urls);
            CommonUtils.logInfo("JS调用了Android的hello方法 : " + img);
        }
    }

    @Override
    public void onSuccess() {

    }

    private class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // The postfix decrement shows the current value and then lowers it, so the label reads
            // 5, then 4, and so on.
            tvSkip.setText(num-- + "|跳过");
        }

        @Override
        public void onFinish() {
            killMyself();
            // Resets the counter in case the countdown is started again.
            num = 5;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling killMyself after this screen is gone,
        // which would launch MainActivity a second time.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super for the back key leaves out Activity's default back handling, so Back
        // does not close this screen. It leaves only by skip, by the timer, or by a missing or
        // invalid ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
