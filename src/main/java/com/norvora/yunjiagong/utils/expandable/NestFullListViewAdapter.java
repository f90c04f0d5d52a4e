/*
 * Provides a generic adapter base that holds an item layout id and a data list, leaving subclasses
 * to bind one item to a NestFullViewHolder. The two-argument onBind looks the item up by position
 * and hands it to the abstract three-argument onBind.
 */
package com.norvora.yunjiagong.utils.expandable;

import java.util.List;

public abstract class NestFullListViewAdapter<T> {
    private int mItemLayoutId;
    private List<T> mDatas;


    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        mItemLayoutId = itemLayoutId;
        // Keeps the caller's list by reference, so later changes to that list show through
        // getDatas.
        mDatas = datas;
    }



    public List<T> getDatas() {
        return mDatas;
    }

    public int getItemLayoutId() {
        return mItemLayoutId;
    }


    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.mItemLayoutId = itemLayoutId;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);

    public void onBind(int position, NestFullViewHolder componViewHolder) {
        // The position must be a valid index into mDatas.
        onBind(position, mDatas.get(position), componViewHolder);
    }
}
