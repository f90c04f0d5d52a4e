/*
 * One tappable option in a filter list, built in code as a full-width, vertically centred gray
 * TextView whose clicks go to the listener given at construction.
 */
package com.dalmenex.utils.screening.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 筛选列表中的一个选项；点击交给传入的监听，选项文字可从被点的 TextView 取得。
 */
public class TextItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public TextItemViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(new TextView(context));
        textView = (TextView) itemView;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // 8 dp top and bottom and 16 dp on each side, converted for screen density.
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is set once here; the clicked view is this TextView, so a handler can read
        // the chosen option from its text.
        textView.setOnClickListener(clickListener);
    }

    /**
     * Only the text changes when the row is bound again, so the one listener serves whatever
     * option the holder now shows.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
