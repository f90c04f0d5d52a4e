/*
 * Adapts a list for ListView and GridView using convertView recycling. A new row inflates
 * layoutId, builds a holder through createHolder and stores it as the view's tag. A recycled row
 * reads the holder back from that tag. In both cases the position is recorded on the holder and
 * convert binds the item. Item ids are simply the positions.
 */
package com.dalmenex.utils.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 ListViewHolder 绑定条目的列表 Adapter（ListView / GridView 用）：每个条目视图带一个 ListViewHolder。
 */
public abstract class MultiItemRecyclerAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public MultiItemRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Expects a non-null list; the AdapterView only asks for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            // With attachToRoot false, the AdapterView adds the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast relies on every recycled view having been made by this adapter, whose tag
            // is always a ListViewHolder.
            holder = (ListViewHolder) convertView.getTag();
        }
        // The holder's package-private field is reachable because both classes share a package.
        holder.boundPosition = position;
        convert(holder, mDatas.get(position), position);
        return convertView;
    }

    protected ListViewHolder createHolder(View itemView) {
        return new ListViewHolder(itemView);
    }

    public abstract void convert(ListViewHolder holder, T t, int position);
}
