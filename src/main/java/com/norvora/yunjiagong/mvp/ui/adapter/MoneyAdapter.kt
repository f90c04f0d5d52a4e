/*
 * Binds LogBean entries to balance-log rows. type picks a fixed title, amount becomes a signed
 * value divided by 1000, and createTimeStamp becomes the time text.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context

import com.dalmenex.mvp.bean.LogBean
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.recycler.RecyclerViewHolder
import com.dalmenex.utils.recycler.XRecyclerAdapter
import com.norvora.yunjiagong.R

class MoneyAdapter : XRecyclerAdapter<LogBean> {
    constructor(context: Context?, layoutId: Int, datas: List<LogBean>?) : super(
        context,
        layoutId,
        datas
    ) {
    }

    override fun convert(holder: RecyclerViewHolder?, bean: LogBean?, position: Int) {
        if (holder == null || bean == null) return
        // Types 1 to 8 each have a fixed title; any other type writes nothing, so a recycled row
        // keeps its previous title.
        when (bean.type) {
            1 -> {
                holder.setText(R.id.tvTitle, "充值余额")
            }
            2 -> {
                holder.setText(R.id.tvTitle, "提现申请中")
            }
            3 -> {
                holder.setText(R.id.tvTitle, "充值金豆")
            }
            4 -> {
                holder.setText(R.id.tvTitle, "金豆转余额")
            }
            5 -> {
                holder.setText(R.id.tvTitle, "支付宝充值余额")
            }
            6 -> {
                holder.setText(R.id.tvTitle, "微信充值余额")
            }
            7 -> {
                holder.setText(R.id.tvTitle, "提现申请被拒-转回余额")
            }
            8 -> {
                holder.setText(R.id.tvTitle, "提现申请成功")
            }
            else -> {

            }

        }
        // The sign comes only from isIsRight. money is in thousandths, so 1500 becomes 1.5 before
        // CommonUtils.formatMoney formats it.
        if (bean.amount > 0) {
            // The prefix depends only on whether amount is above 0, and 0 takes the minus branch.
            // abs keeps the sign out of the number, so -2500 shows as " - " followed by
            // formatMoney(2.5).
            holder.setText(R.id.tvDJ, " + " + CommonUtils.formatMoney(Math.abs(bean.amount).toDouble() / 1000))
        } else {
            holder.setText(R.id.tvDJ, " - " + CommonUtils.formatMoney(Math.abs(bean.amount).toDouble() / 1000))
        }
        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.createTimeStamp))
    }
}
