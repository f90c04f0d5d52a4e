package com.dalmenex.utils.recycler;

/**
 * 列表布局设置，同 XRecyclerHelper。
 */
public class RecyclerHelper extends XRecyclerHelper {
    private static final RecyclerHelper INSTANCE = new RecyclerHelper();

    public static RecyclerHelper getInstance() {
        return INSTANCE;
    }
}
