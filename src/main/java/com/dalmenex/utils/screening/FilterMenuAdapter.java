/*
 * Builds the columns of a drop-down filter menu. c reports one column per title, b gives a
 * column's title, and a builds a column's view by position: industry icons at 0, type texts at 1
 * when type names were given, and sort options at every other position. Each column view is given
 * its data with the argument 0 and forwards selections to the listener, skipping the call when the
 * listener is null. Industry and type choices report the column and label through onOne, while
 * sort choices also pass the sort code through onTwo.
 */
package com.dalmenex.utils.screening;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.b_2;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.baiiu.filter.view.IconFilterView;
import com.baiiu.filter.view.TextFilterView;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortSign;
import com.dalmenex.utils.DensityUtils;
import com.dalmenex.utils.listener.OnFilterSelectedListener;
import com.dalmenex.utils.screening.holder.SingleSelectFilterAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 下拉筛选菜单：第 0 列行业（“全部”表示不限），最后一列排序方式；typeNames 非空时第 1 列为类型。
 * 选中行业或类型回调 onOne(列, 名称)，选中排序回调 onTwo(列, 名称, 排序代码)。
 */
public class FilterMenuAdapter implements b_2 {
    protected final Context context;
    private final String[] titles;
    private final OnFilterSelectedListener listener;
    private final List<Industry> industries;
    private final List<SortSign> sortSigns;
    private final List<String> typeNames;

    public FilterMenuAdapter(Context context, String[] titles, OnFilterSelectedListener listener, List<Industry> industries, List<SortSign> sortSigns) {
        this(context, titles, listener, industries, sortSigns, null);
    }

    protected FilterMenuAdapter(Context context, String[] titles, OnFilterSelectedListener listener, List<Industry> industries, List<SortSign> sortSigns, String[] typeNames) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
        this.industries = industries;
        this.sortSigns = sortSigns;
        // Wraps the array in a fixed-size list backed by it; a null array keeps typeNames null,
        // which is what leaves the type column out in a.
        this.typeNames = typeNames == null ? null : Arrays.asList(typeNames);
    }

    @Override
    public View a(int position, FrameLayout parentView) {
        if (position == 0) return industryView(position);
        // Without type names, any position past 0 gets the sort view, so a two-title menu is
        // industry and then sort.
        if (typeNames != null && position == 1) return typeView(position);
        return sortView(position);
    }

    @Override
    public String b(int position) {
        // There is no bounds check: position must lie within titles, whose length c reports as the
        // column count.
        return titles[position];
    }

    @Override
    public int c() {
        return titles.length;
    }

    @Override
    public int d(int position) {
        // Every column gets the same 100 dp, converted to pixels for the current screen density.
        return DensityUtils.dp2px(context, 100.0F);
    }

    private View industryView(int column) {
        IconFilterView<Industry> view = new IconFilterView<>(context);
        view.setAdapter(new IconFilterAdapter<Industry>(null, context) {
            @Override
            public String getIconUrl(Industry item) {
                return item.getIcon();
            }

            @Override
            public int getIconResId(Industry item) {
                return item.getIndustryIcon();
            }

            @Override
            public String getLabel(Industry item) {
                return item.getIndustry();
            }
        }).setOnItemSelectListener((item, position) -> {
            // Reports the column captured when the view was built, not the item's position in the
            // list.
            if (listener != null) listener.onOne(column, item.getIndustry());
        });
        view.setData(industries, 0);
        return view;
    }

    private View typeView(int column) {
        TextFilterView<String> view = new TextFilterView<>(context);
        view.setAdapter(new SingleSelectFilterAdapter<String>(null, context) {
            @Override
            public String getLabel(String item) {
                return item;
            }
        });
        view.setOnItemSelectListener((item, position) -> {
            if (listener != null) listener.onOne(column, item);
        });
        view.setData(typeNames, 0);
        return view;
    }

    private View sortView(int column) {
        TextFilterView<SortSign> view = new TextFilterView<>(context);
        view.setAdapter(new SingleSelectFilterAdapter<SortSign>(null, context) {
            @Override
            protected void setCheckedState(FilterCheckedTextView text, int position) {
                // A row is checked when its text equals this column's current title, so the sort
                // option matching the title shown in the menu bar is highlighted; a null title
                // checks no row.
                text.setChecked(titles[column] != null && titles[column].equals(sortSigns.get(position).getContent()));
            }

            @Override
            public String getLabel(SortSign item) {
                return item.getContent();
            }
        });
        view.setOnItemSelectListener((item, position) -> {
            // Passes both the display content and the sort code of the chosen SortSign.
            if (listener != null) listener.onTwo(column, item.getContent(), item.getSortSign());
        });
        view.setData(sortSigns, 0);
        return view;
    }
}
