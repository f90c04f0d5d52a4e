// Stand-in for the DropDownMenu filter (com.baiiu.filter), which the registry does not serve.
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baiiu.filter.adapter.b_2;

/**
 * A row of column titles; a tap opens that column's filter view in a panel below the row, over a
 * dimmed area that closes it. setPositionIndicatorText puts a choice into a title.
 */
public class DropDownMenu extends LinearLayout {
    private b_2 adapter;
    private String[] titles = new String[0];
    private final FrameLayout container;
    private final LinearLayout popupRoot;
    private PopupWindow popup;
    private int current = -1, maxPanelHeight;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        container = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, maxPanelHeight > 0
                        ? MeasureSpec.makeMeasureSpec(maxPanelHeight, MeasureSpec.AT_MOST) : heightSpec);
            }
        };
        container.setBackgroundColor(Color.WHITE);
        popupRoot = new LinearLayout(context);
        popupRoot.setOrientation(VERTICAL);
        popupRoot.addView(container, new LayoutParams(-1, -2));
        View mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(v -> close());
        popupRoot.addView(mask, new LayoutParams(-1, 0, 1f));
    }

    public void setMenuAdapter(b_2 adapter) {
        close();
        this.adapter = adapter;
        removeAllViews();
        container.removeAllViews();
        int n = adapter.c();
        titles = new String[n];
        for (int i = 0; i < n; i++) {
            final int index = i;
            titles[i] = adapter.b(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setTextSize(14);
            tab.setOnClickListener(v -> {
                if (current == index) close();
                else open(index);
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            View view = adapter.a(i, container);
            if (view == null) view = new View(getContext());
            if (view.getParent() == null) container.addView(view, new FrameLayout.LayoutParams(-1, -2));
            view.setVisibility(GONE);
        }
        renderTitles();
    }

    private void renderTitles() {
        for (int i = 0; i < getChildCount() && i < titles.length; i++) {
            ((TextView) getChildAt(i)).setText(titles[i] + (i == current ? " ▴" : " ▾"));
            ((TextView) getChildAt(i)).setTextColor(i == current ? Color.parseColor("#FF4A4A") : Color.parseColor("#333333"));
        }
    }

    private void open(int index) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int available = getResources().getDisplayMetrics().heightPixels - loc[1] - getHeight();
        maxPanelHeight = Math.max(0, available - adapter.d(index));
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        if (popup == null) {
            // In this stub the filter views open in a PopupWindow dropped below the title row,
            // whereas the baiiu DropDownMenu lays its panel and dimming mask out inside its own
            // view.
            popup = new PopupWindow(popupRoot, ViewGroup.LayoutParams.MATCH_PARENT, available);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOnDismissListener(() -> {
                current = -1;
                renderTitles();
            });
        }
        popup.setHeight(available);
        current = index;
        renderTitles();
        if (!popup.isShowing()) popup.showAsDropDown(this);
        else popup.update(this, -1, available);
    }

    /** Puts text into the title of column position. */
    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < titles.length) {
            titles[position] = text;
            renderTitles();
        }
    }

    public void j(int position, String text) {
        setPositionIndicatorText(position, text);
    }

    public void a(int position, String text) {
        setPositionIndicatorText(position, text);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Closes the open filter view. */
    public void close() {
        if (isShowing()) popup.dismiss();
        current = -1;
        renderTitles();
    }

    public void c() {
        close();
    }

    public void d() {
        close();
    }
}
