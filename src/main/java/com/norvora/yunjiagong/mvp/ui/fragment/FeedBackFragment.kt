package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.dalmenex.mvp.contract.FeedBackContract
import com.dalmenex.mvp.presenter.FeedBackPresenter
import com.dalmenex.utils.ToastUtils
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

/**
 * Lets the user submit free-text feedback through the presenter.
 */
class FeedBackFragment : BaseFragment(), FeedBackContract.View {
    private lateinit var presenter: FeedBackPresenter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_feed_back
    }

    override fun onInitView() {
        presenter = FeedBackPresenter(context, this)
        initView()
        setTvTitle("意见反馈")
        (mRootView.findViewById(R.id.tvSubmit) as TextView).setOnClickListener {
            // Emptiness is tested on the untrimmed text, but the trimmed text is what gets sent.
            if ((mRootView.findViewById(R.id.etContent) as EditText).text.toString().length > 0) {
                presenter.addFeedBack((mRootView.findViewById(R.id.etContent) as EditText).text.toString().trim())
            } else {
                showMessage("意见反馈内容不能为空")
            }
        }
    }

    override fun onSuccess() {

    }

    override fun showLoading() {
        // Uses the base fragment's loading view, not a ProgressActivity.
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    override fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {
        // Finishes the hosting activity, not just this fragment.
        activity.finish()
    }
}
