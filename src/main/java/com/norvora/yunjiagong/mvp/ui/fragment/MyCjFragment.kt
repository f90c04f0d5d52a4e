/*
 * Builds a three-tab pager of MyCjItemFragment pages, each created with a different newInstance
 * argument, and makes the title-bar button open PostCjActivity only when the user's
 * reputationScore is above zero.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.dalmenex.adapter.TitleFragmentPagerAdapter
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.activity.PostCjActivity

/**
 * Looked up with findViewById on every access; the !! throws if the layout lacks the id.
 */
private val View.viewPager: ViewPager get() = findViewById(R.id.viewPager)!!
private val View.xTabLayout: XTabLayout get() = findViewById(R.id.xTabLayout)!!

class MyCjFragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_cj
    }

    override fun onInitView() {
        initView()
        setTvTitle(getString(R.string.my_post_cj))
        setIvBtnImg(R.mipmap.undertake_edit)
        ivBtn.setOnClickListener {
            // A score of 0 or below only shows a toast; a score of 1 or more opens PostCjActivity.
            if (UserManager.getInstance().user.reputationScore <= 0) {
                ToastUtils.showShort(getString(R.string.xyd_gn_sx))
            } else {
                intent2Activity(PostCjActivity::class.java)
            }
        }
        // Both lists go to TitleFragmentPagerAdapter side by side; keep their order and length in
        // step when adding a tab.
        val titles = listOf("进行中", "审核中", "已过期")
        val fragments = listOf(MyCjItemFragment().newInstance(3), MyCjItemFragment().newInstance(1), MyCjItemFragment().newInstance(4))
        mRootView.viewPager.adapter = TitleFragmentPagerAdapter(childFragmentManager, fragments, titles)
        mRootView.xTabLayout.setupWithViewPager(mRootView.viewPager)
    }
}
