/*
 * Serves as the base holder for both adapter families: it finds child views by id and caches them,
 * and its setters all work through that cache. The colour setters take colour resource ids and
 * resolve them with the item's context. The Safe variants tolerate a missing view, while the
 * others expect the id to exist with the right type. The adapters write boundPosition on every
 * bind.
 */
package com.dalmenex.utils.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的 ViewHolder：按 id 缓存子 View，提供设置文字、显隐、图片、颜色、点击的便捷方法。
 * 颜色方法接收颜色资源 id（R.color.xxx）。
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * A cache keyed by view id; a null lookup result is stored, but get still returns null for it,
     * so that id is searched again next time.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /** 最近一次绑定时的位置，点击回调用它 */
    int boundPosition = RecyclerView.NO_POSITION;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The first call for an id walks itemView's tree and later calls hit the cache; the cast
        // to V is unchecked, so a wrong V fails where the caller uses the result.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public <V extends View> V findView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        // Expects the id to exist and to be a TextView.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    /** View 不存在时忽略，null 文字显示为空 */
    public void setTextSafe(int viewId, CharSequence text) {
        View view = getView(viewId);
        // instanceof is false for null, so a missing or non-text view is skipped, and null text is
        // written as an empty string.
        if (view instanceof TextView) ((TextView) view).setText(text == null ? "" : text);
    }

    public String getText(int viewId) {
        TextView tv = getView(viewId);
        return tv.getText().toString();
    }

    public void setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view frees its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibleFlag(int viewId, boolean visible) {
        setVisible(viewId, visible);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setImageRes(int viewId, int resId) {
        setImageResource(viewId, resId);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundRes(int viewId, int resId) {
        setBackgroundResource(viewId, resId);
    }

    public void setBackgroundResourceSafe(int viewId, int resId) {
        View view = getView(viewId);
        // A missing view is skipped instead of failing.
        if (view != null) view.setBackgroundResource(resId);
    }

    public void setBackgroundColor(int viewId, int colorRes) {
        // colorRes is a resource id such as R.color.xxx, resolved with the item view's context.
        getView(viewId).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    public void setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // Like setBackgroundColor, this takes a colour resource id and not a colour int.
        tv.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    public void setTextColor(int viewId, int colorRes) {
        setTextColorRes(viewId, colorRes);
    }

    /**
     * The view must implement Checkable, such as a CheckBox or PayRadioPurified.
     */
    public void setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // This sets a listener on a child view, separate from the adapter's whole-item click
        // handler.
        getView(viewId).setOnClickListener(listener);
    }
}
