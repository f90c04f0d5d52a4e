/*
 * A holder for one row view that finds child views by id and keeps them in a SparseArray. setText
 * and setVisible use that lookup and return the holder so calls can be chained.
 */
package com.norvora.yunjiagong.utils.expandable;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one row of a NestFullListView; finds and caches the row's views by id.
 */
public class NestFullViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public NestFullViewHolder(Context context, View view) {
        this.context = context;
        this.convertView = view;
    }

    public Context getContext() {
        return context;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cached view is returned without searching the row again.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A miss stores whatever findViewById gives. A stored null looks like a miss next
            // time, so the search is repeated.
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // in the caller.
        return (T) view;
    }

    public NestFullViewHolder setText(int viewId, CharSequence text) {
        // The id must belong to a TextView.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public NestFullViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE and take no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
