/*
 * Binds subscription names into a list, hiding the view element on the first row. Taps on each
 * row's delete control are forwarded, with that row's position, to the OnDeleteListener registered
 * through setOnDeleteListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View

import com.dalmenex.mvp.bean.Subscribe as SubscribeBean
import com.dalmenex.utils.recycler.BaseRecyclerAdapter
import com.dalmenex.utils.recycler.RecyclerViewHolder
import com.dalmenex.utils.CommonUtils
import com.norvora.yunjiagong.R

class SubscriptionManagerAdapter(context: Context?,
                                 layoutId: Int,
                                 datas: MutableList<out SubscribeBean>,
) : BaseRecyclerAdapter<SubscribeBean>(context, layoutId, datas) {
    /**
     * Set only through setOnDeleteListener. It must be set before any delete tap, since the
     * handler dereferences it with !!.
     */
    private var onDeleteListener: com.dalmenex.utils.listener.OnDeleteListener? = null
    override fun convert(holder: RecyclerViewHolder?, bean: SubscribeBean?, position: Int) {
        // Position 0 hides the R.id.view element; every later row shows it.
        if (position == 0) {
            holder?.setVisible(R.id.view, false)
        } else {
            holder?.setVisible(R.id.view, true)
        }
        // This is bound before the null check, so a row whose bean is null still gets a delete
        // handler.
        holder?.setOnClickListener(R.id.tvDelete, object : View.OnClickListener {
            override fun onClick(v: View) {
                CommonUtils.log(position.toString() + "")
                onDeleteListener!!.onDelete(position)
            }
        })

        if (bean == null || holder == null) {
            return
        }
        // Only the subscription name is written into the row.
        holder.setText(com.dalmenex.R.id.tvName, bean.subscribeName)
    }

    fun setOnDeleteListener(onDeleteListener: com.dalmenex.utils.listener.OnDeleteListener) {
        this.onDeleteListener = onDeleteListener
    }
}
