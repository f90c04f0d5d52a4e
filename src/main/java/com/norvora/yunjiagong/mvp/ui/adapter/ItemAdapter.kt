/*
 * Binds each Industry entry to a list item that shows an icon and a name. A missing icon falls
 * back to the bundled default_error drawable, and a missing name shows empty text.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.dalmenex.mvp.bean.Industry as IndustryBean
import com.dalmenex.utils.recycler.SimpleAdapter
import com.dalmenex.utils.recycler.SimpleViewHolder
import com.dalmenex.utils.ImageLoader2
import com.norvora.yunjiagong.R

/**
 * The incoming list is cast unchecked to MutableList<IndustryBean?> to match SimpleAdapter's
 * nullable element type. The cast wraps no copy, so the adapter works on the caller's list.
 */
class ItemAdapter(context: Context?, layoutId: Int, datas: MutableList<out IndustryBean>?) :
    SimpleAdapter<IndustryBean?>(context, layoutId, datas as MutableList<IndustryBean?>?) {
    override fun convert(holder: SimpleViewHolder?, bean: IndustryBean?, position: Int) {
        // A null holder or a null bean leaves the item's views unchanged.
        if (holder == null || bean == null) return
        if (bean.icon != null && bean.icon.isNotEmpty()) {
            ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.icon, holder.getImageView(R.id.ivItem))
        } else {
            ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, holder.getImageView(R.id.ivItem))
        }
        // A null or empty industry name clears the label rather than leaving earlier text.
        if (bean.industry != null && bean.industry.isNotEmpty()) {
            holder.setText(R.id.tvItem, bean.industry)
        } else {
            holder.setText(R.id.tvItem, "")
        }
    }
}
