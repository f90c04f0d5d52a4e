/*
 * Binds one HuoBean to each RecyclerView row through XRecyclerAdapter.convert. It fills a shared
 * set of text and image views from whichever of releaseWork and workOrder is present, then adds
 * the poster's details from user. Both sections write the same view ids, so when both are non-null
 * the workOrder values, written second, overwrite the releaseWork ones and allDJ ends hidden. Rows
 * are recycled, so any view a branch does not set keeps the text or visibility from the row bound
 * before it. Taps on delete, the whole row and the call icon go to itemListener with the bound
 * position and an action code.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.listener.ItemListener
import com.dalmenex.utils.ImageLoader2
import com.dalmenex.utils.recycler.RecyclerViewHolder
import com.dalmenex.utils.recycler.XRecyclerAdapter
import com.norvora.yunjiagong.R

class JdAdapter : XRecyclerAdapter<HuoBean> {
    constructor(context: Context?, layoutId: Int, datas: List<HuoBean>?) : super(
        context,
        layoutId,
        datas
    ) {
    }

    /**
     * Must be assigned before the user taps a row; convert only captures it inside click
     * listeners, so an unset value fails when a tap happens, not when the row is bound.
     */
    lateinit var itemListener: ItemListener

    /**
     * Called on every bind; a null bean skips all content but still gets the delete label and the
     * three click listeners at the end.
     */
    override fun convert(holder: RecyclerViewHolder?, bean: HuoBean?, position: Int) {
        if (holder == null) return
        if (bean != null) {
            if (bean.releaseWork != null) {
                // Shown up front, but its final visibility is decided later by totalPrice.
                holder.setVisible(R.id.allDJ, true)
                if (bean.releaseWork.no != null && bean.releaseWork.no.length > 0) {
                    holder.setText(R.id.tvBH, "编号：" + bean.releaseWork.no)
                } else {
                    holder.setText(R.id.tvBH, "编号：无")
                }
                // A positive timedif wins and is shown as a relative time. Otherwise the absolute
                // stamp is used, and when both stamps are positive the update stamp, written
                // second, replaces the creation stamp. If timedif and both stamps are 0, tvTime is
                // not written at all.
                if (bean.releaseWork.timedif > 0) {
                    holder.setText(R.id.tvTime, CommonUtils.formatTimeAgo(bean.releaseWork.timedif))
                } else {
                    if (bean.releaseWork.createTimeStamp > 0) {
                        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.releaseWork.createTimeStamp))
                    }
                    if (bean.releaseWork.updateTimeStamp > 0) {
                        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.releaseWork.updateTimeStamp))
                    }
                }
                if (bean.releaseWork.title != null && bean.releaseWork.title.length > 0) {
                    holder.setText(R.id.tvTitle, bean.releaseWork.title)
                } else {
                    holder.setText(R.id.tvTitle, "")
                }
                // count is a string here; a null or empty count shows "0".
                if (bean.releaseWork.count != null && bean.releaseWork.count.length > 0) {
                    holder.setText(R.id.tvNum, bean.releaseWork.count + "")
                } else {
                    holder.setText(R.id.tvNum, "0")
                }
                if (bean.releaseWork.unit != null && bean.releaseWork.unit.length > 0) {
                    holder.setText(R.id.tvUnits, bean.releaseWork.unit)
                } else {
                    holder.setText(R.id.tvUnits, "")
                }
                if (bean.releaseWork.address != null && bean.releaseWork.address.length > 0) {
                    holder.setText(R.id.tvAddress, bean.releaseWork.address)
                } else {
                    holder.setText(R.id.tvAddress, "不限")
                }
                if (bean.releaseWork.industry != null && bean.releaseWork.industry.length > 0) {
                    holder.setText(R.id.tvHy, bean.releaseWork.industry)
                } else {
                    holder.setText(R.id.tvHy, "不限")
                }
                // unitPrice is stored in thousandths, so 2500 reaches formatMoney as 2.5; "/" and
                // the unit are then appended.
                if (bean.releaseWork.unitPrice > 0) {
                    holder.setText(
                        R.id.tvDJ,
                        CommonUtils.formatMoney(bean.releaseWork.unitPrice.toDouble() / 1000) + "/" + bean.releaseWork.unit
                    )
                } else {
                    holder.setText(R.id.tvDJ, "0.00元/" + bean.releaseWork.unit)
                }
                if (bean.releaseWork.totalPrice > 0) {
                    // formatWanParts must return at least two strings: index 0 goes to tvZJ1 and
                    // index 1 to tvZJ2, matching the fallback pair "0" and ".00万" set below.
                    // totalPrice is also divided by 1000, so 1234000 is passed in as 1234.0.
                    val ss = CommonUtils.formatWanParts(bean.releaseWork.totalPrice.toDouble() / 1000)
                    holder.setText(R.id.tvZJ1, ss[0])
                    holder.setText(R.id.tvZJ2, ss[1])
                    holder.setVisible(R.id.allMoney, true)
                    holder.getView<View>(R.id.allDJ).visibility = View.VISIBLE
                } else {
                    holder.setText(R.id.tvZJ1, "0")
                    holder.setText(R.id.tvZJ2, ".00万")
                    holder.setVisible(R.id.allMoney, false)
                    // INVISIBLE rather than GONE, so allDJ keeps its space in the layout while
                    // hidden.
                    holder.getView<View>(R.id.allDJ).visibility = View.INVISIBLE
                }
                holder.setText(R.id.tvSeeNum, bean.releaseWork.lookCount.toString())
                holder.setText(R.id.tvContactNum, bean.releaseWork.relationCount.toString())
            }

            //接单
            if (bean.workOrder != null) {
                // tvNum, tvUnits, tvDJ and the total views are not written in this branch, so they
                // keep whatever a previous bind set.
                holder.setVisible(R.id.allDJ, false)
                if (bean.workOrder.no != null && bean.workOrder.no.length > 0) {
                    holder.setText(R.id.tvBH, "编号：" + bean.workOrder.no)
                } else {
                    holder.setText(R.id.tvBH, "编号：无")
                }
                // Same order as above: a positive updateTimeStamp overwrites the creation time.
                // Work orders have no relative-time path.
                if (bean.workOrder.createTimeStamp > 0) {
                    holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.workOrder.createTimeStamp))
                }
                if (bean.workOrder.updateTimeStamp > 0) {
                    holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.workOrder.updateTimeStamp))
                }
                if (bean.workOrder.title != null && bean.workOrder.title.length > 0) {
                    holder.setText(R.id.tvTitle, bean.workOrder.title)
                } else {
                    holder.setText(R.id.tvTitle, "")
                }
                if (bean.workOrder.address != null && bean.workOrder.address.length > 0) {
                    holder.setText(R.id.tvAddress, bean.workOrder.address)
                } else {
                    holder.setText(R.id.tvAddress, "不限")
                }
                if (bean.workOrder.industry != null && bean.workOrder.industry.length > 0) {
                    holder.setText(R.id.tvHy, bean.workOrder.industry)
                } else {
                    holder.setText(R.id.tvHy, "不限")
                }
                holder.setText(R.id.tvSeeNum, bean.workOrder.lookCount.toString())
                holder.setText(R.id.tvContactNum, bean.workOrder.relationCount.toString())
            }


            // Only the first URL is shown. Without URLs, each section that is present loads its
            // own default list image; if both sections exist, the releaseWork default is requested
            // last.
            if (bean.resourceUrl != null && bean.resourceUrl.size > 0) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.resourceUrl[0], holder.getImageView(R.id.ivIcon))
            } else {
                if (bean.workOrder != null) {
                    // When CommonUtils.hasDefaultImages() is true, CommonUtils.getDefaultImageList
                    // must return a non-empty result, because element 0 is read without a check.
                    if (CommonUtils.hasDefaultImages()) {
                        ImageLoader2.getInstance().loadUrlFitXY(
                            mContext,
                            CommonUtils.getDefaultImageList("承接信息列表图")[0],
                            holder.getImageView(R.id.ivIcon)
                        )
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, holder.getImageView(R.id.ivIcon))
                    }
                }
                if (bean.releaseWork != null) {
                    if (CommonUtils.hasDefaultImages()) {
                        ImageLoader2.getInstance().loadUrlFitXY(
                            mContext,
                            CommonUtils.getDefaultImageList("活信息列表图")[0],
                            holder.getImageView(R.id.ivIcon)
                        )
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, holder.getImageView(R.id.ivIcon))
                    }
                }

            }
            if (bean.user != null) {
                if (bean.user.realName != null && bean.user.realName.length > 0) {
                    holder.setText(R.id.tvUserName, bean.user.realName)
                } else {
                    holder.setText(R.id.tvUserName, "")
                }

                // The badge is shown only when personalVerify is 2. userVerify values 1 to 4 pick
                // its label, and any other value leaves the previous bind's label in place while
                // still showing the badge.
                if (bean.user.personalVerify == 2) {
                    when (bean.user.userVerify) {
                        1 -> holder.setText(R.id.tvYRZ, "手机认证")
                        2 -> holder.setText(R.id.tvYRZ, "个人认证")
                        3 -> holder.setText(R.id.tvYRZ, "高级认证")
                        4 -> holder.setText(R.id.tvYRZ, "企业认证")
                    }
                    holder.setVisible(R.id.tvYRZ, true)
                } else {
                    holder.setVisible(R.id.tvYRZ, false)
                }
                holder.setText(R.id.tvUserPostNum, bean.user.releaseCount.toString())
                holder.setText(R.id.tvUserCompleteNum, bean.user.orderTakersCount.toString())
                // Same fallback as the list image, but through the avatar and circle loaders.
                if (bean.user.logo != null && bean.user.logo.length > 0) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.user.logo, holder.getImageView(R.id.ivUserLogo))
                } else {
                    if (CommonUtils.hasDefaultImages()) {
                        ImageLoader2.getInstance().loadUrlAvatar(
                            mContext,
                            CommonUtils.getDefaultImageList("用户头像图")[0], holder.getImageView(R.id.ivUserLogo)
                        )
                    } else {
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.drawable.default_error, holder.getImageView(R.id.ivUserLogo))
                    }
                }
            }
        }

        // Set on every bind, and each listener captures this call's position rather than reading
        // the holder's current one.
        holder.setText(R.id.tvDelete,"删除");
        // Action codes passed to itemListener: 0 for delete, 1 for the whole row, 2 for the call
        // icon.
        holder.setOnClickListener(R.id.tvDelete,object :View.OnClickListener{
            override fun onClick(view: View?) {
                itemListener.onListener(position,0)
            }
        })
        holder.setOnClickListener(R.id.allItem, object : View.OnClickListener {
            override fun onClick(view: View?) {
                itemListener.onListener(position, 1)
            }
        })
        holder.setOnClickListener(R.id.ivCall, object : View.OnClickListener {
            override fun onClick(view: View?) {
                itemListener.onListener(position, 2)
            }
        })
    }
}
