/*
 * Group heading row for filter lists, built in code as a full-width TextView with dark 15 sp text;
 * setText changes its label.
 */
package com.dalmenex.utils.screening.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 筛选列表中分组的标题行。
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public HeaderViewHolder(Context context, ViewGroup parent) {
        super(new TextView(context));
        textView = (TextView) itemView;
        // Converts 10 dp to pixels for the screen; the bottom gets half of that, so a heading sits
        // closer to the items below it.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad / 2);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // RecyclerView children need RecyclerView.LayoutParams; full width with wrapped height
        // lets long headings wrap.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
