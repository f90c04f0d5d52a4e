/*
 * Shows a titled page of server-side HTML inside a WebView, building the address from the base URL
 * and the intent's page name.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmenex.http.ApiConfig;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

/**
 * 说明页：标题取 "title"，内容为 "html" 所指的页面（协议、隐私政策、关于我们、相关法律、卡券说明、帮助），
 * 从服务器的 html/<名称>.html 载入。
 */
public class HtmlActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_html;
    }

    @Override
    protected void onInitView() {
        initView();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        // The text zoom is fixed at 100 so the system font-size setting does not rescale the page.
        webSettings.setTextZoom(100);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        String html = getIntent().getStringExtra("html");
        // Without an "html" extra nothing loads and the page stays blank. With "help", the address
        // is the base URL followed by html/help.html.
        if (html != null) {
            webView.loadUrl(ApiConfig.getBaseUrl() + "html/" + html + ".html");
        }
    }
}
