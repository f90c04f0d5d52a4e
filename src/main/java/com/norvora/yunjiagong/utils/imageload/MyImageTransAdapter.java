/*
 * Adds a white "current/total" page counter at the bottom of the image viewer. onCreateView builds
 * the label and keeps the ViewPager. onPageSelected reads the page count from the pager's adapter
 * to update the label.
 */
package com.norvora.yunjiagong.utils.imageload;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import it.liuting.imagetrans.ImageTransAdapter;

/**
 * Lays a page counter ("2/5") over the picture viewer.
 */
public class MyImageTransAdapter extends ImageTransAdapter {
    private TextView tvIndex;
    private ViewPager viewPager;

    @Override
    protected View onCreateView(View parent, ViewPager viewPager, DialogInterface dialogInterface) {
        // The pager is kept so onPageSelected can read the page count.
        this.viewPager = viewPager;
        tvIndex = new TextView(parent.getContext());
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The counter sits 40 dp above the bottom edge, centred.
        lp.bottomMargin = (int) (40 * parent.getResources().getDisplayMetrics().density);
        tvIndex.setLayoutParams(lp);
        return tvIndex;
    }

    @Override
    protected void onPageSelected(int position) {
        // Nothing is shown before the label exists or while the pager has no adapter.
        if (tvIndex != null && viewPager != null && viewPager.getAdapter() != null) {
            // Positions start at 0, so position 1 of 5 pages shows "2/5".
            tvIndex.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
        }
    }
}
