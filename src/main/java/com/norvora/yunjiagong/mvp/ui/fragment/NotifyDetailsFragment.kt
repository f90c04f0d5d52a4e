/*
 * Shows one notification, taking the NotifyBean that the host activity's intent carries under
 * "bean". Title, content and time are written only when present, and otherwise the layout's own
 * text stays.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.widget.TextView

import com.dalmenex.mvp.bean.NotifyBean
import com.dalmenex.utils.CommonUtils
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment

class NotifyDetailsFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_notify_details
    }

    override fun onInitView() {
        initView()
        setTvTitle("通知详情")
        var bean = activity!!.intent.getSerializableExtra("bean") as NotifyBean;
        if (bean.msgTitle != null && bean.msgTitle.length > 0)
        {
            mRootView.findViewById<TextView>(R.id.tvNotifyTitle)!!.text = bean.msgTitle
        }

        if (bean.msgContent != null && bean.msgContent.length > 0){
            mRootView.findViewById<TextView>(R.id.tvContent)!!.text = bean.msgContent
        }

        // A createTime of 0 or less counts as missing.
        if (bean.createTime > 0){
            mRootView.findViewById<TextView>(R.id.tvTime)!!.text = CommonUtils.formatTime(bean.createTime)
        }
    }
}
