/*
 * Shows one help page in a WebView, taking its title and page path from the hosting activity's
 * intent extras and loading that path appended to ApiConfig's base URL.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView

import com.dalmenex.http.ApiConfig
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

private val View.webView: WebView get() = findViewById(R.id.webView)!!

class MyHelpDetailsFragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_help_details
    }

    override fun onInitView() {
        initView()
        setTvTitle(getString(R.string.wentiliebiao))
        // Replaces the title set just above with the intent's title extra; activity!! throws if
        // the fragment is not attached.
        setTvTitle(activity!!.intent.getStringExtra("title"))

        if (Build.VERSION.SDK_INT >= 19) {
            mRootView.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        mRootView.webView.isVerticalScrollBarEnabled = false
        Log.d("Html", "https://api.app.example/help/" + activity!!.intent.getStringExtra("html"))
        // If the html extra is missing, Kotlin string concatenation appends the text null to the
        // base URL.
        mRootView.webView.loadUrl(ApiConfig.getBaseUrl() + activity!!.intent.getStringExtra("html"))
    }
}
