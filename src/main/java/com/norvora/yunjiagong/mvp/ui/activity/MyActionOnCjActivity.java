/*
 * Shows the handling status of taken jobs as two tabs. Each tab is a MyActionOnCjFragment built
 * with its own argument, and both fragments go to one TabPagerAdapter that the tab layout follows.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyActionOnCjFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.TabPagerAdapter;

public class MyActionOnCjActivity extends BaseActivity{
    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("承接处理情况");

        // Titles and fragments pair by position, so "已查看" goes with argument 1 and "已联系" with
        // argument 2; keep both lists the same length and order.
        String[] titles = { "已查看", "已联系"};
        List<String> listTitles = new ArrayList<>(Arrays.asList(titles));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyActionOnCjFragment().newInstance(1));
        fragments.add(new MyActionOnCjFragment().newInstance(2));
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, listTitles);
        viewPager.setAdapter(tabAdapter);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
