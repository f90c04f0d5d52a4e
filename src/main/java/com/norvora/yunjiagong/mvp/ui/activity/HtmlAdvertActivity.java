package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmenex.mvp.bean.Share;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import region.util.RegionNameUtils;

public class HtmlAdvertActivity extends BaseActivity {

    private WebView webView;

    private String bean;

    /**
     * Receives each share outcome from onShare; success shows a toast, the other outcomes are only
     * logged.
     */
    UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            CommonUtils.log("share : onStart ");

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.log("share : onResult ");


            ToastUtils.show("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.log("share : onError ");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.log("share : onCancel ");

        }
    };

    /**
     * Read once; chooses between loadUrl below API 19 and evaluateJavascript from 19 up.
     */
    final int version = Build.VERSION.SDK_INT;

    private void initViews() {

        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * Bridge methods run on a WebView background thread, so the script call is posted to the
     * WebView's thread first.
     */
    private void toJsSetUserIdAndAddress() {
        webView.post(() -> {
            String str;

            // "0" is sent when nobody is logged in; a logged-in user's id is sent as its int
            // value.
            String userId = "0";

            if (UserSessionManager.getInstance().isLoggedIn()) {
                userId = String.valueOf(UserSessionManager.getInstance().getUser().getId().intValue());
            }

            // Location stays empty when no "locationStr" is stored; otherwise RegionNameUtils
            // expands it into a full address.
            String locationStr = AppPreferences.getString2("locationStr");
            String location = "";
            if (locationStr != null) {
                location = RegionNameUtils.lookupFullAddress(AppPreferences.getString2("locationStr"));
            }

            // Values are wrapped in double quotes, e.g. location "A" and id 7 yield
            // javascript:setUserIdAndAddress("A","7").
            str = "javascript:setUserIdAndAddress(\"" + location + "\",\"" + userId + "\")";
            if (version < 19) {
                webView.loadUrl(str);

            } else {
                webView.evaluateJavascript(str, null);

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the share library would not report results to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onInitView() {

        // initViews must run first, because every step after it uses webView.
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        // Replaced by the hardware layer set a few lines later.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        WebSettings webSettings = webView.getSettings();
        // File access off, JavaScript on for the bridge, no cache so each load hits the network,
        // and text zoom held at 100.
        webSettings.setAllowFileAccess(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        // Unlike the ActiveInfo variant, the string is loaded exactly as given, with no scheme
        // added.
        bean = getIntent().getStringExtra("bean");
        CommonUtils.log("bean : " + bean);
        webView.loadUrl(bean);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("toActions")) {
                        if (UserSessionManager.getInstance().isLoggedIn()) {
                            intent2Activity(PromotionActivity.class);

                        } else {
                            intent2Activity(LoginActivity.class);
                        }
                    }
                }

                // 注意，此处不能调用 super 的方法，那个方法会处理跳转新的url
                return true;
            }
        });
        //配置自定义WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                if (s != null) {
                    setTvTitle(s);
                }
            }
        });

        // Scripts reach AndroidToJs as the global "test".
        webView.addJavascriptInterface(new AndroidToJs(), "test");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_html;
    }

    /**
     * Annotated methods run off the UI thread when the page calls them; UI work is handed to
     * runOnUiThread or webView.post.
     */
    public class AndroidToJs {

        @JavascriptInterface
        public void hello(String msg) {
            CommonUtils.log("JS调用了Android的hello方法");
        }

        @JavascriptInterface
        public void getUserIdAndAddress() {
            CommonUtils.log("JS调用android getUserIdAndAddress ");
            toJsSetUserIdAndAddress();
        }

        @JavascriptInterface
        public void shareSomeThing(String title, String desc, String url, String bgUrl) {
            CommonUtils.log("JS调用了Android的hello方法 : " + title);
            CommonUtils.log("JS调用了Android的hello方法 : " + desc);
            CommonUtils.log("JS调用了Android的hello方法 : " + url);
            CommonUtils.log("JS调用了Android的hello方法 : " + bgUrl);


            Share share = new Share();
            share.setIcon(bgUrl);
            share.setUrl(url);
            share.setTitle(title);
            share.setDesc(desc);

            runOnUiThread(() -> onShare(share, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ));

        }

        @JavascriptInterface
        public void shareWithWechat(String title, String desc, String url, String bgUrl) {
            CommonUtils.log("JS调用了Android的hello方法 : " + title);
            CommonUtils.log("JS调用了Android的hello方法 : " + desc);
            CommonUtils.log("JS调用了Android的hello方法 : " + url);
            CommonUtils.log("JS调用了Android的hello方法 : " + bgUrl);


            Share share = new Share();
            share.setIcon(bgUrl);
            share.setUrl(url);
            share.setTitle(title);
            share.setDesc(desc);

            runOnUiThread(() -> onShare(share, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE));

        }
    }

    /**
     * The board only lists the given platforms; tapping one builds a UMWeb from the Share, with a
     * network-image thumbnail from the icon, and sends it to that platform with shareListener
     * attached.
     */
    public void onShare(final Share share, SHARE_MEDIA ... shareMedias) {


        ShareAction action = new ShareAction(this)
                .setDisplayList(shareMedias)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    UMImage image = new UMImage(HtmlAdvertActivity.this, share.getIcon());//网络图片
                    //分享的链接
                    UMWeb web = new UMWeb(share.getUrl());
                    // Title and description are set only when non-empty.
                    if (!TextUtils.isEmpty(share.getTitle()))
                        web.setTitle(share.getTitle());                           //标题

                    if (!TextUtils.isEmpty(share.getDesc()))
                        web.setDescription(share.getDesc());

                    web.setThumb(image);                                        //缩略图

                    new ShareAction(HtmlAdvertActivity.this)
                            .withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                });

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM); // 设置位置
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR); // 设置背景
        action.open(config);


    }

}
