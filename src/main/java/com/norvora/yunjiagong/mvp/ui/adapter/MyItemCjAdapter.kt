/*
 * Binds each HuoBean's workOrder to one list row: number, time, title, address, industry, view and
 * contact counts and a review badge. It then loads an icon from the first resource URL or a
 * default image. Three buttons per row report taps to itemListener as the row position plus an
 * action code. The adapter-wide state field relabels or hides those buttons on every bind.
 * itemListener must be assigned before any tap, and state should be set before rows are bound,
 * since convert reads it each time.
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

class MyItemCjAdapter(context: Context?, layoutId: Int, datas: List<HuoBean>?) :
    XRecyclerAdapter<HuoBean>(context, layoutId, datas) {
    /**
     * Receives (position, code) for every button tap: 1 for btn_bh, 2 or 4 for btn_xg, and 3 for
     * btn_cx. It is lateinit, so it must be assigned before the first tap.
     */
    lateinit var itemListener: com.dalmenex.utils.listener.ItemListener
    /**
     * Shared by all rows. Only 1, 3 and 4 change the buttons; any other value leaves their label
     * and visibility as the layout or an earlier bind left them.
     */
    var state = 0
    override fun convert(holder: RecyclerViewHolder?, bean: HuoBean?, position: Int) {
        if (holder == null || bean == null) {
            return
        }

        // With no workOrder, none of the text fields or the badge are written for this row, but
        // the icon and buttons are still bound.
        if (bean.workOrder != null) {
            //编号
            if (bean.workOrder.no != null && bean.workOrder.no.isNotEmpty()) {
                holder.setText(R.id.tvBH, "编号：" + bean.workOrder.no)
            } else {
                holder.setText(R.id.tvBH, "编号：无")
            }
            //时间
            if (bean.workOrder.createTimeStamp > 0) {
                holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTime(bean.workOrder.createTimeStamp))
            }
            // This runs after the create time, so when both are positive the update time wins.
            // When neither is positive, tvTime keeps whatever it held before.
            if (bean.workOrder.updateTimeStamp > 0) {
                holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTime(bean.workOrder.updateTimeStamp))
            }
            //名称
            if (bean.workOrder.title != null && bean.workOrder.title.isNotEmpty()) {
                holder.setText(R.id.tvTitle, bean.workOrder.title)
            } else {
                holder.setText(R.id.tvTitle, "")
            }
            //地址
            if (bean.workOrder.address != null && bean.workOrder.address.isNotEmpty()) {
                holder.setText(com.dalmenex.R.id.tvAddress, bean.workOrder.address)
            } else {
                holder.setText(com.dalmenex.R.id.tvAddress, "不限")
            }
            //行业
            if (bean.workOrder.industry != null && bean.workOrder.industry.isNotEmpty()) {
                holder.setText(R.id.tvHy, bean.workOrder.industry)
            } else {
                holder.setText(R.id.tvHy, "不限")
            }
            holder.setText(com.dalmenex.R.id.tvSeeNum, bean.workOrder.lookCount.toString())
            holder.setText(com.dalmenex.R.id.tvContactNum, bean.workOrder.relationCount.toString())
            //审核
            if (2 == bean.workOrder.verifyStatus) {
                holder.setVisible(R.id.ivShenHe, true)
            } else {
                holder.setVisible(R.id.ivShenHe, false)
            }
        }

        //图片
        if (bean.resourceUrl != null && bean.resourceUrl.size > 0) {
            // Only the first resource URL is used. With none, the fallback depends on CommonUtils.hasDefaultImages().
            ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.resourceUrl[0], holder.getImageView(R.id.ivIcon))
        } else {
            if (CommonUtils.hasDefaultImages()) {
                // The result of CommonUtils.getDefaultImageList must have at least one element, or indexing [0] throws.
                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageList("承接信息列表图")[0], holder.getImageView(R.id.ivIcon))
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
                // The position reported is the one passed to this bind, captured by the listener.
                itemListener!!.onListener(position, 1)
            }
        })
        holder.setOnClickListener(R.id.btn_xg, object : View.OnClickListener {
            override fun onClick(v: View) {
                // The label at tap time picks the code, so a button labelled "重发" by state 4
                // reports 4, and "修改" reports 2.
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
        // These checks are independent, but state holds one value, so at most one branch runs. For
        // example, state 3 sets "修改" and hides btn_cx while btn_bh keeps its current visibility.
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
