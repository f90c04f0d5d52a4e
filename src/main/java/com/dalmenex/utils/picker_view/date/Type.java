package com.dalmenex.utils.picker_view.date;

/**
 * 时间选择器的显示类型
 */
public enum Type {
    // 年月日
    YEAR_MONTH_DAY
}
