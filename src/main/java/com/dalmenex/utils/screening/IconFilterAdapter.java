/*
 * Row adapter for icon-and-text filter lists. getView inflates a row or reuses one, then sets its
 * text and checked state through the subclass hooks. It loads the icon with Glide from either a
 * local resource or a URL, chosen by the row's label.
 */
package com.dalmenex.utils.screening;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baiiu.filter.adapter.a_2;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.bumptech.glide.Glide;
import com.dalmenex.R;

import java.util.List;

/**
 * 带图标的筛选器适配器
 */
public abstract class IconFilterAdapter<T> extends a_2<T> {
    private final LayoutInflater inflater;

    public IconFilterAdapter(List<T> data, Context context) {
        super(data, context);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获取视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder mHolder = null;
        // Rows are recycled: a new row is inflated and its holder is stored as the view tag only
        // when convertView is null; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hy_sx, parent, false);
            mHolder = new ItemViewHolder();
            mHolder.text = (FilterCheckedTextView) convertView.findViewById(R.id.tvHY);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.ivHY);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemViewHolder) convertView.getTag();
        }
        setCheckedState(mHolder.text, position); // 设置选中状态

        T item = a.get(position);
        mHolder.text.setText(getLabel(item)); // 设置文字
        // Rows labelled 全部 or 全行业 load the drawable id from getIconResId, and every other row
        // loads getIconUrl. getLabel is called again for each test, so it must return the same
        // value each time.
        if ("全部".equals(getLabel(item)) || "全行业".equals(getLabel(item)))
            Glide.with(b).load(getIconResId(item)).into(mHolder.icon); // 设置图标
        else
            Glide.with(b).load(getIconUrl(item)).into(mHolder.icon); // 设置图标

        return convertView;
    }

    /**
     * 设置选中状态（默认空实现）
     */
    protected void setCheckedState(FilterCheckedTextView view, int position) {
        // 子类可以根据需要重写该方法
    }

    /**
     * 获取图标URL的抽象方法，子类实现
     */
    public abstract String getIconUrl(T item);

    /**
     * 获取图标资源ID的抽象方法，子类实现
     */
    public abstract int getIconResId(T item);

    /**
     * 获取项标签的抽象方法，子类实现
     */
    public abstract String getLabel(T item);

    public static class ItemViewHolder {
        FilterCheckedTextView text;
        ImageView icon;
    }
}
