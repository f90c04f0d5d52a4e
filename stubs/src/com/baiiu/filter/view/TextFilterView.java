// Stand-in for the DropDownMenu filter (com.baiiu.filter), which the registry does not serve.
package com.baiiu.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

import com.baiiu.filter.adapter.a_2;
import com.baiiu.filter.interfaces.OnItemSelectListener;

import java.util.List;

/** A filter view with one row per item; a tap reports the item to the OnItemSelectListener. */
public class TextFilterView<T> extends ListView {
    private a_2<T> adapter;
    private OnItemSelectListener<T> listener;

    public TextFilterView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null && adapter != null) listener.onItemSelected(adapter.getItem(position), position);
        });
    }

    public TextFilterView<T> setAdapter(a_2<T> adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
        return this;
    }

    public TextFilterView<T> setOnItemSelectListener(OnItemSelectListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** Shows list; the adapter marks the checked row (checkedPosition is the row just chosen). */
    public void setData(List<T> list, int checkedPosition) {
        if (adapter != null) adapter.setList(list);
    }
}
