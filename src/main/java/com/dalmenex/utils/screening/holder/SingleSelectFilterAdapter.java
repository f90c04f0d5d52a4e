/*
 * List adapter for single-choice text filters. getView reuses a row or builds a padded
 * FilterCheckedTextView, lets setCheckedState mark it, then shows getLabel for the row's item.
 * Subclasses supply getLabel and may override setCheckedState.
 */
package com.dalmenex.utils.screening.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baiiu.filter.adapter.a_2;
import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * 单选文字筛选列表的 adapter：每行一个 FilterCheckedTextView，文字由 getLabel 给出，
 * 选中状态由 setCheckedState 设定。
 */
public abstract class SingleSelectFilterAdapter<T> extends a_2<T> {

    public SingleSelectFilterAdapter(List<T> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView text = (FilterCheckedTextView) convertView;
        // Rows are styled only when first built, and a recycled row keeps its padding and size.
        if (text == null) {
            text = new FilterCheckedTextView(b);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, b.getResources().getDisplayMetrics());
            // The left padding is twice 12 dp, 24 dp in all, while the other sides get 12 dp.
            text.setPadding(pad * 2, pad, pad, pad);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Called on every bind, recycled rows included, so an override should set both checked and
        // unchecked, or a reused row may keep an old check.
        setCheckedState(text, position);
        text.setText(getLabel(a.get(position)));
        return text;
    }

    /** 设置选中状态（默认不变） */
    protected void setCheckedState(FilterCheckedTextView view, int position) {
    }

    public abstract String getLabel(T item);
}
