/*
 * Builds two drop-down filter panels, industry at position 0 and sort order at position 1, backed
 * by caller-supplied lists whose isFlag values hold the current selection. An industry pick clears
 * all industry flags, sets the chosen one, refreshes the view and calls onTwo(0, index). A sort
 * pick does the same for sortTypes and calls onTwo(1, index), but only when a listener is set. The
 * titles array sets how many panels there are and what they are called.
 */
package com.dalmenex.utils.screening;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.b_2;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.utils.screening.holder.SingleSelectFilterAdapter;

import java.util.List;

import com.dalmenex.utils.listener.OnFilterSelectListener;
import com.baiiu.filter.interfaces.OnItemSelectListener;
import com.dalmenex.utils.DensityUtils;
import com.baiiu.filter.view.IconFilterView;
import com.baiiu.filter.view.TextFilterView;

/**
 * 筛选：行业 + 排序
 */
public class IndustrySortFilterAdapter implements b_2 {

        private final Context context;
        private final String[] titles;
        /**
         * Shared with the caller; flags are rewritten in place on every selection.
         */
        private final List<Industry> industries;
        private final List<SortType> sortTypes;
        /**
         * May be null. Industry picks still update flags without it; sort picks change nothing
         * without it.
         */
        private final OnFilterSelectListener listener;

        public IndustrySortFilterAdapter(Context context, String[] titles, OnFilterSelectListener listener, List<Industry> industries, List<SortType> sortTypes) {
                this.context = context;
                this.titles = titles;
                this.listener = listener;
                this.industries = industries;
                this.sortTypes = sortTypes;
        }

        /**
         * 创建行业筛选视图
         */
        private View createIndustryView() {
                IconFilterView<Industry> viewHY = new IconFilterView<>(context);
                // The icon adapter reads each row's checked state from industries at the same
                // index, so the view must show that list in the same order.
                viewHY.setAdapter(new IconFilterAdapter<Industry>(null, context) {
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
                }).setOnItemSelectListener((industry, position) -> onIndustrySelected(viewHY, industry, position));
                viewHY.setData(industries, 0);
                return viewHY;
        }

        /**
         * 创建排序视图
         */
        private View createSortView() {
                TextFilterView<SortType> viewSX = new TextFilterView<>(context);
                viewSX.setAdapter(new SingleSelectFilterAdapter<SortType>(null, context) {
                        @Override
                        protected void setCheckedState(FilterCheckedTextView view, int position) {
                                view.setChecked(sortTypes.get(position).isFlag());
                        }

                        @Override
                        public String getLabel(SortType sortType) {
                                return sortType.getContent();
                        }
                });
                // The whole update sits inside the null check, so with no listener the sort flags
                // and the view stay as they were.
                viewSX.setOnItemSelectListener(new OnItemSelectListener<SortType>() {
                        @Override
                        public void onItemSelected(SortType sortType, int position) {
                                if (listener != null) {
                                        for (SortType type : sortTypes) {
                                                type.setFlag(false);
                                        }
                                        sortType.setFlag(true);
                                        // The view is refreshed with 0 as the second argument
                                        // rather than the picked index; the picked row shows as
                                        // checked through its flag. For example, picking index 2
                                        // leaves only that sort type flagged and reports onTwo(1,
                                        // 2).
                                        viewSX.setData(sortTypes, 0);
                                        listener.onTwo(1, position);
                                }
                        }
                });
                viewSX.setData(sortTypes, 0);
                return viewSX;
        }

        /**
         * 行业筛选回调
         */
        private void onIndustrySelected(IconFilterView<Industry> viewHY, Industry industry, int position) {
                // Clearing every flag before setting one keeps the industry list single-choice;
                // for example, picking index 3 reports onTwo(0, 3).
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
         * 根据位置创建筛选视图
         */
        @Override
        public View a(int position, FrameLayout parentView) {
                // Positions other than 0 and 1 keep the existing child of parentView at that
                // index, or null if it has none.
                View view = parentView.getChildAt(position);
                switch (position) {
                        case 0:
                                view = createIndustryView();
                                break;
                        case 1:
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
                return titles.length;
        }

        /**
         * 设置弹窗高度
         */
        @Override
        public int d(int position) {
                // Position 2 returns 0; positions 0 and 1 get 100 dp converted to pixels.
                if (position == 2) {
                        return 0;
                }
                return DensityUtils.dp2px(context, 100.0F);
        }
}
