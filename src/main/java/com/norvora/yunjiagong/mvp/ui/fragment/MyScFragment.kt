/*
 * Hosts two favorites tabs under one radio group, with MyCollectHuoFragment at index 0 and
 * MyCollectCjFragment at index 1 in the FragmentTabAdapter. The adapter places the tabs in the
 * R.id.fragments container through the child fragment manager, and the radio group listener picks
 * which index is shown. Each check recolors both buttons, swaps which underline view is visible
 * and then switches the tab.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.RadioButton

import com.dalmenex.adapter.FragmentTabAdapter
import com.dalmenex.utils.MyRadioGroup
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

class MyScFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_sc
    }

    override fun onInitView() {
        initView()
        setTvTitle("我的收藏")
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(MyCollectHuoFragment())
        fragmentList.add(MyCollectCjFragment())
        // The order of fragmentList fixes the tab indices, so switchTab(0) and switchTab(1) below
        // must keep matching it if tabs are added or reordered.
        val fragmentTabAdapter = FragmentTabAdapter(childFragmentManager, fragmentList, R.id.fragments, mRootView.findViewById<MyRadioGroup>(R.id.rgTab))
        mRootView.findViewById<MyRadioGroup>(R.id.rgTab)!!.setOnCheckedChangeListener(object : MyRadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: MyRadioGroup, checkedId: Int) {
                // Any other checked id falls through and leaves the colors, the underlines and the
                // shown tab unchanged.
                when(checkedId){
                    R.id.rbOne ->{
                        mRootView.findViewById<RadioButton>(R.id.rbOne)!!.setTextColor(ContextCompat.getColor(context!!, R.color.color_my_info_text_2))
                        mRootView.findViewById<RadioButton>(R.id.rbTwo)!!.setTextColor(ContextCompat.getColor(context!!, R.color.color_my_info_text_3))

                        mRootView.findViewById<View>(R.id.viewZh)!!.visibility = View.VISIBLE
                        mRootView.findViewById<View>(R.id.viewCj)!!.visibility = View.GONE
                        fragmentTabAdapter.switchTab(0)
                    }
                    R.id.rbTwo ->{
                        mRootView.findViewById<RadioButton>(R.id.rbOne)!!.setTextColor(ContextCompat.getColor(context!!, R.color.color_my_info_text_3))
                        mRootView.findViewById<RadioButton>(R.id.rbTwo)!!.setTextColor(ContextCompat.getColor(context!!, R.color.color_my_info_text_2))

                        mRootView.findViewById<View>(R.id.viewZh)!!.visibility = View.GONE
                        mRootView.findViewById<View>(R.id.viewCj)!!.visibility = View.VISIBLE
                        fragmentTabAdapter.switchTab(1)
                    }
                }
            }
        })
    }
}
