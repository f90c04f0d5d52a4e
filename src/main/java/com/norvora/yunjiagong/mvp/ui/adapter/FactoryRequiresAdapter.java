/*
 * Fills a ListView-style list with one row per factory requirement, inflating the given layout and
 * setting the requirement text into its tvProvince view.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenex.mvp.bean.FactoryRequire;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * 加工厂要求列表：每行一个要求文字（布局里的 tvProvince）。
 */
public class FactoryRequiresAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The layout must contain a TextView with the ID tvProvince, or binding fails.
     */
    private final int layoutId;
    private final List<FactoryRequire> list;

    public FactoryRequiresAdapter(Context context, int layoutId, List<FactoryRequire> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FactoryRequire getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is only refilled. Because the lookup runs on every bind without a view
        // holder, each row always shows the text for its current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvProvince)).setText(list.get(position).getFactoryrequire());
        return convertView;
    }
}
