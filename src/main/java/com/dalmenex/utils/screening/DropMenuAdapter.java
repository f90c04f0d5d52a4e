package com.dalmenex.utils.screening;

import android.content.Context;

import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortSign;
import com.dalmenex.utils.listener.OnFilterSelectedListener;

import java.util.List;

/**
 * 行业 + 排序两列的下拉筛选菜单，同 FilterMenuAdapter。
 */
public class DropMenuAdapter extends FilterMenuAdapter {
    public DropMenuAdapter(Context context, String[] titles, OnFilterSelectedListener listener, List<Industry> industries, List<SortSign> sortSigns) {
        super(context, titles, listener, industries, sortSigns);
    }
}
