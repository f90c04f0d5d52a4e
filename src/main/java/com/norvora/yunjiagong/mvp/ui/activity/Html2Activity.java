/*
 * Shows a web page from the Banner passed in the intent and connects it with the app in both
 * directions. Page scripts call AndroidToJs methods to ask for the user id and address, to start a
 * share, to show text or to pick an image, and js: links caught by the WebViewClient open the
 * promotion or login screen. An image picked after upImg is compressed when large, uploaded by
 * UploadPresenter, and its web path is sent back to the page together with the params string that
 * upImg saved. Calls into the page use loadUrl below API 19 and evaluateJavascript from 19 on.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalmenex.mvp.bean.Banner;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.presenter.UploadPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.bean.ImgFromAlbumParam;
import com.norvora.yunjiagong.utils.ImgCompress;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import app.contract.ImageUploadContract;

import region.util.RegionNameUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @apiNote webView
 */
public class Html2Activity extends BaseActivity implements ImageUploadContract.View2 {

    /**
     * SDK level read once and compared with 19 to choose how script is run in the page.
     */
    final int version = Build.VERSION.SDK_INT;
    private WebView webView;
    private UploadPresenter uploadPresenter;
    /**
     * Last argument the page passed to upImg; toJsHtmlAddImg sends it back with the uploaded
     * image.
     */
    private String params;
    /**
     * The share callbacks only log, and a successful share also shows a toast.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.log("share : onCancel ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.log("share : onError ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.log("share : onResult ");
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            CommonUtils.log("share : onStart ");
        }
    };

    /**
     * 点击拍照或相册
     */
    private void actionSheetDialogNoTitleHead() {
        // Index 0 is the album and index 1 the camera, matching p in the click handler below.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"从手机相册选择", "拍照"}, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((view, adlet, p, id) -> {
            if (p == 0) {
                // Album picking is limited to one image, with no crop and no remembered selection.
                ImgFromAlbumParam param = new ImgFromAlbumParam();
                param.setMultiSelect(false);
                param.setRememberSelected(false);
                param.setNeedCrop(false);
                param.setMaxNum(1);
                selectAlbum(param);
            } else if (1 == p) {
                selectCamera();
            }
            dialog.dismiss();
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_html;
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the share SDK before the upload request codes are
        // checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 1001 carries a result list of file paths, and each path is uploaded separately.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> listPath = data.getStringArrayListExtra("result");
                if (listPath != null) {
                    for (String url : listPath) {
                        File tmpUrl = new File(url);
                        // Files above 200 KiB (204800 bytes) are compressed first and the
                        // compressed file is uploaded from the callback; e.g. a 300 KiB file goes
                        // through ImgCompress, while a 150 KiB file is uploaded as it is.
                        if (tmpUrl.length() > 200L * 1024) {
                            new ImgCompress(Html2Activity.this, url, file -> uploadPresenter.uploadImages(Collections.singletonList(file.getAbsolutePath()), null)).imageZips();
                        } else {
                            uploadPresenter.uploadImages(Collections.singletonList(url), null);
                        }
                    }
                }
            }
        } else if (requestCode == 1000) {
            // Code 1000 uploads mTmpFile under the same 200 KiB rule and does nothing when
            // mTmpFile is null.
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    if (mTmpFile.length() > 200L * 1024) {
                        new ImgCompress(Html2Activity.this, mTmpFile.getAbsolutePath(), file -> {
                            uploadPresenter.uploadImage(file, null);
                        }).imageZips();
                    } else {
                        uploadPresenter.uploadImage(mTmpFile, null);
                    }
                }
            }
        }
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onInitView() {
        uploadPresenter = new UploadPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        // The window resizes for the soft keyboard and keeps it hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess (false);//是否允许访问文件
        // JavaScript must be on for the page to reach AndroidToJs and for the javascript: calls
        // this class makes.
        settings.setJavaScriptEnabled(true);
        // 设置字体缩放比例
        settings.setTextZoom(100);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 设置是否允许通过file url加载的Javascript读取本地文件,是否允许通过file url加载的Javascript读取全部资源
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The bean extra must be present with a non-null link, because getLink is called without a
        // check.
        Banner bean = (Banner) getIntent().getSerializableExtra("bean");
        if (bean.getLink().contains("http:") || bean.getLink().contains("https:")) {
            webView.loadUrl(bean.getLink());
        } else {
            webView.loadUrl("https://" + bean.getLink());
        }
        webView.setWebViewClient(new WebViewClient() {
            // A js: link whose authority is toActions opens the promotion screen when logged in
            // and login otherwise; js: links with any other authority are consumed with no action.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("js".equals(uri.getScheme())) {
                    if ("toActions".equals(uri.getAuthority())) {
                        if (UserSessionManager.getInstance().isLoggedIn()) {
                            intent2Activity(PromotionActivity.class);
                        } else {
                            intent2Activity(LoginActivity.class);
                        }
                    }
                }
                // Only the app's js: links are handled here; the WebView loads any other link.
                return "js".equals(uri.getScheme());
            }
        });
        // 设置titile 不是域名
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null title leaves the current title in place; any other page title replaces
                // it.
                if (title != null) {
                    setTvTitle(title);
                }
            }
        });
        // Exposes AndroidToJs to page scripts under the name test; only its @JavascriptInterface
        // methods can be reached.
        webView.addJavascriptInterface(new AndroidToJs(), "test");
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    // 定义JS需要调用的方法
    // 被JS调用的方法必须加入@JavascriptInterface注解
    public class AndroidToJs {

        /**
         * Called by a page script on a WebView background thread; toJsSetUserIdAndAddress builds
         * the reply and sends it through webView.post.
         */
        @JavascriptInterface
        public void getUserIdAndAddress() {// 此处@JavascriptInterface一定要写上判断
            CommonUtils.log("JS调用android getUserIdAndAddress ");
            toJsSetUserIdAndAddress();
        }

        @JavascriptInterface
        public void hello(String msg) {// 此处@JavascriptInterface一定要写上判断
            CommonUtils.log("JS调用了Android的hello方法:" + msg);
        }

        @JavascriptInterface
        public void shareSomeThing(String title, String descr, String urls, String img) {// 此处@JavascriptInterface一定要写上判断
            CommonUtils.log("JS调用了Android的hello方法 : " + title);
            CommonUtils.log("JS调用了Android的hello方法 : " + descr);
            CommonUtils.log("JS调用了Android的hello方法 : " + urls);
            CommonUtils.log("JS调用了Android的hello方法 : " + img);
            // Packs the four strings into a Share and opens the share board on the main thread.
            Share share = new Share();
            share.setIcon(img);
            share.setUrl(urls);
            share.setTitle(title);
            share.setDesc(descr);
            runOnUiThread(() -> onShare(share));
        }

        @JavascriptInterface
        public void submitResult(String submitResult) {// 此处@JavascriptInterface一定要写上判断
            CommonUtils.log("JS调用android submitResult " + submitResult);
            ToastUtils.showToast(submitResult);
        }

        @JavascriptInterface
        public void upImg(String prams) {// 此处@JavascriptInterface一定要写上判断
            // Saved before the chooser opens so that toJsHtmlAddImg can return it with the
            // uploaded image.
            params = prams;
            CommonUtils.log("JS参数 " + prams);
            runOnUiThread(() -> actionSheetDialogNoTitleHead());
        }
    }

    public void onShare(final Share share) {
        // The board lists three platforms; choosing one builds a web share with a thumbnail from
        // share.getIcon and sends it through a second ShareAction bound to that platform.
        ShareAction action = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    UMImage image = new UMImage(this, share.getIcon());
                    UMWeb web = new UMWeb(share.getUrl());
                    // An empty title or description is left unset.
                    if (!TextUtils.isEmpty(share.getTitle())) {
                        web.setTitle(share.getTitle());
                    }
                    if (!TextUtils.isEmpty(share.getDesc())) {
                        web.setDescription(share.getDesc());
                    }
                    web.setThumb(image);
                    new ShareAction(Html2Activity.this).withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener)
                            .share();
                });
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        action.open(config);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onUploadImagesSuccess(List<ImagePath> urls, Integer type) {
        // Only the first uploaded path is sent to the page; a null or empty list sends nothing.
        if (urls != null && !urls.isEmpty()) {
            toJsHtmlAddImg(urls.get(0).getWebPath());
        }
    }

    //调用js中的函数：doAppendImg()
    private void toJsHtmlAddImg(String img) {
        // JSONObject.quote turns both values into quoted, escaped string literals; e.g. img p.png
        // and params x give javascript:doAppendImg("p.png","x"). Through String.valueOf, a null
        // params arrives as the text null.
        String addImg = "javascript:doAppendImg(" + JSONObject.quote(String.valueOf(img)) + "," + JSONObject.quote(String.valueOf(params)) + ")";
        // evaluateJavascript exists from API 19; older versions run the same javascript: text
        // through loadUrl.
        if (version < 19) {
            webView.loadUrl(addImg);
        } else {
            webView.evaluateJavascript(addImg, null);
        }
    }

    //调用js中的函数：setUserIdAndAddress()
    private void toJsSetUserIdAndAddress() {
        // The work is posted to the WebView because the bridge call that leads here does not run
        // on the main thread.
        webView.post(() -> {
            String address = "";
            // A logged-out user is sent as id 0.
            int id = UserSessionManager.getInstance().isLoggedIn() ? UserSessionManager.getInstance().getUser().getId() : 0;
            // The address stays empty unless a locationStr preference exists, in which case
            // RegionNameUtils turns it into a full address string.
            if (AppPreferences.getString2("locationStr") != null) {
                address = RegionNameUtils.lookupFullAddress(AppPreferences.getString2("locationStr"));
            }
            // The address is escaped by JSONObject.quote, while the id is wrapped in plain double
            // quotes, which a decimal int needs no escaping for; e.g. id 42 with no location gives
            // javascript:setUserIdAndAddress("","42").
            String addId = "javascript:setUserIdAndAddress(" + JSONObject.quote(String.valueOf(address)) + "," + "\"" + id + "\")";
            if (version < 19) {
                webView.loadUrl(addId);
            } else {
                webView.evaluateJavascript(addId, null);
            }
        });
    }

    @Override
    public void onUploadVideoSuccess(ImagePath url) {

    }
}
