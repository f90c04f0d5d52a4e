package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.dalmenex.mvp.bean.Industry as IndustryBean
import com.dalmenex.utils.recycler.SimpleAdapter as a_2
import com.dalmenex.utils.recycler.SimpleViewHolder as e
import com.dalmenex.utils.k
import com.norvora.yunjiagong.R

class ItemAdapter(context: Context?, layoutId: Int, datas: MutableList<out IndustryBean>?) :
    a_2<IndustryBean?>(context, layoutId, datas as MutableList<IndustryBean?>?) {
    override fun convert(holder: e?, bean: IndustryBean?, position: Int) {
        if (holder == null || bean == null) return
        if (bean.icon != null && bean.icon.isNotEmpty()) {
            k.a.a(mContext, bean.icon, holder.a(R.id.ivItem) as ImageView)
        } else {
            k.a.a(mContext, R.drawable.default_error, holder.a(R.id.ivItem) as ImageView)
        }
        if (bean.industry != null && bean.industry.isNotEmpty()) {
            holder.a(R.id.tvItem, bean.industry)
        } else {
            // An empty string is written rather than skipping, so every bind sets this text.
            holder.a(R.id.tvItem, "")
        }
    }
}
