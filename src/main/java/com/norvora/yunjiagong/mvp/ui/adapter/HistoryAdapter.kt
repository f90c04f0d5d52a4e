package com.norvora.yunjiagong.mvp.ui.adapter

import android.content.Context
import android.view.View

import com.dalmenex.mvp.bean.HistoryAPI
import com.dalmenex.utils.recycler.SimpleAdapter as a_2
import com.dalmenex.utils.recycler.SimpleViewHolder as e
import com.norvora.yunjiagong.R

class HistoryAdapter (context: Context,itemLayoutId: Int,mDatas: List<HistoryAPI>) :
    a_2<HistoryAPI>(context, itemLayoutId, mDatas){
    lateinit var itemListener: com.dalmenex.utils.listener.ItemListener

    /**
     * A null holder or bean leaves the row unbound, including its delete click.
     */
    override fun convert(holder: e?, bean: HistoryAPI?, position: Int) {
        if (holder ==null) return
        if (bean==null) return
        holder.a(R.id.tvTitle, bean.name)

        // Reports code 0 with the position captured at bind time.
        holder.a(R.id.ivdel, View.OnClickListener {
            itemListener.onListener(position,0)
        })

    }
}
