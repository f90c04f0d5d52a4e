/*
 * Builds three drop-down filter panels: industry at position 0, work type at 1 and sort order at
 * 2. Each panel shows a caller-supplied list and reads each row's checked state from the isFlag
 * value at the same index, so those lists carry the selection. A pick clears every flag in its
 * list, sets the chosen item and refreshes the view. When a listener is set, it then calls onTwo
 * with the panel's fixed position and the item index. The titles array sets the panel count and
 * titles.
 */
package com.dalmenex.utils.screening;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.b_2;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.bean.WorkType;
import com.dalmenex.utils.screening.holder.SingleSelectFilterAdapter;

import java.util.List;

import com.dalmenex.utils.listener.OnFilterSelectListener;
import com.dalmenex.utils.DensityUtils;
import com.baiiu.filter.view.IconFilterView;
import com.baiiu.filter.view.TextFilterView;

/**
 * 筛选适配器：行业 + 类别 + 排序
 */
public class WorkTypeFilterAdapter implements b_2 {

    private final Context context;
    private final String[] titles;
    /**
     * All three lists are held by reference, and their flags are rewritten in place on selection.
     */
    private final List<Industry> industries;
    private final List<WorkType> workTypes;

    private final List<SortType> sortTypes;
    /**
     * May be null; the handlers then update flags and views but report nothing.
     */
    private final OnFilterSelectListener listener;

    public WorkTypeFilterAdapter(Context context, String[] titles, OnFilterSelectListener listener, List<Industry> industries, List<WorkType> workTypes, List<SortType> sortTypes) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
        this.industries = industries;
        this.sortTypes = sortTypes;
        this.workTypes = workTypes;
    }

    /**
     * 创建行业筛选视图
     */
    private View createIndustryView() {
        IconFilterView<Industry> industryView = new IconFilterView<>(context);
        // Row checked state comes from industries by index, so the view must show that same list
        // in the same order.
        industryView.setAdapter(new IconFilterAdapter<Industry>(null, context) {
            @Override
            protected void setCheckedState(FilterCheckedTextView view, int position) {
                view.setChecked(industries.get(position).isFlag());
            }

            @Override
            public String getIconUrl(Industry industry) {
                return industry.getIcon();
            }

            @Override
            public int getIconResId(Industry industry) {
                return industry.getIndustryIcon();
            }

            @Override
            public String getLabel(Industry industry) {
                return industry.getIndustry();
            }
        }).setOnItemSelectListener((industry, position) -> onIndustrySelected(industryView, industry, position));
        industryView.setData(industries, 0);
        return industryView;
    }

    /**
     * 创建排序视图
     */
    private View createSortView() {
        TextFilterView<SortType> sortView = new TextFilterView<>(context);
        sortView.setAdapter(new SingleSelectFilterAdapter<SortType>(null, context) {
            @Override
            protected void setCheckedState(FilterCheckedTextView view, int position) {
                view.setChecked(sortTypes.get(position).isFlag());
            }

            @Override
            public String getLabel(SortType sortType) {
                return sortType.getContent();
            }
        });
        sortView.setOnItemSelectListener((sortType, position) -> onSortSelected(sortView, sortType, position));
        sortView.setData(sortTypes, 0);
        return sortView;
    }

    /**
     * 创建类别视图
     */
    private View createWorkTypeView() {
        // Work types are shown as text rows only, labelled through WorkType.getLabel.
        TextFilterView<WorkType> workTypeView = new TextFilterView<>(context);
        workTypeView.setAdapter(new SingleSelectFilterAdapter<WorkType>(null, context) {
            @Override
            protected void setCheckedState(FilterCheckedTextView view, int position) {
                view.setChecked(workTypes.get(position).isFlag());
            }

            @Override
            public String getLabel(WorkType workType) {
                return workType.getLabel();
            }
        });
        workTypeView.setOnItemSelectListener((workType, position) -> onWorkTypeSelected(workTypeView, workType, position));
        workTypeView.setData(workTypes, 0);
        return workTypeView;
    }


    /**
     * 行业筛选回调
     */
    private void onIndustrySelected(IconFilterView<Industry> viewHY, Industry industry, int position) {
        // Resetting every flag before setting one keeps the list single-choice; for example,
        // picking industry 4 reports onTwo(0, 4).
        for (Industry hy : industries) {
            hy.setFlag(false);
        }
        industry.setFlag(true);
        viewHY.setData(industries, position);
        if (listener != null) {
            listener.onTwo(0, position); // 回调行业筛选
        }
    }

    /**
     * 类别筛选回调
     */
    private void onWorkTypeSelected(TextFilterView<WorkType> workTypeView, WorkType workType, int position) {

        // Same single-choice update for work types; picking index 1 reports onTwo(1, 1).
        for (WorkType workTypeTemp : workTypes) {
            workTypeTemp.setFlag(false);
        }
        workType.setFlag(true);
        // Unlike the other two handlers, this one refreshes the view with 0 as the second argument
        // rather than the picked index.
        workTypeView.setData(workTypes, 0);
        if (listener != null) {
            listener.onTwo(1, position);
        }
    }

    /**
     * 排序筛选回调
     */
    private void onSortSelected(TextFilterView<SortType> sortView, SortType sortType, int position) {

        // Picking sort index 0 leaves only that sort type flagged and reports onTwo(2, 0).
        for (SortType sortTypeTemp : sortTypes) {
            sortTypeTemp.setFlag(false);
        }
        sortType.setFlag(true);
        sortView.setData(sortTypes, position);
        if (listener != null) {
            listener.onTwo(2, position); // 回调排序筛选
        }
    }

    /**
     * 根据位置创建筛选视图
     */
    @Override
    public View a(int position, FrameLayout parentView) {
        // Positions beyond 2 return parentView's existing child at that index, or null if it has
        // none.
        View view = parentView.getChildAt(position);
        switch (position) {
            case 0:
                view = createIndustryView();
                break;
            case 1:
                view = createWorkTypeView();
                break;
            case 2:
                view = createSortView();
                break;
        }
        return view;
    }

    /**
     * 设置标题
     */
    @Override
    public String b(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside titles.
        return titles[position];
    }

    /**
     * 标题的数量
     */
    @Override
    public int c() {
        // If titles holds more than three entries, positions past 2 get no new panel from a().
        return titles.length;
    }

    /**
     * 设置弹窗高度
     */
    @Override
    public int d(int position) {
        // 第三个筛选返回0，否则返回100dp
        if (position == 2)
            return 0;

        // Position 2, the sort panel here, returns 0 above; the industry and work type panels get
        // 100 dp converted to pixels.
        return DensityUtils.dp2px(context, 100.0F);
    }
}
