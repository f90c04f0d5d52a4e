/*
 * Binds each HuoBean's releaseWork to one list row: number, relative or absolute time, title,
 * quantity and unit, address, industry, unit price, a two-part total, counts and a review badge.
 * It then loads an icon from the first resource URL or a default image. Money fields are divided
 * by 1000 before CommonUtils formats them. Row buttons report (position, action code) to
 * itemListener, and the adapter-wide state relabels or hides them on every bind. itemListener must
 * be assigned before the first tap.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.utils.recycler.RecyclerViewHolder
import com.dalmenex.utils.recycler.XRecyclerAdapter
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.ImageLoader2
import com.norvora.yunjiagong.R

class MyItemHuoAdapter(context: Context?, layoutId: Int, datas: List<HuoBean>?) :
    XRecyclerAdapter<HuoBean>(context, layoutId, datas) {
    /**
     * Gets code 1 for btn_bh, 2 or 4 for btn_xg depending on its label, and 3 for btn_cx. It is
     * lateinit, so it must be set before any tap.
     */
    lateinit var itemListener: com.dalmenex.utils.listener.ItemListener
    /**
     * One value for the whole list. States 1, 3 and 4 are the only ones that touch the buttons.
     */
    var state = 0
    override fun convert(holder: RecyclerViewHolder?, bean: HuoBean?, position: Int) {
        if (holder == null || bean == null) {
            return
        }
        // A null releaseWork skips every text field, the price block and the badge. The icon and
        // buttons are still bound.
        if (bean.releaseWork != null) {
            //编号
            if (bean.releaseWork.no != null && bean.releaseWork.no.isNotEmpty()) {
                holder.setText(R.id.tvBH, "编号：" + bean.releaseWork.no)
            } else {
                holder.setText(R.id.tvBH, "编号：无")
            }
            //时间
            if (bean.releaseWork.timedif > 0) {
                holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTimeAgo(bean.releaseWork.timedif))
            } else {
                if (bean.releaseWork.createTimeStamp > 0) {
                    holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTime(bean.releaseWork.createTimeStamp))
                }
                if (bean.releaseWork.updateTimeStamp > 0) {
                    holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTime(bean.releaseWork.updateTimeStamp))
                }
            }
            //名称
            if (bean.releaseWork.title != null && bean.releaseWork.title.isNotEmpty()) {
                holder.setText(R.id.tvTitle, bean.releaseWork.title)
            } else {
                holder.setText(R.id.tvTitle, "")
            }
            //活量
            if (bean.releaseWork.count != null && bean.releaseWork.count.isNotEmpty()) {
                holder.setText(com.dalmenex.R.id.tvNum, bean.releaseWork.count)
            } else {
                holder.setText(com.dalmenex.R.id.tvNum, "0")
            }
            // 单位
            if (bean.releaseWork.unit != null && bean.releaseWork.unit.isNotEmpty()) {
                holder.setText(R.id.tvUnits, bean.releaseWork.unit)
            } else {
                holder.setText(R.id.tvUnits, "")
            }
            //地址
            if (bean.releaseWork.address != null && bean.releaseWork.address.isNotEmpty()) {
                holder.setText(com.dalmenex.R.id.tvAddress, bean.releaseWork.address)
            } else {
                holder.setText(com.dalmenex.R.id.tvAddress, "不限")
            }
            //行业
            if (bean.releaseWork.industry != null && bean.releaseWork.industry.isNotEmpty()) {
                holder.setText(R.id.tvHy, bean.releaseWork.industry)
            } else {
                holder.setText(R.id.tvHy, "不限")
            }
            //单价
            if (bean.releaseWork.unitPrice > 0) {
                // unitPrice is divided by 1000 before formatting, so 12500 is passed as 12.5. It
                // is followed by "/" and the unit, with nothing after the slash when unit is null.
                holder.setText(R.id.tvDJ, CommonUtils.formatMoney(bean.releaseWork.unitPrice.toDouble() / 1000) + "/" + (bean.releaseWork.unit ?: ""))
            } else {
                // A zero or negative price shows a fixed zero amount with the same unit suffix.
                holder.setText(R.id.tvDJ, "0.00元/" + (bean.releaseWork.unit ?: ""))
            }
            //总价
            if (bean.releaseWork.totalPrice > 0) {
                // CommonUtils.formatWanParts gives two parts, split across tvZJ1 and tvZJ2. The zero case shows "0" and
                // ".00万" in the same two places.
                val ss = CommonUtils.formatWanParts(bean.releaseWork.totalPrice.toDouble() / 1000)
                // The total uses the same divide-by-1000 scaling as the unit price, so 250000 is
                // passed as 250.0.
                holder.setText(R.id.tvZJ1, ss[0])
                holder.setText(R.id.tvZJ2, ss[1])
                // Both price blocks are shown only when the total is positive.
                holder.setVisible(R.id.allMoney, true)
                holder.getView<View>(R.id.allDJ).visibility = View.VISIBLE
            } else {
                holder.setText(R.id.tvZJ1, "0")
                holder.setText(R.id.tvZJ2, ".00万")
                holder.setVisible(R.id.allMoney, false)
                // INVISIBLE, unlike GONE, hides allDJ but keeps its space in the layout.
                holder.getView<View>(R.id.allDJ).visibility = View.INVISIBLE
            }
            holder.setText(com.dalmenex.R.id.tvSeeNum, bean.releaseWork.lookCount.toString())
            holder.setText(com.dalmenex.R.id.tvContactNum, bean.releaseWork.relationCount.toString())
            //审核
            if (2 == bean.releaseWork.verifyStatus) {
                holder.setVisible(R.id.ivShenHe, true)
            } else {
                holder.setVisible(R.id.ivShenHe, false)
            }
        }

        //图片
        if (bean.resourceUrl != null && bean.resourceUrl.size > 0) {
            ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.resourceUrl[0], holder.getImageView(R.id.ivIcon))
        } else {
            if (CommonUtils.hasDefaultImages()) {
                // The result of CommonUtils.getDefaultImageList must have at least one element, or indexing [0] throws.
                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageList("活信息列表图")[0], holder.getImageView(R.id.ivIcon))
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(
                    mContext,
                    R.drawable.default_error,
                    holder.getImageView(R.id.ivIcon)
                )
            }
        }
        holder.setOnClickListener(R.id.btn_bh, object : View.OnClickListener {
            override fun onClick(v: View) {
                itemListener!!.onListener(position, 1)
            }
        })
        holder.setOnClickListener(R.id.btn_xg, object : View.OnClickListener {
            override fun onClick(v: View) {
                // The label read at tap time picks the code, so state 4's "重发" reports 4 and "修改"
                // reports 2.
                if ("修改" == holder.getText(R.id.btn_xg)) {
                    itemListener!!.onListener(position, 2)
                } else {
                    itemListener!!.onListener(position, 4)
                }
            }
        })
        holder.setOnClickListener(R.id.btn_cx, object : View.OnClickListener {
            override fun onClick(v: View) {
                itemListener!!.onListener(position, 3)
            }
        })
        // These checks don't exclude each other, but state holds one value, so at most one branch
        // runs. Other states leave the buttons' labels and visibility untouched.
        if (1 == state) {
            holder.setText(R.id.btn_xg, "修改")
            holder.setVisible(R.id.btn_bh, false)
        }
        if (3 == state) {
            holder.setText(R.id.btn_xg, "修改")
            holder.setVisible(R.id.btn_cx, false)
        }
        if (4 == state) {
            holder.setText(R.id.btn_xg, "重发")
        }
    }
}
