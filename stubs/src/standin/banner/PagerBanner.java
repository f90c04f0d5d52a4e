// Shared part of the banner stand-ins (BGABanner for cn.bingoogolapple:bga-banner and Banner for
// com.youth.banner, neither served by the registry): a ViewPager of image pages with dots.
package standin.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per item: newPage makes its ImageView, bindPage fills it once it is in the pager; dots show
 * the page; play() advances the pages every 3 seconds until stopAutoPlay.
 */
public abstract class PagerBanner extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    protected final LinearLayout dots;
    protected final List<Object> items = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageListener;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (items.size() < 2) return;
            // Advancing from the last page wraps to page 0 with an animated scroll back over every
            // page, unlike the real banners, which loop on without a jump back.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            postDelayed(this, INTERVAL);
        }
    };

    protected PagerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageListener != null) pageListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                if (pageListener != null) pageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) pageListener.onPageScrollStateChanged(state);
            }
        });
    }

    protected abstract ImageView newPage();

    protected abstract void bindPage(ImageView page, int position);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /** Shows the items as pages, with dots when asked and there is more than one. */
    protected void showPages(boolean withDots) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = newPage();
                container.addView(iv, new ViewGroup.LayoutParams(-1, -1));
                bindPage(iv, position);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        for (int i = 0; withDots && items.size() > 1 && i < items.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(new View(getContext()), lp);
        }
        updateDots(0);
    }

    /** (Re)starts auto-play when there is more than one page. */
    protected void play() {
        stopAutoPlay();
        if (items.size() > 1) postDelayed(advance, INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(advance);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
