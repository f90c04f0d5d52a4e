/*
 * Shows the about screen: after the shared view setup it sets the title and fills the version
 * label with the app's version name behind a fixed product prefix.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.annotation.SuppressLint
import android.widget.TextView
import com.dalmenex.utils.VersionUtils
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

class AboutFragment : BaseFragment() {
  override fun getLayoutResource() = R.layout.fragment_about

  @SuppressLint("SetTextI18n")
  override fun onInitView() {
    initView()
    setTvTitle("关于我们")
    mRootView.findViewById<TextView>(R.id.tvVersion)!!
        .text = "云加工 v${VersionUtils.getVersionName(context)}"
  }
}
