package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.utils.recycler.RecyclerViewHolder as d
import com.dalmenex.utils.recycler.XRecyclerAdapter as f
import com.dalmenex.utils.g_2
import com.dalmenex.utils.k
import com.dalmenex.utils.m
import com.norvora.yunjiagong.R

/**
 * itemListener is lateinit and read only inside the click handlers, so it must be assigned before
 * the first tap or that tap throws. Codes passed: 0 delete, 1 whole row, 2 call.
 */
class CjInfoScAdapter(context: Context?, layoutId: Int, datas: MutableList<HuoBean>?): f<HuoBean>(context, layoutId,datas){
    lateinit var itemListener: com.dalmenex.utils.listener.ItemListener
    override fun convert(holder: d?, bean: HuoBean?, position: Int) {
        if (holder==null)return
        if (bean!=null) {
            bean.workOrder?.let{
                if (!it.no.isNullOrEmpty()) holder.a(R.id.tvBH, "编号：${it.no}")
                else holder.a(R.id.tvBH, "编号：无")
                // A positive timedif takes priority. Otherwise both stamps are written in turn, so
                // when both are positive updateTimeStamp wins. With none positive, tvTime is left
                // unchanged.
                if (it.timedif > 0)holder.a(com.dalmenex.R.id.tvTime, g_2.r(it.timedif))
                else{
                    if (it.createTimeStamp > 0) holder.a(com.dalmenex.R.id.tvTime, g_2.q(it.createTimeStamp))
                    if(it.updateTimeStamp > 0)  holder.a(com.dalmenex.R.id.tvTime, g_2.q(it.updateTimeStamp))
                }
                holder.a(R.id.tvTitle, if (!it.title.isNullOrEmpty()) it.title else "")
                holder.a(com.dalmenex.R.id.tvAddress, if (!it.address.isNullOrEmpty()) it.address else "不限")
                holder.a(R.id.tvHy, if (!it.industry.isNullOrEmpty()) it.industry else "不限")
                holder.a(com.dalmenex.R.id.tvSeeNum, it.lookCount.toString())
                holder.a(com.dalmenex.R.id.tvContactNum, it.relationCount.toString())

            }
            // Image fallback order: the first resourceUrl, then the first m.m entry only when
            // m.c() is true, else default_error.
            if (!bean.resourceUrl.isNullOrEmpty())
                k.a.a(mContext, bean.resourceUrl[0], holder.a<ImageView>(R.id.ivIcon))
            else if (m.c())
                k.a.a(mContext, m.m("承接信息列表图")[0], holder.a<ImageView>(R.id.ivIcon))
            else
                k.a.a(mContext, R.drawable.default_error, holder.a<ImageView>(R.id.ivIcon))
            bean.user?.let {
                holder.a(com.dalmenex.R.id.tvUserName, if (!it.realName.isNullOrEmpty()) it.realName else "")
                // The badge is shown only when personalVerify is 2. A userVerify outside 1..4
                // keeps the badge visible with its text unchanged.
                if (2 == it.personalVerify) {
                    when (it.userVerify) {
                        1 -> holder.a(R.id.tvYRZ, "手机认证")
                        2 -> holder.a(R.id.tvYRZ, "个人认证")
                        3 -> holder.a(R.id.tvYRZ, "高级认证")
                        4 -> holder.a(R.id.tvYRZ, "企业认证")
                    }
                    holder.a(R.id.tvYRZ, true)
                } else holder.a(R.id.tvYRZ, false)
                holder.a(R.id.tvUserPostNum, it.releaseCount.toString())
                holder.a(R.id.tvUserCompleteNum, it.orderTakersCount.toString())
                if (!it.logo.isNullOrEmpty())
                    k.a.e(mContext, it.logo, holder.a<ImageView>(2131689697))
                else if (m.c())
                    k.a.a(mContext, m.m("用户头像图")[0], holder.a<ImageView>(2131689697))
                else
                    k.a.a(mContext, R.drawable.default_error, holder.a<ImageView>(2131689697))
            }
        }
        // These handlers are bound even when bean is null, and each reports the position captured
        // at bind time.
        holder.a(com.dalmenex.R.id.tvDelete) {
            itemListener.onListener(position, 0)
        }
        holder.a(R.id.allItem) {
            itemListener.onListener(position, 1)
        }
        holder.a(R.id.ivCall, View.OnClickListener {itemListener.onListener(position,2) })
    }


}
