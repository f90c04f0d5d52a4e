// Stand-in for the DropDownMenu filter (com.baiiu.filter), which the registry does not serve.
package com.baiiu.filter.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a, made with context b; subclasses write getView. */
public abstract class a_2<T> extends BaseAdapter {
    protected List<T> a;
    protected Context b;

    public a_2(List<T> list, Context context) {
        a = list == null ? new ArrayList<>() : list;
        b = context;
    }

    /** Replaces the rows and redraws. */
    public void setList(List<T> list) {
        a = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return a.size();
    }

    @Override
    public T getItem(int position) {
        return a.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
