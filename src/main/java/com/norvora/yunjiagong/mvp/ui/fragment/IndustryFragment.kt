package com.norvora.yunjiagong.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalmenex.mvp.bean.IndustryBean
import com.dalmenex.mvp.contract.IndustryContract
import com.dalmenex.mvp.presenter.IndustryPresenter
import com.dalmenex.utils.viewtype.ProgressActivity
import com.nex3z.flowlayout.FlowLayout
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

import java.io.Serializable

/**
 * Lists industries as tappable labels. A tap returns the chosen IndustryBean to the caller under
 * the "bean" extra with RESULT_OK.
 */
class IndustryFragment : BaseFragment(), IndustryContract.View {
    private lateinit var presenter: IndustryPresenter
    private var bean: IndustryBean? = null
    override fun getLayoutResource(): Int {
        return R.layout.fragment_industry
    }

    override fun onInitView() {
        presenter = IndustryPresenter(context, this)
        initView()
        setTvTitle("选择行业工种")
        // The current choice is optional; without a "bean" extra, bean stays null, the llYXZ row
        // is hidden and no label is highlighted.
        bean = activity.intent.getSerializableExtra("bean") as IndustryBean?
        if (bean != null) {
            (mRootView.findViewById(R.id.llYXZ) as LinearLayout).visibility = View.VISIBLE
            (mRootView.findViewById(R.id.tvIndustry) as TextView).setText(bean!!.industry)
        } else {
            (mRootView.findViewById(R.id.llYXZ) as LinearLayout).visibility = View.GONE
        }
        (mRootView.findViewById(R.id.progressActivity) as ProgressActivity).showLoading()
        // The loading state stays until onIndustryList gets non-null data; null data never
        // switches to content.
        presenter.getIndustryList()
    }

    override fun onSuccess() {

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun killMyself() {
    }

    override fun onIndustryList(data: List<IndustryBean>?) {
        if (data != null) {
            (mRootView.findViewById(R.id.progressActivity) as ProgressActivity).showContent()
            (mRootView.findViewById(R.id.flowLayout) as FlowLayout).removeAllViews()
            for (i in data.indices) {
                val tv = TextView(context)
                tv.text = data[i].industry
                tv.setBackgroundResource(R.drawable.label_bg2)
                tv.textSize = 16f
                tv.setTextColor(ContextCompat.getColor(context, R.color.tab_text_color_no))
                // setPadding takes pixels, not dp.
                tv.setPadding(20, 12, 20, 12)
                // Labels match the current choice by equal industry text, not by object identity.
                if (bean != null && bean!!.industry == data[i].industry) {
                    tv.setBackgroundResource(R.drawable.label_bg3)
                    tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                }
                tv.setOnClickListener {
                    val intent = Intent()
                    // Uses the same "bean" key as the incoming extra, so the caller can pass the
                    // result straight back in.
                    intent.putExtra("bean", data[i] as Serializable)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
                (mRootView.findViewById(R.id.flowLayout) as FlowLayout).addView(tv)
            }
        }
    }

}
