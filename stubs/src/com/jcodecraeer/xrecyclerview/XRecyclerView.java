// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which the registry does not serve.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a footer row for load-more. Scrolling (or dragging) to the last row calls
 * onLoadMore (once, until loadMoreComplete or setNoMore); pulling down at the top, or refresh(), calls onRefresh.
 */
public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int FOOTER_TYPE = -10001;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    private boolean loadingMore, refreshing, noMore;
    private WrapAdapter wrap;
    private float downY = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) checkLoadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (state == SCROLL_STATE_IDLE) checkLoadMore();
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Turning load-more on also clears an earlier setNoMore(true). */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (enabled) noMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void refreshComplete() {
        refreshing = false;
        invalidate();
    }

    /** Shows the refresh state and calls onRefresh. */
    public void refresh() {
        if (refreshing || listener == null) return;
        refreshing = true;
        invalidate();
        listener.onRefresh();
    }

    /**
     * No refresh header row goes before the caller's rows, so a holder's adapter position is the
     * caller's own position. In the library the refresh header takes position 0, which shifts a
     * holder's adapter position by one.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        wrap = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrap);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrap != null && position >= wrap.inner.getItemCount()) return grid.getSpanCount();
                    return inner.getSpanSize(position);
                }
            });
        }
    }

    private void checkLoadMore() {
        if (listener == null || !loadingMoreEnabled || loadingMore || noMore || refreshing || wrap == null) return;
        int count = wrap.inner.getItemCount();
        if (count == 0) return;
        // The last data row is laid out when the view can't scroll further down.
        if (!canScrollVertically(1) || lastVisible() >= count - 1) {
            loadingMore = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    private int lastVisible() {
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }

    private void updateFooter() {
        if (wrap != null && wrap.footer != null) wrap.bindFooter(wrap.footer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && listener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = canScrollVertically(-1) ? -1 : e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 && !canScrollVertically(-1)) downY = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A refresh starts only when the finger lifts more than 80dp below where the
                    // top was reached, and nothing follows the finger during the pull. The library
                    // instead drags out a refresh header as the finger moves and starts the
                    // refresh from how far that header was pulled.
                    if (downY >= 0 && e.getY() - downY > 80 * getResources().getDisplayMetrics().density) refresh();
                    downY = -1;
                    break;
                default:
                    downY = -1;
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * While refreshing, the only sign is a line of grey text drawn over the top rows. The library
     * shows its refresh header row with an animation.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (refreshing) canvas.drawText("正在刷新...", getWidth() / 2f, paint.getTextSize() * 1.5f, paint);
    }

    /** Adds one footer row after the caller's rows and forwards the caller's change notices. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        TextView footer;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : FOOTER_TYPE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != FOOTER_TYPE) return inner.onCreateViewHolder(parent, viewType);
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(tv) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position);
            else bindFooter((TextView) holder.itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position, payloads);
            else bindFooter((TextView) holder.itemView);
        }

        void bindFooter(TextView tv) {
            footer = tv;
            boolean show = loadingMoreEnabled && (loadingMore || noMore) && inner.getItemCount() > 0;
            int pad = show ? (int) (12 * tv.getResources().getDisplayMetrics().density) : 0;
            tv.setPadding(0, pad, 0, pad);
            tv.getLayoutParams().height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            tv.requestLayout();
            // The footer is plain text with no progress indicator, unlike the library's loading
            // footer.
            tv.setText(!show ? "" : noMore ? "没有更多了" : "正在加载...");
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() != FOOTER_TYPE) inner.onViewRecycled(holder);
        }
    }
}
