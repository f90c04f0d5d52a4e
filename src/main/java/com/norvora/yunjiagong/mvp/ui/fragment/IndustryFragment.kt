/*
 * Screen for picking an industry. It loads the industry list through IndustrySortPresenter and
 * shows each entry as a tappable label in a flow layout. An industry passed in by the launching
 * activity under "bean" is shown in a header row and highlighted in the list. Tapping any label
 * returns that industry under the same "bean" key with RESULT_OK and closes the activity. Only
 * onInitView and onIndustryList do work; the other View callbacks are empty.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.contract.IndustrySortContract
import com.dalmenex.mvp.bean.Industry as IndustryBean
import com.dalmenex.mvp.bean.SortType
import com.dalmenex.mvp.presenter.IndustrySortPresenter
import com.dalmenex.utils.viewtype.ProgressActivity
import com.nex3z.flowlayout.FlowLayout
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

import java.io.Serializable

class IndustryFragment : BaseFragment(), IndustrySortContract.View2 {
    private lateinit var presenter: IndustrySortPresenter
    private var bean: IndustryBean? = null
    override fun getLayoutResource(): Int {
        return R.layout.fragment_industry
    }

    override fun onInitView() {
        presenter = IndustrySortPresenter(context, this)
        initView()
        setTvTitle("选择行业工种")
        // A missing extra gives null, which hides the header row and leaves every label
        // unselected.
        bean = activity!!.intent.getSerializableExtra("bean") as IndustryBean?
        if (bean != null) {
            mRootView.findViewById<LinearLayout>(R.id.llYXZ)!!.visibility = View.VISIBLE
            mRootView.findViewById<TextView>(R.id.tvIndustry)!!.setText(bean!!.industry)
        } else {
            mRootView.findViewById<LinearLayout>(R.id.llYXZ)!!.visibility = View.GONE
        }
        // This loading view stays until onIndustryList receives a non-null list.
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.showLoading()
        presenter.loadIndustryList()
    }

    override fun onSuccess() {

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }

    fun launchActivity(intent: Intent?) {
    }

    override fun onError(message: String?) {
    }

    override fun onSortTypeList(list: List<SortType>?) {
    }

    override fun killMyself() {
    }

    override fun onIndustryList(data: List<IndustryBean>?) {
        if (data != null) {
            mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.showContent()
            // Cleared first, so a second delivery replaces the labels instead of adding to them.
            mRootView.findViewById<FlowLayout>(R.id.flowLayout)!!.removeAllViews()
            for (i in data.indices) {
                val tv = TextView(context)
                tv.text = data[i].industry
                tv.setBackgroundResource(R.drawable.label_bg2)
                tv.textSize = 16f
                tv.setTextColor(ContextCompat.getColor(context!!, R.color.tab_text_color_no))
                tv.setPadding(20, 12, 20, 12)
                // The match is by industry text, so every entry with the same name as the
                // passed-in one is highlighted.
                if (bean != null && bean!!.industry == data[i].industry) {
                    tv.setBackgroundResource(R.drawable.label_bg3)
                    tv.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                }
                tv.setOnClickListener {
                    val intent = Intent()
                    // Each label's listener captures its own index, so a tap returns that label's
                    // entry.
                    intent.putExtra("bean", data[i] as Serializable)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish()
                }
                mRootView.findViewById<FlowLayout>(R.id.flowLayout)!!.addView(tv)
            }
        }
    }

}
