/*
 * Feedback screen: tapping submit sends the trimmed text of the content box through
 * AdvicePresenter, or shows a toast when that text is blank. The presenter reports back through
 * the View methods. Loading maps to the base loading view, messages and errors become toasts, and
 * killMyself closes the host activity.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import app.contract.AdviceSubmitMvp
import com.dalmenex.mvp.presenter.AdvicePresenter
import com.dalmenex.utils.ToastUtils
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

class FeedBackFragment : BaseFragment(), AdviceSubmitMvp.AdviceSubmitView {
    private lateinit var presenter: AdvicePresenter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_feed_back
    }

    override fun onInitView() {
        presenter = AdvicePresenter(context, this)
        initView()
        setTvTitle("意见反馈")
        (mRootView.findViewById<TextView>(R.id.tvSubmit)!!).setOnClickListener {
            // Emptiness is tested on the trimmed text, which is also what gets sent.
            if ((mRootView.findViewById<EditText>(R.id.etContent)!!).text.toString().trim().length > 0) {
                // The first and third arguments are null; only the content text is sent.
                presenter.submitAdvice(null, (mRootView.findViewById<EditText>(R.id.etContent)!!).text.toString().trim(), null)
            } else {
                showMessage("意见反馈内容不能为空")
            }
        }
    }

    override fun onSuccess() {

    }

    override fun showLoading() {
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun launchActivity(intent: Intent?) {

    }

    override fun onError(message: String?) {
        showMessage(message)
    }

    override fun killMyself() {
        // If the fragment is detached and activity is null, nothing happens.
        activity?.finish()
    }
}
