/*
 * Fixes the type column of FilterMenuAdapter to four outsourcing types, so titles should hold
 * three entries: industry, type and sort.
 */
package com.dalmenex.utils.screening;

import android.content.Context;

import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortSign;
import com.dalmenex.utils.listener.OnFilterSelectedListener;

import java.util.List;

/**
 * 外发信息的下拉筛选菜单：行业、外发类型（所有类型 / 撮合型 / 报价型 / 任务型）、排序三列。
 */
public class HuoDropMenuAdapter extends FilterMenuAdapter {
    /**
     * Passed as the type names; the first entry stands for all types.
     */
    public static final String[] TYPES = {"所有类型", "撮合型", "报价型", "任务型"};

    public HuoDropMenuAdapter(Context context, String[] titles, OnFilterSelectedListener listener, List<Industry> industries, List<SortSign> sortSigns) {
        super(context, titles, listener, industries, sortSigns, TYPES);
    }
}
