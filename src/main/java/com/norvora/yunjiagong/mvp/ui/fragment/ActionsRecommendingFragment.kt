/*
 * Shows one activity item handed over in the host activity's intent. Its page loads in a WebView,
 * and its share data is requested from the presenter by id. The presenter answers through onShare,
 * which stores the Share in beans. Both the QR button and the share board check that beans is
 * initialized, so taps before the reply do nothing. Picking a platform on the bottom share board
 * builds a web link and sends it through shareListener, which toasts on success.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import app.contract.ShareRuleContract
import com.dalmenex.mvp.bean.ActiveInfo
import com.dalmenex.mvp.bean.InfoShareRule
import com.dalmenex.mvp.bean.Share
import com.dalmenex.mvp.presenter.InfoSharePresenter
import com.dalmenex.utils.ToastUtils
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.utils.QRCDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.umeng.socialize.utils.ShareBoardlistener

class ActionsRecommendingFragment : BaseFragment(), ShareRuleContract.ShareRuleView {

  private lateinit var presenter: InfoSharePresenter
  private lateinit var bean: ActiveInfo
  private lateinit var beans: Share

  override fun getLayoutResource() = R.layout.fragment_recommending

  override fun onInitView() {
    presenter = InfoSharePresenter(context, this)
    initView()
    // The host activity must put an ActiveInfo under the key "bean"; a missing extra makes the
    // cast throw.
    bean = activity!!.intent.getSerializableExtra("bean") as ActiveInfo
    setTvTitle(bean.title)
    onUrl(bean.localUrl)
    // The reply does not come back here; it arrives later in onShare, or in onError.
    presenter.requestShare(bean.id.toInt(), null)
    mRootView.findViewById<TextView>(R.id.tvBB)!!.setOnClickListener {
      // Ignores taps until onShare has stored the share data.
      if (!::beans.isInitialized) return@setOnClickListener
      QRCDialog(context).run {
        show()
        setQRC(beans)
      }
    }
    mRootView.findViewById<TextView>(R.id.tvShare)!!.setOnClickListener {
      val action = ShareAction(activity)
          .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
          // 设置分享面板中分享按钮的点击回调
          .setShareboardclickCallback(
              ShareBoardlistener { _, share_media ->
                if (::beans.isInitialized) updateUrl(beans, share_media)
              })
      ShareBoardConfig().run {
        // 分享面板位于底部，按钮为圆形
        setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
        setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
        action.open(this)
      }
    }
  }

  /**
   * Stores the reply that both click handlers wait for; a null argument fails the !!.
   */
  override fun onShare(beans: Share?) {
    this.beans = beans!!
  }

  /**
   * Builds a web link from beans. Its icon becomes the thumbnail, and the title and description
   * are set only when they are non-null and non-empty, otherwise they stay unset.
   */
  private fun updateUrl(beans: Share, media: SHARE_MEDIA) {
    val image = UMImage(activity, beans.icon)
    val web = UMWeb(beans.url)
    if (beans.title != null && beans.title.isNotEmpty()) {
      web.setTitle(beans.title)
    }
    if (beans.content != null && beans.content.isNotEmpty()) {
      web.setDescription(beans.content)
    }
    web.setThumb(image)
    ShareAction(activity).withMedia(web)
        .setPlatform(media)
        .setCallback(shareListener)
        .share()
  }

  /**
   * Only a successful share reaches the user, as a toast; start, error and cancel are only logged.
   */
  private var shareListener: UMShareListener = object : UMShareListener {
    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    override fun onStart(platform: SHARE_MEDIA) {
      Log.d("UMShareListener", "onStart")
    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    override fun onResult(platform: SHARE_MEDIA) {
      Log.d("UMShareListener", "onResult")
      showMessage("分享成功")

    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t 错误原因
     */
    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
      Log.d("UMShareListener", "onError")
    }

    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    override fun onCancel(platform: SHARE_MEDIA) {
      Log.d("UMShareListener", "onCancel")
    }
  }

  override fun onSuccess() {

  }

  override fun showLoading() {

  }

  override fun hideLoading() {

  }

  override fun showMessage(message: String?) {
    ToastUtils.show(message)
  }

  fun launchActivity(intent: Intent?) {

  }

  fun onList(list: MutableList<ActiveInfo>?) {

  }

  override fun onInfoShareRuleList(list: List<InfoShareRule>?) {
  }

  /**
   * Presenter errors are shown with the same toast helper used for the share success message.
   */
  override fun onError(message: String?) {
    showMessage(message)
  }

  override fun killMyself() {

  }

  /**
   * Caching is turned off so each load fetches the page again, and JavaScript is enabled before
   * loading; a null url throws at the !!.
   */
  fun onUrl(url: String?) {
    mRootView.findViewById<WebView>(R.id.webView)!!.settings.run {
      cacheMode = WebSettings.LOAD_NO_CACHE
      javaScriptEnabled = true
    }
    mRootView.findViewById<WebView>(R.id.webView)!!.isVerticalScrollBarEnabled = false
    mRootView.findViewById<WebView>(R.id.webView)!!.loadUrl(url!!)
  }
}
