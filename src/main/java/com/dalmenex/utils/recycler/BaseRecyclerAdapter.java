/*
 * Provides a RecyclerView adapter for one item layout. onCreateViewHolder inflates layoutId, wraps
 * the view through the overridable createHolder and attaches whole-item click and long-click
 * handlers. onBindViewHolder records the position and forwards to convert. The RecyclerViewHolder
 * overload of convert casts to BaseViewHolder, so a subclass that changes the holder type must
 * also replace that overload.
 */
package com.dalmenex.utils.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的通用列表 Adapter：按 layoutId 生成条目，由子类在 convert 中绑定数据；
 * 整个条目的点击、长按交给 OnItemClickListener。数据列表由调用方持有，改动后调用 notify 系列方法。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * The caller's list is held by reference, and a null list counts as empty in getItemCount.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /** 子类实现 convert 的其中一种（按所用 ViewHolder 类型） */
    public void convert(RecyclerViewHolder holder, T t, int position) {
        // The cast matches the default createHolder; a subclass that creates a different holder
        // type must override this overload, as CommonAdapter does.
        convert((BaseViewHolder) holder, t, position);
    }

    public void convert(BaseViewHolder holder, T t, int position) {
    }

    /** 子类可换成自己的 ViewHolder 类型 */
    protected RecyclerViewHolder createHolder(View itemView) {
        return new BaseViewHolder(itemView);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView adds the view itself, while the parent still
        // lets the layout root's XML params apply.
        final RecyclerViewHolder holder = createHolder(mInflater.inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because holders are reused for other rows. The
            // checks reject NO_POSITION (-1) during pending updates and positions past a list that
            // has shrunk.
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos >= 0 && pos < getItemCount())
                mOnItemClickListener.onItemClick(parent, v, mDatas.get(pos), pos);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The long click is consumed only when a listener exists and its onItemLongClick
            // returns true.
            return mOnItemClickListener != null && pos >= 0 && pos < getItemCount()
                    && mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(pos), pos);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.boundPosition = position;
        // Item data is fetched by position from the caller's list, so that list must match the
        // last notify call.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T t, int position);

        /**
         * The default returns false, so implementers only need onItemClick and long presses pass
         * through unconsumed.
         */
        default boolean onItemLongClick(ViewGroup parent, View view, T t, int position) {
            return false;
        }
    }

    /**
     * This is an alias with no added methods.
     */
    public interface RecyclerItemClickListener<T> extends OnItemClickListener<T> {
    }
}
