// Stand-in for the DropDownMenu filter (com.baiiu.filter), which the registry does not serve.
package com.baiiu.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;

import com.baiiu.filter.adapter.a_2;
import com.baiiu.filter.interfaces.OnItemSelectListener;

import java.util.List;

/** A filter view with a grid of four columns; a tap reports the item to the OnItemSelectListener. */
public class IconFilterView<T> extends GridView {
    private a_2<T> adapter;
    private OnItemSelectListener<T> listener;

    public IconFilterView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setNumColumns(4);
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null && adapter != null) listener.onItemSelected(adapter.getItem(position), position);
        });
    }

    public IconFilterView<T> setAdapter(a_2<T> adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
        return this;
    }

    public IconFilterView<T> setOnItemSelectListener(OnItemSelectListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** Shows list; the adapter marks the checked row (checkedPosition is the row just chosen). */
    public void setData(List<T> list, int checkedPosition) {
        if (adapter != null) adapter.setList(list);
    }
}
