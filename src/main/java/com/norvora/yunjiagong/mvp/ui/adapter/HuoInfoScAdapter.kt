/*
 * Fills each row of a recycler list from a HuoBean: work details from releaseWork, a cover image,
 * and the publisher's name, badge, counts and avatar from user. XRecyclerAdapter calls convert
 * once per bound row. Each text field falls back to a fixed placeholder when its source is null or
 * empty. Each image falls back first to a default image list from CommonUtils and then to the
 * bundled default_error drawable. Three click targets forward the row position and an action code
 * to itemListener, which must be set before any click.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.utils.listener.ItemListener
import com.dalmenex.utils.recycler.RecyclerViewHolder
import com.dalmenex.utils.recycler.XRecyclerAdapter
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.ImageLoader2
import com.norvora.yunjiagong.R

class HuoInfoScAdapter(context: Context?, layoutId: Int, datas: List<HuoBean>?) :
    XRecyclerAdapter<HuoBean>(context, layoutId, datas) {
    /**
     * Receives every row click as (position, code). Being lateinit, it must be assigned before the
     * first click, or the handler throws UninitializedPropertyAccessException.
     */
    lateinit var itemListener: ItemListener

    /**
     * A null holder skips the row entirely. A null bean skips all content, but the click handlers
     * are still wired with this position.
     */
    override fun convert(holder: RecyclerViewHolder?, bean: HuoBean?, position: Int) {
        if (holder == null) return
        if (bean != null) {
            // All work-detail views are written only when releaseWork is present; without it, none
            // of them are touched here.
            if (bean.releaseWork != null) {
                if (bean.releaseWork.no != null && bean.releaseWork.no.isNotEmpty()) {
                    holder.setText(R.id.tvBH, "编号：" + bean.releaseWork.no)
                } else {
                    holder.setText(R.id.tvBH, "编号：无")
                }
                // A positive timedif takes priority and is shown as a relative time through
                // formatTimeAgo; the absolute stamps are used only otherwise.
                if (bean.releaseWork.timedif > 0) {
                    holder.setText(R.id.tvTime, CommonUtils.formatTimeAgo(bean.releaseWork.timedif))
                } else {
                    if (bean.releaseWork.createTimeStamp > 0) {
                        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.releaseWork.createTimeStamp))
                    }
                    // Runs after the create-time branch, so when both stamps are positive the
                    // update time overwrites it. When neither is positive, tvTime is not set.
                    if (bean.releaseWork.updateTimeStamp > 0) {
                        holder.setText(R.id.tvTime, CommonUtils.formatTime(bean.releaseWork.updateTimeStamp))
                    }
                }
                if (bean.releaseWork.title != null && bean.releaseWork.title.isNotEmpty()) {
                    holder.setText(R.id.tvTitle, bean.releaseWork.title)
                } else {
                    holder.setText(R.id.tvTitle, "")
                }
                if (bean.releaseWork.count != null && bean.releaseWork.count.isNotEmpty()) {
                    holder.setText(R.id.tvNum, bean.releaseWork.count)
                } else {
                    // count is held as a string, so a missing or empty value is shown as the
                    // literal "0".
                    holder.setText(R.id.tvNum, "0")
                }
                if (bean.releaseWork.unit != null && bean.releaseWork.unit.isNotEmpty()) {
                    holder.setText(R.id.tvUnits, bean.releaseWork.unit)
                } else {
                    holder.setText(R.id.tvUnits, "")
                }
                // Missing address and missing industry both show the same fixed placeholder label.
                if (bean.releaseWork.address != null && bean.releaseWork.address.isNotEmpty()) {
                    holder.setText(R.id.tvAddress, bean.releaseWork.address)
                } else {
                    holder.setText(R.id.tvAddress, "不限")
                }
                if (bean.releaseWork.industry != null && bean.releaseWork.industry.isNotEmpty()) {
                    holder.setText(R.id.tvHy, bean.releaseWork.industry)
                } else {
                    holder.setText(R.id.tvHy, "不限")
                }
                // The price is divided by 1000 before formatMoney; for example, unitPrice 12500
                // passes 12.5. Then "/" and the unit, or an empty string if unit is null, are
                // appended.
                if (bean.releaseWork.unitPrice > 0) {
                    holder.setText(
                        R.id.tvDj,
                        CommonUtils.formatMoney(bean.releaseWork.unitPrice.toDouble() / 1000) + "/" + (bean.releaseWork.unit ?: "")
                    )
                } else {
                    // A zero or negative price shows fixed zero text with the same unit suffix as
                    // the positive branch.
                    holder.setText(
                        R.id.tvDj,
                        "0.00元/" + (bean.releaseWork.unit ?: "")
                    )
                }
                if (bean.releaseWork.totalPrice > 0) {
                    // The result of CommonUtils.formatWanParts is indexed at 0 and 1, so it must hold at least two parts;
                    // the zero branch writes the same two-part shape directly.
                    val ss = CommonUtils.formatWanParts(bean.releaseWork.totalPrice.toDouble() / 1000)
                    holder.setText(R.id.tvZJ1, ss[0])
                    holder.setText(R.id.tvZJ2, ss[1])
                    // The money group and allDJ are shown only for a positive total. The else
                    // branch makes allDJ INVISIBLE, which keeps its layout space.
                    holder.setVisible(R.id.allMoney, true)
                    holder.getView<View>(R.id.allDJ).visibility = View.VISIBLE
                } else {
                    holder.setText(R.id.tvZJ1, "0")
                    holder.setText(R.id.tvZJ2, ".00万")
                    holder.setVisible(R.id.allMoney, false)
                    holder.getView<View>(R.id.allDJ).visibility = View.INVISIBLE
                }
                // Both counters are plain numbers turned into text, so zero shows as "0".
                holder.setText(R.id.tvSeeNum, bean.releaseWork.lookCount.toString())
                holder.setText(R.id.tvContactNum, bean.releaseWork.relationCount.toString())
            }
            // Only the first resource URL is used, and it is cast to String.
            if (bean.resourceUrl != null && bean.resourceUrl.isNotEmpty()) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.resourceUrl[0] as String, holder.getImageView(R.id.ivIcon))
            } else {
                if (CommonUtils.hasDefaultImages()) {
                    val li: MutableList<*> = CommonUtils.getDefaultImageList("活信息列表图")
                    // The list from CommonUtils.getDefaultImageList must be non-empty, or li[0] throws.
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, li[0] as String, holder.getImageView(R.id.ivIcon))
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, holder.getImageView(R.id.ivIcon))
                }
            }
            if (bean.user != null) {
                if (bean.user.realName != null && bean.user.realName.isNotEmpty()) {
                    holder.setText(R.id.tvUserName, bean.user.realName)
                } else {
                    holder.setText(R.id.tvUserName, "")
                }
                // The badge appears only when personalVerify is 2. userVerify values 1 to 4 choose
                // its text; any other value sets no text, but the badge is still made visible.
                if (2 == bean.user.personalVerify) {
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
                // Follows the same fallback order as the cover image, but uses the avatar and
                // circle loaders.
                if (bean.user.logo != null && bean.user.logo.isNotEmpty()) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.user.logo, holder.getImageView(R.id.iv_Icon))
                } else {
                    if (CommonUtils.hasDefaultImages()) {
                        val li = CommonUtils.getDefaultImageList("用户头像图")
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, li[0] as String, holder.getImageView(R.id.iv_Icon))
                    } else ImageLoader2.getInstance().loadResourceCircleSimple(
                        mContext,
                        R.drawable.default_error,
                        holder.getImageView(R.id.iv_Icon)
                    )
                }
            }
        }
        // Action codes: 0 for tvDelete, 1 for the whole item, 2 for ivCall. The listener gets the
        // position captured when convert ran for this row.
        holder.setOnClickListener(R.id.tvDelete, View.OnClickListener {
            itemListener.onListener(position, 0)
        })
        holder.setOnClickListener(R.id.allItem, View.OnClickListener {
            itemListener.onListener(position, 1)
        })
        holder.setOnClickListener(R.id.ivCall, View.OnClickListener {
            itemListener.onListener(position, 2)
        })
    }
}
