package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.utils.listener.ItemListener
import com.dalmenex.utils.recycler.RecyclerViewHolder as d
import com.dalmenex.utils.recycler.XRecyclerAdapter as f
import com.dalmenex.utils.g_2
import com.dalmenex.utils.k
import com.dalmenex.utils.m
import com.norvora.yunjiagong.R

/**
 * Binds one released-work entry per row; all three click targets report back through itemListener
 * with the row position and a code.
 */
class HuoInfoScAdapter(context: Context?, layoutId: Int, datas: List<HuoBean>?) :
    f<HuoBean>(context, layoutId, datas) {
    lateinit var itemListener: ItemListener

    override fun convert(holder: d?, bean: HuoBean?, position: Int) {
        // Without a holder there are no views, so no listeners are attached either.
        if (holder == null) return
        if (bean != null) {
            if (bean.releaseWork != null) {
                if (bean.releaseWork.no != null && bean.releaseWork.no.isNotEmpty()) {
                    holder.a(R.id.tvBH, "编号：" + bean.releaseWork.no)
                } else {
                    holder.a(R.id.tvBH, "编号：无")
                }
                // A positive timedif wins; otherwise updateTimeStamp is written after
                // createTimeStamp, so it overwrites it when both are positive.
                if (bean.releaseWork.timedif > 0) {
                    holder.a(R.id.tvTime, g_2.r(bean.releaseWork.timedif))
                } else {
                    if (bean.releaseWork.createTimeStamp > 0) {
                        holder.a(R.id.tvTime, g_2.q(bean.releaseWork.createTimeStamp))
                    }
                    if (bean.releaseWork.updateTimeStamp > 0) {
                        holder.a(R.id.tvTime, g_2.q(bean.releaseWork.updateTimeStamp))
                    }
                }
                if (bean.releaseWork.title != null && bean.releaseWork.title.isNotEmpty()) {
                    holder.a(R.id.tvTitle, bean.releaseWork.title)
                } else {
                    holder.a(R.id.tvTitle, "")
                }
                if (bean.releaseWork.count != null && bean.releaseWork.count.isNotEmpty()) {
                    holder.a(R.id.tvNum, bean.releaseWork.count)
                } else {
                    holder.a(R.id.tvNum, "0")
                }
                if (bean.releaseWork.unit != null && bean.releaseWork.unit.isNotEmpty()) {
                    holder.a(R.id.tvUnits, bean.releaseWork.unit)
                } else {
                    holder.a(R.id.tvUnits, "")
                }
                if (bean.releaseWork.address != null && bean.releaseWork.address.isNotEmpty()) {
                    holder.a(R.id.tvAddress, bean.releaseWork.address)
                } else {
                    holder.a(R.id.tvAddress, "不限")
                }
                if (bean.releaseWork.industry != null && bean.releaseWork.industry.isNotEmpty()) {
                    holder.a(R.id.tvHy, bean.releaseWork.industry)
                } else {
                    holder.a(R.id.tvHy, "不限")
                }
                // unitPrice is divided by 1000 before formatting, e.g. 12500 becomes 12.5.
                if (bean.releaseWork.unitPrice > 0) {
                    holder.a(
                        R.id.tvDj,
                        m.b(bean.releaseWork.unitPrice.toDouble() / 1000) + "/" + (bean.releaseWork.unit ?: "")
                    )
                } else {
                    holder.a(
                        R.id.tvDj,
                        "0.00元/" + (bean.releaseWork.unit ?: "")
                    )
                }
                if (bean.releaseWork.totalPrice > 0) {
                    // The result of m.c is indexed at 0 and 1, so it must hold at least two parts;
                    // the zero branch writes the same two-part shape directly.
                    val ss = m.c(bean.releaseWork.totalPrice.toDouble() / 1000)
                    holder.a(R.id.tvZJ1, ss[0])
                    holder.a(R.id.tvZJ2, ss[1])
                    holder.a(R.id.allMoney, true)
                    // INVISIBLE keeps the view's layout space, so the row height does not change
                    // between priced and unpriced rows.
                    holder.a(R.id.allDJ).visibility = View.VISIBLE
                } else {
                    holder.a(R.id.tvZJ1, "0")
                    holder.a(R.id.tvZJ2, ".00万")
                    holder.a(R.id.allMoney, false)
                    holder.a(R.id.allDJ).visibility = View.INVISIBLE
                }
                holder.a(R.id.tvSeeNum, bean.releaseWork.lookCount.toString())
                holder.a(R.id.tvContactNum, bean.releaseWork.relationCount.toString())
            }
            if (bean.resourceUrl != null && bean.resourceUrl.isNotEmpty()) {
                // Only the first resource URL is shown, and it must be a String.
                k.a.a(mContext, bean.resourceUrl[0] as String, holder.a(R.id.ivIcon) as ImageView)
            } else {
                if (m.c()) {
                    val li: MutableList<*> = m.m("活信息列表图")
                    // The list from m.m must be non-empty, or li[0] throws.
                    k.a.a(mContext, li[0] as String, holder.a(R.id.ivIcon) as ImageView)
                } else {
                    k.a.a(mContext, R.drawable.default_error, holder.a(R.id.ivIcon) as ImageView)
                }
            }
            if (bean.user != null) {
                if (bean.user.realName != null && bean.user.realName.isNotEmpty()) {
                    holder.a(R.id.tvUserName, bean.user.realName)
                } else {
                    holder.a(R.id.tvUserName, "")
                }
                // The badge shows only when personalVerify is 2; a userVerify outside 1 to 4
                // leaves the text unchanged but still shows the badge.
                if (2 == bean.user.personalVerify) {
                    when (bean.user.userVerify) {
                        1 -> holder.a(R.id.tvYRZ, "手机认证")
                        2 -> holder.a(R.id.tvYRZ, "个人认证")
                        3 -> holder.a(R.id.tvYRZ, "高级认证")
                        4 -> holder.a(R.id.tvYRZ, "企业认证")
                    }
                    holder.a(R.id.tvYRZ, true)
                } else {
                    holder.a(R.id.tvYRZ, false)
                }
                holder.a(R.id.tvUserPostNum, bean.user.releaseCount.toString())
                holder.a(R.id.tvUserCompleteNum, bean.user.orderTakersCount.toString())
                if (bean.user.logo != null && bean.user.logo.isNotEmpty()) {
                    k.a.e(mContext, bean.user.logo, holder.a(R.id.iv_Icon) as ImageView)
                } else {
                    if (m.c()) {
                        val li = m.m("用户头像图")
                        k.a.e(mContext, li[0] as String, holder.a(R.id.iv_Icon) as ImageView)
                    } else k.a.b(
                        mContext,
                        R.drawable.default_error,
                        holder.a(R.id.iv_Icon) as ImageView
                    )
                }
            }
        }
        // Listeners are attached even when bean is null. itemListener is read at click time, so it
        // must be assigned before any click or the lateinit access throws. Codes: 0 delete, 1
        // whole row, 2 call.
        holder.a(R.id.tvDelete, View.OnClickListener {
            itemListener.onListener(position, 0)
        })
        holder.a(R.id.allItem, View.OnClickListener {
            itemListener.onListener(position, 1)
        })
        holder.a(R.id.ivCall, View.OnClickListener {
            itemListener.onListener(position, 2)
        })
    }
}
