package com.dalmenex.utils.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 SimpleViewHolder 绑定条目的列表 Adapter（GridView / ListView 用）：按 layoutId 生成条目视图，
 * 每个条目视图带一个 SimpleViewHolder。数据列表由调用方持有，改动后调用 notifyDataSetChanged。
 */
public abstract class SimpleAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public SimpleAdapter(Context context, int layoutId, List<T> datas) {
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
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new SimpleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SimpleViewHolder) convertView.getTag();
        }
        convert(holder, mDatas.get(position), position);
        return convertView;
    }

    public abstract void convert(SimpleViewHolder holder, T t, int position);
}
