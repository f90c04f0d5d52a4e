/*
 * Builds the four drop-down filter panels for a commodity list: industry at position 0, commodity
 * type at 1, commodity class at 2 and sort order at 3. Each panel pairs a list view with an
 * adapter that reads each row's checked state from the isFlag value of the model object at the
 * same index, so the four caller-supplied lists also hold the current selection. Picking an item
 * clears every flag in that list, sets the picked one, passes the list back to the view and
 * reports the panel position and item index to the listener. The number of panels and their titles
 * come from the titles array, not from these lists.
 */
package com.dalmenex.utils.screening;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.b_2;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommoditySortWay;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.utils.screening.holder.SingleSelectFilterAdapter;

import java.util.List;

import com.dalmenex.utils.listener.OnFilterSelectListener;
import com.dalmenex.utils.DensityUtils;
import com.baiiu.filter.view.IconFilterView;
import com.baiiu.filter.view.TextFilterView;

/**
 * 筛选：行业 + 商品类型 + 商品分类 + 排序方式
 */
public class CommodityFilterAdapter implements b_2 {

    /**
     * Used to build every panel view and adapter, and to convert the panel height to pixels.
     */
    private final Context context;

    private final String[] titles;
    /**
     * The four lists are kept by reference, and their flags are rewritten in place on each
     * selection, so the caller sees the current choice through them.
     */
    private final List<Industry> industries;
    private final List<CommoditySortWay> sortWays;
    private final List<CommodityClass> commodityClasses;
    private final List<CommodityType> commodityTypes;
    /**
     * May be null; the selection handlers then still update flags and views but report nothing.
     */
    private final OnFilterSelectListener listener;


