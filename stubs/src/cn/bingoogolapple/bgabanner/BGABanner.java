// Stand-in for BGABanner (cn.bingoogolapple:bga-banner), which the registry does not serve.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import standin.banner.PagerBanner;

/**
 * A paging banner: one ImageView per model, filled by the Adapter; a tap goes to the Delegate; dots
 * show the page; with auto-play on, the pages advance every 3 seconds.
 */
public class BGABanner extends PagerBanner {
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) stopAutoPlay();
    }

    /** Sets the models, one page each; tips are not shown by the stand-in. */
    public void setData(List<? extends Object> models, List<String> tips) {
        items.clear();
        if (models != null) items.addAll(models);
        refresh();
    }

    /** Stops auto-play. */
    public void E() {
        stopAutoPlay();
    }

    /** Stops auto-play. */
    public void F() {
        stopAutoPlay();
    }

    public void startAutoPlay() {
        if (autoPlayAble) play();
        else stopAutoPlay();
    }

    private void refresh() {
        showPages(true);
        startAutoPlay();
    }

    @Override
    protected ImageView newPage() {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindPage(final ImageView iv, final int position) {
        final Object model = items.get(position);
        if (adapter != null) adapter.fillBannerItem(this, iv, model, position);
        iv.setOnClickListener(v -> {
            if (delegate != null) delegate.onBannerItemClick(this, iv, model, position);
        });
    }
}
