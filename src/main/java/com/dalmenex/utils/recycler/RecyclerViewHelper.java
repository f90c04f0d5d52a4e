package com.dalmenex.utils.recycler;

/**
 * 列表布局设置，同 XRecyclerHelper。
 */
public class RecyclerViewHelper extends XRecyclerHelper {
    private static final RecyclerViewHelper INSTANCE = new RecyclerViewHelper();

    public static RecyclerViewHelper getInstance() {
        return INSTANCE;
    }
}
