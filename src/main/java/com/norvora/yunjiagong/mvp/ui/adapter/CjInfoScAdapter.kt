/*
 * Binds each HuoBean into a RecyclerView row. The workOrder fills the number, time, title,
 * address, industry and counts. The user fills the name, verification badge, post and completion
 * counts and avatar. The first resource image, or a fallback, fills the icon. The host assigns
 * itemListener, and each row's tvDelete, allItem and ivCall views report the row's position with
 * codes 0, 1 and 2.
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

class CjInfoScAdapter(context: Context?, layoutId: Int, datas: MutableList<HuoBean>?): XRecyclerAdapter<HuoBean>(context, layoutId,datas){
    /**
     * Must be set by the host before any row is clicked; the click lambdas read it only when they
     * run, so an unset listener throws UninitializedPropertyAccessException at click time, not at
     * bind time.
     */
    lateinit var itemListener: com.dalmenex.utils.listener.ItemListener
    override fun convert(holder: RecyclerViewHolder?, bean: HuoBean?, position: Int) {
        if (holder==null)return
        // A null bean leaves the row's text and images untouched, but the click listeners below
        // are still attached.
        if (bean!=null) {
            bean.workOrder?.let{
                // A null or empty order number falls back to the fixed 编号：无 label.
                if (!it.no.isNullOrEmpty()) holder.setText(R.id.tvBH, "编号：${it.no}")
                else holder.setText(R.id.tvBH, "编号：无")
                // A positive timedif wins and shows relative time; otherwise both timestamps are
                // tried in turn, so when both are positive the update time overwrites the creation
                // time.
                if (it.timedif > 0)holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTimeAgo(it.timedif))
                else{
                    if (it.createTimeStamp > 0) holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTime(it.createTimeStamp))
                    if(it.updateTimeStamp > 0)  holder.setText(com.dalmenex.R.id.tvTime, CommonUtils.formatTime(it.updateTimeStamp))
                }
                holder.setText(R.id.tvTitle, if (!it.title.isNullOrEmpty()) it.title else "")
                holder.setText(com.dalmenex.R.id.tvAddress, if (!it.address.isNullOrEmpty()) it.address else "不限")
                holder.setText(R.id.tvHy, if (!it.industry.isNullOrEmpty()) it.industry else "不限")
                holder.setText(com.dalmenex.R.id.tvSeeNum, it.lookCount.toString())
                holder.setText(com.dalmenex.R.id.tvContactNum, it.relationCount.toString())

            }
            // Image fallback order: the first resourceUrl, then the first
            // CommonUtils.getDefaultImageList entry only when CommonUtils.hasDefaultImages() is
            // true, else default_error.
            if (!bean.resourceUrl.isNullOrEmpty())
                ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.resourceUrl[0], holder.getView<ImageView>(R.id.ivIcon))
            else if (CommonUtils.hasDefaultImages())
                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageList("承接信息列表图")[0], holder.getView<ImageView>(R.id.ivIcon))
            else
                ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, holder.getView<ImageView>(R.id.ivIcon))
            bean.user?.let {
                holder.setText(com.dalmenex.R.id.tvUserName, if (!it.realName.isNullOrEmpty()) it.realName else "")
                // The badge is shown only when personalVerify equals 2; userVerify then picks the
                // label, and values other than 1 to 4 set no new text.
                if (2 == it.personalVerify) {
                    when (it.userVerify) {
                        1 -> holder.setText(R.id.tvYRZ, "手机认证")
                        2 -> holder.setText(R.id.tvYRZ, "个人认证")
                        3 -> holder.setText(R.id.tvYRZ, "高级认证")
                        4 -> holder.setText(R.id.tvYRZ, "企业认证")
                    }
                    holder.setVisible(R.id.tvYRZ, true)
                } else holder.setVisible(R.id.tvYRZ, false)
                holder.setText(R.id.tvUserPostNum, it.releaseCount.toString())
                holder.setText(R.id.tvUserCompleteNum, it.orderTakersCount.toString())
                // The avatar uses the same three-step fallback as the main image, but with the
                // 用户头像图 key for the default list.
                if (!it.logo.isNullOrEmpty())
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, it.logo, holder.getView<ImageView>(R.id.iv_Icon))
                else if (CommonUtils.hasDefaultImages())
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageList("用户头像图")[0], holder.getView<ImageView>(R.id.iv_Icon))
                else
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, holder.getView<ImageView>(R.id.iv_Icon))
            }
        }
        // Each lambda captures the position passed to this bind, not one looked up at click time.
        holder.setOnClickListener(com.dalmenex.R.id.tvDelete) {
            itemListener.onListener(position, 0)
        }
        holder.setOnClickListener(R.id.allItem) {
            itemListener.onListener(position, 1)
        }
        holder.setOnClickListener(R.id.ivCall, View.OnClickListener {itemListener.onListener(position,2) })
    }


}
