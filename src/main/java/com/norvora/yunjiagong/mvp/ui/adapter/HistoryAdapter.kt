/*
 * Shows each HistoryAPI item's name in tvTitle and forwards a tap on ivdel to itemListener with
 * the bound position and code 0; itemListener must be assigned before any tap.
 */
package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View

import com.dalmenex.mvp.bean.HistoryAPI
import com.dalmenex.utils.recycler.SimpleAdapter
import com.dalmenex.utils.recycler.SimpleViewHolder
import com.norvora.yunjiagong.R

class HistoryAdapter (context: Context,itemLayoutId: Int,mDatas: List<HistoryAPI>) :
    SimpleAdapter<HistoryAPI>(context, itemLayoutId, mDatas){
    lateinit var itemListener: com.dalmenex.utils.listener.ItemListener

    override fun convert(holder: SimpleViewHolder?, bean: HistoryAPI?, position: Int) {
        // A null holder or bean returns early, so that row gets no name and no listener.
        if (holder ==null) return
        if (bean==null) return
        holder.setText(R.id.tvTitle, bean.name)

        holder.setOnClickListener(R.id.ivdel, View.OnClickListener {
            itemListener.onListener(position,0)
        })

    }
}
