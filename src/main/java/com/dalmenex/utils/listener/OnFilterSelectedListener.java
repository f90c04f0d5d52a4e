package com.dalmenex.utils.listener;

/**
 * 下拉筛选菜单的选择回调：onOne 为行业、类型等按名称筛选的列，onTwo 为排序列（value 为排序代码）。
 * column 为列序号，title 为选中项的显示文字。
 */
public interface OnFilterSelectedListener {
    void onOne(int column, String title);

    void onTwo(int column, String title, String value);
}
