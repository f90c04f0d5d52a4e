/*
 * Binds LogBean entries to rows showing details, amount and creation time. Unlike the money list,
 * amount is shown through toString with no scaling and no sign prefix.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context

import com.dalmenex.mvp.bean.LogBean
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.recycler.RecyclerViewHolder
import com.dalmenex.utils.recycler.XRecyclerAdapter
import com.norvora.yunjiagong.R

class JinDouAdapter : XRecyclerAdapter<LogBean> {
    constructor(context: Context?, layoutId: Int, datas: List<LogBean>?) : super(
        context,
        layoutId,
        datas
    ) {
    }

    override fun convert(holder: RecyclerViewHolder?, bean: LogBean?, position: Int) {
        if (holder == null || bean == null) return

        if (bean.details != null && bean.details.length > 0) {
            holder.setText(R.id.tvTitle, bean.details)
        } else {
            // Uses a single space rather than an empty string when details is missing.
            holder.setText(R.id.tvTitle, " ")
        }
        holder.setText(R.id.tvDJ, bean.amount.toString())
        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.createTimeStamp))
    }
}
