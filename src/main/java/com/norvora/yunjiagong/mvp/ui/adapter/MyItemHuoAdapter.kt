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
 * Row binder for releaseWork entries, with the same button codes and state rules as
 * MyItemCjAdapter.
 */
class MyItemHuoAdapter(context: Context?, layoutId: Int, datas: List<HuoBean>?) :
    f<HuoBean>(context, layoutId, datas) {
    lateinit var itemListener: com.dalmenex.utils.listener.ItemListener
    var state = 0
    override fun convert(holder: d?, bean: HuoBean?, position: Int) {
        if (holder == null || bean == null) {
            return
        }
        if (bean.releaseWork != null) {
            //编号
            if (bean.releaseWork.no != null && bean.releaseWork.no.isNotEmpty()) {
                holder.a(R.id.tvBH, "编号：" + bean.releaseWork.no)
            } else {
                holder.a(R.id.tvBH, "编号：无")
            }
            //时间
            if (bean.releaseWork.timedif > 0) {
                holder.a(com.dalmenex.R.id.tvTime, g_2.r(bean.releaseWork.timedif))
            } else {
                if (bean.releaseWork.createTimeStamp > 0) {
                    holder.a(com.dalmenex.R.id.tvTime, g_2.q(bean.releaseWork.createTimeStamp))
                }
                if (bean.releaseWork.updateTimeStamp > 0) {
                    holder.a(com.dalmenex.R.id.tvTime, g_2.q(bean.releaseWork.updateTimeStamp))
                }
            }
            //名称
            if (bean.releaseWork.title != null && bean.releaseWork.title.isNotEmpty()) {
                holder.a(R.id.tvTitle, bean.releaseWork.title)
            } else {
                holder.a(R.id.tvTitle, "")
            }
            //活量
            if (bean.releaseWork.count != null && bean.releaseWork.count.isNotEmpty()) {
                holder.a(com.dalmenex.R.id.tvNum, bean.releaseWork.count)
            } else {
                holder.a(com.dalmenex.R.id.tvNum, "0")
            }
            // 单位
            if (bean.releaseWork.unit != null && bean.releaseWork.unit.isNotEmpty()) {
                holder.a(R.id.tvUnits, bean.releaseWork.unit)
            } else {
                holder.a(R.id.tvUnits, "")
            }
            //地址
            if (bean.releaseWork.address != null && bean.releaseWork.address.isNotEmpty()) {
                holder.a(com.dalmenex.R.id.tvAddress, bean.releaseWork.address)
            } else {
                holder.a(com.dalmenex.R.id.tvAddress, "不限")
            }
            //行业
            if (bean.releaseWork.industry != null && bean.releaseWork.industry.isNotEmpty()) {
                holder.a(R.id.tvHy, bean.releaseWork.industry)
            } else {
                holder.a(R.id.tvHy, "不限")
            }
            //单价
            if (bean.releaseWork.unitPrice > 0) {
                holder.a(R.id.tvDJ, m.b(bean.releaseWork.unitPrice.toDouble() / 1000) + "/" + (bean.releaseWork.unit ?: ""))
            } else {
                holder.a(R.id.tvDJ, "0.00元/" + (bean.releaseWork.unit ?: ""))
            }
            //总价
            if (bean.releaseWork.totalPrice > 0) {
                // m.c gives two parts, split across tvZJ1 and tvZJ2. The zero case shows "0" and
                // ".00万" in the same two places.
                val ss = m.c(bean.releaseWork.totalPrice.toDouble() / 1000)
                holder.a(R.id.tvZJ1, ss[0])
                holder.a(R.id.tvZJ2, ss[1])
                holder.a(R.id.allMoney, true)
                holder.a(R.id.allDJ).visibility = View.VISIBLE
            } else {
                holder.a(R.id.tvZJ1, "0")
                holder.a(R.id.tvZJ2, ".00万")
                holder.a(R.id.allMoney, false)
                // INVISIBLE keeps the space of allDJ in the layout, so the row does not shift when
                // there is no total.
                holder.a(R.id.allDJ).visibility = View.INVISIBLE
            }
            holder.a(com.dalmenex.R.id.tvSeeNum, bean.releaseWork.lookCount.toString())
            holder.a(com.dalmenex.R.id.tvContactNum, bean.releaseWork.relationCount.toString())
            //审核
            if (2 == bean.releaseWork.verifyStatus) {
                holder.a(R.id.ivShenHe, true)
            } else {
                holder.a(R.id.ivShenHe, false)
            }
        }

        //图片
        if (bean.resourceUrl != null && bean.resourceUrl.size > 0) {
            k.a.a(mContext, bean.resourceUrl[0], holder.a(R.id.ivIcon) as ImageView)
        } else {
            if (m.c()) {
                // The result of m.m must have at least one element, or indexing [0] throws.
                k.a.a(mContext, m.m("活信息列表图")[0], holder.a(R.id.ivIcon) as ImageView)
            } else {
                k.a.a(
                    mContext,
                    R.drawable.default_error,
                    holder.a(R.id.ivIcon) as ImageView
                )
            }
        }
        holder.a(R.id.btn_bh, object : View.OnClickListener {
            override fun onClick(v: View) {
                itemListener!!.onListener(position, 1)
            }
        })
        // The label is read at click time: "修改" sends code 2, any other label sends 4.
        holder.a(R.id.btn_xg, object : View.OnClickListener {
            override fun onClick(v: View) {
                if ("修改" == holder.b(R.id.btn_xg)) {
                    itemListener!!.onListener(position, 2)
                } else {
                    itemListener!!.onListener(position, 4)
                }
            }
        })
        holder.a(R.id.btn_cx, object : View.OnClickListener {
            override fun onClick(v: View) {
                itemListener!!.onListener(position, 3)
            }
        })
        if (1 == state) {
            holder.a(R.id.btn_xg, "修改")
            holder.a(R.id.btn_bh, false)
        }
        if (3 == state) {
            holder.a(R.id.btn_xg, "修改")
            holder.a(R.id.btn_cx, false)
        }
        if (4 == state) {
            holder.a(R.id.btn_xg, "重发")
        }
    }
}