    public CommodityFilterAdapter(Context context, String[] titles, OnFilterSelectListener listener, List<Industry> industries, List<CommoditySortWay> sortWays, List<CommodityClass> commodityClasses, List<CommodityType> commodityTypes) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
        this.industries = industries;
        this.sortWays = sortWays;
        this.commodityClasses = commodityClasses;
        this.commodityTypes = commodityTypes;
    }

    /**
     * 创建商品分类View
     */
    private View createClassView(int position) {
        TextFilterView<CommodityClass> classView = new TextFilterView<>(context);
        // setCheckedState looks up commodityClasses by row index, so the rows must follow the
        // order of that list, which is the one passed to setData below.
        classView.setAdapter(new SingleSelectFilterAdapter<CommodityClass>(null, context) {
            @Override
            protected void setCheckedState(FilterCheckedTextView view, int position) {
                view.setChecked(commodityClasses.get(position).isFlag());
            }

            @Override
            public String getLabel(CommodityClass commodityClass) {
                return commodityClass.getCommodityClassName();
            }
        });
        // The panel's own position is captured here so the handler can report which of the four
        // panels fired.
        classView.setOnItemSelectListener((commodityClass, selectPosition) ->
                onClassSelected(classView, position, commodityClass, selectPosition));
        // The first build passes 0 as the second argument; after a pick, the handler passes the
        // picked index instead.
        classView.setData(commodityClasses, 0);
        return classView;
    }

    /**
     * 创建商品类型View
     */
    private View createTypeView(int position) {
        TextFilterView<CommodityType> typeView = new TextFilterView<>(context);
        typeView.setAdapter(new SingleSelectFilterAdapter<CommodityType>(null, context) {
            @Override
            protected void setCheckedState(FilterCheckedTextView view, int position) {
                view.setChecked(commodityTypes.get(position).isFlag());
            }

            @Override
            public String getLabel(CommodityType commodityType) {
                return commodityType.getCommodityTypeName();
            }
        });
        typeView.setOnItemSelectListener((commodityType, selectPosition) ->
                onTypeSelected(typeView, position, commodityType, selectPosition));
        typeView.setData(commodityTypes, 0);
        return typeView;
    }

    /**
     * 创建行业筛选view
     */
    private View createIndustryView(int position) {
        IconFilterView<Industry> industryView = new IconFilterView<>(context);
        // Uses the icon adapter, which shows either a local drawable or a remote image on each
        // row, while checked state is read from industries by index.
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
        }).setOnItemSelectListener((industry, selectPosition) ->
                onIndustrySelected(industryView, position, industry, selectPosition));
        industryView.setData(industries, 0);
        return industryView;
    }

    /**
     * 创建排序方式view
     */
    private View createSortWayView(int position) {
        TextFilterView<CommoditySortWay> sortWayView = new TextFilterView<>(context);
        sortWayView.setAdapter(new SingleSelectFilterAdapter<CommoditySortWay>(null, context) {
            @Override
            protected void setCheckedState(FilterCheckedTextView view, int position) {
                view.setChecked(sortWays.get(position).isFlag());
            }

            @Override
            public String getLabel(CommoditySortWay commoditySortWay) {
                return commoditySortWay.getContent();
            }
        });
        sortWayView.setOnItemSelectListener((item, selectPosition) ->
                onSortWaySelected(sortWayView, position, item, selectPosition));
        sortWayView.setData(sortWays, 0);
        return sortWayView;
    }

    /**
     * 商品分类选中回调
     */
    private void onClassSelected(TextFilterView<CommodityClass> classView, int position, CommodityClass commodityClass, int selectPosition) {
        // Clearing every flag first keeps at most one class checked, so the list behaves as
        // single-choice; for example, picking index 2 of three classes leaves the flags false,
        // false, true and calls onTwo(2, 2).
        for (CommodityClass commodityClassTemp : commodityClasses) {
            commodityClassTemp.setFlag(false);
        }
        commodityClass.setFlag(true);
        classView.setData(commodityClasses, selectPosition);
        if (listener != null) {
            listener.onTwo(position, selectPosition);
        }
    }

    /**
     * 商品类型选中回调
     */
    private void onTypeSelected(TextFilterView<CommodityType> typeView, int position, CommodityType commodityType, int selectPosition) {
        // Same single-choice update for commodity types; picking index 1 in this panel ends with
        // onTwo(1, 1).
        for (CommodityType commodityTypeTemp : commodityTypes) {
            commodityTypeTemp.setFlag(false);
        }
        commodityType.setFlag(true);
        typeView.setData(commodityTypes, selectPosition);
        if (listener != null) {
            listener.onTwo(position, selectPosition);
        }
    }

    /**
     * 行业筛选回调
     */
    private void onIndustrySelected(IconFilterView<Industry> viewHY, int position, Industry industry, int selectPosition) {
        // Same reset-then-set on industries; picking index 3 leaves only that industry flagged and
        // reports onTwo(0, 3).
        for (Industry hy : industries) {
            hy.setFlag(false);
        }
        industry.setFlag(true);
        viewHY.setData(industries, selectPosition);
        if (listener != null) {
            listener.onTwo(position, selectPosition); // 回调行业筛选
        }
    }

    /**
     * 排序方式选中回调
     */
    private void onSortWaySelected(TextFilterView<CommoditySortWay> sortWayView, int position, CommoditySortWay commoditySortWay, int selectPosition) {
        // Same update for sort ways; since this panel sits at position 3, picking index 0 reports
        // onTwo(3, 0).
        for (CommoditySortWay commoditySortWayTemp : sortWays) {
            commoditySortWayTemp.setFlag(false);
        }
        commoditySortWay.setFlag(true);
        sortWayView.setData(sortWays, selectPosition);
        if (listener != null) {
            listener.onTwo(position, selectPosition);
        }
    }

    /**
     * 根据位置创建筛选视图
     */
    @Override
    public View a(int position, FrameLayout parentView) {
        // Any position other than 0 to 3 falls through and returns the existing child of
        // parentView at that index, which is null when there is no such child.
        View view = parentView.getChildAt(position);

        //创建筛选条件的布局
        switch (position) {

            // For known positions, a fresh panel is built on every call and the child looked up
            // above is discarded.
            case 0:
                view = createIndustryView(position);
                break;
            case 1:
                view = createTypeView(position);
                break;
            case 2:
                view = createClassView(position);
                break;
            case 3:
                view = createSortWayView(position);
                break;

        }
        return view;
    }

    /**
     * 设置标题
     */
    @Override
    public String b(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside the titles array.
        return titles[position];
    }

    /**
     * 标题的数量
     */
    @Override
    public int c() {
        // The panel count follows the titles array; with more than four titles, positions past 3
        // get no new panel from a().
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

        // Every position other than 2, including the sort panel at 3, gets 100 dp converted to
        // pixels by DensityUtils.dp2px.
        return DensityUtils.dp2px(context, 100.0F);
    }

}
